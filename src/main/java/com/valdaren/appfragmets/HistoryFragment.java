/*
 * Shows the user's order history as a paged, searchable list fetched through Retrofit.
 * onCreateView wires the back image, search box and scroll listener, then calls loadData, which
 * builds the adapter over the first page. Each search edit calls loadDataAftrFirst to replace the
 * held orders, and reaching the bottom calls loadDataForPagination to append the next page. All
 * three requests share start, orderid, orderHistory and ordercount, and each shows a
 * non-cancelable progress dialog until its reply. The later two use the adapter that loadData
 * creates, so loadData must have succeeded before they run.
 */
package com.valdaren.appfragmets;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valdaren.adapters.AdapterListOrderHistory;
import com.valdaren.appretrofit.AppRetrofitInstance;
import com.valdaren.appretrofitapiinstance.RetrofitApiInstance;
import com.valdaren.customer.MainActivity;
import com.valdaren.customer.R;
import com.valdaren.models.OrderHistoryModel;
import com.valdaren.models.OrderHistoryRequestModel;
import com.valdaren.models.OrderHistoryResponseModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFragment extends Fragment{

    /**
     * Replaced with a fresh AppRetrofitInstance.createService() result before every request; being
     * static, it is shared by every instance of this fragment.
     */
    private static RetrofitApiInstance retrofitInstance;
    private ProgressDialog progressDialog;
    private Snackbar snackbar;
    private Snackbar snackbarError;
    private Snackbar barLoadMoreSnack;
    private EditText editTextSearchId;
    private AdapterListOrderHistory adapterListOrderHistory;
    private RecyclerView rcyclrViewListOrderHistory;
    /**
     * Total order count from the latest successful reply, parsed from a string and compared with
     * orderHistory.size() to decide whether another page exists.
     */
    private int ordercount;
    /**
     * Offset sent as a string with each request, moving in steps of 10 (0, 10, 20) and reset to 0
     * for a new search or a new view.
     */
    private int start=0;
    /**
     * Trimmed search text, sent with every request including later pages, so paging keeps the
     * current filter.
     */
    private String orderid="";
    private ImageView imgViewHistoryBack;
    private Call<OrderHistoryResponseModel> orderHistoryResponseModelCall;
    /**
     * Holds the rows on screen: loadData points this field at the server's list and hands that
     * same object to the adapter, so later clear and addAll calls change what the adapter draws.
     */
    private List<OrderHistoryModel> orderHistory=new ArrayList<>();

    /**
     * Turns on the up arrow of the host's action bar when the host is an AppCompatActivity.
     */
    public void showBackButton() {
         if (getActivity() instanceof AppCompatActivity) {
        ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        imgViewHistoryBack = view.findViewById(R.id.imgViewHistoryBacks);
        // The back image acts like the system back key on the host activity.
        imgViewHistoryBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // One dialog per view, shown and dismissed by all three loaders.
        progressDialog=new ProgressDialog(getContext());
        rcyclrViewListOrderHistory=view.findViewById(R.id.rcyclrViewListOrderHistory);
        rcyclrViewListOrderHistory.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        editTextSearchId=view.findViewById(R.id.editTextSearchId);
        editTextSearchId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit restarts at the first page, so search results never follow older
                // rows; typing "12" fires two requests, one for "1" and then one for "12".
                start=0;
                orderid=editable.toString().trim();
                Log.d("orderid = ",editable.toString().trim());
                loadDataAftrFirst();
            }
        });
        rcyclrViewListOrderHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // at the bottom with more orders on the server: fetch the next page
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A page is fetched only while fewer than ordercount orders are held. With
                    // ordercount 21, a held size of 20 fetches again, but 21 does not.
                    if(orderHistory.size()<ordercount) {
                        Log.d(orderHistory.size() + " ==== ", ordercount + "");
                        // Advances the offset before the request, so from 0 the next call asks for
                        // offset 10; the callbacks undo this step if the page fails.
                        start = start + 10;
                        loadDataForPagination();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // The first page is requested with start 0 and an empty order id, so every order is listed
        // until the user types a search. A view made again from the back stack starts there too.
        start=0;
        loadData();
        return view;
    }

    /**
     * Fetches the page at the current start and appends it to the held orders.
     */
    private void loadDataForPagination() {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance=AppRetrofitInstance.createService();
        orderHistoryResponseModelCall=retrofitInstance.getOrderList(new OrderHistoryRequestModel(""+start,orderid));
        orderHistoryResponseModelCall.enqueue(new Callback<OrderHistoryResponseModel>() {
            @Override
            public void onResponse(Call<OrderHistoryResponseModel> call, Response<OrderHistoryResponseModel> response) {
                hideProgressDialogWithTitle();
                if(response.isSuccessful())
                {

                    Log.d("response list ",response.body().getOrderlist().toString());
                    // Appends in place to the list the adapter was built on, so earlier rows stay
                    // and the new ones follow them.
                    orderHistory.addAll(response.body().getOrderlist());
                    adapterListOrderHistory.notifyDataSetChanged();
                    // Refreshed on every page, so a total that changed on the server moves the
                    // paging limit.
                    ordercount=Integer.parseInt(response.body().getOrdercount());
                }
                else
                {
                    // The page did not come, so the next scroll asks for it again.
                    start = start - 10;
                    errorOccuredReloadSnackBar();
                }

            }

            @Override
            public void onFailure(Call<OrderHistoryResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                // A transport failure is rolled back the same way as an unsuccessful reply.
                start = start - 10;
                errorOccuredReloadSnackBar();
            }
        });
    }

    /**
     * Fetches from offset 0 with the current search text and replaces every held order with the
     * result.
     */
    private void loadDataAftrFirst() {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance=AppRetrofitInstance.createService();
        orderHistoryResponseModelCall=retrofitInstance.getOrderList(new OrderHistoryRequestModel(""+start,orderid));
        orderHistoryResponseModelCall.enqueue(new Callback<OrderHistoryResponseModel>() {
            @Override
            public void onResponse(Call<OrderHistoryResponseModel> call, Response<OrderHistoryResponseModel> response) {
                hideProgressDialogWithTitle();
                if(response.isSuccessful())
                {
                    Log.d("response list ",response.body().getOrderlist().toString());
                    // Clears and refills the existing list rather than reassigning the field,
                    // keeping the same object that loadData passed to the adapter so
                    // notifyDataSetChanged shows the new rows.
                    orderHistory.clear();
                    orderHistory.addAll(response.body().getOrderlist());
                    adapterListOrderHistory.notifyDataSetChanged();
                    ordercount=Integer.parseInt(response.body().getOrdercount());
                }
                else
                {
                    // start needs no rollback here, because this request is only made with start
                    // reset to 0.
                    errorOccuredReloadSnackBar();
                }

            }

            @Override
            public void onFailure(Call<OrderHistoryResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });
    }

    /**
     * First load: fetches a page and creates the adapter and item animator that the other two
     * loaders reuse.
     */
    private void loadData() {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance=AppRetrofitInstance.createService();
        orderHistoryResponseModelCall=retrofitInstance.getOrderList(new OrderHistoryRequestModel(""+start,orderid));
        orderHistoryResponseModelCall.enqueue(new Callback<OrderHistoryResponseModel>() {
            @Override
            public void onResponse(Call<OrderHistoryResponseModel> call, Response<OrderHistoryResponseModel> response) {
                hideProgressDialogWithTitle();
                if(response.isSuccessful())
                {
                    Log.d("response list ",response.body().getOrderlist().toString());
                    // The field now refers to the server's list itself, which the adapter below is
                    // built on.
                    orderHistory=response.body().getOrderlist();
                    adapterListOrderHistory=new AdapterListOrderHistory(orderHistory,getContext());
                    rcyclrViewListOrderHistory.setAdapter(adapterListOrderHistory);
                    rcyclrViewListOrderHistory.setItemAnimator(new DefaultItemAnimator());
                    // Integer.parseInt throws NumberFormatException if the count string is not a
                    // whole number, and that is not caught here.
                    ordercount=Integer.parseInt(response.body().getOrdercount());


                }
                else
                {
                    errorOccuredReloadSnackBar();
                }

            }

            @Override
            public void onFailure(Call<OrderHistoryResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });
    }

    /**
     * Dismisses the dialog; all three loaders call this on both success and failure before doing
     * anything else.
     */
    private void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }
    private void showProgressDialogWithTitle(String  substring) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the back key or an outside touch cannot close it; only
        // hideProgressDialogWithTitle from a callback does.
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
        // Anchored to the fragment_container view in the host's layout, shown for
        // Snackbar.LENGTH_LONG with the accent colour as background.
        barLoadMoreSnack=Snackbar.make(getActivity().findViewById(R.id.fragment_container),"Some error occured , try again later", Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        barLoadMoreSnack.show();
    }
}
