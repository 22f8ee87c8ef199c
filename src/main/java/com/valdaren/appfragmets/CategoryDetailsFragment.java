/*
 * Shows one category's subcategories, brands and offer products as three lists. onCreateView reads
 * the category id and name from the fragment arguments. It sets up a three-column grid for
 * subcategories and for brands, and a horizontal row for offers, then loadData posts the id to the
 * server behind a blocking progress dialog. A successful reply builds a new adapter for each list
 * and shows the brand and offer headings only when those lists have entries. A non-2xx reply or a
 * failure shows an error snackbar. onDestroyView cancels the request and closes the dialog, so a
 * recreated view loads again.
 */
package com.valdaren.appfragmets;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valdaren.adapters.AdapterBrandList;
import com.valdaren.adapters.AdapterOfferProducts;
import com.valdaren.adapters.AdapterSubCategoryRoundImage;
import com.valdaren.appretrofit.AppRetrofitInstance;
import com.valdaren.appretrofitapiinstance.RetrofitApiInstance;
import com.valdaren.customer.R;
import com.valdaren.models.CategoryDetailsRequestModel;
import com.valdaren.models.CategoryDetailsResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class CategoryDetailsFragment extends Fragment {

    private RetrofitApiInstance retrofitInstance;
    private ImageView imgViewBackCatDetails;
    private TextView textViewTitle,textViewPopularBrands,textViewProductOffers;
    /**
     * Both are read from the arguments bundle on each view creation; only id is sent to the
     * server, and catname becomes the title.
     */
    private String id,catname;
    private AdapterSubCategoryRoundImage adapterSubCategoryRoundImage;
    private AdapterBrandList adapterBrandList;
    private AdapterOfferProducts adapterOfferProducts;
    private RecyclerView rcyclrSubCatList,rcyclrBrands,rcyclrOffers;
    private ProgressDialog progressDialog;
    /**
     * Held so onDestroyView can cancel the request loadData started.
     */
    private Call < CategoryDetailsResponseModel > catDetails;
    private Snackbar snackbarError,snackbar,barLoadMoreSnack;


    public CategoryDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_category_details, container, false);
        // Precondition: the fragment must be given an arguments bundle holding "id" and "catname".
        // getArguments returns null otherwise, and this call throws.
        id = this.getArguments().getString("id");
        catname = this.getArguments().getString("catname");
        // The dialog takes its context from the parent view passed to onCreateView.
        progressDialog = new ProgressDialog(container.getContext());
        textViewTitle = inflatedView.findViewById(R.id.textViewTitle);
        imgViewBackCatDetails = inflatedView.findViewById(R.id.imgViewBackCatDetails);
        textViewTitle.setText(catname);
        imgViewBackCatDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        rcyclrSubCatList = inflatedView.findViewById(R.id.rcyclrSubCatList);
        // Three columns: for example, 7 subcategories fill rows of 3, 3 and 1.
        rcyclrSubCatList.setLayoutManager(new GridLayoutManager(getContext(),3));
        rcyclrSubCatList.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off, so the list moves with its scrolling parent instead of
        // scrolling on its own.
        rcyclrSubCatList.setNestedScrollingEnabled(false);
        rcyclrBrands = inflatedView.findViewById(R.id.rcyclrBrands);
        rcyclrBrands.setLayoutManager(new GridLayoutManager(getContext(),3));
        rcyclrBrands.setItemAnimator(new DefaultItemAnimator());
        rcyclrBrands.setNestedScrollingEnabled(false);
        rcyclrOffers = inflatedView.findViewById(R.id.rcyclrOffers);
        // Offers scroll sideways in a single row, not reversed.
        rcyclrOffers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rcyclrOffers.setItemAnimator(new DefaultItemAnimator());
        rcyclrOffers.setNestedScrollingEnabled(false);

        textViewPopularBrands = inflatedView.findViewById(R.id.textViewPopularBrands);
        textViewProductOffers = inflatedView.findViewById(R.id.textViewProductOffers);
        loadData();
        return inflatedView;
    }

    private void loadData() {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        // The request body carries only the category id from the arguments.
        catDetails = retrofitInstance.subcatAndBrandByCatId(new CategoryDetailsRequestModel(id));
        catDetails.enqueue(new Callback<CategoryDetailsResponseModel>() {
            @Override
            public void onResponse(Call<CategoryDetailsResponseModel> call, Response<CategoryDetailsResponseModel> response) {
                hideProgressDialogWithTitle();
                if(response.isSuccessful()){
                    // Writes the whole reply body to the debug log on each success.
                    Log.d("details ",response.body().toString());
                    // A new adapter is built for each reply rather than updating an existing one.
                    adapterSubCategoryRoundImage = new AdapterSubCategoryRoundImage(response.body().getDetails().getSubcategory(),getContext());
                    rcyclrSubCatList.setAdapter(adapterSubCategoryRoundImage);

                    // The heading is hidden first and shown again only when the brand list has at
                    // least one entry. An empty list keeps it hidden, even on a view where a
                    // previous reply had shown it.
                    textViewPopularBrands.setVisibility(View.GONE);
                    if(response.body().getDetails().getBrands().size() >0){
                        textViewPopularBrands.setVisibility(View.VISIBLE);
                    }
                    adapterBrandList = new AdapterBrandList(response.body().getDetails().getBrands(),getContext());
                    rcyclrBrands.setAdapter(adapterBrandList);

                    // The same hide-then-show rule applies to the offers heading, keyed on the
                    // offer product count.
                    textViewProductOffers.setVisibility(View.GONE);
                    if(response.body().getDetails().getOfferpdts().size() >0){
                        textViewProductOffers.setVisibility(View.VISIBLE);
                    }
                    adapterOfferProducts = new AdapterOfferProducts(response.body().getDetails().getOfferpdts(),getContext());
                    rcyclrOffers.setAdapter(adapterOfferProducts);

                } else{
                    // Retrofit treats only HTTP codes 200 to 299 as successful; any other code
                    // lands here.
                    errorOccuredReloadSnackBar();
                }


            }

            @Override
            public void onFailure(Call<CategoryDetailsResponseModel> call, Throwable t) {
                // Also reached when onDestroyView cancels the call; the isAdded check in the
                // snackbar method then keeps it from showing.
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });
    }

    private void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // dismiss returns quietly if the dialog is not showing, so onDestroyView may call it again
        // after a reply.
        progressDialog.dismiss();
    }

    public void showProgressDialogWithTitle(String substring) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(substring);
        progressDialog.show();
    }

    // METHOD FOR ERROR OCCURED SNACKBAR
    private void errorOccuredReloadSnackBar(){
        // A reply that comes after this screen has gone has nowhere to show.
        if (!isAdded()) {
            return;
        }
        // Requires fragment_container in the hosting activity's layout.
        barLoadMoreSnack=Snackbar.make(getActivity().findViewById(R.id.fragment_container),"Some error occured , try again later",Snackbar.LENGTH_LONG);
        // Colours the snackbar's background with the app accent colour.
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        barLoadMoreSnack.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running when the view goes is cancelled, and its dialog closed with it;
        // onCreateView loads again.
        catDetails.cancel();
        progressDialog.dismiss();
    }
}
