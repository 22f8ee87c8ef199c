/*
 * Shows a two-column grid of products that a Retrofit service returns page by page, filtered by
 * category, subcategory, brand and a search name, and lets the list's adapter change cart
 * quantities. onCreateView resets the shared query state, reads the fragment arguments and calls
 * loadData for the first page. Each edit in the search box calls loadDataAftrFirst, which starts
 * again at offset 0 and refills the list. Reaching the bottom of the grid moves start on by 10 and
 * calls loadDataPagination, which appends the next page. Most state is static, so the static
 * addUpdateCart can reach the list, adapter and activity, and every request shows and then
 * dismisses one shared ProgressDialog.
 */
package com.valdaren.appfragmets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valdaren.adapters.AdapterListProduct;
import com.valdaren.appretrofit.AppRetrofitInstance;
import com.valdaren.appretrofitapiinstance.RetrofitApiInstance;
import com.valdaren.customer.MainActivity;
import com.valdaren.customer.R;
import com.valdaren.models.CartUpdateRequestModel;
import com.valdaren.models.CartUpdateResponseModel;
import com.valdaren.models.ProductListRequestModel;
import com.valdaren.models.ProductListResponseModel;
import com.valdaren.models.ProductModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListFragment extends Fragment {

    /**
     * The adapter is bound to this shared list. loadData replaces the reference, the other loads
     * clear it or append to it in place, and addUpdateCart reads and writes it by adapter
     * position.
     */
    private static List<ProductModel> productModelList=new ArrayList<>();
    private static AdapterListProduct adapterListProduct;
    private TextView textViewPrdtListTitle;
    private static RecyclerView rcyclrProductList;
    private static Call<ProductListResponseModel> productQuery;
    private static RetrofitApiInstance retrofitInstance;
    /**
     * These filters go into every ProductListRequestModel, with "0" as the value when a filter is
     * not set. Because they are public and static, they keep their values from one instance to the
     * next until onCreateView resets them.
     */
    public static String catId="0",subcatid="0",brand="0";
    /**
     * Offset of the page to request. The scroll listener raises it by 10, a failed page lowers it
     * by 10 again, and a search sets it back to 0.
     */
    public static int start=0;
    /**
     * One dialog is shared by all requests. It is created in onCreateView, and the show and hide
     * methods expect it to exist by then.
     */
    private static ProgressDialog progressDialog;
    private static Snackbar snackbar,snackbarError,barLoadMoreSnack;
    /**
     * Server total, kept as a string and parsed with Integer.parseInt in the scroll listener. It
     * stays null until a load has succeeded.
     */
    private static String productsCount;
    private EditText editTextSearchPrdtName;
    /**
     * Search text sent with each request. It comes from the "productname" argument or from the
     * search box, trimmed.
     */
    private String productname="";
    /**
     * Kept so that the static addUpdateCart can anchor its Snackbars and look up colours without a
     * fragment instance.
     */
    private static Activity activity;
    private static Call<CartUpdateResponseModel> cartUpdate;
    private ImageView imgeViewProductListBack;

    /**
     * Turns on the up arrow of the host's support action bar, but only when the host is an
     * AppCompatActivity.
     */
    public  void showBackButton()
    {
        if (getActivity() instanceof AppCompatActivity) {
            ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes this fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_product_list,container,false);
        // Static fields keep the filters, offset and total of an earlier instance. Without these
        // resets a new screen would send stale filters and could page against an old total.
        catId="0";
        subcatid="0";
        brand="0";
        start=0;
        productsCount=null;
        // Removes any items left from an earlier screen before the first load arrives.
        productModelList.clear();
        imgeViewProductListBack=view.findViewById(R.id.imgeViewProductListBack);
        imgeViewProductListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The dialog is rebuilt for each view from the container's context, so the static helpers
        // always use the newest one.
        progressDialog = new ProgressDialog(container.getContext());
        rcyclrProductList=view.findViewById(R.id.rcyclrProductList);
        // Lays the products out two per row.
        rcyclrProductList.setLayoutManager(new GridLayoutManager(getContext(),2));
       textViewPrdtListTitle=view.findViewById(R.id.textViewPrdtListTitle);
       editTextSearchPrdtName=view.findViewById(R.id.editTextSearchPrdtName);
       activity=getActivity();
       editTextSearchPrdtName.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }

           // Every edit sends a new request with offset 0 for the trimmed text. The result
           // replaces the list contents, so a search never mixes with pages that were loaded
           // earlier.
           @Override
           public void afterTextChanged(Editable s) {
              ProductListFragment.start=0;
               productname=s.toString().trim();
               Log.d("productname = ",s.toString().trim());
               loadDataAftrFirst();
           }
       });
       rcyclrProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false only at the bottom edge. Also checking
                // SCROLL_STATE_IDLE means paging starts once, when scrolling stops, and not on
                // every scroll event.
                if (! recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Pages are requested only while the loaded list is shorter than the server
                    // total. For example, with productsCount "21" and 20 items loaded, 20 < 21
                    // holds, so start moves from 10 to 20 and the next page is appended.
                    // productsCount is null until a load has finished, and then nothing is asked.
                    if(productsCount!=null && productModelList.size()<Integer.parseInt(productsCount))
                    {

                        Log.d(productModelList.size()+" ==== ",""+Integer.parseInt(productsCount));
                        start=start+10;
                        loadDataPagination();

                    }

                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // An argument that is missing or empty leaves its default in place. The title is set from
        // "name" only when subcatid or brand is given, and if both are given the brand branch runs
        // last and sets it again.
        if(getArguments()!=null) {
            if(!TextUtils.isEmpty(getArguments().getString("id"))) {
                catId = getArguments().getString("id");
            }
        }
        if(getArguments()!=null) {
            if(!TextUtils.isEmpty(getArguments().getString("subcatid"))){

                subcatid=getArguments().getString("subcatid");
                textViewPrdtListTitle.setText(getArguments().getString("name"));
            }
        }
        if(getArguments()!=null) {
            if(!TextUtils.isEmpty(getArguments().getString("brand"))){

                brand=getArguments().getString("brand");
                textViewPrdtListTitle.setText(getArguments().getString("name"));
            }
        }
        if(getArguments()!=null) {
            if(!TextUtils.isEmpty(getArguments().getString("productname"))) {
                productname = getArguments().getString("productname");
            }
        }



        // Sends the first request with the filters set above and start at 0.
        loadData();
        return view;

    }

    /**
     * Sends the product id at position with qty. On success it sets the cart badge and updates
     * that product's quantity from the returned cart. Example: the cart returns items A with qty 2
     * and B with qty 1, and position holds B, so B gets "1" and the badge shows 2. If the product
     * is not in the returned cart, its qty becomes "0". Errors show a Snackbar and change nothing.
     */
    public static void addUpdateCart(final int position,String qty)

    {
        showProgressDialogWithTitle("Loading ..");
        retrofitInstance=AppRetrofitInstance.createService();
        cartUpdate=retrofitInstance.addCartItem(new CartUpdateRequestModel(productModelList.get(position).getId(),qty,null));
        cartUpdate.enqueue(new Callback<CartUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CartUpdateResponseModel> call, Response<CartUpdateResponseModel> response) {
                hideProgressDialogWithTitle();
                if(response.isSuccessful()) {

                            barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Cart updated successfully ", Snackbar.LENGTH_LONG);
                            barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.appSuccessColor));
                            barLoadMoreSnack.show();

                            // The badge counts cart entries, not the sum of their quantities.
                            MainActivity.navigation.getOrCreateBadge(R.id.app_cart).setNumber(response.body().getCart().getCartItems().size());

                    Boolean found=false;
                    ProductModel model=productModelList.get(position);

                            // The loop does not stop at the first match, so if an id appears
                            // twice, the last quantity wins.
                            for (int i = 0; i < response.body().getCart().getCartItems().size(); i++) {
                                if (response.body().getCart().getCartItems().get(i).getId().equals(productModelList.get(position).getId())) {

                                    model.setQty(response.body().getCart().getCartItems().get(i).getQty());
                                    found=true;
                                }
                            }
                            // product no longer in the cart
                            if(!found)
                            {
                                model.setQty("0");
                            }
                            productModelList.set(position,model);
                            adapterListProduct.notifyItemChanged(position);



                }
                else {

                    barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Some error occured.Please Try again ", Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    barLoadMoreSnack.show();
                }
            }

            @Override
            public void onFailure(Call<CartUpdateResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Some error occured.Please Try again ", Snackbar.LENGTH_LONG);
                barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                barLoadMoreSnack.show();
            }
        });
    }

    /**
     * Used by the search box. It refills the existing list in place instead of swapping the
     * reference, so the bound adapter keeps showing this same list.
     */
    private void loadDataAftrFirst()
    {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance=AppRetrofitInstance.createService();
        productQuery=retrofitInstance.productsListByCategory(new ProductListRequestModel(catId,subcatid,brand,start,productname));
        productQuery.enqueue(new Callback<ProductListResponseModel>() {
            @Override
            public void onResponse(Call<ProductListResponseModel> call, Response<ProductListResponseModel> response) {
                hideProgressDialogWithTitle();
                if(response.isSuccessful())
                {
                    productModelList.clear();
                    productModelList.addAll(response.body().getProducts());
                    // After a failed first load this view has no adapter yet.
                    if (rcyclrProductList.getAdapter() == null) {
                        adapterListProduct=new AdapterListProduct(productModelList,getContext(),true);
                        rcyclrProductList.setAdapter(adapterListProduct);
                    }
                    adapterListProduct.notifyDataSetChanged();
                    // Replaces the total with the count for the new search, so paging stops at the
                    // filtered total.
                    productsCount=response.body().getProductsCount();
                }
                else {
                    errorOccuredReloadSnackBar();
                }
            }

            @Override
            public void onFailure(Call<ProductListResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });
    }

    /**
     * Appends the page at the current start. It needs adapterListProduct to have been made by an
     * earlier load.
     */
    private void loadDataPagination()
    {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance=AppRetrofitInstance.createService();
        productQuery=retrofitInstance.productsListByCategory(new ProductListRequestModel(catId,subcatid,brand,start,productname));
        productQuery.enqueue(new Callback<ProductListResponseModel>() {
            @Override
            public void onResponse(Call<ProductListResponseModel> call, Response<ProductListResponseModel> response) {
                hideProgressDialogWithTitle();
                if(response.isSuccessful())
                {
                    productModelList.addAll(response.body().getProducts());
                    adapterListProduct.notifyDataSetChanged();
                    // The total is read again with each page, so a change on the server moves the
                    // point where paging stops.
                    productsCount=response.body().getProductsCount();
                }
                else {
                     // The page did not come, so the next scroll asks for it again.
                     start=start-10;
                     errorOccuredReloadSnackBar();
                }
            }

            @Override
            public void onFailure(Call<ProductListResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                start=start-10;
                errorOccuredReloadSnackBar();
            }
        });
    }

    /**
     * First load for this view. On failure there is no adapter yet, and the next search creates
     * one.
     */
    private void loadData()
    {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance=AppRetrofitInstance.createService();
        productQuery=retrofitInstance.productsListByCategory(new ProductListRequestModel(catId,subcatid,brand,start,productname));
        productQuery.enqueue(new Callback<ProductListResponseModel>() {
            @Override
            public void onResponse(Call<ProductListResponseModel> call, Response<ProductListResponseModel> response) {
                hideProgressDialogWithTitle();
                if(response.isSuccessful())
                {

                    // This replaces the list reference with the response list and binds a new
                    // adapter to it. Later loads clear or append to this same list, so the adapter
                    // sees those changes. loadDataPagination needs an adapter made by an earlier
                    // load; loadDataAftrFirst makes one when this view has none.
                    productModelList=response.body().getProducts();
                    adapterListProduct=new AdapterListProduct(productModelList,getContext(),true);

                    rcyclrProductList.setAdapter(adapterListProduct);
                    // Sets the default animations for item changes such as those that
                    // notifyItemChanged triggers in addUpdateCart.
                    rcyclrProductList.setItemAnimator(new DefaultItemAnimator());
                    productsCount=response.body().getProductsCount();
                }
                else {
                    errorOccuredReloadSnackBar();
                }
            }

            @Override
            public void onFailure(Call<ProductListResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });
    }

    /**
     * Every callback calls this first, so the dialog closes on success, on an error reply and on a
     * network failure alike.
     */
    private static void hideProgressDialogWithTitle() {

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }

    /**
     * The dialog cannot be cancelled, so the user cannot dismiss it while a request runs. It is
     * public and static so that code outside an instance can use it.
     */
    public static void  showProgressDialogWithTitle(String substring) {

        //initiate the progress dialog

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        //set the message
        progressDialog.setMessage(substring);
        progressDialog.show();
    }
    /**
     * This uses the host activity's fragment_container as the Snackbar anchor.
     */
    private void errorOccuredReloadSnackBar()
    {
        // A reply that comes after this screen has gone has nowhere to show.
        if (!isAdded()) {
            return;
        }
        // Shown for a long duration on the accent colour, the same look that addUpdateCart uses
        // for its errors.
        barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container), "Some error occured , try again later", Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        barLoadMoreSnack.show();

    }

}
