/*
 * Builds the home screen: it inflates the layout, sets up a banner slider and several product,
 * category, brand and ad lists, then loads their content from one home-page request. Before that
 * request it checks shared preferences for a stored token; if none is stored, authenticateApp
 * fetches one, saves it and then calls loadData. loadData fills every list, the cart and wishlist
 * counts and the update box, and stores the offer and latest product lists in static fields that
 * are shared with their adapters. addUpdateCartOfferProduct later changes those same lists in
 * place after a cart update. Views, the progress dialog and the host activity are kept in static
 * fields, and onCreateView reassigns them each time it runs.
 */
package com.valdaren.appfragmets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valdaren.adapters.AdapterAdsList;
import com.valdaren.adapters.AdapterBrandList;
import com.valdaren.adapters.AdapterCategoryHorizondalScroll;
import com.valdaren.adapters.AdapterCategoryListSubCategoryRoundImage;
import com.valdaren.adapters.AdapterFeaturedOrLatestProductSingle;
import com.valdaren.adapters.AdapterOfferProducts;
import com.valdaren.adapters.SliderAdapterExample;
import com.valdaren.appretrofit.AppRetrofitInstance;
import com.valdaren.appretrofitapiinstance.RetrofitApiInstance;
import com.valdaren.common.AppConstants;
import com.valdaren.customer.MainActivity;
import com.valdaren.customer.R;
import com.valdaren.models.AuthRequestModel;
import com.valdaren.models.AuthResponseModel;
import com.valdaren.models.BannersModel;
import com.valdaren.models.CartUpdateRequestModel;
import com.valdaren.models.CartUpdateResponseModel;
import com.valdaren.models.CategoryModel;
import com.valdaren.models.HomePageResponseModel;
import com.valdaren.models.ProductModel;
import com.valdaren.models.SliderItem;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Captured in onCreateView; the cart callbacks use it to find the snackbar anchor and to
     * resolve colours.
     */
    private static Activity activity;
    private static RetrofitApiInstance retrofitInstance;
    private static TextView mTextMessage;
    private static ProgressDialog progressDialog;
    private static Snackbar barLoadMoreSnack, snackbarError, snackbar;
    private static RecyclerView recyclerCats;
    private static SliderView sliderView;
    /**
     * Each of these call handles is replaced by the method that sends that request, so it only
     * refers to the latest request of its kind.
     */
    private static Call<HomePageResponseModel> homePageDetails;
    private static Call<AuthResponseModel> userRegister;
    private static Call<CartUpdateResponseModel> addUpdateCart;
    private static List<CategoryModel> cats = new ArrayList<>();

    /**
     * Replaced by the list from the home-page response in loadData and handed as-is to
     * AdapterOfferProducts, so the quantity edits made in addUpdateCartOfferProduct change the
     * rows the adapter binds.
     */
    public static List<ProductModel> offerProducts = new ArrayList<>();

    private static TextView textViewCategoryAll;
    public RecyclerView recyclerCatsSubList;
    private RecyclerView recyclerLatestBrands;
    private RecyclerView recyclerAds;
    private static SliderAdapterExample adapter;
    private Toolbar toolbarHome;
    public static RecyclerView recyclerLatestOrFeaturedProducts;
    private static AdapterCategoryHorizondalScroll adapterCategoryHorizondalScroll;
    public static AdapterFeaturedOrLatestProductSingle adapterFeaturedOrLatestProductSingle;
    private LinearLayout linearLayOutUpdateBox;
    private ImageView imageViewAddWishListHome,imageViewCartIconHome;
    private LinearLayout linearLayOutHome;
    private AdapterBrandList adapterBrandList;
    private AdapterAdsList adapterAdsList;
    private AdapterCategoryListSubCategoryRoundImage adapterCategoryListSubCategoryRoundImage;
    public static RecyclerView recyclerOfferProducts;
    public static AdapterOfferProducts adapterOfferProducts;
    /**
     * Shared with AdapterFeaturedOrLatestProductSingle in the same way as offerProducts; loadData
     * replaces it and the cart callback edits its items in place.
     */
    public static List<ProductModel> latestProducts = new ArrayList<>();
    private TextView textViewWishListCountHome,textViewCartNumber;
    private RelativeLayout relativeLayOutWishListHome,relativeLayOutCartBadge;
    /**
     * Stays empty until loadData sees a server version different from AppConstants.appVersion; the
     * update box click opens whatever value it holds then.
     */
    private String updateUrl="";
    private Intent intent;

    /** Hide Toolbar back button in fragment**/

