/*
 * Exercises the cart screen end to end against the shop server. It covers lines and totals,
 * quantity changes, coupons, the checks before ordering, and all three ways to pay: cash on
 * delivery, UPI through a chooser, and the PayUmoney activity. It also covers a buy-now cart kept
 * apart from the plain one, and recovery from a device turn and from a lost connection. Each test
 * prepares the server's cart through service() or the screens, drives views and dialogs, and
 * checks both the screen and the server's order list. Payment answers are fed back with
 * receiveResult, as if the started activity had finished.
 */
package com.valdaren;

import java.util.Arrays;
import com.valdaren.customer.MainActivity;
import com.valdaren.appfragmets.CartFragment;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.content.Context;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.PayUmoneyPaymentActivity;
import com.google.gson.JsonObject;
import com.valdaren.customer.R;
import com.valdaren.models.CartUpdateRequestModel;
import com.valdaren.models.OrderHistoryModel;
import com.valdaren.models.OrderHistoryRequestModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CartTest extends ShopAppBase {

    /** Starts the app with these sizes in the plain cart, and opens the cart. */
    private void cartWith(String... sizeIds) throws Exception {
        // Lines are sent straight to the server with execute(), each size with quantity "1", so
        // they exist before the cart tab loads the screen.
        startApp();
        for (String sizeId : sizeIds) {
            service().addCartItem(new CartUpdateRequestModel(sizeId, "1", null)).execute();
        }
        // The cart tab clears buynowid, so the plain cart opens.
        navigate(R.id.app_cart);
    }

    private RecyclerView lines() {
        return view(R.id.rcyclrCartItems);
    }

    private void fillAddress(String phone, String address) {
        ((TextView) view(R.id.editTextPhoneNumber)).setText(phone);
        ((TextView) view(R.id.editTextAddress)).setText(address);
    }

    private OrderHistoryModel lastOrder() throws Exception {
        // Asks for the first page (offset "0") of all orders with an empty order number. The tests
        // call this right after placing a single order and read the first entry.
        return service().getOrderList(new OrderHistoryRequestModel("0", "")).execute().body().getOrderlist().get(0);
    }

    /** Pays by UPI and gives the UPI app chooser that the app started. */
    private Intent payByUpi() {
        tap(view(R.id.buttonConfirmCartUPIPayment));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The yes in the confirm dialog starts the chooser for a result. The returned intent is
        // the one that receiveResult must answer.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private void upiAppInstalled() {
        ResolveInfo upiApp = new ResolveInfo();
        upiApp.activityInfo = new ActivityInfo();
        upiApp.activityInfo.packageName = "android";
        upiApp.activityInfo.name = "Chooser";
        // Registering a handler for ACTION_CHOOSER makes the package manager report an app for it.
        // Without this the screen shows a toast saying no UPI app is found, which is the first
        // thing the UPI test checks.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), upiApp);
    }

    private static String alert() {
        // Reads the message of the newest AlertDialog, which is where the cart reports payments
        // that did not go through.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aProductAddedToTheCartIsOrderedWithCashOnDelivery() throws Exception {
        startApp();
        openProduct("Linen");
        // Row 0 of the size list is the M size, as the cart line's name shows afterwards.
        tapRow(view(R.id.recyclrViewSizeList), 0);
        tap(view(R.id.linearLayOutAddCart));
        navigate(R.id.app_cart);
        assertEquals("Linen Summer Shirt (M)", text(R.id.textViewCartItemName));
        // The totals for one line: subtotal 809.00 and delivery 49. The total 898.46 is 809 + 49 +
        // 40.46, where 40.46 comes from the two extra lines.
        assertEquals("809 ₹ ", text(R.id.textViewCartItemOfferPrice));
        assertEquals("1", text(R.id.textViewCartItemQty));
        assertEquals("809.00 ₹ ", text(R.id.textViewSubTotal));
        assertEquals(2, ((RecyclerView) view(R.id.rcyclrCartItemExtra)).getAdapter().getItemCount());
        assertEquals("49 ₹ ", text(R.id.textViewDeliveryAmount));
        assertEquals("898.46 ₹ ", text(R.id.textViewTotalAmount));

        fillAddress("9876543210", "12 Lake Road");
        tap(view(R.id.buttonConfirmCart));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, view(R.id.linearLayOutOrderReceived).getVisibility());
        assertEquals(View.GONE, view(R.id.linearLayOutCartDetails).getVisibility());
        assertEquals("Your order ORD1001 has been placed", text(R.id.textViewOrderReceivedMsg));
        // After the order the badge drops to 0, and the server records cash on delivery as the
        // payment method.
        assertEquals(0, cartBadge());
        assertEquals("Cash on delivery", lastOrder().getPayment_method());
    }

    @Test
    public void plusAndMinusChangeTheLineUntilTheCartIsEmpty() throws Exception {
        cartWith("101");
        tap(row(lines(), 0).findViewById(R.id.imageViewCartItemPlus));
        assertEquals("2", text(R.id.textViewCartItemQty));
        // With quantity 2 the line total is 2 × 809 = 1618.00, and the total 1698.90 is the
        // server's figure for that subtotal.
        assertEquals("1618.00 ₹ ", text(R.id.textViewCartItemTotal));
        assertEquals("1698.90 ₹ ", text(R.id.textViewTotalAmount));
        tap(row(lines(), 0).findViewById(R.id.imageViewCartItemMinus));
        assertEquals("1", text(R.id.textViewCartItemQty));
        assertEquals(1, cartBadge());
        // A minus at quantity 1 removes the line. With no lines left, the empty panel replaces the
        // details and the badge reaches 0.
        tap(row(lines(), 0).findViewById(R.id.imageViewCartItemMinus));
        assertEquals(View.VISIBLE, view(R.id.linearLayOutCartNoItem).getVisibility());
        assertEquals(View.GONE, view(R.id.linearLayOutCartDetails).getVisibility());
        assertEquals(0, cartBadge());
    }

    @Test
    public void aGoodCouponChangesTheTotalsAndABadOneSaysWhy() throws Exception {
        cartWith("101");
        // With no code typed, the tap shows neither a message nor a toast.
        tap(view(R.id.btnApplyCouponCode));
        assertEquals(View.GONE, view(R.id.txtViewCouponMessage).getVisibility());
        assertNull(toast());

        ((TextView) view(R.id.editTextCoupunCode)).setText("NOPE");
        tap(view(R.id.btnApplyCouponCode));
        TextView message = view(R.id.txtViewCouponMessage);
        // A refused code shows the server's message in the accent color and keeps the input open
        // for another try.
        assertEquals("Invalid coupon code", message.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), message.getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.linearLayOutCouponCode).getVisibility());

        ((TextView) view(R.id.editTextCoupunCode)).setText("save10");
        tap(view(R.id.btnApplyCouponCode));
        // The code typed as "save10" comes back as SAVE10. The saving of 80.90 is a tenth of the
        // 809.00 subtotal. The discount adds a third extra line, the input closes, and the total
        // falls to 898.46 − 80.90 = 817.56.
        assertEquals("Coupon SAVE10 applied, you save 80.90", message.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.dark_green), message.getCurrentTextColor());
        assertEquals(View.GONE, view(R.id.linearLayOutCouponCode).getVisibility());
        assertEquals(3, ((RecyclerView) view(R.id.rcyclrCartItemExtra)).getAdapter().getItemCount());
        assertEquals("817.56 ₹ ", text(R.id.textViewTotalAmount));
    }

    @Test
    public void theOrderNeedsAPhoneAndAnAddressAndAYes() throws Exception {
        cartWith("101");
        // Five digits fail the phone check. Nine digits pass it, since the next tap complains only
        // about the address.
        fillAddress("98765", "12 Lake Road");
        tap(view(R.id.buttonConfirmCart));
        assertEquals("Please enter valid phone", toast());
        // A two-character address is refused, and this check also runs on the UPI button.
        fillAddress("987654321", "12");
        tap(view(R.id.buttonConfirmCartUPIPayment));
        assertEquals("Please enter valid address", toast());
        fillAddress("987654321", "12 Lake Road");
        tap(view(R.id.buttonConfirmCartOnlinePayumoney));
        // Declining the confirm dialog saves nothing: the received panel stays hidden and the
        // server's order count is still "0".
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("You've choosen to cancel", toast());
        assertEquals(View.GONE, view(R.id.linearLayOutOrderReceived).getVisibility());
        assertEquals("0", service().getOrderList(new OrderHistoryRequestModel("0", "")).execute().body().getOrdercount());
    }

    @Test
    public void thePaymentButtonsFollowTheServersOptions() throws Exception {
        // Both options are switched off in the server's data before the cart loads, which leaves
        // only the PayUmoney button visible.
        JsonObject options = server.data.getAsJsonObject("extra_options");
        options.addProperty("cash_on_delivery_status", false);
        options.addProperty("upi_status", false);
        cartWith("101");
        assertEquals(View.GONE, view(R.id.buttonConfirmCart).getVisibility());
        assertEquals(View.GONE, view(R.id.buttonConfirmCartUPIPayment).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.buttonConfirmCartOnlinePayumoney).getVisibility());
    }

    @Test
    public void upiPaysThroughTheChosenAppAndReadsItsAnswer() throws Exception {
        cartWith("101");
        fillAddress("9876543210", "12 Lake Road");
        tap(view(R.id.buttonConfirmCartUPIPayment));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Before any UPI app is registered the chooser cannot start, so the screen shows a toast
        // instead.
        assertEquals("No UPI app found, please install one to continue", toast());

        upiAppInstalled();
        ShadowActivity shadow = shadowOf(activity);

        Intent chooser = payByUpi();
        Intent pay = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The pay URI carries transaction C1 and the amount 898.46, which is the total of one
        // size-101 line.
        assertEquals("upi://pay?pa=shop%40upi&pn=customer&tn=C1&am=898.46&cu=INR", pay.getDataString());
        // A cancelled result with no data is reported as cancelled by the user, and a FAILURE
        // status in the response string is reported as a failed payment.
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals("Cancelled by user", alert());

        chooser = payByUpi();
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=7&Status=FAILURE&txnRef=UPI7"));
        settle();
        assertEquals("Failed payment", alert());

        chooser = payByUpi();
        // Success puts the txnRef value into the saved order's payment method, as "UPI, ref
        // UPI123".
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=8&responseCode=00&Status=SUCCESS&txnRef=UPI123"));
        settle();
        assertEquals("Transaction successful.", toast());
        assertEquals(View.VISIBLE, view(R.id.linearLayOutOrderReceived).getVisibility());
        assertEquals("UPI, ref UPI123", lastOrder().getPayment_method());
    }

    @Test
    public void onlinePaymentIsCancelledByTheStandInAndAPaidAnswerSavesTheOrder() throws Exception {
        cartWith("101");
        fillAddress("9876543210", "12 Lake Road");
        ShadowActivity shadow = shadowOf(activity);
        tap(view(R.id.buttonConfirmCartOnlinePayumoney));
        answer(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult payment = shadow.getNextStartedActivityForResult();
        // This is the request code that MainActivity passes on to the showing fragment.
        assertEquals(PayUmoneyFlowManager.REQUEST_CODE_PAYMENT, payment.requestCode);
        @SuppressWarnings("unchecked")
        Map<String, String> params = (Map<String, String>) payment.intent.getSerializableExtra("params");
        assertEquals("C1", params.get("txnid"));
        assertEquals("898.46", params.get("amount"));
        // The parameters carry the same C1 and 898.46 as the UPI flow, plus a hash of 128
        // characters.
        assertEquals(128, params.get("hash").length());
        // The payment activity is created with the exact intent the app sent. Its own result code
        // and data are handed back as the app's result, and the cart reports that as cancelled.
        Activity standIn = Robolectric.buildActivity(PayUmoneyPaymentActivity.class, payment.intent).create().get();
        shadow.receiveResult(payment.intent, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        settle();
        assertEquals("Payment Cancelled", alert());
        assertEquals(View.GONE, view(R.id.linearLayOutOrderReceived).getVisibility());

        tap(view(R.id.buttonConfirmCartOnlinePayumoney));
        answer(DialogInterface.BUTTON_POSITIVE);
        payment = shadow.getNextStartedActivityForResult();
        // A successful TransactionResponse with payment id PAY42 saves the order and puts that id
        // into its payment method.
        TransactionResponse paid = new TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL, "{\"status\":\"success\"}", "PAY42");
        shadow.receiveResult(payment.intent, Activity.RESULT_OK,
                new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, paid));
        settle();
        assertEquals(View.VISIBLE, view(R.id.linearLayOutOrderReceived).getVisibility());
        assertEquals("Online payment, id PAY42", lastOrder().getPayment_method());
    }

    @Test
    public void aBuyNowCartIsOrderedApartFromThePlainCart() throws Exception {
        startApp();
        // The plain cart holds size 101 before the buy-now cart starts.
        service().addCartItem(new CartUpdateRequestModel("101", "1", null)).execute();
        openProduct("Oxford");
        tapRow(view(R.id.recyclrViewSizeList), 0);
        tap(view(R.id.linearLayOutBuyNow));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The buy-now cart shows only its own single line, not the plain cart's line.
        assertEquals(1, lines().getAdapter().getItemCount());
        tap(row(lines(), 0).findViewById(R.id.imageViewCartItemPlus));
        assertEquals("2", text(R.id.textViewCartItemQty));
        // Raising the buy-now line to 2 leaves the badge at 1, so the badge counts only the plain
        // cart.
        assertEquals(1, cartBadge());
        fillAddress("9876543210", "12 Lake Road");
        tap(view(R.id.buttonConfirmCart));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, view(R.id.linearLayOutOrderReceived).getVisibility());
        // Ordering the buy-now cart leaves the plain cart and its badge as they were, and the cart
        // tab afterwards still shows the plain line. The order total 2139.90 is the server's
        // figure for two Oxford items.
        assertEquals(1, cartBadge());
        assertEquals("2139.90", lastOrder().getTotal());
        navigate(R.id.app_cart);
        assertEquals("Linen Summer Shirt (M)", text(R.id.textViewCartItemName));
    }

    @Test
    public void turningTheDeviceWhileTheCartLoadsShowsTheErrorOnTheNewCart() throws Exception {
        startApp();
        // The cart item is clicked through the static navigation bar while the activity is being
        // recreated. The new activity must show a cart page carrying the load error.
        turnWhileLoading(() -> MainActivity.navigation.findViewById(R.id.app_cart).performClick());
        assertTrue(screen() instanceof CartFragment);
        assertEquals("Some error occured , try again later", snackbar());
    }

    @Test
    public void thePlainCartComingBackAfterABuyNowCartChangesThePlainCart() throws Exception {
        cartWith("101");
        openProduct("Oxford");
        tapRow(view(R.id.recyclrViewSizeList), 0);
        tap(view(R.id.linearLayOutBuyNow));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Three steps back unwind from the buy-now cart to the plain cart that was opened first.
        back();
        back();
        back();
        tap(row(lines(), 0).findViewById(R.id.imageViewCartItemPlus));
        assertEquals("2", text(R.id.textViewCartItemQty));
        // The plus must change the plain cart: the server's plain cart now holds quantity 2, so
        // the returning page is not still acting on the buy-now cart.
        assertEquals("2", service().getCartDetails().execute().body().getCart().getCartItems().get(0).getQty());
    }

    @Test
    public void aUpiPaymentWhoseOrderCouldNotBeSentIsSentWhenTheUserTriesAgain() throws Exception {
        cartWith("101");
        fillAddress("9876543210", "12 Lake Road");
        upiAppInstalled();
        Intent chooser = payByUpi();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The active network is cleared before the UPI answer arrives, so the app reports that
        // there is no connection instead of sending the order.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=8&Status=SUCCESS&txnRef=UPI123"));
        settle();
        assertEquals("Internet connection is not available. Please check and try again", snackbar());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        server.stop();
        // The snackbar action retries. With the server down, the retry fails with a different
        // message, and the retry is offered again.
        tapSnackbarAction();
        assertEquals("Error occured , Try again", snackbar());
        server.start();
        // The third try reaches the server and saves the order, keeping the UPI reference from the
        // first answer even though that response had no responseCode.
        tapSnackbarAction();
        assertEquals(View.VISIBLE, view(R.id.linearLayOutOrderReceived).getVisibility());
        assertEquals("UPI, ref UPI123", lastOrder().getPayment_method());
    }

    @Test
    public void aReusedLineShowsOnlyItsOwnDiscount() throws Exception {
        cartWith("101", "103");
        // Sizes 101 and 103 are in the cart. The second line's texts must be its own: price 999
        // and total 999.00, with no offer price such as 101's 809 carried over from the other
        // line.
        assertEquals(Arrays.asList("Checked Flannel Shirt (M)", "999 ₹ ", "1", "999.00 ₹ "), reused(lines(), 0, 1));
    }
}
