/*
 * Robolectric tests of the wish list screen, run against the local shop server. wish() puts sizes
 * on the server directly before the app opens the list from the home screen's icon, so the list
 * loads them on opening. The tests then tap rows and icons and check the rows, counts, snackbars
 * and, through service(), what the server holds.
 */
package com.valdaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaren.appfragmets.CartFragment;
import com.valdaren.appfragmets.HomeFragment;
import com.valdaren.appfragmets.WishListFragment;
import com.valdaren.customer.R;
import com.valdaren.models.AddRemoveWishListRequestModel;
import com.valdaren.models.WishListRequestModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WishListTest extends ShopAppBase {

    private RecyclerView rows() {
        return view(R.id.recylrViewWishList);
    }

    /**
     * Each id goes in its own request, run at once. Bare ids such as "101" are sent as given, as
     * are size ids such as "102-L".
     */
    private void wish(String... sizeIds) throws Exception {
        for (String sizeId : sizeIds) {
            service().addToWishList(new AddRemoveWishListRequestModel(sizeId)).execute();
        }
    }

    @Test
    public void aSizeWishedOnTheProductPageShowsInTheWishList() {
        startApp();
        openProduct("Linen");
        tapRow(view(R.id.recyclrViewSizeList), 1);
        tap(view(R.id.imageViewWishListIcon));
        tap(view(R.id.imageViewAddWishList));
        assertTrue(screen() instanceof WishListFragment);
        assertEquals(1, rows().getAdapter().getItemCount());
        // The row's texts come in layout order. The offer text here reads "10 %OFF ", not "10%
        // OFF" as on the details page.
        assertEquals(Arrays.asList("Linen Summer Shirt", "L", "809 ₹ ", "899 ₹ ", "10 %OFF ", "Add to cart"),
                shownTexts(row(rows(), 0)));
        // Wishing a size adds nothing to the cart, so its count stays 0.
        assertEquals("0", text(R.id.textViewCartNumberWishList));
        assertEquals(View.GONE, view(R.id.textViewNoItemsWishList).getVisibility());
    }

    @Test
    public void removingARowTakesItOutOnTheServerAndTheRowsThatFollowMoveUp() throws Exception {
        startApp();
        wish("101", "102", "103");
        tap(view(R.id.imageViewAddWishListHome));
        // The remove icon is looked up inside row 0 each time, so the second tap hits the row that
        // moved up.
        tap(row(rows(), 0).findViewById(R.id.imgViewHomeProductWishListRemove));
        assertEquals("Removed from your wish list", snackbar());
        tap(row(rows(), 0).findViewById(R.id.imgViewHomeProductWishListRemove));
        // Of the three wished sizes, only the one for "101" is left, both in the list and on the
        // server.
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals("Linen Summer Shirt", shownTexts(row(rows(), 0)).get(0));
        assertEquals("101", service().getWishList(new WishListRequestModel("0")).execute().body().getWishlist().get(0).getId());

        // With the server stopped, the removal fails: an error snackbar shows and the row stays.
        server.stop();
        tap(row(rows(), 0).findViewById(R.id.imgViewHomeProductWishListRemove));
        assertEquals("Some error occured ! Try again later", snackbar());
        assertEquals(1, rows().getAdapter().getItemCount());
    }

    @Test
    public void aRowGoesIntoTheCartAndTheCountsFollow() throws Exception {
        startApp();
        wish("102-L");
        tap(view(R.id.imageViewAddWishListHome));
        // The add-to-cart button is found within the row itself.
        tap(row(rows(), 0).findViewById(R.id.linearLayOutAddCart));
        assertEquals("Cart updated", snackbar());
        // The wish list's cart count and the bottom navigation's cart badge both follow the added
        // line.
        assertEquals("1", text(R.id.textViewCartNumberWishList));
        assertEquals(1, cartBadge());
        tap(view(R.id.imageViewCartIconWishList));
        assertTrue(screen() instanceof CartFragment);
        assertEquals("Oxford Button-Down Shirt (L)", text(R.id.textViewCartItemName));
    }

    @Test
    public void anEmptyWishListSaysSoAndTheBackArrowReturns() {
        startApp();
        tap(view(R.id.imageViewAddWishListHome));
        assertEquals(View.VISIBLE, view(R.id.textViewNoItemsWishList).getVisibility());
        tap(view(R.id.imgViewSearchBackWishList));
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void turningTheDeviceWhileTheWishListLoadsShowsTheErrorOnTheNewList() throws Exception {
        startApp();
        // turnWhileLoading points the app at a port that never answers and recreates the activity
        // while the list loads. Its result is not checked here; the test only checks that the new
        // wish list screen shows the error.
        turnWhileLoading(() -> view(R.id.imageViewAddWishListHome).performClick());
        assertTrue(screen() instanceof WishListFragment);
        assertEquals("Some error occured , try again later", snackbar());
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnSizesDiscount() throws Exception {
        startApp();
        wish("101", "103");
        tap(view(R.id.imageViewAddWishListHome));
        // The holder of row 1 is rebound to position 0, the Flannel size with no discount. The
        // expected texts hold no struck price or offer, so nothing of row 1's remains.
        assertEquals(java.util.Arrays.asList("Checked Flannel Shirt", "M", "999 ₹ ", "Add to cart"), reused(rows(), 1, 0));
    }
}
