/*
 * Shows the details of one past order by reusing the cart screen's layout. onCreateView reads the
 * "id" and "ordernumber" arguments, hides the three checkout buttons and shows the payment method
 * label, then calls loadData. loadData fetches the order with orderDetailsById and fills the items
 * list, the extras list, the amounts, the coupon message, the address and the phone. addUpdate
 * sends a quantity change for one item to addCartItem and refreshes the same lists in place, so it
 * relies on loadData having already set products, extra and both adapters. The progress dialog,
 * the lists, the adapters and many views are static fields, so every instance of this fragment
 * shares them.
 */
package com.valdaren.appfragmets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valdaren.adapters.AdapterCartExtra;
import com.valdaren.adapters.AdapterCartItem;
import com.valdaren.appretrofit.AppRetrofitInstance;
import com.valdaren.appretrofitapiinstance.RetrofitApiInstance;
import com.valdaren.customer.MainActivity;
import com.valdaren.customer.R;
import com.valdaren.models.CartExtrasModel;
import com.valdaren.models.CartSaveResponseModel;
import com.valdaren.models.CartUpdateRequestModel;
import com.valdaren.models.CartUpdateResponseModel;
import com.valdaren.models.OrderDetailsWithIdRequestModel;
import com.valdaren.models.ProductModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailsInHistoryFragment extends Fragment {

    private TextView editTextAddress,editTextPhoneNumber;
    private LinearLayout buttonConfirmCart, buttonConfirmCartUPIPayment, buttonConfirmCartOnlinePayumoney;
    private ImageView imgViewCartBack;
    private TextView cartPageTitle, txtViewCouponMessage;
    /**
     * id is the key sent in the order details request; ordernumber is only used to build the page
     * title.
     */
    private String id,ordernumber;
    private static Call<CartUpdateResponseModel> getCartDetails,addUpdateCart;
    private Call<CartSaveResponseModel> cartSave;
    private static RetrofitApiInstance retrofitInstance;
    private static Activity activity;
    private static Snackbar snackbarError,snackbar,barLoadMoreSnack;
    private String cartid;
    /**
     * Shared by adapterCartItem and addUpdate. loadData replaces this reference with the
     * response's list, while addUpdate changes the contents of the list in place.
     */
    private static List<ProductModel> products = new ArrayList<>();
    private static RecyclerView rcyclrCartItems, rcyclrCartItemExtra;
    private static TextView textViewSubTotal,textViewTotalAmount,cartPaymentMethod,textViewDeliveryAmount;
    private static AdapterCartItem adapterCartItem;
    private static AdapterCartExtra adapterCartExtra;
    private static LinearLayout linearLayOutCartDetails,linearLayOutCartNoItem;
    private static ProgressDialog progressDialog;
    /**
     * Extras for the current order. loadData replaces this list and addUpdate refills it, in the
     * same way as products.
     */
    private static List<CartExtrasModel> extra = new ArrayList<>();

    /**
     * Turns on the up arrow in the host's action bar. The check only tests for AppCompatActivity,
     * but the cast needs the host to be a MainActivity whose support action bar is set.
     */
    public void showBackButton() {
        if (getActivity() instanceof AppCompatActivity) {
            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cart layout is reused, so the cart-only controls it contains are hidden or disabled
        // further down.
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        // Kept in a static field because the callbacks in addUpdate look up fragment_container
        // through it.
        activity = getActivity();
        imgViewCartBack = view.findViewById(R.id.imgViewCartBack);
        imgViewCartBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Created before loadData runs, because showProgressDialogWithTitle and
        // hideProgressDialogWithTitle use this static dialog.
        progressDialog = new ProgressDialog(getContext());
        cartPageTitle = view.findViewById(R.id.cartPageTitle);
        // The caller must supply arguments. If getArguments returns null, this line throws, and
        // loadData also logs id.
        id = getArguments().getString("id");
        ordernumber = getArguments().getString("ordernumber");
        cartPageTitle.setText("Order No: " +ordernumber );
        rcyclrCartItems = view.findViewById(R.id.rcyclrCartItems);
        rcyclrCartItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        textViewSubTotal = view.findViewById(R.id.textViewSubTotal);
        textViewTotalAmount = view.findViewById(R.id.textViewTotalAmount);
        textViewDeliveryAmount = view.findViewById(R.id.textViewDeliveryAmount);
        linearLayOutCartDetails = view.findViewById(R.id.linearLayOutCartDetails);
        linearLayOutCartNoItem = view.findViewById(R.id.linearLayOutCartNoItem);
        txtViewCouponMessage = view.findViewById(R.id.txtViewCouponMessage);
        editTextAddress = view.findViewById(R.id.editTextAddress);
        editTextPhoneNumber = view.findViewById(R.id.editTextPhoneNumber);
        buttonConfirmCart = view.findViewById(R.id.buttonConfirmCart);
        buttonConfirmCartUPIPayment = view.findViewById(R.id.buttonConfirmCartUPIPayment);
        buttonConfirmCartOnlinePayumoney = view.findViewById(R.id.buttonConfirmCartOnlinePayumoney);
        // The payment and confirm buttons are hidden, so the order is shown without the cart's
        // checkout actions.
        buttonConfirmCart.setVisibility(View.GONE);
        buttonConfirmCartUPIPayment.setVisibility(View.GONE);
        buttonConfirmCartOnlinePayumoney.setVisibility(View.GONE);
        cartPaymentMethod = view.findViewById(R.id.cartPaymentMethod);
        cartPaymentMethod.setVisibility(View.VISIBLE);
        rcyclrCartItemExtra = view.findViewById(R.id.rcyclrCartItemExtra);
        rcyclrCartItemExtra.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        loadData();
        return view;
    }

    /**
     * Loads one order by id and fills every view from its cart. Each callback dismisses the dialog
     * first; any other outcome shows the retry snackbar.
     */
    private void loadData() {
        Log.d("id = ", id);
        // The dialog is not cancelable, so it blocks the screen until one of the callbacks below
        // hides it.
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        getCartDetails = retrofitInstance.orderDetailsById(new OrderDetailsWithIdRequestModel(id));
        getCartDetails.enqueue(new Callback<CartUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CartUpdateResponseModel> call, Response<CartUpdateResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    Log.d("response = ", response.body().toString());
                    // Replaces the shared list with the response's list, and the new adapter below
                    // is built on that list.
                    products = response.body().getCart().getCartItems();
                    adapterCartItem = new AdapterCartItem(products, getContext(),false);
                    rcyclrCartItems.setAdapter(adapterCartItem);
                    rcyclrCartItems.setItemAnimator(new DefaultItemAnimator());
                    rcyclrCartItems.setNestedScrollingEnabled(false);
                    // Amounts are shown as the value followed by " ₹ ". For example, a subtotal of
                    // 250 is shown as "250 ₹ ".
                    textViewSubTotal.setText(response.body().getCart().getSubtotal() + " ₹ ");

                    extra = response.body().getCart().getExtras();
                    adapterCartExtra = new AdapterCartExtra(extra, getContext());
                    rcyclrCartItemExtra.setAdapter(adapterCartExtra);
                    rcyclrCartItemExtra.setItemAnimator(new DefaultItemAnimator());
                    rcyclrCartItemExtra.setNestedScrollingEnabled(false);

                    // A missing payment method shows as empty text rather than leaving the text
                    // from the layout.
                    if (response.body().getCart().getPayment_method() != null) {
                        cartPaymentMethod.setText(response.body().getCart().getPayment_method());
                    } else {
                        cartPaymentMethod.setText("");
                    }
                    cartid = response.body().getCart().getId();
                    // The coupon message is shown only when it is non-null and non-empty. An empty
                    // string "" hides the view just as null does.
                    if(response.body().getCoupon_request_message() == null || response.body().getCoupon_request_message().length() == 0){
                        txtViewCouponMessage.setVisibility(View.GONE);
                    }else{
                        txtViewCouponMessage.setVisibility(View.VISIBLE);
                        txtViewCouponMessage.setText(response.body().getCoupon_request_message());
                    }
                    textViewDeliveryAmount.setText(response.body().getCart().getDeliverycharge() + " ₹ ");
                    textViewTotalAmount.setText(response.body().getCart().getTotal() + " ₹ ");
                    // An order with zero items swaps the details panel for the empty panel.
                    if (products.size() == 0) {
                        linearLayOutCartDetails.setVisibility(View.GONE);
                        linearLayOutCartNoItem.setVisibility(View.VISIBLE);
                    } else {
                        linearLayOutCartDetails.setVisibility(View.VISIBLE);
                        linearLayOutCartNoItem.setVisibility(View.GONE);
                    }
                    editTextAddress.setText(response.body().getCart().getAddress());
                    editTextPhoneNumber.setText(response.body().getCart().getPhone());
                    // The address and phone are display-only here, so the fields are disabled
                    // after they are filled.
                    editTextAddress.setEnabled(false);
                    editTextPhoneNumber.setEnabled(false);
                } else {
                    // A response that arrives but is not a success, such as an HTTP error status,
                    // lands here. It gets the same snackbar as a network failure.
                    errorOccuredReloadSnackBar();
                }
            }
            @Override
            public void onFailure(Call<CartUpdateResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });
    }

    /**
     * Sends a new quantity for the item at index in products, with null as the third request
     * field, and then redraws the lists from the returned cart. index must be valid for the
     * current products list, or get throws before any request is made.
     */
    public void addUpdate(int index, String quantity) {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        addUpdateCart = retrofitInstance.addCartItem(new CartUpdateRequestModel(products.get(index).getId(),  quantity,null));
        addUpdateCart.enqueue(new Callback<CartUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CartUpdateResponseModel> call, Response<CartUpdateResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    Log.d("response = ", response.body().toString());
                    // Uses the static activity rather than getActivity() to find the snackbar
                    // host.
                    barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Cart updated successfully ", Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.appSuccessColor));
                    barLoadMoreSnack.show();
                    // The list is cleared and refilled rather than reassigned, so adapterCartItem,
                    // which holds this same list, shows the new rows after notifyDataSetChanged.
                    products.clear();
                    products.addAll(response.body().getCart().getCartItems());
                    // Sets the cart badge in the bottom navigation to the item count. It is set
                    // again further down from the response, and both give the same count.
                    MainActivity.navigation.getOrCreateBadge(R.id.app_cart).setNumber(products.size());
                    if (products.size() == 0) {
                        linearLayOutCartDetails.setVisibility(View.GONE);
                        linearLayOutCartNoItem.setVisibility(View.VISIBLE);
                    } else {
                        linearLayOutCartDetails.setVisibility(View.VISIBLE);
                        linearLayOutCartNoItem.setVisibility(View.GONE);
                    }
                    adapterCartItem.notifyDataSetChanged();
                    MainActivity.navigation.getOrCreateBadge(R.id.app_cart).setNumber(response.body().getCart().getCartItems().size());
                    textViewSubTotal.setText(response.body().getCart().getSubtotal() + " ₹ ");
                    // The extras are refreshed in place for the same reason as products, so
                    // adapterCartExtra keeps its list.
                    extra.clear();
                    extra.addAll(response.body().getCart().getExtras());
                    adapterCartExtra.notifyDataSetChanged();
                    textViewDeliveryAmount.setText(response.body().getCart().getDeliverycharge() + " ₹ ");
                    textViewTotalAmount.setText(response.body().getCart().getTotal() + " ₹ ");
                } else {
                    // A response that is not a success leaves the current lists and amounts on
                    // screen unchanged.
                    barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Error occured , Try again", Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    barLoadMoreSnack.show();
                }
            }
            @Override
            public void onFailure(Call<CartUpdateResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                // A failure leaves the lists and amounts unchanged, the same as a response that is
                // not a success.
                barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Error occured , Try again ", Snackbar.LENGTH_LONG);
                barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                barLoadMoreSnack.show();
            }
        });
    }
    private void saveCart(){

    }
    /**
     * Dismisses the shared dialog. It is used by both callbacks of both requests.
     */
    private static void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }

    /**
     * Shows the shared dialog with the given message, as a spinner that cannot be cancelled, so
     * the user waits until a callback hides it.
     */
    private static void showProgressDialogWithTitle(String title) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(title);
        progressDialog.show();
    }
    private void errorOccuredReloadSnackBar(){
        // A reply that comes after this screen has gone has nowhere to show.
        if (!isAdded()) {
            return;
        }
        // Unlike addUpdate, this looks up the host with getActivity(), which is why the isAdded
        // check comes first.
        barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container), "Some error occured , try again later", Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        barLoadMoreSnack.show();
    }
}