public void hideBackButton() {

    // The action bar is only changed when the host is MainActivity, because the cast would fail
    // for any other activity.
    if (getActivity()instanceof MainActivity) {
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
}
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        activity = getActivity();

        relativeLayOutWishListHome=view.findViewById(R.id.relativeLayOutWishListHome);

        relativeLayOutCartBadge=view.findViewById(R.id.relativeLayOutCartBadge);


        // One dialog per created view, shared by the show and hide helpers that bracket every
        // request in this fragment.
        progressDialog = new ProgressDialog(getContext());
        toolbarHome = view.findViewById(R.id.toolbarHome);

        // Without this call the framework would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        hideBackButton();

         textViewWishListCountHome=view.findViewById(R.id.textViewWishListCountHome);

         textViewCartNumber=view.findViewById(R.id.textViewCartNumber);

         imageViewAddWishListHome=view.findViewById(R.id.imageViewAddWishListHome);

         imageViewCartIconHome=view.findViewById(R.id.imageViewCartIconHome);

         mTextMessage = view.findViewById(com.payu.upisdk.R.id.message);

         sliderView = view.findViewById(R.id.imageSlider);

        adapter = new SliderAdapterExample(getContext(),false);

        sliderView.setSliderAdapter(adapter);

        sliderView.setIndicatorAnimation(IndicatorAnimations.THIN_WORM); //set indicator animation
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.WHITE);
        // The slider advances on its own every 9 seconds; startAutoCycle begins that timer
        // immediately, even before any banners are loaded.
        sliderView.setScrollTimeInSec(9); //set scroll delay in seconds
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                // Tapping an indicator dot jumps the slider straight to that page.
                sliderView.setCurrentPagePosition(position);
            }
        });

        linearLayOutHome = view.findViewById(R.id.linearLayOutHome);
        // The home content stays hidden until loadData gets a successful response, which makes it
        // visible again.
        linearLayOutHome.setVisibility(View.GONE);

        recyclerCats=view.findViewById(R.id.recyclerCats);

        /** On click on wishlist icon open the wishlist**/

            imageViewAddWishListHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("click" ,"wishlist");
                    // The wishlist screen gets an empty arguments bundle and is pushed on the back
                    // stack so Back returns here.
                    Bundle bundle = new Bundle();
                    Fragment fragment = new WishListFragment();
                    fragment.setArguments(bundle);
                    ((AppCompatActivity) view.getContext()).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, fragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .addToBackStack(null)
                            .commit();
                }
            });

        /** On click on cart icon open the cart**/

        imageViewCartIconHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("click" ,"cartlist");
                // Both the static buynowid and the buynowid argument are set to an empty string
                // before the cart screen is opened.
                CartFragment.buynowid="";
                Bundle bundle = new Bundle();
                Fragment fragment = new CartFragment();
                bundle.putString("buynowid", "");
                fragment.setArguments(bundle);
                ((AppCompatActivity) view.getContext()).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commit();
            }
        });

        linearLayOutUpdateBox=view.findViewById(R.id.linearLayOutUpdateBox);

        linearLayOutUpdateBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If updateUrl is still empty or no app can handle the link, startActivity throws;
                // the catch turns that into a toast instead of a crash.
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(updateUrl));
                    startActivity(intent);
                }
                catch(Exception e)
                {
                    Toast.makeText(getContext(),"Error occured ",Toast.LENGTH_LONG).show();

                }
            }
        });

        recyclerOfferProducts = view.findViewById(R.id.recyclerProductsOffer);
        // Offer products scroll sideways; turning off nested scrolling leaves vertical scrolling
        // to the enclosing layout.
        recyclerOfferProducts.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
        recyclerOfferProducts.setNestedScrollingEnabled(false);

        recyclerLatestOrFeaturedProducts = view.findViewById(R.id.recyclerLatestProducts);
        // Latest products are laid out in a two-column grid, and brands below in a three-column
        // grid.
        recyclerLatestOrFeaturedProducts.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerLatestOrFeaturedProducts.setNestedScrollingEnabled(false);

        recyclerCatsSubList = view.findViewById(R.id.recyclerCatsSubList);
        recyclerCatsSubList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false));
        recyclerCatsSubList.setNestedScrollingEnabled(false);

        recyclerLatestBrands = view.findViewById(R.id.recyclerLatestBrands);
        recyclerLatestBrands.setLayoutManager(new GridLayoutManager(getContext(), 3));

        recyclerAds = view.findViewById(R.id.recyclerAds);
        recyclerAds.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));


        // An empty string is the default when no token is stored. In that case the app registers
        // first and authenticateApp calls loadData on success, so the home request is only sent
        // once a token has been saved.
        if(AppRetrofitInstance.pref.getString(AppConstants.tokenkey,"").length()==0)
        { authenticateApp();
        }else
        { loadData();
        }

        return view;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The edit item is only logged; control still passes to the superclass, which handles no
        // item itself.
        if(item.getItemId() == R.id.edit) {
            Log.i("item id ", ""+ item.getItemId());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The menu is inflated through the host activity's inflater.
        MenuInflater inf= getActivity().getMenuInflater();
        // The toolbar_menu items are added to the menu passed in by the framework, using the host
        // activity's inflater.
        inf.inflate(R.menu.toolbar_menu,menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    /**  Call api to add/update Product to Cart from Home Page**/

    public void addUpdateCartOfferProduct(int position,String qty,List<ProductModel> tempProducts) {
        // position must be a valid index into tempProducts; the id read here is what the callback
        // uses to find the product in both shared lists.
        String productid=tempProducts.get(position).getId();

        Log.d(productid,qty);

        // The dialog cannot be cancelled, so the screen is blocked until onResponse or onFailure
        // hides it.
        showProgressDialogWithTitle("Loading..");

        retrofitInstance = AppRetrofitInstance.createService();
        addUpdateCart = retrofitInstance.addCartItem(new CartUpdateRequestModel(productid,qty,null));
        addUpdateCart.enqueue(new Callback<CartUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CartUpdateResponseModel> call, Response<CartUpdateResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {

                    barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Cart updated successfully ", Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.appSuccessColor));
                    barLoadMoreSnack.show();
                    // The badge shows how many distinct lines the returned cart has, not the sum
                    // of their quantities.
                    MainActivity.navigation.getOrCreateBadge(R.id.app_cart).setNumber(response.body().getCart().getCartItems().size());

                    // The first offer product with the changed id takes its quantity from the
                    // matching cart line, or "0" when the product is absent from the returned
                    // cart, for example after its last unit was removed. If the cart holds A with
                    // qty "2" and B with qty "1" and productid is B, that row becomes "1". Only
                    // that row is re-bound through notifyItemChanged.
                    for(int i=0;i<offerProducts.size();i++)
                    {
                        if(offerProducts.get(i).getId().equals(productid))
                        {
                            ProductModel temp=offerProducts.get(i);
                            Boolean check=false;
                            // This inner loop does not stop at the first match, so if the cart
                            // lists the same id twice the last line's quantity is kept.
                            for(int j=0;j<response.body().getCart().getCartItems().size();j++)
                            {
                                if(response.body().getCart().getCartItems().get(j).getId().equals(productid))
                                {
                                    temp.setQty(response.body().getCart().getCartItems().get(j).getQty());
                                    check=true;
                                }

                            }
                            if(!check)
                            { temp.setQty("0");
                            }
                            offerProducts.set(i,temp);
                            adapterOfferProducts.notifyItemChanged(i);
                            break;
                        }

                    }

                    // The same product can also appear among the latest products, so the same sync
                    // is repeated on that list and its adapter.
                    for(int i=0;i<latestProducts.size();i++)
                    {
                        if(latestProducts.get(i).getId().equals(productid))
                        {
                            ProductModel temp=latestProducts.get(i);
                            Boolean check=false;
                            for(int j=0;j<response.body().getCart().getCartItems().size();j++)
                            {
                                if(response.body().getCart().getCartItems().get(j).getId().equals(productid))
                                {
                                    temp.setQty(response.body().getCart().getCartItems().get(j).getQty());
                                    check=true;
                                }

                            }
                            if(!check)
                            { temp.setQty("0");
                            }
                            latestProducts.set(i,temp);
                            adapterFeaturedOrLatestProductSingle.notifyItemChanged(i);
                            break;
                        }

                    }

                } else {
                    // The server answered, but with a non-success status; the cart is left
                    // unchanged on screen.
                    barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Some error occured.Please Try again ", Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    barLoadMoreSnack.show();
                }
            }
            @Override
            public void onFailure(Call<CartUpdateResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                // Reached when the request could not complete at all, such as a network error; the
                // dialog is still hidden first.
                barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Some error occured.Please Try again ", Snackbar.LENGTH_LONG);
                barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                barLoadMoreSnack.show();
            }

        });

    }

    private void authenticateApp()
    {
        showProgressDialogWithTitle("Initialize app..");
        retrofitInstance = AppRetrofitInstance.createService();
        // Registration sends MainActivity.IMEINumber along with the fixed version string "0.0.1".
        userRegister = retrofitInstance.userRegister(new AuthRequestModel(MainActivity.IMEINumber, "0.0.1"));
        userRegister.enqueue(new Callback<AuthResponseModel>() {
            @Override
            public void onResponse(Call<AuthResponseModel> call, Response<AuthResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {

                    // The token is saved under tokenkey, which is the key the checks in
                    // onCreateView and in the retry action read. loadData is called only after the
                    // token has been saved.
                    AppRetrofitInstance.editor.putString(AppConstants.tokenkey,response.body().getToken()).apply();
                    loadData();

                }else
                {  errorOccuredReloadSnackBar();
                }
            }
            @Override
            public void onFailure(Call<AuthResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });

    }

    private void loadData()
    {
        // This is the single request that fills the whole screen, so a failure here leaves the
        // home content hidden and shows only the retry snackbar.
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        homePageDetails = retrofitInstance.homePageDetails();
        homePageDetails.enqueue(new Callback<HomePageResponseModel>() {
            @Override
            public void onResponse(Call<HomePageResponseModel> call, Response<HomePageResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    Log.d("Resp ",response.body().toString());
                    Log.d("Resp versio ",response.body().getCurrentversion());
                    Log.d("Resp url ",response.body().getUpdate_url());
                    linearLayOutHome.setVisibility(View.VISIBLE);
                    // If the server's current version matches AppConstants.appVersion, the update
                    // box is hidden. Otherwise the update URL is kept and the box keeps the
                    // visibility set in the layout.
                    if(response.body().getCurrentversion().equals(AppConstants.appVersion))
                    { Log.d("Resp ","no values");
                        linearLayOutUpdateBox.setVisibility(View.GONE);
                    }else
                    {
                        updateUrl=response.body().getUpdate_url();
                        if(updateUrl.equals(""))
                        {

                        }
                    }
                    // The category row gets a new horizontal layout manager on each successful
                    // load.
                    recyclerCats.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
                    recyclerCats.setNestedScrollingEnabled(false);
                    renewBannerItems(response.body().getBanners());
                    Log.d("size of cat ",""+response.body().getBanners().size());
                    filCategorySlider(response.body().getCategories());
                    // The static lists now point at the response lists, and the same objects go to
                    // the adapters. Later in-place quantity edits therefore show up after
                    // notifyItemChanged without rebuilding the adapters.
                    offerProducts=response.body().getProduct_with_offers();
                    latestProducts=response.body().getLatest_products();
                    fillOfferProductsList(offerProducts);
                    fillLatestProducts(latestProducts);
                    // The same category list feeds both the horizontal category row and this
                    // vertical list with round images.
                    adapterCategoryListSubCategoryRoundImage=new AdapterCategoryListSubCategoryRoundImage(response.body().getCategories(),getContext());
                    recyclerCatsSubList.setAdapter(adapterCategoryListSubCategoryRoundImage);
                    recyclerCatsSubList.setItemAnimator(new DefaultItemAnimator());
                    Log.d("count = ",response.body().getCartcount());
                    // The cart count comes as a string. parseInt throws if it is not a plain
                    // integer, which would stop the rest of this method before the counts, brands
                    // and ads are filled.
                    MainActivity.navigation.getOrCreateBadge(R.id.app_cart).setNumber(Integer.parseInt(response.body().getCartcount()));
                    textViewCartNumber.setText(response.body().getCartcount());
                    textViewWishListCountHome.setText(response.body().getWishcount());
                    adapterBrandList=new AdapterBrandList(response.body().getBrands(),getContext());
                    recyclerLatestBrands.setAdapter(adapterBrandList);
                    recyclerLatestBrands.setItemAnimator(new DefaultItemAnimator());
                    adapterAdsList=new AdapterAdsList(response.body().getAds(),getContext());
                    recyclerAds.setAdapter(adapterAdsList);
                    recyclerAds.setItemAnimator(new DefaultItemAnimator());

                } else {

                    try {
                        // The error body is read as JSON with an error.message field, and the
                        // message is only logged. Any parse failure shows the exception text as a
                        // toast instead, and the retry snackbar follows in both cases.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String mes=jObjError.getJSONObject("error").getString("message");
                        Log.d("err",mes);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    errorOccuredReloadSnackBar();

                }
            }
            @Override
            public void onFailure(Call<HomePageResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
                Log.d("Throw ","Thr ",t);
            }
        });
    }

    private void fillLatestProducts(List<ProductModel> latestProducts) {

        // The adapter keeps the list passed in, which loadData passes as the static
        // latestProducts, so the cart callback's edits reach it.
        adapterFeaturedOrLatestProductSingle = new AdapterFeaturedOrLatestProductSingle(latestProducts, getContext());
        recyclerLatestOrFeaturedProducts.setAdapter(adapterFeaturedOrLatestProductSingle);
        recyclerLatestOrFeaturedProducts.setItemAnimator(new DefaultItemAnimator());

    }

    private void fillOfferProductsList(List<ProductModel> offerProducts) {

        // Also assigns the static adapter that addUpdateCartOfferProduct notifies, so this method
        // must run before any cart update on an offer product.
        adapterOfferProducts= new AdapterOfferProducts(offerProducts, getContext());
        recyclerOfferProducts.setAdapter(adapterOfferProducts);
        recyclerOfferProducts.setItemAnimator(new DefaultItemAnimator());
    }

    private void filCategorySlider(List<CategoryModel> categories)
    {

        adapterCategoryHorizondalScroll = new AdapterCategoryHorizondalScroll(categories, getContext());
        recyclerCats.setAdapter(adapterCategoryHorizondalScroll);
        recyclerCats.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Each banner's image name is appended to the fixed upload base URL; for an image "a.jpg" the
     * slide loads that base followed by "a.jpg". The whole slider is replaced, so an empty banner
     * list clears it.
     */
    public void renewBannerItems(List<BannersModel> banners) {
//update slider banners
        List<SliderItem> sliderItems = new ArrayList<>();
        for(int i = 0; i < banners.size(); i++){
            SliderItem sliderItem = new SliderItem();
            sliderItem.setImageUrl("https://media.example/public/uploads/" + banners.get(i).getImage());
            sliderItems.add(sliderItem);
        }

        adapter.renewItems(sliderItems);
    }

    public void removeLastItem(View v){
        // The guard skips an empty slider; with three slides, index 2, the last one, is deleted.
        if (adapter.getCount() - 1 >= 0)
            adapter.deleteItem(adapter.getCount() - 1);
    }

    public void addNewItem(View v){
        // Adds one slide at the end with a fixed description and a fixed image URL.
        SliderItem sliderItem = new SliderItem();
        sliderItem.setDescription("Slider Item Added Manually");
        sliderItem.setImageUrl("https://images.pexels.com/photos/929778/pexels-photo-929778.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260");
        adapter.addItem(sliderItem);
    }

    /**
     * Static so the request callbacks can close the dialog created in onCreateView.
     */
    private static void hideProgressDialogWithTitle(){
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }

    private void processSuccessSnackBar(String msg) {
        // Builds a success-coloured snackbar anchored on fragment_container, the same style the
        // cart callback builds inline.
        barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container), msg, Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.appSuccessColor));
        barLoadMoreSnack.show();
    }

    /**
     * The dialog is made non-cancellable so the user cannot dismiss it while a request is running;
     * every caller's callback hides it in both onResponse and onFailure.
     */
    private void showProgressDialogWithTitle(String substring) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(substring);
        progressDialog.show();
    }

    private void errorOccuredReloadSnackBar()
    {
        // A reply that comes after this screen has gone has nowhere to show.
        if (!isAdded()) {
            return;
        }
        // The snackbar stays until its action is tapped, so the user always gets a way to retry.
        snackbarError= Snackbar.make(getActivity().findViewById(R.id.fragment_container), "Ohh error!!! ", Snackbar.LENGTH_INDEFINITE);
        snackbarError.setAction(" Touch here to try again ", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying repeats the token check from onCreateView: if no token is stored yet it
                // registers again, otherwise it only reloads the home data.
                if(AppRetrofitInstance.pref.getString(AppConstants.tokenkey,"").length()==0)
                { authenticateApp();
                }else
                { loadData();
                }
                snackbarError.dismiss();
            }
        });
        snackbarError.show();
    }

}
