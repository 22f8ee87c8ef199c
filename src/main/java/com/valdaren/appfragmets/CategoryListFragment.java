/*
 * Lists all categories vertically and sets up the activity's action bar for this screen. onCreate
 * registers the fragment for the options menu. onCreateView sets the action bar's title, a
 * transparent icon and the up arrow, then loadData requests the categories behind a blocking
 * progress dialog. A successful reply goes into a new adapter; a non-2xx reply or a failure shows
 * an error snackbar. onDestroyView cancels the pending request and closes the dialog, so each new
 * view loads again.
 */
package com.valdaren.appfragmets;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valdaren.adapters.AdapterListCatgeory;
import com.valdaren.appretrofit.AppRetrofitInstance;
import com.valdaren.appretrofitapiinstance.RetrofitApiInstance;
import com.valdaren.customer.MainActivity;
import com.valdaren.customer.R;
import com.valdaren.models.CategoryListResponseModel;
import com.valdaren.models.CategoryModel;
import com.valdaren.models.HomePageRequestModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class CategoryListFragment extends Fragment {

    private RecyclerView rcyclrCatsList;
    /**
     * Starts empty and is replaced by the reply's list, so it holds the categories from the last
     * successful load.
     */
    private List<CategoryModel> catsList = new ArrayList<>();
    private AdapterListCatgeory adapterListCatgeory;
    /**
     * Held so onDestroyView can cancel the request that loadData started.
     */
    private Call < CategoryListResponseModel > categoryResponse;
    private ProgressDialog progressDialog;
    private RetrofitApiInstance retrofitInstance;
    private Toolbar toolbarCatList;
    private Snackbar snackbarError,snackbar,barLoadMoreSnack;

    public CategoryListFragment() {
        // Required empty public constructor
    }

    /**
     * Displays the back arrow button in the activity toolbar.
     */
    public void showBackButton() {
        // Does nothing when the host is not an AppCompatActivity.
        if ( getActivity() instanceof AppCompatActivity ) {
            AppCompatActivity appCompatActivity = (MainActivity) getActivity();
            // Shows the up arrow in the action bar's home slot.
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        }
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Informs the system that the fragment is participating in populating the options menu.
        setHasOptionsMenu( true );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_category_list, container, false);
        progressDialog = new ProgressDialog(getContext());
        // The next three lines cast the host to MainActivity and use its support action bar, so
        // they require that host.
        rcyclrCatsList =inflatedView.findViewById(R.id.rcyclrCatsList);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ( (MainActivity) getActivity() ).getSupportActionBar().setTitle("Category List");
        ((MainActivity) getActivity()).getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // The transparent icon set just above leaves the home slot with no visible logo beside the
        // up arrow.
        showBackButton();
        // One category per row, top to bottom.
        rcyclrCatsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        loadData();
        return inflatedView;
    }


    private void loadData() {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        // The request body carries a fixed value, not anything taken from this fragment or its
        // arguments.
        categoryResponse = retrofitInstance.categories(new HomePageRequestModel("22323"));
        categoryResponse.enqueue(new Callback<CategoryListResponseModel>() {
            @Override
            public void onResponse(Call<CategoryListResponseModel> call, Response<CategoryListResponseModel> response) {
                hideProgressDialogWithTitle();
                if(response.isSuccessful()){
                    // Replaces the list reference with the reply's list instead of copying into
                    // the old one.
                    catsList = response.body().getCategories();
                    Log.d("cats ",response.body().getCategories().toString());
                    adapterListCatgeory = new AdapterListCatgeory(catsList,getContext());
                    rcyclrCatsList.setAdapter(adapterListCatgeory);
                    // Each reply sets the animator again, after the adapter.
                    rcyclrCatsList.setItemAnimator(new DefaultItemAnimator());
                } else{
                    // Retrofit treats only HTTP codes 200 to 299 as successful; any other code
                    // lands here.
                    errorOccuredReloadSnackBar();
                }
            }

            @Override
            public void onFailure(Call<CategoryListResponseModel> call, Throwable t) {
                // Also reached when onDestroyView cancels the call; the isAdded check in the
                // snackbar method keeps it from showing.
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });

    }

    // methods for progress dialog
    private void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // dismiss returns quietly if the dialog is not showing, so calling it again from
        // onDestroyView after a reply does no harm.
        progressDialog.dismiss();
    }

    private void showProgressDialogWithTitle(String substring) {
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
        // Needs the host layout to contain fragment_container.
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
        categoryResponse.cancel();
        progressDialog.dismiss();
    }
}
