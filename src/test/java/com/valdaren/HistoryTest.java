/*
 * Tests the order history screen and its read-only order details against the fake server. Orders
 * are placed straight through the service: the size is added to the cart, the cart id is read, a
 * coupon is checked when one is given, and the cart is saved as an order. The server numbers
 * orders from ORD1001 upward, and the history lists the newest first, in pages of 10. The tests
 * check paging, search by order number, retrying a failed page, errors after a failed load or a
 * device turn, and the details screen's public cart call.
 */
package com.valdaren;

import com.valdaren.customer.MainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaren.appfragmets.HistoryFragment;
import com.valdaren.appfragmets.OrderDetailsInHistoryFragment;
import com.valdaren.customer.R;
import com.valdaren.models.CartSaveRequestModel;
import com.valdaren.models.CartUpdateRequestModel;
import com.valdaren.models.VerifyCouponRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends ShopAppBase {

    private RecyclerView orders() {
        return view(R.id.rcyclrViewListOrderHistory);
    }

    /** Orders the size from the plain cart, with the coupon when one is given. */
    private void order(String sizeId, String coupon) throws Exception {
        // The cart id is read after adding, since both the coupon check and the saved order need
        // it.
        service().addCartItem(new CartUpdateRequestModel(sizeId, "1", null)).execute();
        String cartId = service().getCartDetails().execute().body().getCart().getId();
        if (coupon != null) {
            service().verifycoupon(new VerifyCouponRequest(coupon, cartId)).execute();
        }
        // Each saved order uses the same fixed address and phone, which the history row and
        // details screen then show back.
        service().saveOrder(new CartSaveRequestModel("12 Lake Road", "9876543210", cartId, "", null, null, true, "", null)).execute();
    }

    @Test
    public void anOrderIsListedAndOpensReadOnly() throws Exception {
        startApp();
        order("101", "SAVE10");
        navigate(R.id.app_history);
        assertTrue(screen() instanceof HistoryFragment);
        View row = row(orders(), 0);
        List<String> texts = shownTexts(row);
        // With SAVE10 the total is 817.56: the 898.46 that this one size costs alone, as a later
        // test shows, less the 80.90 that the coupon message reports.
        assertEquals(Arrays.asList("Order No: ORD1001", "817.56 ₹ "), texts.subList(0, 2));
        // Text position 2 of the row is left unchecked; positions 3 to 6 hold address, phone,
        // status and payment method.
        assertEquals(Arrays.asList("12 Lake Road", "9876543210", "Order placed", "Cash on delivery"), texts.subList(3, 7));
        tap(row);
        assertTrue(screen() instanceof OrderDetailsInHistoryFragment);
        assertEquals("Order No: ORD1001", text(R.id.cartPageTitle));
        assertEquals("Linen Summer Shirt (M)", text(R.id.textViewCartItemName));
        // Read-only details hide the plus control, show the quantity as text and disable the
        // address and phone fields.
        assertEquals(View.GONE, view(R.id.imageViewCartItemPlus).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.textViewCartItemNos).getVisibility());
        assertEquals(3, ((RecyclerView) view(R.id.rcyclrCartItemExtra)).getAdapter().getItemCount());
        assertEquals("817.56 ₹ ", text(R.id.textViewTotalAmount));
        assertEquals("Cash on delivery", text(R.id.cartPaymentMethod));
        assertEquals("Coupon SAVE10 applied, you save 80.90", text(R.id.txtViewCouponMessage));
        assertEquals("12 Lake Road", text(R.id.editTextAddress));
        assertFalse(view(R.id.editTextAddress).isEnabled());
        assertFalse(view(R.id.editTextPhoneNumber).isEnabled());
        // None of the three confirm buttons (plain, UPI, online) is shown for a past order.
        assertEquals(View.GONE, view(R.id.buttonConfirmCart).getVisibility());
        assertEquals(View.GONE, view(R.id.buttonConfirmCartUPIPayment).getVisibility());
        assertEquals(View.GONE, view(R.id.buttonConfirmCartOnlinePayumoney).getVisibility());
        tap(view(R.id.imgViewCartBack));
        assertTrue(screen() instanceof HistoryFragment);
    }

    @Test
    public void theHistoryPagesToItsEndAndItsSearchStartsAgainFromTheFirst() throws Exception {
        startApp();
        // Twelve orders give ORD1001 to ORD1012. Newest first, the first page of 10 starts at
        // ORD1012 and a scroll adds the last two, ending with ORD1001 at index 11.
        for (int i = 0; i < 12; i++) {
            order("123", null);
        }
        navigate(R.id.app_history);
        assertEquals(10, orders().getAdapter().getItemCount());
        assertEquals("Order No: ORD1012", shownTexts(row(orders(), 0)).get(0));
        scrollToEnd(orders());
        assertEquals(12, orders().getAdapter().getItemCount());
        assertEquals("Order No: ORD1001", shownTexts(row(orders(), 11)).get(0));
        ((TextView) view(R.id.editTextSearchId)).setText("ORD1003");
        settle();
        assertEquals(1, orders().getAdapter().getItemCount());
        assertEquals("Order No: ORD1003", shownTexts(row(orders(), 0)).get(0));
    }

    @Test
    public void theDetailsPublicCallChangesTheCartAndShowsIt() throws Exception {
        startApp();
        order("101", null);
        navigate(R.id.app_history);
        tap(row(orders(), 0));
        ((OrderDetailsInHistoryFragment) screen()).addUpdate(0, "1");
        settle();
        assertEquals(1, cartBadge());
        assertEquals("898.46 ₹ ", text(R.id.textViewTotalAmount));
        assertEquals("101", service().getCartDetails().execute().body().getCart().getCartItems().get(0).getId());
    }

    @Test
    public void aFailedLoadSaysSo() {
        startApp();
        server.stop();
        navigate(R.id.app_history);
        assertEquals("Some error occured , try again later", snackbar());
    }

    @Test
    public void theHistoryReachesItsLastOrderAsksAgainForAFailedPageAndComesBackToTheFirst() throws Exception {
        startApp();
        // 21 orders make three pages: 10, 10 and 1.
        for (int i = 0; i < 21; i++) {
            order("123", null);
        }
        navigate(R.id.app_history);
        scrollToEnd(orders());
        assertEquals(20, orders().getAdapter().getItemCount());
        server.stop();
        // The third page fails here. After the restart, the same page is asked for again, giving
        // 21 rows with ORD1001 last.
        scrollToEnd(orders());
        server.start();
        scrollToEnd(orders());
        assertEquals(21, orders().getAdapter().getItemCount());
        assertEquals("Order No: ORD1001", shownTexts(row(orders(), 20)).get(0));
        tap(row(orders(), 20));
        // Coming back from the details reloads the history from the first page, so ORD1021 is on
        // top again.
        back();
        assertEquals("Order No: ORD1021", shownTexts(row(orders(), 0)).get(0));
    }

    @Test
    public void turningTheDeviceWhileOrdersLoadShowsTheErrorOnTheNewList() throws Exception {
        startApp();
        // The return value of turnWhileLoading is not checked here; only the new HistoryFragment
        // and its error snackbar are.
        turnWhileLoading(() -> MainActivity.navigation.findViewById(R.id.app_history).performClick());
        assertTrue(screen() instanceof HistoryFragment);
        assertEquals("Some error occured , try again later", snackbar());
    }

    @Test
    public void turningTheDeviceWhileAnOrderLoadsShowsTheErrorOnTheNewDetails() throws Exception {
        startApp();
        order("101", null);
        navigate(R.id.app_history);
        turnWhileLoading(() -> row(orders(), 0).performClick());
        assertTrue(screen() instanceof OrderDetailsInHistoryFragment);
        assertEquals("Some error occured , try again later", snackbar());
    }
}
