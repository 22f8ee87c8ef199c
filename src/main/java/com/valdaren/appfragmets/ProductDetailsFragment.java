/*
 * Shows one product fetched by the id in the fragment arguments: a slider of its images, its name,
 * tax message and description, prices per size, cart and wish-list counts, and related products.
 * onCreateView binds the views and click handlers and then calls loadData, whose callback replaces
 * productSize and builds the list adapters. Tapping a size marks it selected in productSize and
 * records its position in sizeid and positionNum. buyNow, addCart, addWishList and removeWishList
 * read those to choose the size id they send. Each request shows the shared non-cancelable
 * progress dialog and hides it in its callback; wish-list and cart successes rebuild the selected
 * size entry with the changed flag so its row redraws.
 */
package com.valdaren.appfragmets;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valdaren.adapters.AdapterProductSizeList;
import com.valdaren.adapters.AdapterRelatedProduct;
import com.valdaren.adapters.SliderAdpaterProductImages;
import com.valdaren.appretrofit.AppRetrofitInstance;
import com.valdaren.appretrofitapiinstance.RetrofitApiInstance;
import com.valdaren.common.RecyclerItemClickListener;
import com.valdaren.customer.MainActivity;
import com.valdaren.customer.R;
import com.valdaren.models.AddRemoveWishListRequestModel;
import com.valdaren.models.AddRemoveWishListResponseModel;
import com.valdaren.models.BuyNowRequestModel;
import com.valdaren.models.CartUpdateRequestModel;
import com.valdaren.models.CartUpdateResponseModel;
import com.valdaren.models.ProductDetailsByIdRequestModel;
import com.valdaren.models.ProductDetailsByIdResponseModel;
import com.valdaren.models.ProductModel;
import com.valdaren.models.ProductSizeModel;
import com.valdaren.models.SliderItem;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailsFragment extends Fragment {

    /**
     * Built empty in onCreateView; loadData fills it through renewItems once the product images
     * arrive.
     */
    private SliderAdpaterProductImages sliderAdpaterProductImages;
    private SliderView imageSliderProductDetails;
    private TextView textViewPrdtDetailPrdtName,textViewLblViewCart,textViewPrdtDetailPrdtSubDesc,textViewPrdtDetailPrdtOfferPrice,textViewPrdtDetailPrdtExactPrice;
    private TextView textViewPrdtDetailPrdtExactOffer,textViewPrdtDetailPrdtExactTaxMessage,textViewPrdtDec;
    private RecyclerView recyclrViewSizeList,recyclrViewRelatedProduct;
    private AdapterProductSizeList adapterProductSizeList;
    private AdapterRelatedProduct adapterRelatedProduct;
    private ImageView imageViewBackFromPrdtDetail,imageViewWishListIcon,imageViewAddWishList,imageViewCartIcon;
    private LinearLayout linearLayOutBuyNow,linearLayOutAddCart;
    private TextView textViewLblWishList,textViewCartCount,textViewWishListCount;
    private CardView cardViewRelatedPrdt;
    //progressdialog
    private ProgressDialog progressDialog;
    //snackbar
    private Snackbar snackbar,snackbarError,barLoadMoreSnack;
    //models
    private List<ProductSizeModel> productSize=new ArrayList<>();
    /**
     * Replaced by the server's related-product list in loadData; its size decides whether the
     * related-products card is shown.
     */
    private List<ProductModel> relatedProduct=new ArrayList<>();
    /**
     * Product id read from the "id" argument in onCreateView and sent by loadData; a size tap also
     * overwrites it with the same string it stores in sizeid.
     */
    private String id;
    //retrofit calls
    private Call<ProductDetailsByIdResponseModel> productDetail;
    private Call<CartUpdateResponseModel> addCartItem;
    private Call<AddRemoveWishListResponseModel> addToWishList;
    private Call<AddRemoveWishListResponseModel> removeWishListById;
    /**
     * Null or empty means no size is selected; every action that needs a size tests only this
     * emptiness. A size tap sets it to that size's position as text, and loadData resets it to
     * null.
     */
    public String sizeid;
    /**
     * Index into productSize of the selected size. Defaults to 0 and is read only after sizeid has
     * been checked as non-empty, so the default is not used before a tap.
     */
    private int positionNum;
    private Boolean productInCartStatus,productInWishListStatus;
    private Call<CartUpdateResponseModel> addBuynowItem;

    //creating retrofitinstance
    private RetrofitApiInstance retrofitInstance;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; data
     * comes in through setArguments instead.
     */
    public ProductDetailsFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_product_details,container,false);
        //getting arguments of data
        id=getArguments().getString("id");
        //initialising progressdialog
        progressDialog=new ProgressDialog(getContext());
        //creating slider
        imageSliderProductDetails=view.findViewById(R.id.imageSliderProductDetails);
        sliderAdpaterProductImages=new SliderAdpaterProductImages(getContext(),false);
        imageSliderProductDetails.setSliderAdapter(sliderAdpaterProductImages);
        imageSliderProductDetails.setIndicatorAnimation(IndicatorAnimations.THIN_WORM);
        imageSliderProductDetails.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        imageSliderProductDetails.setIndicatorSelectedColor(Color.WHITE);
        imageSliderProductDetails.setIndicatorUnselectedColor(Color.WHITE);
        imageSliderProductDetails.setScrollTimeInSec(999999999); //set scroll delay in seconds :
        imageSliderProductDetails.setAutoCycle(false);
        imageSliderProductDetails.startAutoCycle();
        imageSliderProductDetails.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                // Tapping an indicator dot jumps the slider straight to that image.
                imageSliderProductDetails.setCurrentPagePosition(position);
            }
        });
        imageViewBackFromPrdtDetail=view.findViewById(R.id.imageViewBackFromPrdtDetail);

        imageViewBackFromPrdtDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back arrow runs the activity's normal back handling, the same as the system
                // back button.
                getActivity().onBackPressed();

            }
        });

        imageViewWishListIcon=view.findViewById(R.id.imageViewWishListIcon);

        imageViewWishListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //toggling wish list state of the selected size; with none selected, adding asks for one
                if (!TextUtils.isEmpty(sizeid) && productSize.get(positionNum).getWish_list_status()){
                    // The && short-circuits, so with no size selected productSize is never
                    // indexed, even when it is empty. That case falls through to addWishList,
                    // which shows the "Please select size" snackbar.
                    removeWishList();
                }
                else {
                    addWishList();
                }
            }
        });
        linearLayOutBuyNow=view.findViewById(R.id.linearLayOutBuyNow);
        // Buy now needs a selected size, then asks for confirmation before any request is sent.
        linearLayOutBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //checking id is empty
                if (TextUtils.isEmpty(sizeid)){
                    barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container) , "Please select size" , Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity() , R.color.colorAccent));
                    barLoadMoreSnack.show();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                    builder.setTitle("Confirm !");
                    builder.setMessage("Please confirm , i would like to procced");
                    // Non-cancelable, so the dialog closes only through Yes or No, not by back or
                    // an outside tap.
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Clears the static buy-now id on CartFragment before the new
                                    // request; buyNow then hands the fresh id to the cart screen
                                    // as an argument.
                                    CartFragment.buynowid="";
                                    buyNow();
                                }
                            });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getContext(),"You've choosen to cancel" , Toast.LENGTH_SHORT).show();
                        }
                    });        AlertDialog alert = builder.create();
                    alert.show();
                }

            }
        });

        linearLayOutAddCart=view.findViewById(R.id.linearLayOutAddCart);
        linearLayOutAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //checking id is empty
                if (TextUtils.isEmpty(sizeid)){
                    barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container) , "Please select size" , Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity() , R.color.colorAccent));
                    barLoadMoreSnack.show();
                }
                else {
                    // The cart flag of the selected size decides what the button does: already in
                    // the cart opens the cart screen, otherwise the size is added. This matches
                    // the "View cart" / "Add to cart" label that a size tap sets.
                    if (productSize.get(positionNum).getCart_satus()){
                        CartFragment.buynowid="";

                        Bundle bundle=new Bundle();
                        Fragment fragment=new CartFragment();
                        fragment.setArguments(bundle);
                        // Replacing inside fragment_container and adding to the back stack lets
                        // back return to this product page.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment,"cart_page_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();
                    }
                    else {
                        addCart();
                    }
                }
            }
        });
        // This header icon only opens the wish-list screen; adding and removing go through
        // imageViewWishListIcon.
        imageViewAddWishList=view.findViewById(R.id.imageViewAddWishList);

        imageViewAddWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("btn wishlist " , "wishlist");
                Bundle bundle=new Bundle();
                Fragment fragment=new WishListFragment();
                fragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment,"wish_list_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();
            }
        });
        //cart icon
        imageViewCartIcon=view.findViewById(R.id.imageViewCartIcon);

        // Header cart icon opens the cart screen with an empty bundle and pushes it on the back
        // stack.
        imageViewCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("btn wishlist " , "wishlist");
                Bundle bundle=new Bundle();
                Fragment fragment=new CartFragment();
                fragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment,"cart_page_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();
            }
        });
        //text views
        textViewLblWishList=view.findViewById(R.id.textViewLblWishList);
        textViewLblViewCart=view.findViewById(R.id.textViewLblViewCart);
        textViewCartCount=view.findViewById(R.id.textViewCartCount);
        textViewWishListCount=view.findViewById(R.id.textViewWishListCount);
        textViewPrdtDetailPrdtName=view.findViewById(R.id.textViewPrdtDetailPrdtName);
        textViewPrdtDetailPrdtSubDesc=view.findViewById(R.id.textViewPrdtDetailPrdtSubDesc);
        textViewPrdtDetailPrdtOfferPrice=view.findViewById(R.id.textViewPrdtDetailPrdtOfferPrice);
        textViewPrdtDetailPrdtExactPrice=view.findViewById(R.id.textViewPrdtDetailPrdtExactPrice);
        textViewPrdtDetailPrdtExactOffer=view.findViewById(R.id.textViewPrdtDetailPrdtExactOffer);
        textViewPrdtDetailPrdtExactTaxMessage=view.findViewById(R.id.textViewPrdtDetailPrdtExactTaxMessage);
        //recycler view
        recyclrViewSizeList=view.findViewById(R.id.recyclrViewSizeList);
        // Sizes scroll in one horizontal row. Nested scrolling is disabled so this row does not
        // take part in the scrolling of an enclosing scrollable parent.
        recyclrViewSizeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        recyclrViewSizeList.setNestedScrollingEnabled(false);
        // Size selection is single-choice, handled through touch events on the list rather than
        // through click listeners inside the adapter.
        recyclrViewSizeList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // First clears any previous selection. Each entry whose status is true is replaced
                // by a copy with status false and all other fields carried over, and that row is
                // redrawn. Entries with a null status are skipped. Example: sizes S, M, L with M
                // selected, tap L: index 1 is reset and redrawn, then index 2 is marked below.
                for (int i=0;i<productSize.size();i++){
                    if (productSize.get(i).getStatus()!=null){
                        if (productSize.get(i).getStatus()){
                            ProductSizeModel productSizeModel =new ProductSizeModel();
                            productSizeModel.setStatus(false);
                            productSizeModel.setId(productSize.get(i).getId());
                            productSizeModel.setName(productSize.get(i).getName());
                            productSizeModel.setWish_list_status(productSize.get(i).getWish_list_status());
                            productSizeModel.setCart_satus(productSize.get(i).getCart_satus());
                            productSizeModel.setPrice(productSize.get(i).getPrice());
                            productSizeModel.setOffer(productSize.get(i).getOffer());
                            productSizeModel.setOfferprice(productSize.get(i).getOfferprice());
                            productSizeModel.setStock(productSize.get(i).getStock());

                            productSize.set(i, productSizeModel);
                            adapterProductSizeList.notifyItemChanged(i);
                        }
                    }
                }
                // The tapped entry is rebuilt the same way with status true, so only that row
                // shows as selected.
                ProductSizeModel productSizeModel =new ProductSizeModel();
                productSizeModel.setStatus(true);

                Log.d("size id " ,productSize.get(position).getId());
                productSizeModel.setId(productSize.get(position).getId());
                productSizeModel.setName(productSize.get(position).getName());
                productSizeModel.setWish_list_status(productSize.get(position).getWish_list_status());
                productSizeModel.setCart_satus(productSize.get(position).getCart_satus());
                productSizeModel.setPrice(productSize.get(position).getPrice());
                productSizeModel.setOffer(productSize.get(position).getOffer());
                productSizeModel.setOfferprice(productSize.get(position).getOfferprice());
                productSizeModel.setStock(productSize.get(position).getStock());

                productSize.set(position, productSizeModel);
                adapterProductSizeList.notifyItemChanged(position);
                // Stores the position, not the size's own id. For the third size sizeid becomes
                // "2". The actions only test sizeid for emptiness and use positionNum to look up
                // the real size id.
                sizeid=Integer.toString(position);
                id=sizeid;
                positionNum=position;

                Log.d("data ",productSize.get(position).toString());

                // The heart and the cart label follow the tapped size's flags, so the next tap on
                // either acts on this size's current state.
                if (productSize.get(position).getWish_list_status()){
                    imageViewWishListIcon.setImageResource(R.drawable.app_wish_list_icon_on_prdt_detail_slider_red);
                }
                else {
                    imageViewWishListIcon.setImageResource(R.drawable.app_wish_list_icon_on_prdt_detail_slider);
                }

                if (productSize.get(position).getCart_satus()){
                    textViewLblViewCart.setText("View cart");
                }
                else {
                    textViewLblViewCart.setText("Add to cart");
                }

                // Offer is compared with the exact string "0"; any other value, even "0.0", takes
                // the discount branch. With no offer only the plain price shows, and the struck
                // price and percent views are blanked.
                if (productSize.get(position).getOffer().equals("0")){
                    Log.d("equals " , "equal");
                    textViewPrdtDetailPrdtOfferPrice.setText(productSize.get(position).getPrice()+" ₹ ");
                    textViewPrdtDetailPrdtExactPrice.setText("");
                    textViewPrdtDetailPrdtExactOffer.setText("");
                    textViewPrdtDetailPrdtExactPrice.setPaintFlags(textViewPrdtDetailPrdtExactPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                else {
                    // Example: price "500", offer "10", offerprice "450" shows "450 ₹ ", then "500
                    // ₹ " struck through, then "10% OFF".
                    textViewPrdtDetailPrdtOfferPrice.setText(productSize.get(position).getOfferprice()+" ₹ ");
                    textViewPrdtDetailPrdtExactPrice.setText(productSize.get(position).getPrice()+" ₹ ");
                    textViewPrdtDetailPrdtExactOffer.setText(productSize.get(position).getOffer()+"% OFF");
                    // The strike-through bit is ORed into the existing paint flags, so the view's
                    // other paint flags are kept.
                    textViewPrdtDetailPrdtExactPrice.setPaintFlags(textViewPrdtDetailPrdtExactPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

            }
        }));
        //related
        recyclrViewRelatedProduct=view.findViewById(R.id.recyclrViewRelatedProduct);
        // Same horizontal layout as the size row; its adapter is only attached in loadData once
        // the related products arrive.
        recyclrViewRelatedProduct.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclrViewRelatedProduct.setItemAnimator(new DefaultItemAnimator());
        recyclrViewRelatedProduct.setNestedScrollingEnabled(false);
        //text views
        textViewPrdtDec=view.findViewById(R.id.textViewPrdtDec);
        //cardview
        cardViewRelatedPrdt=view.findViewById(R.id.cardViewRelatedPrdt);
        //loading data
        loadData();
        // The view is returned before the details arrive; loadData's callback fills the views and
        // adapters later on the main thread.
        return view;
    }

    /**
     * Sends the selected size's id with quantity "1" as a buy-now request. On success it opens the
     * cart screen with the returned cart id as the "buynowid" argument.
     */
    private void buyNow() {
        showProgressDialogWithTitle("Loading..");
        //initailise retrofit
        retrofitInstance= AppRetrofitInstance.createService();
        Log.d("sizeid = ",productSize.get(positionNum).getId());

        addBuynowItem =retrofitInstance.addBuynowItem(new BuyNowRequestModel(productSize.get(positionNum).getId(),
                "1"));

        addBuynowItem.enqueue(new Callback<CartUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CartUpdateResponseModel> call, Response<CartUpdateResponseModel> response) {
                // Hidden first on every response, so the dialog also closes when the server
                // returns an error status.
                hideProgressDialogWithTitle();

                if (response.isSuccessful()){

                    Log.d("Buynowid " , response.body().getCart().getId());

                    Bundle bundle=new Bundle();
                    // The cart screen receives the new buy-now cart id through its arguments, not
                    // through the static field cleared before the request.
                    bundle.putString("buynowid",response.body().getCart().getId());
                    Fragment fragment=new CartFragment();
                    fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment,"cart_page_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();

                }
                else {
                    hideProgressDialogWithTitle();
                    errorOccuredSnackBar();

                }
            }

            // Retrofit calls this when no HTTP response was obtained, for example a network error
            // or a body that could not be parsed.
            @Override
            public void onFailure(Call<CartUpdateResponseModel> call, Throwable t) {

                hideProgressDialogWithTitle();
                errorOccuredSnackBar();
            }
        });
    }

    /**
     * Checks the selection again because the heart reaches this method even when no size is
     * selected; that path shows "Please select size" and sends nothing.
     */
    private void addWishList() {
        //checking id is empty
        if (TextUtils.isEmpty(sizeid)){
            barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container) , "Please select size" , Snackbar.LENGTH_LONG);
            barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity() , R.color.colorAccent));
            barLoadMoreSnack.show();
        }
        else {
            showProgressDialogWithTitle("Loading..");
            //initailise retrofit
            retrofitInstance= AppRetrofitInstance.createService();
            // The request carries the id of the selected size entry from productSize, not the
            // product id.
            addToWishList=retrofitInstance.addToWishList(
                    new AddRemoveWishListRequestModel(productSize.get(positionNum).getId())


            );



            addToWishList.enqueue(new Callback<AddRemoveWishListResponseModel>() {
                @Override
                public void onResponse(Call<AddRemoveWishListResponseModel> call, Response<AddRemoveWishListResponseModel> response) {

                    hideProgressDialogWithTitle();
                    if (response.isSuccessful()){

                        // On success the server's own message is shown in the success color.
                        barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container) , response.body().getMessage() , Snackbar.LENGTH_LONG);
                        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity() , R.color.appSuccessColor));
                        barLoadMoreSnack.show();

                        // Rebuilds the selected entry with the wish flag on. Status stays true
                        // because only the selected size can get here, so the row keeps its
                        // selected look.
                        ProductSizeModel productSizeModel =new ProductSizeModel();
                        productSizeModel.setStatus(true);
                        productSizeModel.setWish_list_status(true);
                        productSizeModel.setCart_satus(productSize.get(positionNum).getCart_satus());
                        productSizeModel.setId(productSize.get(positionNum).getId());
                        productSizeModel.setName(productSize.get(positionNum).getName());
                        productSizeModel.setPrice(productSize.get(positionNum).getPrice());
                        productSizeModel.setOffer(productSize.get(positionNum).getOffer());
                        productSizeModel.setOfferprice(productSize.get(positionNum).getOfferprice());
                        productSizeModel.setStock(productSize.get(positionNum).getStock());

                        productSize.set(positionNum, productSizeModel);
                        adapterProductSizeList.notifyItemChanged(positionNum);

                        imageViewWishListIcon.setImageResource(R.drawable.app_wish_list_icon_on_prdt_detail_slider_red);
                        // The wish-list count comes from the server's reply rather than being
                        // incremented here.
                        textViewWishListCount.setText(response.body().getWishcount());
                    }
                    else {
                        hideProgressDialogWithTitle();
                        errorOccuredSnackBar();

                    }
                }

                @Override
                public void onFailure(Call<AddRemoveWishListResponseModel> call, Throwable t) {
                    hideProgressDialogWithTitle();
                    errorOccuredSnackBar();
                }
            });
        }
    }
    /**
     * Mirror of addWishList that calls the remove endpoint. It is reached only when the selected
     * size's wish flag is true, and the guard repeats the selection check.
     */
    private void removeWishList() {
        //checking id is empty
        if (TextUtils.isEmpty(sizeid)){
            barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container) , "Please select size" , Snackbar.LENGTH_LONG);
            barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity() , R.color.colorAccent));
            barLoadMoreSnack.show();
        }
        else {
            showProgressDialogWithTitle("Loading..");
            //initailise retrofit
            retrofitInstance= AppRetrofitInstance.createService();
            removeWishListById=retrofitInstance.removeWishListById(
                    new AddRemoveWishListRequestModel(productSize.get(positionNum).getId())


            );



            removeWishListById.enqueue(new Callback<AddRemoveWishListResponseModel>() {
                @Override
                public void onResponse(Call<AddRemoveWishListResponseModel> call, Response<AddRemoveWishListResponseModel> response) {

                    hideProgressDialogWithTitle();
                    if (response.isSuccessful()){

                        barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container) , response.body().getMessage() , Snackbar.LENGTH_LONG);
                        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity() , R.color.appSuccessColor));
                        barLoadMoreSnack.show();

                        // Same rebuild as in addWishList, but with the wish flag off, so the next
                        // heart tap calls addWishList again.
                        ProductSizeModel productSizeModel =new ProductSizeModel();
                        productSizeModel.setStatus(true);
                        productSizeModel.setWish_list_status(false);
                        productSizeModel.setCart_satus(productSize.get(positionNum).getCart_satus());
                        productSizeModel.setId(productSize.get(positionNum).getId());
                        productSizeModel.setName(productSize.get(positionNum).getName());
                        productSizeModel.setPrice(productSize.get(positionNum).getPrice());
                        productSizeModel.setOffer(productSize.get(positionNum).getOffer());
                        productSizeModel.setOfferprice(productSize.get(positionNum).getOfferprice());
                        productSizeModel.setStock(productSize.get(positionNum).getStock());

                        productSize.set(positionNum, productSizeModel);
                        adapterProductSizeList.notifyItemChanged(positionNum);

                        // Outline heart and the server's count show the removed state.
                        imageViewWishListIcon.setImageResource(R.drawable.app_wish_list_icon_on_prdt_detail_slider);
                        textViewWishListCount.setText(response.body().getWishcount());
                    }
                    else {
                        hideProgressDialogWithTitle();
                        errorOccuredSnackBar();

                    }
                }

                @Override
                public void onFailure(Call<AddRemoveWishListResponseModel> call, Throwable t) {
                    hideProgressDialogWithTitle();
                    errorOccuredSnackBar();
                }
            });
        }
    }

    /**
     * Adds the selected size to the cart with quantity "1" and a null third field. On success the
     * size is marked as in the cart, so the cart button opens the cart screen from then on.
     */
    private void addCart(){
        showProgressDialogWithTitle("Loading..");
        //initailise retrofit
        retrofitInstance= AppRetrofitInstance.createService();
        Log.d("add id = ",productSize.get(positionNum).getId());

        addCartItem =retrofitInstance.addCartItem(new CartUpdateRequestModel(productSize.get(positionNum).getId(),
                "1",null));

        addCartItem.enqueue(new Callback<CartUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CartUpdateResponseModel> call, Response<CartUpdateResponseModel> response) {
                hideProgressDialogWithTitle();

                if (response.isSuccessful()){

                    Log.d("cartresponse " , response.body().toString());

                    barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container) , "Cart updated successfully!" , Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity() , R.color.appSuccessColor));
                    barLoadMoreSnack.show();

                    ProductSizeModel productSizeModel =new ProductSizeModel();
                    productSizeModel.setStatus(true);
                    // Cart flag on and status kept true; the other fields are copied so the row
                    // redraws as selected and in the cart.
                    productSizeModel.setCart_satus(true);
                    productSizeModel.setWish_list_status(productSize.get(positionNum).getWish_list_status());
                    productSizeModel.setId(productSize.get(positionNum).getId());
                    productSizeModel.setName(productSize.get(positionNum).getName());
                    productSizeModel.setStock(productSize.get(positionNum).getStock());
                    productSizeModel.setPrice(productSize.get(positionNum).getPrice());
                    productSizeModel.setOfferprice(productSize.get(positionNum).getOfferprice());
                    productSizeModel.setOffer(productSize.get(positionNum).getOffer());

                    productSize.set(positionNum, productSizeModel);
                    Log.d("prdtzise " , productSize.toString());
                    adapterProductSizeList.notifyItemChanged(positionNum);
                    // The label changes right away, because no new size tap happens to refresh it.
                    textViewLblViewCart.setText("View cart");
                    textViewCartCount.setText(response.body().getCartcount());
                    // Updates the badge on the app_cart item of MainActivity's static navigation
                    // view. cartcount must be a plain integer string, because parseInt throws
                    // NumberFormatException on anything else.
                    MainActivity.navigation.getOrCreateBadge(R.id.app_cart).setNumber(Integer.parseInt(response.body().getCartcount()));

                }
                else {
                    errorOccuredSnackBar();
                }
            }

            @Override
            public void onFailure(Call<CartUpdateResponseModel> call, Throwable t) {

                hideProgressDialogWithTitle();
                errorOccuredSnackBar();
            }
        });
    }

    /**
     * Fetches the product by id and fills the whole screen from the reply. It also resets the
     * selection, so the user must tap a size again before buying, adding or changing the wish
     * list.
     */
    private void loadData(){
        showProgressDialogWithTitle("Loading..");
        //initailise retrofit
        retrofitInstance= AppRetrofitInstance.createService();
        Log.d("id details ", id+"");

        productDetail=retrofitInstance.productDetailById(
                new ProductDetailsByIdRequestModel(id)
        );

        productDetail.enqueue(new Callback<ProductDetailsByIdResponseModel>() {
            @Override
            public void onResponse(Call<ProductDetailsByIdResponseModel> call, Response<ProductDetailsByIdResponseModel> response) {
                hideProgressDialogWithTitle();

                if (response.isSuccessful())
                {
                    Log.d("details response " , response.body().toString());

                    List<SliderItem> sliderItems =new ArrayList<>();
                    // Skips image entries with an empty file name, so the slider gets no blank
                    // pages. Names "a.jpg", "", "b.jpg" give two slides.
                    for (int k=0;k<response.body().getProduct().getImages().size();k++){
                        if (!TextUtils.isEmpty(response.body().getProduct().getImages().get(k).getImage())){
                            SliderItem sliderItem =new SliderItem();
                            // Each file name is prefixed with the server's uploads path to build
                            // the image address the slider loads.
                            sliderItem.setImage("https://shop.example/public/uploads/"+response.body().getProduct().getImages().get(k).getImage());
                            Log.d("imges",response.body().getProduct().getImages().get(k).getImage());
                            sliderItems.add(sliderItem);
                        }

                    }
                    // No size is selected after a load. positionNum is not reset, but every reader
                    // checks sizeid first.
                    sizeid=null;
                    sliderAdpaterProductImages.renewItems(sliderItems);
                    textViewPrdtDetailPrdtName.setText(response.body().getProduct().getName());
                    textViewPrdtDetailPrdtExactTaxMessage.setText(response.body().getProduct().getTax_message());
                    //sizelist
                    productSize =response.body().getProduct().getSizes();
                    Log.d("size array " , productSize.toString());
                    adapterProductSizeList=new AdapterProductSizeList(productSize,getContext());
                    recyclrViewSizeList.setAdapter(adapterProductSizeList);
                    recyclrViewSizeList.setItemAnimator(new DefaultItemAnimator());

                    textViewPrdtDec.setText(response.body().getProduct().getDescription());
                    textViewCartCount.setText(response.body().getProduct().getCartcount());
                    textViewWishListCount.setText(response.body().getProduct().getWishcount());

                    relatedProduct =response.body().getProduct().getRelated_pdts();
                    adapterRelatedProduct=new AdapterRelatedProduct(relatedProduct,getContext());
                    recyclrViewRelatedProduct.setAdapter(adapterRelatedProduct);

                    // Before any tap, the first size's price is shown as the default. In the
                    // no-offer case only the main price view is set, and the struck price and
                    // percent views keep whatever text they already had.
                    if (productSize.size()>0){
                        if (productSize.get(0).getOffer().equals("0")){
                            textViewPrdtDetailPrdtOfferPrice.setText(productSize.get(0).getPrice()+" ₹ ");
                        }
                        else {
                            textViewPrdtDetailPrdtOfferPrice.setText(productSize.get(0).getOfferprice()+" ₹ ");
                            textViewPrdtDetailPrdtExactPrice.setText(productSize.get(0).getPrice()+" ₹ ");
                            textViewPrdtDetailPrdtExactOffer.setText(productSize.get(0).getOffer()+"% OFF");
                            textViewPrdtDetailPrdtExactPrice.setPaintFlags(textViewPrdtDetailPrdtExactPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }


                    // The label and heart go back to their defaults because no size is selected
                    // yet; a size tap sets them from that size's flags.
                    textViewLblViewCart.setText("Add to cart");
                    imageViewWishListIcon.setImageResource(R.drawable.app_wish_list_icon_on_prdt_detail_slider);
                    // The related-products card is hidden when the server returns none, so no
                    // empty row is left on the page.
                    if (relatedProduct.size()>0){
                        cardViewRelatedPrdt.setVisibility(View.VISIBLE);
                    }
                    else {
                        cardViewRelatedPrdt.setVisibility(View.GONE);
                    }

                }
                else {
                    // A failed load uses its own "try again later" message instead of the generic
                    // action error.
                    errorOccuredReloadSnackBar();
                }
            }

            @Override
            public void onFailure(Call<ProductDetailsByIdResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });
    }

    /**
     * Paired with showProgressDialogWithTitle; the callbacks run it first on responses and
     * failures.
     */
    private void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }
    /**
     * This is the generic error used by user actions.
     */
    private void errorOccuredSnackBar(){
        // A reply that comes after this screen has gone has nowhere to show.
        if (!isAdded()) {
            // Returning early avoids calling getActivity() on a fragment that is no longer
            // attached.
            return;
        }
        // Anchored on the activity's fragment_container so the snackbar is still shown after this
        // fragment's own views change.
        snackbarError = Snackbar.make(getActivity().findViewById(R.id.fragment_container) , "Some Error Occured " , Snackbar.LENGTH_LONG);
        snackbarError.getView().setBackgroundColor(ContextCompat.getColor(getActivity() , R.color.colorAccent));
        snackbarError.show();
    }
    /**
     * The single progressDialog is reused by every request, so a second request while one is
     * running only changes the message of the open dialog.
     */
    private void showProgressDialogWithTitle(String title) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //Without this user can hide loader by tapping outside screen
        progressDialog.setCancelable(false);
        progressDialog.setMessage(title);
        // Shown before each request is enqueued and dismissed by hideProgressDialogWithTitle in
        // that request's callback.
        progressDialog.show();
    }

    private void errorOccuredReloadSnackBar(){
        // A reply that comes after this screen has gone has nowhere to show.
        if (!isAdded()) {
            // Same attached check as errorOccuredSnackBar, because load replies can arrive after
            // the user has left the page.
            return;
        }
        // Reuses the barLoadMoreSnack field that the "Please select size" and success messages
        // also use.
        barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container) , "Some error occured , try again later" , Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity() , R.color.colorAccent));
        barLoadMoreSnack.show();
    }
}
