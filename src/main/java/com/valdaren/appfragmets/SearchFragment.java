/*
 * Shows a two-column grid of products filtered by category, subcategory, brand and typed name,
 * fetched from the server in pages through Retrofit. onCreateView resets the static filter and
 * paging state, reads the arguments and calls loadData, which builds the adapter over the first
 * reply. Each text change calls loadDataAftrFirst to replace the list from offset 0, and idle
 * scrolling at the bottom calls loadDataPagination to append the next page. The static list,
 * adapter, dialog and activity are shared with the static addUpdateCart, which sends a quantity
 * for one listed product and writes the cart's returned quantity back into that row.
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

public class SearchFragment extends Fragment {

    /**
     * Static, like most fields here, so the static addUpdateCart can reach the grid, list and
     * adapter without an instance; each new view replaces the grid reference.
     */
    private static RecyclerView rcyclrProductSearchTabList;
    private ImageView imgViewSearchBack;

    /**
     * One dialog shared by every request; each new view makes a new one, and the static helpers
     * use whichever was made last.
     */
    private static ProgressDialog progressDialog;
    /**
     * Holds only the most recent list call; each load overwrites it.
     */
    private static Call<ProductListResponseModel> productQuery;
    private static RetrofitApiInstance retrofitInstance ;
    /**
     * Backing list for the adapter. loadData points it at the reply's own list, while
     * loadDataAftrFirst and loadDataPagination change it in place, so an adapter built over it
     * keeps seeing those changes.
     */
    private static List<ProductModel> productModelList = new ArrayList<>() ;
    private static Snackbar snackbar;
    private static Snackbar snackbarError;
    private static AdapterListProduct adapterListProduct ;
    /**
     * Filters default to "0", set again by each new view, and are only replaced by non-empty
     * arguments.
     */
    private static String catId  = "0" , subcatid = "0" , brand = "0" ;
    /**
     * Offset sent to the server; reset to 0 on each new view and search, moved forward by 10 per
     * page.
     */
    private static int start  = 0 ;
    private EditText editTextSearchTabPrdtName;
    /**
     * Name text sent with every list request, taken from the arguments on creation and from the
     * trimmed box text on each change; unlike the static filters it is not reset by onCreateView.
     */
    private String productname = "" ;
    /**
     * Stays null until this view's first list response arrives; the scroll check pages only after
     * that.
     */
    private static String productsCount  ;
    /**
     * The most recent snackbar; each message replaces it.
     */
    private static Snackbar barLoadMoreSnack;
    /**
     * Kept so the static addUpdateCart can find the fragment container and colours; set again on
     * each new view.
     */
    private static Activity activity ;
    private static Call<CartUpdateResponseModel> cartUpdate ;


    /**
     * Turns on the up arrow in the host's action bar when the host is an AppCompatActivity.
     */
    public void showBackButton() {
        if(getActivity() instanceof AppCompatActivity)
            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // The filters, offset, total and list are static and outlive this fragment instance, so
        // each new view resets them before the arguments are read.
        catId = "0";
        subcatid = "0";
        brand = "0";
        start = 0;
        productsCount = null;
        productModelList.clear();

        imgViewSearchBack = view.findViewById(R.id.imgViewSearchBack);
        imgViewSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Built from this view's context so the dialog belongs to the current screen.
        progressDialog = new ProgressDialog(getContext());
        rcyclrProductSearchTabList = view.findViewById(R.id.rcyclrProductSearchTabList);
        rcyclrProductSearchTabList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        activity = getActivity();
        editTextSearchTabPrdtName = view.findViewById(R.id.editTextSearchTabPrdtName);

        // Every change, including one that empties the box, sends its own request from offset 0;
        // earlier requests keep running.
        editTextSearchTabPrdtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // This start is the fragment's offset field, since only the other two callbacks
                // have a start parameter.
                start = 0 ;
                productname = s.toString().trim();
                Log.d("productname = ",s.toString().trim());
                loadDataAftrFirst();
            }
        });


        rcyclrProductSearchTabList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Loads the next page only when the list is idle at its bottom and holds
                        // fewer than count items. With a count of 21, a list of 20 loads again and
                        // a list of 21 stops. Before a load has finished, productsCount is null.
                        if (!recyclerView.canScrollVertically(1)
                                && newState == RecyclerView.SCROLL_STATE_IDLE && productsCount != null && (productModelList.size() < Integer.parseInt(productsCount))) {
                            Log.d(productModelList.size()+ " ==== ", Integer.parseInt(productsCount) + "");
                            // The offset grows before the request; a failed page steps it back.
                            start += 10;
                            loadDataPagination();
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });

        if (getArguments() !=null && !TextUtils.isEmpty( getArguments().getString("catid"))) {
            catId = getArguments().getString("catid");
        }
        if ( getArguments()!=null && !TextUtils.isEmpty( getArguments().getString("subcatid"))) {
            subcatid = getArguments().getString("subcatid");
        }
        if ( getArguments()!=null && !TextUtils.isEmpty( getArguments().getString("brand"))) {
            brand = getArguments().getString("brand");
        }

        // Without a non-empty argument, productname keeps whatever this instance already held.
        if ( getArguments()!=null && !TextUtils.isEmpty( getArguments().getString("productname"))) {
            productname = getArguments().getString("productname");
        }

        // The first load builds the adapter; after it fails, the next search builds it.
        loadData();


        return view;
    }
    /**
     * Sends qty for the product at pos and, on success, shows a success snackbar, sets the cart
     * badge and copies that product's quantity from the returned cart into its row. The list is
     * read again by pos when the reply comes, so pos must still point at the same product then.
     */
    public static   void addUpdateCart(int pos , String qty ) {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        cartUpdate = retrofitInstance.addCartItem(new CartUpdateRequestModel(productModelList.get(pos).getId(),qty,null));
        cartUpdate.enqueue(new Callback<CartUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CartUpdateResponseModel> call, Response<CartUpdateResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    // Uses the stored activity because this static callback has no fragment to
                    // ask.
                    barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container),  "Cart updated successfully ", Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.appSuccessColor));
                    barLoadMoreSnack.show();
                    boolean isUpdated =false;
                    ProductModel tempPrd ;
                    tempPrd = productModelList.get(pos);
                    // The badge shows how many distinct items the cart holds, not their summed
                    // quantities: items with quantities 3 and 1 give a badge of 2.
                    MainActivity.navigation.getOrCreateBadge(R.id.app_cart).setNumber(response.body().getCart().getCartItems().size());
                    // Matches by product id; if more than one entry matched, the last one's
                    // quantity would win.
                    for (int  i = 0 ; i<response.body().getCart().getCartItems().size() ; i++) {
                        Log.d("id  = " , response.body().getCart().getCartItems().get(i).getId() + "");
                        if ( response.body().getCart().getCartItems().get(i).getId().equals(productModelList.get(pos).getId()) ) {
                            tempPrd.setQty(response.body().getCart().getCartItems().get(i).getQty());
                            isUpdated  = true;
                            Log.d("found " , "f");
                        }

                    }
                    // A product missing from the returned cart shows a quantity of "0".
                    if (!isUpdated) {
                        Log.d("not found " , "n f");
                        tempPrd.setQty("0");
                    }
                    // Writes the row back and redraws only that position instead of the whole
                    // grid.
                    productModelList.set(pos,tempPrd);
                    adapterListProduct.notifyItemChanged(pos);

                }  else {
                    barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container),  "Some error occured, Please try again", Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    barLoadMoreSnack.show();
                }
            }

            @Override
            public void onFailure(Call<CartUpdateResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container),  "Some error occured, Please try again", Snackbar.LENGTH_LONG);
                barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                barLoadMoreSnack.show();
            }
        });
    }

    /**
     * Fetches from the current offset (0 after a text change) with the current filters and name,
     * replaces the whole list in place with the reply, and refreshes the total; a failed reply
     * leaves the old list on screen.
     */
    private void loadDataAftrFirst() {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        productQuery = retrofitInstance.productsListByCategory(new ProductListRequestModel(catId,subcatid,brand,start,productname));
        productQuery.enqueue(new Callback<ProductListResponseModel>() {
            @Override
            public void onResponse(Call<ProductListResponseModel> call, Response<ProductListResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    // clear and addAll keep the same list object, so an existing adapter shows the
                    // new results after notifyDataSetChanged.
                    productModelList.clear();
                    productModelList.addAll(response.body().getProducts());
                    // After a failed first load this view has no adapter yet.
                    if (rcyclrProductSearchTabList.getAdapter() == null) {
                        adapterListProduct = new AdapterListProduct(productModelList,getContext(),false);
                        rcyclrProductSearchTabList.setAdapter(adapterListProduct);
                    }
                    adapterListProduct.notifyDataSetChanged();
                    // The total is stored after the refresh; the scroll check compares the list
                    // size with it.
                    productsCount = response.body().getProductsCount();
                } else {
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
     * Fetches the page at the offset the scroll listener has just moved forward and appends it;
     * for example, after a first page at 0, the first bottom scroll asks for offset 10 and adds
     * those rows below.
     */
    private void loadDataPagination() {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        productQuery = retrofitInstance.productsListByCategory(new ProductListRequestModel(catId,subcatid,brand,start,productname));
        productQuery.enqueue(new Callback<ProductListResponseModel>() {
            @Override
            public void onResponse(Call<ProductListResponseModel> call, Response<ProductListResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    productModelList.addAll(response.body().getProducts());
                    adapterListProduct.notifyDataSetChanged();
                    // The total is taken again from each page, so a changed server count changes
                    // when paging stops.
                    productsCount = response.body().getProductsCount();
                } else {
                    // The page did not come, so the next scroll asks for it again.
                    start -= 10;
                    errorOccuredReloadSnackBar();
                }

            }

            @Override
            public void onFailure(Call<ProductListResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                // A network failure steps the offset back just as an unsuccessful reply does.
                start -= 10;
                errorOccuredReloadSnackBar();
            }
        });

    }
    /**
     * First load of a new view: takes the reply's list object itself as productModelList, builds a
     * new adapter over it and stores the total. Only this path sets the item animator.
     */
    private void loadData() {
       showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        productQuery = retrofitInstance.productsListByCategory(new ProductListRequestModel(catId,subcatid,brand,start,productname));
        productQuery.enqueue(new Callback<ProductListResponseModel>() {
            @Override
            public void onResponse(Call<ProductListResponseModel> call, Response<ProductListResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    Log.d("list resp ",  response.body().getProducts().toString() );
                    productModelList = response.body().getProducts();
                    adapterListProduct  = new AdapterListProduct(productModelList,getContext(),false);
                    rcyclrProductSearchTabList.setAdapter(adapterListProduct);
                    rcyclrProductSearchTabList.setItemAnimator(new DefaultItemAnimator());
                    productsCount = response.body().getProductsCount();
                } else {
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
     * Dismisses the shared dialog; every list and cart callback calls this before anything else.
     */
    private static void hideProgressDialogWithTitle() {

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();

    }

    /**
     * Shows msg in a long, success-coloured snackbar over the activity's fragment container.
     */
    private void processSuccessSnackBar(String msg)
    {
        barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container), msg, Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.appSuccessColor));
        barLoadMoreSnack.show();
    }

    /**
     * The dialog cannot be cancelled, so it covers the screen until a callback dismisses it.
     */
    private static void showProgressDialogWithTitle(String substring) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(substring);
        progressDialog.show();
    }

    /**
     * Shows a long error snackbar in the accent colour over the activity's fragment container.
     */
    private void errorOccuredReloadSnackBar()
    {
        // A reply that comes after this screen has gone has nowhere to show.
        if (!isAdded()) {
            return;
        }
        barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container),  "Some error occured , try again later", Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        barLoadMoreSnack.show();

    }
}
