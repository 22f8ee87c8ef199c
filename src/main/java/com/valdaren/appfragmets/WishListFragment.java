/*
 * Shows the user's wish list in a two-column grid and the cart count, both from one server reply
 * fetched through Retrofit when the view is created. onCreateView wires the back arrow and the
 * cart icon, then loadData sends the request with offset start, which stays 0 in this class. On
 * success it builds a new adapter over the returned list and shows a no-items label when that list
 * is empty. The cart icon opens CartFragment in the fragment container and puts it on the back
 * stack.
 */
package com.valdaren.appfragmets;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valdaren.adapters.AdapterWishList;
import com.valdaren.appretrofit.AppRetrofitInstance;
import com.valdaren.appretrofitapiinstance.RetrofitApiInstance;
import com.valdaren.customer.R;
import com.valdaren.models.ProductModel;
import com.valdaren.models.WishListRequestModel;
import com.valdaren.models.WishListResponseModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WishListFragment extends Fragment {

    private RecyclerView recylrViewWishList;
    /**
     * Replaced by the reply's own list on each successful load.
     */
    private List<ProductModel> products = new ArrayList<>() ;
    private ProgressDialog progressDialog;
    private RetrofitApiInstance retrofitInstance;
    private Call<WishListResponseModel> getWishList;
    /**
     * Offset sent to the server; nothing here changes it, so every request asks from 0.
     */
    private int start  = 0 ;
    private AdapterWishList adapterWishList ;
    private Snackbar snackbar;
    private Snackbar snackbarError;
    private ImageView imgViewSearchBackWishList;
    /**
     * Public and static so other code can set the cart count shown on this screen; each new view
     * replaces the reference.
     */
    public static TextView textViewCartNumberWishList;
    private ImageView imageViewCartIconWishList;
    private Snackbar barLoadMoreSnack;
    private TextView textViewNoItemsWishList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wish_list, container, false);
        progressDialog = new ProgressDialog(getContext());
        recylrViewWishList = view.findViewById(R.id.recylrViewWishList);
        recylrViewWishList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recylrViewWishList.setItemAnimator(new DefaultItemAnimator());
        recylrViewWishList.setNestedScrollingEnabled(false);
        imgViewSearchBackWishList = view.findViewById(R.id.imgViewSearchBackWishList);
        imgViewSearchBackWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        textViewCartNumberWishList = view.findViewById(R.id.textViewCartNumberWishList);
        imageViewCartIconWishList = view.findViewById(R.id.imageViewCartIconWishList);
        imageViewCartIconWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the static buynowid on CartFragment before opening it with empty
                // arguments.
                CartFragment.buynowid = "";
                Fragment cartFragment = new CartFragment();
                Bundle args = new Bundle();
                cartFragment.setArguments(args);
                // Replaces this screen under the tag "cart_page_fragment"; addToBackStack lets
                // back return here.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, cartFragment,"cart_page_fragment")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commit();
            }
        });
        textViewNoItemsWishList = view.findViewById(R.id.textViewNoItemsWishList);
        loadData();
        return view;
    }

    private void loadData() {
        // Hidden before each load so the label shows only when the latest reply is empty.
        textViewNoItemsWishList.setVisibility(View.GONE);
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        getWishList = retrofitInstance.getWishList(new WishListRequestModel(start+""));
        getWishList.enqueue(new Callback<WishListResponseModel>() {
            @Override
            public void onResponse(Call<WishListResponseModel> call, Response<WishListResponseModel> response) {
                // The dialog is dismissed before the isAdded check, so a reply that comes after
                // the screen has gone still closes it and then does nothing else.
                hideProgressDialogWithTitle();
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    products = response.body().getWishlist();
                    // An empty wish list shows the label, but the grid still gets an adapter over
                    // the empty list.
                    if (products.size() <= 0) {
                        textViewNoItemsWishList.setVisibility(View.VISIBLE);
                    }
                    // A new adapter for each load; it also receives the activity.
                    adapterWishList = new AdapterWishList(products,getContext(),getActivity());
                    recylrViewWishList.setAdapter(adapterWishList);
                        textViewCartNumberWishList.setText(response.body().getCartcount());
                } else {
                    errorOccuredReloadSnackBar();
                }
            }

            @Override
            public void onFailure(Call<WishListResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });

    }

    /**
     * Dismisses the dialog; both callbacks call this first.
     */
    private void hideProgressDialogWithTitle() {

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();

    }

    /**
     * Shows msg in a long, success-coloured snackbar over the activity's fragment container.
     */
    private void processSuccessSnackBar(String msg)
    {
        barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container), msg, Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.appSuccessColor));
        barLoadMoreSnack.show();
    }

    /**
     * The dialog cannot be cancelled, so it stays until a callback dismisses it.
     */
    private void showProgressDialogWithTitle(String substring) {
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
