/*
 * Robolectric tests of the product details screen, run through the ShopAppBase helpers against the
 * local shop server. Each test starts the app, then opens a product from the search tab with
 * openProduct. It then taps sizes, buttons or related rows and checks the views, snackbars,
 * toasts, the drawable resource ids shown, or the server's own answers. Every view lookup needs
 * startApp to have run first.
 */
package com.valdaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaren.appfragmets.CartFragment;
import com.valdaren.appfragmets.ProductDetailsFragment;
import com.valdaren.appfragmets.SearchFragment;
import com.valdaren.customer.R;
import com.valdaren.models.CartDetailsBuyNowModel;
import com.valdaren.models.ProductModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest extends ShopAppBase {

    /**
     * Looked up anew on each call, because back() or a related product puts a new details screen,
     * with its own list, in place.
     */
    private RecyclerView sizes() {
        return view(R.id.recyclrViewSizeList);
    }

    /** The drawable resource the size's round or the heart shows. */
    private static int drawn(android.graphics.drawable.Drawable drawable) {
        // The Robolectric shadow gives the resource id the drawable was loaded from, so the tests
        // compare against R.drawable ids instead of images.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private int heart() {
        return drawn(((ImageView) view(R.id.imageViewWishListIcon)).getDrawable());
    }

    private int round(int position) {
        // row() scrolls the position into view first, so sizes below the screen can also be
        // checked.
        return drawn(row(sizes(), position).findViewById(R.id.size_select_round).getBackground());
    }

    @Test
    public void aProductRowOpensItsDetailsAndASizeGoesIntoTheCart() {
        startApp();
        openProduct("Linen");
        assertTrue(screen() instanceof ProductDetailsFragment);
        assertEquals("Linen Summer Shirt", text(R.id.textViewPrdtDetailPrdtName));
        assertEquals("Airy linen shirt with a relaxed fit.", text(R.id.textViewPrdtDec));
        assertEquals("Prices exclude CGST 2.5% and SGST 2.5%", text(R.id.textViewPrdtDetailPrdtExactTaxMessage));
        // Linen has three sizes and four related products.
        assertEquals(3, sizes().getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) view(R.id.recyclrViewRelatedProduct)).getAdapter().getItemCount());
        assertEquals("0", text(R.id.textViewCartCount));
        assertEquals("0", text(R.id.textViewWishListCount));

        // Position 1 is size L, as the cart line "Linen Summer Shirt (L)" at the end of the test
        // shows.
        tapRow(sizes(), 1);
        // The first tap adds the size and relabels the button "View cart". The second tap on the
        // same view opens the cart and adds nothing, since the count stays 1.
        tap(view(R.id.linearLayOutAddCart));
        assertEquals("View cart", text(R.id.textViewLblViewCart));
        assertEquals("1", text(R.id.textViewCartCount));
        assertEquals(1, cartBadge());
        tap(view(R.id.linearLayOutAddCart));
        assertTrue(screen() instanceof CartFragment);
        assertEquals("Linen Summer Shirt (L)", text(R.id.textViewCartItemName));
    }

    @Test
    public void withoutASelectedSizeNothingIsSent() {
        startApp();
        openProduct("Linen");
        tap(view(R.id.linearLayOutAddCart));
        // snackbar() reads the last snackbar shown, so each check sees the message of the tap just
        // before it.
        assertEquals("Please select size", snackbar());
        tap(view(R.id.linearLayOutBuyNow));
        assertEquals("Please select size", snackbar());
        tap(view(R.id.imageViewWishListIcon));
        assertEquals("Please select size", snackbar());
        // Both counts are still 0, because none of the three taps reached the cart or the wish
        // list.
        assertEquals("0", text(R.id.textViewCartCount));
        assertEquals("0", text(R.id.textViewWishListCount));
    }

    @Test
    public void onlyTheTappedSizeIsSelectedAndShowsItsPrices() {
        startApp();
        openProduct("Linen");
        // The offer prices fit 10% off with the fraction dropped: 899 less 89.9 is 809.1, shown as
        // 809. For size 2, 949 less 94.9 is 854.1, shown as 854.
        assertEquals("809 ₹ ", text(R.id.textViewPrdtDetailPrdtOfferPrice));
        assertEquals("899 ₹ ", text(R.id.textViewPrdtDetailPrdtExactPrice));
        assertEquals("10% OFF", text(R.id.textViewPrdtDetailPrdtExactOffer));
        // A non-zero result of the mask means the listed price is drawn struck through.
        assertNotEquals(0, ((TextView) view(R.id.textViewPrdtDetailPrdtExactPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        tapRow(sizes(), 2);
        assertEquals("854 ₹ ", text(R.id.textViewPrdtDetailPrdtOfferPrice));
        assertEquals("949 ₹ ", text(R.id.textViewPrdtDetailPrdtExactPrice));
        tapRow(sizes(), 0);
        // After tapping size 2 and then size 0, only the last tapped round is green and both
        // others are plain again.
        assertEquals(R.drawable.button_bg_round_green, round(0));
        assertEquals(R.drawable.button_bg_round, round(1));
        assertEquals(R.drawable.button_bg_round, round(2));
        assertEquals("809 ₹ ", text(R.id.textViewPrdtDetailPrdtOfferPrice));

        back();
        // Flannel has no discount: its offer price stays 999 and the listed price and offer texts
        // are empty, before and after a size is chosen.
        openProduct("Flannel");
        assertEquals("999 ₹ ", text(R.id.textViewPrdtDetailPrdtOfferPrice));
        assertEquals("", text(R.id.textViewPrdtDetailPrdtExactOffer));
        tapRow(sizes(), 1);
        assertEquals("999 ₹ ", text(R.id.textViewPrdtDetailPrdtOfferPrice));
        assertEquals("", text(R.id.textViewPrdtDetailPrdtExactPrice));
        assertEquals("", text(R.id.textViewPrdtDetailPrdtExactOffer));
    }

    @Test
    public void theHeartAddsTheSizeToTheWishListThenTakesItOut() {
        startApp();
        openProduct("Linen");
        tapRow(sizes(), 0);
        // The heart is plain until the size is wished and turns red once it is added.
        assertEquals(R.drawable.app_wish_list_icon_on_prdt_detail_slider, heart());
        tap(view(R.id.imageViewWishListIcon));
        assertEquals("Added to your wish list", snackbar());
        assertEquals(R.drawable.app_wish_list_icon_on_prdt_detail_slider_red, heart());
        assertEquals("1", text(R.id.textViewWishListCount));
        tap(view(R.id.imageViewWishListIcon));
        assertEquals("Removed from your wish list", snackbar());
        assertEquals(R.drawable.app_wish_list_icon_on_prdt_detail_slider, heart());
        assertEquals("0", text(R.id.textViewWishListCount));
    }

    @Test
    public void buyNowOpensTheCartOnABuyNowCartOfThatSize() throws Exception {
        startApp();
        openProduct("Oxford");
        tapRow(sizes(), 1);
        tap(view(R.id.linearLayOutBuyNow));
        // The No button only shows a toast and leaves the details screen open.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("You've choosen to cancel", toast());
        assertTrue(screen() instanceof ProductDetailsFragment);
        tap(view(R.id.linearLayOutBuyNow));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen() instanceof CartFragment);
        // buynowid is a static field of CartFragment that the positive answer leaves set to an id
        // starting with "B".
        assertTrue(CartFragment.buynowid.startsWith("B"));
        assertEquals("Oxford Button-Down Shirt (L)", text(R.id.textViewCartItemName));
        // service() builds the service as the app does, and execute() runs the request at once on
        // the test's thread. This reads the server's state directly.
        List<ProductModel> lines = service().getCartDetailsForBuyNow(new CartDetailsBuyNowModel(CartFragment.buynowid)).execute().body().getCart().getCartItems();
        assertEquals("102-L", lines.get(0).getId());
        // The ordinary cart stays empty, because buy now puts its line only in the buy-now cart.
        assertEquals(0, service().getCartDetails().execute().body().getCart().getCartItems().size());
    }

    @Test
    public void relatedProductsOpenTheirOwnDetailsAndTheBackArrowReturns() {
        startApp();
        openProduct("Canvas Cap");
        // The Canvas Cap shows no related products card.
        assertEquals(View.GONE, view(R.id.cardViewRelatedPrdt).getVisibility());
        back();
        openProduct("Oxford");
        // sliderPages counts the indicator dots, one for each image of Oxford.
        assertEquals(2, sliderPages(R.id.imageSliderProductDetails));
        assertEquals(View.VISIBLE, view(R.id.cardViewRelatedPrdt).getVisibility());
        // Related row 0 is Linen. The back arrow then steps back one details screen at a time,
        // first to Oxford and then to the search tab.
        tap(row(view(R.id.recyclrViewRelatedProduct), 0));
        assertEquals("Linen Summer Shirt", text(R.id.textViewPrdtDetailPrdtName));
        tap(view(R.id.imageViewBackFromPrdtDetail));
        assertEquals("Oxford Button-Down Shirt", text(R.id.textViewPrdtDetailPrdtName));
        tap(view(R.id.imageViewBackFromPrdtDetail));
        assertTrue(screen() instanceof SearchFragment);
    }

    @Test
    public void theHeartAsksForASizeWhenTheProductDidNotLoad() {
        startApp();
        navigate(R.id.app_search);
        // The server stops after the search list has loaded, so the product's own request fails.
        // The heart then only asks for a size.
        server.stop();
        tap(row(view(R.id.rcyclrProductSearchTabList), 0));
        tap(view(R.id.imageViewWishListIcon));
        assertEquals("Please select size", snackbar());
    }

    @Test
    public void aReusedRelatedRowShowsOnlyItsOwnProductsDiscount() {
        startApp();
        openProduct("Linen");
        // The holder of row 0 is rebound to position 1, the Flannel shirt with no discount. The
        // expected texts hold no struck price or offer, so none of row 0's discount texts may
        // remain.
        assertEquals(java.util.Arrays.asList("Checked Flannel Shirt", "999 ₹ "), reused(view(R.id.recyclrViewRelatedProduct), 0, 1));
    }
}
