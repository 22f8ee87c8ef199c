/*
 * Shows the user's cart loaded from a backend through Retrofit. The user can change item
 * quantities, apply a coupon, and place the order by cash on delivery, a UPI app, or the PayUMoney
 * SDK. onCreateView wires the views and loads either the regular cart or a buy-now cart, depending
 * on the "buynowid" argument. Cart loads and coupon checks both pass through setPageData, which
 * fills the lists and totals and stores the cart id in txnid and the total in amount; every
 * payment path reads those two fields. Online payments come back through onActivityResult, and a
 * successful one records its reference and then calls saveCart, which posts the order. One
 * progress dialog is shown before each request and dismissed in that request's callbacks.
 */
package com.valdaren.appfragmets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.valdaren.common.AppConstants;
import com.valdaren.customer.MainActivity;
import com.valdaren.customer.R;
import com.valdaren.models.CartDetailsBuyNowModel;
import com.valdaren.models.CartExtrasModel;
import com.valdaren.models.CartSaveRequestModel;
import com.valdaren.models.CartSaveResponseModel;
import com.valdaren.models.CartUpdateRequestModel;
import com.valdaren.models.CartUpdateResponseModel;
import com.valdaren.models.PayUMoneyRequestModel;
import com.valdaren.models.PayUMoneyResponseModel;
import com.valdaren.models.ProductModel;
import com.valdaren.models.VerifyCouponRequest;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most view, list, adapter and call fields below are static, so they belong to the class rather
 * than to one fragment instance, and each onCreateView overwrites them with the newest view's
 * objects.
 */
public class CartFragment extends Fragment {

    private static RecyclerView rcyclrCartItems;
    private static Call<CartUpdateResponseModel> getCartDetails;
    /**
     * Cart items shown by adapterCartItem. addUpdate indexes this list by position and refills the
     * same list object, so the adapter built over it in setPageData sees the change.
     */
    private static List<ProductModel> products;
    private static AdapterCartItem adapterCartItem;
    private static TextView textViewSubTotal;
    private static TextView textViewTotalAmount;
    private static TextView textViewDeliveryAmount;
    private static Call<CartUpdateResponseModel> addUpdateCart;
    private static Activity activity;
    private static Snackbar barLoadMoreSnack;
    private static LinearLayout linearLayOutCartDetails;
    private static LinearLayout linearLayOutCartNoItem;
    private static Snackbar snackbar;
    private static RecyclerView rcyclrCartItemExtra;
    /**
     * Extra cart lines shown by adapterCartExtra; addUpdate refills this same list object in
     * place, like products.
     */
    private static List<CartExtrasModel> extra;
    private static AdapterCartExtra adapterCartExtra;
    /**
     * Shared by every request in this class; it is created in onCreateView, so
     * showProgressDialogWithTitle and hideProgressDialogWithTitle need that to have run first.
     */
    private static ProgressDialog progressDialog;
    /**
     * Replaced with a fresh service from AppRetrofitInstance before every request.
     */
    private static RetrofitApiInstance retrofitInstance;
    private Call<CartUpdateResponseModel> verifycoupon;
    private static Snackbar snackbarError;
    private String merchant_upi_id;
    private TextView editTextAddress;
    private String address="";
    private String phone = "";
    private LinearLayout buttonConfirmCart;
    private LinearLayout buttonConfirmCartOnlinePayumoney;
    private Call<CartSaveResponseModel> cartSave;
    private String cartid;
    private LinearLayout linearLayOutOrderReceived;
    private TextView textViewOrderReceivedMsg;
    private String addressid="";
    private TextView cartPaymentMethod;
    /**
     * PayUMoney transaction details from a successful SDK payment; sent with the order in
     * saveCart.
     */
    private String paymentid;
    private LinearLayout buttonConfirmCartUPIPayment;
    /**
     * Reference parsed from a successful UPI app response; sent with the order in saveCart.
     */
    private String upi_payment_id;
    /**
     * Request code that lets onActivityResult tell the UPI chooser's result apart from the
     * PayUMoney flow's.
     */
    private final int UPI_PAYMENT = 0;

    private ImageView imgViewCartBack;
    private Button btnApplyCouponCode;
    private EditText editTextCoupunCode;
    private TextView txtViewCouponMessage;
    private LinearLayout linearLayOutCouponCode;
    private TextView textViewChangeAddressLbl;


    /**
     * Rewritten on every onCreateView: empty for the regular cart, or the id from the arguments
     * for a buy-now cart. It is sent with each quantity change and decides whether setPageData
     * updates the cart badge.
     */
    public static String buynowid;
    private Toolbar toolbarCartPage;
    private String cash_on_delivery_status;
    private EditText editTextLandMark;
    private String landmark;
    private String payuresponse;


    /**
     * Enables the action bar's up arrow. The check is for AppCompatActivity but the cast is to
     * MainActivity, so a host of another AppCompatActivity type throws ClassCastException.
     */
    public void showBackButton() {
        if (getActivity() instanceof AppCompatActivity) {
            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
    private TextView editTextPhoneNumber;
    /**
     * A single builder kept for the fragment; startpay sets every field on it again before each
     * build.
     */
    PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
    PayUmoneySdkInitializer.PaymentParam paymentParam = null;
    private String TAG = "mainActivity";
    /**
     * Cart id from the latest cart reply. It serves as the PayUMoney transaction id, the UPI note,
     * the coupon request id and the cart id in saveCart, and it stays empty until a reply arrives.
     */
    private String txnid = "";
    /**
     * Cart total as text from the latest reply. The payment paths strip commas before use, so
     * "1,250.00" is sent as "1250.00".
     */
    private String amount = "";
    private String prodname = "shirt";
    private String firstname = "customer";
    private String email = "customer@shop.example";
    private String merchantId = "YOUR_MERCHANT_ID";
    private String merchantkey = "YOUR_MERCHANT_KEY";
    Call<PayUMoneyResponseModel> getHashes;
    /**
     * Set to true only by the cash-on-delivery button and to false by both online-payment buttons;
     * saveCart sends it with the order.
     */
    private Boolean cash_on_delivery = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        // Created before any load call below, because those calls show this dialog at once.
        progressDialog = new ProgressDialog(getContext());

        toolbarCartPage = view.findViewById(R.id.toolbarCatDetails);
        ((MainActivity)getActivity()).setSupportActionBar(toolbarCartPage);
        linearLayOutCouponCode = view.findViewById(R.id.linearLayOutCouponCode);
        imgViewCartBack = view.findViewById(R.id.imgViewCartBack);
        imgViewCartBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        btnApplyCouponCode = view.findViewById(R.id.btnApplyCouponCode);
        editTextCoupunCode = view.findViewById(R.id.editTextCoupunCode);
        txtViewCouponMessage = view.findViewById(R.id.txtViewCouponMessage);
        editTextLandMark = view.findViewById(R.id.editTextLandMark);


        // A code that is blank or only spaces is trimmed to empty and ignored, so no request is
        // made.
        btnApplyCouponCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String coupon_code = editTextCoupunCode.getText().toString().trim();
                if (coupon_code.length() > 0) {
                    VerifyCouponFunc(coupon_code);
                }
            }
        });

        cartPaymentMethod = view.findViewById(R.id.cartPaymentMethod);
        cartPaymentMethod.setVisibility(View.GONE);
        // Kept in a static field so the request callbacks can find the host's fragment_container
        // for their snackbars.
        activity = getActivity();
        rcyclrCartItems = view.findViewById(R.id.rcyclrCartItems);
        rcyclrCartItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        textViewSubTotal = view.findViewById(R.id.textViewSubTotal);
        textViewTotalAmount = view.findViewById(R.id.textViewTotalAmount);
        textViewDeliveryAmount = view.findViewById(R.id.textViewDeliveryAmount);
        linearLayOutCartDetails = view.findViewById(R.id.linearLayOutCartDetails);
        linearLayOutCartNoItem = view.findViewById(R.id.linearLayOutCartNoItem);

        editTextAddress = view.findViewById(R.id.editTextAddress);
        editTextPhoneNumber = view.findViewById(R.id.editTextPhoneNumber);
        buttonConfirmCart = view.findViewById(R.id.buttonConfirmCart);
        linearLayOutOrderReceived = view.findViewById(R.id.linearLayOutOrderReceived);
        textViewOrderReceivedMsg = view.findViewById(R.id.textViewOrderReceivedMsg);
        rcyclrCartItemExtra = view.findViewById(R.id.rcyclrCartItemExtra);
        rcyclrCartItemExtra.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Cash on delivery needs no online payment, so after the checks and the confirmation the
        // order is saved straight away.
        buttonConfirmCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cash_on_delivery = true;
                address = editTextAddress.getText().toString().trim();
                phone = editTextPhoneNumber.getText().toString().trim();

                // Both checks apply after trimming: a phone needs at least 9 characters, so
                // "98765432" (8) is rejected, and an address needs at least 3. The phone is
                // checked first, so only its message shows when both are short.
                if (phone.length() < 9) {
                    Toast.makeText(getContext(), "Please enter valid phone", Toast.LENGTH_LONG).show();
                } else if (address.length() < 3) {
                    Toast.makeText(getContext(), "Please enter valid address", Toast.LENGTH_LONG).show();
                } else {

                    // The dialog cannot be dismissed by tapping outside; only "Yes" goes on, and
                    // "No" just shows a toast.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Confirm !");
                    builder.setMessage("Please confirm order , and i would like to procced");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            saveCart();
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Toast.makeText(getContext(), "You've choosen to cancel", Toast.LENGTH_SHORT).show();

                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                }


            }
        });

        buttonConfirmCartUPIPayment = view.findViewById(R.id.buttonConfirmCartUPIPayment);
        buttonConfirmCartUPIPayment.setBackground(getResources().getDrawable(R.drawable.upi_button));
        buttonConfirmCartUPIPayment.setBackgroundColor(getResources().getColor(R.color.color_upi));
        buttonConfirmCartUPIPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // UPI payment marks the order as not cash-on-delivery; the order is saved only
                // once the UPI app reports success in onActivityResult.
                cash_on_delivery = false;
                address = editTextAddress.getText().toString().trim();
                phone = editTextPhoneNumber.getText().toString().trim();

                if (phone.length() < 9) {
                    Toast.makeText(getContext(), "Please enter valid phone", Toast.LENGTH_LONG).show();
                } else if (address.length() < 3) {
                    Toast.makeText(getContext(), "Please enter valid address", Toast.LENGTH_LONG).show();
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Confirm !");
                    builder.setMessage("Please confirm order , and i would like to procced");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                           // Opens a UPI app using the merchant UPI id and total from the latest
                           // cart reply, with the cart id as the transaction note and commas
                           // removed from the amount.
                           payUsingUpi(firstname, merchant_upi_id, txnid, amount.replace(",",""));
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Toast.makeText(getContext(), "You've choosen to cancel", Toast.LENGTH_SHORT).show();

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            }
        });
        buttonConfirmCartOnlinePayumoney = view.findViewById(R.id.buttonConfirmCartOnlinePayumoney);
        buttonConfirmCartOnlinePayumoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same input checks as the other buttons; on "Yes", startpay builds the PayUMoney
                // parameters and asks the backend for their hash.
                cash_on_delivery = false;
                address = editTextAddress.getText().toString().trim();
                phone = editTextPhoneNumber.getText().toString().trim();

                if (phone.length() < 9) {
                    Toast.makeText(getContext(), "Please enter valid phone", Toast.LENGTH_LONG).show();
                } else if (address.length() < 3) {
                    Toast.makeText(getContext(), "Please enter valid address", Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Confirm !");
                    builder.setMessage("Please confirm order , and i would like to procced");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startpay();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Toast.makeText(getContext(), "You've choosen to cancel", Toast.LENGTH_SHORT).show();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            }
        });
        textViewChangeAddressLbl = view.findViewById(R.id.textViewChangeAddressLbl);
        textViewChangeAddressLbl.setPaintFlags(textViewChangeAddressLbl.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // With no arguments this is the regular cart.
        if (getArguments() == null) {
            Log.d("buynow ", "not buy now");
            // A buy-now cart opened since must not leave its id on this plain cart.
            buynowid = "";
            loadData();
        } else {
            // The buy-now id comes from the "buynowid" argument; Bundle.getString returns null
            // when that key is absent, and the null is then sent to the buy-now request.
            buynowid = getArguments().getString("buynowid");
            Log.d("buynow ", " buy now " + buynowid);

            loadDataForBuyNow();
        }
        // Stays hidden until saveCart succeeds.
        linearLayOutOrderReceived.setVisibility(View.GONE);
        return view;
    }
    /**
     * Sends the coupon code together with the current cart id. The reply goes through setPageData
     * with the coupon flag set, so the server's coupon message is always shown and also toasted.
     */
    private void VerifyCouponFunc(String coupon_code) {
        Log.d("couon txid = ", txnid);
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        verifycoupon = retrofitInstance.verifycoupon(new VerifyCouponRequest(coupon_code, txnid));
        verifycoupon.enqueue(new Callback<CartUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CartUpdateResponseModel> call, Response<CartUpdateResponseModel> response) {
                setPageData(response, true);
            }

            @Override
            public void onFailure(Call<CartUpdateResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });
    }

    /**
     * Fills the shared builder from the current cart and input: amount without commas, txnid as
     * both transaction id and product name "CartId <id>", and the phone just entered. The key and
     * merchant id come from AppConstants, not from this class's merchantId and merchantkey fields.
     */
    public void startpay() {
        builder.setAmount(amount.replace(",",""))
                .setTxnId(txnid)
                .setPhone(phone)
                .setProductName("CartId " + txnid)
                .setFirstName(firstname)
                .setEmail(email)
                .setsUrl("https://www.payumoney.com/mobileapp/payumoney/success.php")
                .setfUrl("https://www.payumoney.com/mobileapp/payumoney/failure.php")
                .setUdf1("")
                .setUdf2("")
                .setUdf3("")
                .setUdf4("")
                .setUdf5("")
                .setUdf6("")
                .setUdf7("")
                .setUdf8("")
                .setUdf9("")
                .setUdf10("")
                .setIsDebug(true)
                .setKey(AppConstants.merchantkey)
                .setMerchantId(AppConstants.merchantId);
        // build() can throw when the parameters are rejected; that case is logged and reported
        // with the generic error snackbar, and no hash is requested.
        try {
            paymentParam = builder.build();
            getHashkey();

        } catch (Exception e) {

            Log.e(TAG, " error s " + e.toString());
            errorOccuredReloadSnackBar();

        }

    }

    /**
     * Sends the built parameters to the backend, which returns the hash the SDK needs. The hash is
     * set on paymentParam and the PayUMoney flow starts; its result returns through
     * onActivityResult with REQUEST_CODE_PAYMENT.
     */
    public void getHashkey() {

        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        // Values are read back from the built parameter map by the SDK's key names, in the order
        // the request model's constructor takes them. A name the map lacks yields null.
        getHashes = retrofitInstance.getHashes(new PayUMoneyRequestModel(
                paymentParam.getParams().get("txnid"),
                paymentParam.getParams().get("amount"),
                paymentParam.getParams().get("productInfo"),
                paymentParam.getParams().get("firstName"),
                paymentParam.getParams().get("email"),
                paymentParam.getParams().get("key"),
                paymentParam.getParams().get("udf1"),
                paymentParam.getParams().get("udf2"),
                paymentParam.getParams().get("udf3"),
                paymentParam.getParams().get("udf4"),
                paymentParam.getParams().get("udf5")
        ));
        getHashes.enqueue(new Callback<PayUMoneyResponseModel>() {
            @Override
            public void onResponse(Call<PayUMoneyResponseModel> call, Response<PayUMoneyResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    // A null body or a failure to start the SDK flow is only logged, so the user
                    // sees no message in that case.
                    try {

                        Log.d("result hash ", response.body().getResult());
                        paymentParam.setMerchantHash(response.body().getResult());
                        PayUmoneyFlowManager.startPayUMoneyFlow(paymentParam, getActivity(), R.style.AppTheme_default, false);
                    } catch (Exception e) {
                        Log.e("Ex", "msg", e);
                    }
                } else {
                    errorOccuredReloadSnackBar();
                }

            }

            @Override
            public void onFailure(Call<PayUMoneyResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });

    }

    /**
     * Handles replies for cart loads and coupon checks. coupun_call is true only for coupon checks
     * and adds the coupon message and toast at the end.
     */
    private void setPageData(Response<CartUpdateResponseModel> response, Boolean coupun_call) {
        // The dialog is dismissed before the isAdded check, so it closes even when the reply
        // arrives after the fragment is gone.
        hideProgressDialogWithTitle();
        // A reply that comes after this screen has gone has nowhere to show.
        if (!isAdded()) {
            return;
        }
        if (response.isSuccessful()) {
            Log.d("response = ", response.body().toString());
            products = response.body().getCart().getCartItems();
            // New adapters are built over the reply's lists, and the static products and extra are
            // pointed at those same lists for addUpdate to refill later.
            adapterCartItem = new AdapterCartItem(products, getContext(),true);
            rcyclrCartItems.setAdapter(adapterCartItem);
            rcyclrCartItems.setItemAnimator(new DefaultItemAnimator());
            rcyclrCartItems.setNestedScrollingEnabled(false);
            textViewSubTotal.setText(response.body().getCart().getSubtotal() + " ₹ ");
            extra = response.body().getCart().getExtras();
            adapterCartExtra = new AdapterCartExtra(extra, getContext());
            rcyclrCartItemExtra.setAdapter(adapterCartExtra);
            rcyclrCartItemExtra.setItemAnimator(new DefaultItemAnimator());
            rcyclrCartItemExtra.setNestedScrollingEnabled(false);

            // txnid and amount are refreshed only here, so they always match the last cart load or
            // coupon check.
            cartid = response.body().getCart().getId();
            txnid = response.body().getCart().getId();
            amount = response.body().getCart().getTotal();
            textViewDeliveryAmount.setText(response.body().getCart().getDeliverycharge() + " ₹ ");
            textViewTotalAmount.setText(response.body().getCart().getTotal() + " ₹ ");
            // The badge is updated only for a buy-now cart; Integer.parseInt throws
            // NumberFormatException if the count is not a plain integer.
            if (!TextUtils.isEmpty(buynowid)) {
                MainActivity.navigation.getOrCreateBadge(R.id.app_cart).setNumber(Integer.parseInt(response.body().getCartcount()));
            }
            // Swaps between the cart details panel and the empty-cart panel depending on the item
            // count.
            if (products.size() == 0) {
                linearLayOutCartDetails.setVisibility(View.GONE);
                linearLayOutCartNoItem.setVisibility(View.VISIBLE);
            } else {
                linearLayOutCartDetails.setVisibility(View.VISIBLE);
                linearLayOutCartNoItem.setVisibility(View.GONE);
            }
            // Kept for payUsingUpi; null if the reply has none.
            merchant_upi_id = response.body().getMerchant_upi_id();
            // A null coupon status is treated as not applied, which leaves the coupon entry box
            // visible.
            if (response.body().getCoupon_applied_status() != null) {
                if (response.body().getCoupon_applied_status()) {
                    linearLayOutCouponCode.setVisibility(View.GONE);
                } else {
                    linearLayOutCouponCode.setVisibility(View.VISIBLE);
                }
            } else {
                linearLayOutCouponCode.setVisibility(View.VISIBLE);
            }
            // Each payment button is shown only when its flag in extra_options is true. Missing
            // options or a null flag hide it, the same as false, so a reply without extra_options
            // shows no order button at all.
            if (response.body().getExtra_options() != null) {
                if (response.body().getExtra_options().getCash_on_delivery_status() != null) {
                    if (response.body().getExtra_options().getCash_on_delivery_status()) {
                        buttonConfirmCart.setVisibility(View.VISIBLE);
                    } else {
                        buttonConfirmCart.setVisibility(View.GONE);
                    }
                } else {
                    buttonConfirmCart.setVisibility(View.GONE);
                }
            } else {
                buttonConfirmCart.setVisibility(View.GONE);
            }

            if (response.body().getExtra_options() != null) {
                if (response.body().getExtra_options().getOnline_payment_status() != null) {
                    if (response.body().getExtra_options().getOnline_payment_status()) {
                        buttonConfirmCartOnlinePayumoney.setVisibility(View.VISIBLE);
                    } else {
                        buttonConfirmCartOnlinePayumoney.setVisibility(View.GONE);
                    }
                } else {
                    buttonConfirmCartOnlinePayumoney.setVisibility(View.GONE);
                }
            } else {
                buttonConfirmCartOnlinePayumoney.setVisibility(View.GONE);
            }

                if (response.body().getExtra_options() != null) {
                if (response.body().getExtra_options().getUpi_status() != null) {
                    if (response.body().getExtra_options().getUpi_status()) {
                        buttonConfirmCartUPIPayment.setVisibility(View.VISIBLE);
                    } else {
                        buttonConfirmCartUPIPayment.setVisibility(View.GONE);
                    }
                } else {
                    buttonConfirmCartUPIPayment.setVisibility(View.GONE);
                }
            } else {
                buttonConfirmCartUPIPayment.setVisibility(View.GONE);
            }

            // This repeats the coupon-box choice made above and also shows the server's message in
            // green when the coupon is applied.
            if (response.body().getCoupon_applied_status() != null) {
                if (response.body().getCoupon_applied_status()) {
                    txtViewCouponMessage.setVisibility(View.VISIBLE);
                    linearLayOutCouponCode.setVisibility(View.GONE);
                    txtViewCouponMessage.setTextColor(getResources().getColor(R.color.dark_green));
                    txtViewCouponMessage.setText(response.body().getCoupon_request_message());
                } else {
                    txtViewCouponMessage.setVisibility(View.GONE);
                    linearLayOutCouponCode.setVisibility(View.VISIBLE);

                }

            } else {
                txtViewCouponMessage.setVisibility(View.GONE);
                linearLayOutCouponCode.setVisibility(View.VISIBLE);
            }

            // For a coupon check the message is always shown, green when applied and
            // accent-coloured otherwise. Boolean.TRUE.equals treats a null status as not applied.
            if (coupun_call) {
                txtViewCouponMessage.setVisibility(View.VISIBLE);
                txtViewCouponMessage.setText(response.body().getCoupon_request_message());
                if (Boolean.TRUE.equals(response.body().getCoupon_applied_status())) {
                    linearLayOutCouponCode.setVisibility(View.GONE);
                    txtViewCouponMessage.setTextColor(getResources().getColor(R.color.dark_green));
                } else {
                    linearLayOutCouponCode.setVisibility(View.VISIBLE);
                    txtViewCouponMessage.setTextColor(getResources().getColor(R.color.colorAccent));
                }
                Toast.makeText(getContext(), response.body().getCoupon_request_message(), Toast.LENGTH_SHORT).show();
            }

        } else {
            errorOccuredReloadSnackBar();
        }
    }

    /**
     * Loads the cart for the buy-now id; the reply is handled like a regular cart load.
     */
    private void loadDataForBuyNow() {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        getCartDetails = retrofitInstance.getCartDetailsForBuyNow(new CartDetailsBuyNowModel(buynowid));
        getCartDetails.enqueue(new Callback<CartUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CartUpdateResponseModel> call, Response<CartUpdateResponseModel> response) {
                setPageData(response, false);
            }

            @Override
            public void onFailure(Call<CartUpdateResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });
    }

    /**
     * Loads the user's regular cart; the request carries no id.
     */
    private void loadData() {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        getCartDetails = retrofitInstance.getCartDetails();
        getCartDetails.enqueue(new Callback<CartUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CartUpdateResponseModel> call, Response<CartUpdateResponseModel> response) {
                setPageData(response, false);
            }

            @Override
            public void onFailure(Call<CartUpdateResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });
    }

    /**
     * Reads address, phone and landmark from the fields again, so the text present at save time is
     * sent, including after returning from a payment app. txnid is the cart id. None of the
     * payment fields are cleared here, so values from an earlier payment in this fragment are sent
     * again.
     */
    private void saveCart() {
        address = editTextAddress.getText().toString().trim();
        phone = editTextPhoneNumber.getText().toString().trim();
        landmark = editTextLandMark.getText().toString().trim();
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        cartSave = retrofitInstance.saveOrder(new CartSaveRequestModel(address, phone, txnid, addressid,paymentid,upi_payment_id,cash_on_delivery,landmark,payuresponse));
        cartSave.enqueue(new Callback<CartSaveResponseModel>() {
            @Override
            public void onResponse(Call<CartSaveResponseModel> call, Response<CartSaveResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {

                    // On success, both cart panels are hidden, the order-received panel shows the
                    // server's message, and the badge is set from the returned count.
                    barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), response.body().getMessage(), Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.appSuccessColor));
                    barLoadMoreSnack.show();
                    linearLayOutCartDetails.setVisibility(View.GONE);
                    linearLayOutCartNoItem.setVisibility(View.GONE);
                    linearLayOutOrderReceived.setVisibility(View.VISIBLE);
                    textViewOrderReceivedMsg.setText(response.body().getMessage());
                    MainActivity.navigation.getOrCreateBadge(R.id.app_cart).setNumber(Integer.parseInt(response.body().getCartcount()));

                } else {
                    barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Error occured , Try again", Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    barLoadMoreSnack.show();
                }
            }

            @Override
            public void onFailure(Call<CartSaveResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Error occured , Try again", Snackbar.LENGTH_INDEFINITE);
                barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                // A paid order is saved again from here rather than paid again.
                barLoadMoreSnack.setAction(" Touch here to try again ", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveCart();
                    }
                });
                barLoadMoreSnack.show();
            }
        });
    }

    /**
     * p is a position in products, and action is passed to the server unchanged. products and the
     * adapters must already have been built by a successful setPageData, because products is
     * indexed straight away.
     */
    public void addUpdate(int p, String action) {
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        Log.d("update cart ", products.get(p).getId() + " " + action + " " + buynowid);
        addUpdateCart = retrofitInstance.addCartItem(new CartUpdateRequestModel(products.get(p).getId(), action, buynowid));
        addUpdateCart.enqueue(new Callback<CartUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CartUpdateResponseModel> call, Response<CartUpdateResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    Log.d("response = ", response.body().toString());
                    barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Cart updated successfully ", Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.appSuccessColor));
                    barLoadMoreSnack.show();
                    // The lists are refilled in place rather than replaced, since the adapters
                    // hold these same list objects and notifyDataSetChanged below redraws from
                    // them.
                    products.clear();
                    products.addAll(response.body().getCart().getCartItems());
                    // This holds for every buynowid: a non-empty id passes the first test, and a
                    // null or empty one passes a later one. So the badge is always set from the
                    // returned count.
                    if (!TextUtils.isEmpty(buynowid) || buynowid == null || buynowid == "" || buynowid.length() == 0) {
                        Log.d("count = ", response.body().getCartcount());
                        MainActivity.navigation.getOrCreateBadge(R.id.app_cart).setNumber(Integer.parseInt(response.body().getCartcount()));
                    }
                    if (products.size() == 0) {
                        linearLayOutCartDetails.setVisibility(View.GONE);
                        linearLayOutCartNoItem.setVisibility(View.VISIBLE);
                    } else {
                        linearLayOutCartDetails.setVisibility(View.VISIBLE);
                        linearLayOutCartNoItem.setVisibility(View.GONE);
                    }
                    adapterCartItem.notifyDataSetChanged();
                    textViewSubTotal.setText(response.body().getCart().getSubtotal() + " ₹ ");
                    extra.clear();
                    extra.addAll(response.body().getCart().getExtras());
                    adapterCartExtra.notifyDataSetChanged();
                    textViewDeliveryAmount.setText(response.body().getCart().getDeliverycharge() + " ₹ ");
                    // txnid and amount are not updated from this reply; the payment paths keep
                    // using the values from the last setPageData.
                    textViewTotalAmount.setText(response.body().getCart().getTotal() + " ₹ ");
                } else {
                    barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Error occured , Try again", Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    barLoadMoreSnack.show();
                }
            }

            @Override
            public void onFailure(Call<CartUpdateResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                barLoadMoreSnack = Snackbar.make(activity.findViewById(R.id.fragment_container), "Error occured , Try again ", Snackbar.LENGTH_LONG);
                barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                barLoadMoreSnack.show();
            }
        });
    }

    void payUsingUpi(String name, String upiId, String transactionRefId, String amount) {
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", name)
                .appendQueryParameter("tn", transactionRefId)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build();
        Intent upiIntent = new Intent(Intent.ACTION_VIEW);
        upiIntent.setData(uri);
        // Will always show a dialog to user to choose an app
        Intent chooser = Intent.createChooser(upiIntent, "PayUMoneyRequestModel with");
        // When no installed app can handle the link, only a toast is shown and no activity starts.
        if (chooser.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(chooser, UPI_PAYMENT);
        } else {
            Toast.makeText(getContext(), "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * A plain message dialog that can be closed only with its "Ok" button.
     */
    private void showAlert(String statusMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(statusMsg);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
    /**
     * Handles three cases: the PayUMoney flow returning OK, the PayUMoney flow cancelled, and the
     * UPI chooser with any result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful PayUMoney transaction stores its response and details before saveCart sends
        // them. Statuses other than successful, cancelled or failed show nothing.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);

            ResultModel resultModel = data.getParcelableExtra("result");

            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    //Success Transaction
                    payuresponse = transactionResponse.getPayuResponse();
                    paymentid= transactionResponse.getTransactionDetails();
                    showAlert("Payment Successful");
                    saveCart();
                } else {
                    if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.CANCELLED)){
                        showAlert("Payment Cancelled");
                    }else if(transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.FAILED)){
                        showAlert("Payment Failed");
                    }
                }

            } else if (resultModel != null && resultModel.getError() != null) {
                Toast.makeText(getContext(), "Error check log", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Both objects are null", Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_CANCELED) {
            showAlert("Payment Cancelled");
        }else if (requestCode == UPI_PAYMENT) {
            // RESULT_OK and result code 11 both take the path that reads the app's "response"
            // extra. Any other code, or missing data, passes "nothing", which
            // upiPaymentDataOperation treats as cancelled by the user.
            if ((Activity.RESULT_OK == resultCode) ||
                    (resultCode == 11)) {
                if (data != null) {
                    String trxt = data.getStringExtra("response");
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(trxt);
                    upiPaymentDataOperation(dataList);
                } else {
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }
            } else {
                //when user simply back without payment
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add("nothing");
                upiPaymentDataOperation(dataList);
            }
        }
    }

    /**
     * data holds one response string from the UPI app, in the form "key=value&key=value". It is
     * parsed only while a connection is available, since success leads straight into saveCart.
     */
    private void upiPaymentDataOperation(final ArrayList<String> data) {
        if (isConnectionAvailable(getContext())) {
            String str = data.get(0);
            String paymentCancel = "";
            // A missing response becomes "discard", which has no "=" and so ends up treated as
            // cancelled.
            if (str == null) str = "discard";
            String status = "";
            String approvalRefNo = "";
            // Example: "txnId=1&Status=SUCCESS&ApprovalRefNo=AB12" gives status "success" and
            // approvalRefNo "AB12". Keys are compared case-insensitively; only the status value is
            // lowercased.
            String response[] = str.split("&");
            for (int i = 0; i < response.length; i++) {
                String equalStr[] = response[i].split("=");
                // String.split drops trailing empty strings, so a part like "Status=" yields one
                // element and counts as a cancel. For "a=b=c" only "b" is kept as the value.
                if (equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        // Whichever of ApprovalRefNo or txnRef comes later in the string wins.
                        approvalRefNo = equalStr[1];
                    }
                } else {
                    // Any part without a value marks the payment cancelled, but that is checked
                    // only after the success test below, so a success status still wins.
                    paymentCancel = "Payment cancelled by user.";
                }
            }

            // Success stores the reference and saves the order. Otherwise a cancel mark shows the
            // cancel messages, and everything else, including an empty status, counts as failed.
            if (status.equals("success")) {
                Toast.makeText(getContext(), "Transaction successful.", Toast.LENGTH_SHORT).show();
                upi_payment_id = approvalRefNo;
                saveCart();
            } else if ("Payment cancelled by user.".equals(paymentCancel)) {
                Toast.makeText(getContext(), "Payment cancelled by user.", Toast.LENGTH_SHORT).show();
                showAlert("Cancelled by user");
            } else {
                Toast.makeText(getContext(), "Transaction failed.Please try again", Toast.LENGTH_SHORT).show();
                showAlert("Failed payment");
            }
        } else {
            // The app's answer is kept until the connection is back, so a payment is not lost.
            snackbarError = Snackbar.make(getActivity().findViewById(R.id.fragment_container), "Internet connection is not available. Please check and try again", Snackbar.LENGTH_INDEFINITE);
            snackbarError.setAction(" Touch here to try again ", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retries with the same response, so the payment result is parsed once the
                    // connection returns.
                    upiPaymentDataOperation(data);
                }
            });
            snackbarError.show();
        }
    }

    /**
     * Returns true only when there is an active network that is connected and available; a null
     * ConnectivityManager or no active network gives false.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static, so it acts on the shared dialog from the latest onCreateView.
     */
    private static void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }

    /**
     * The dialog is made non-cancelable so the user cannot dismiss it while a request runs; each
     * call replaces its message.
     */
    private static void showProgressDialogWithTitle(String progress_msg) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(progress_msg);
        progressDialog.show();
    }

    private void errorOccuredReloadSnackBar() {
        // A reply that comes after this screen has gone has nowhere to show.
        if (!isAdded()) {
            return;
        }
        // A generic long snackbar in the accent colour on the host's fragment_container, with no
        // retry action.
        barLoadMoreSnack = Snackbar.make(getActivity().findViewById(R.id.fragment_container), "Some error occured , try again later", Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        barLoadMoreSnack.show();
    }

}
