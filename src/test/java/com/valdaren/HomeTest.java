/*
 * Tests the home screen: registering a device token on first start, reusing a stored token, and
 * showing the cart and wish-list counts, the image slider and the update box. It also covers
 * retrying a failed load from the snackbar and where the home screen's taps lead. The token is
 * read back from the shared preferences in AppRetrofitInstance, where an empty string means none
 * is stored. Some tests change `server.data` or the server's stored state before the app starts,
 * so the first load already reflects the change.
 */
package com.valdaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaren.appfragmets.CartFragment;
import com.valdaren.appfragmets.CategoryDetailsFragment;
import com.valdaren.appfragmets.HomeFragment;
import com.valdaren.appfragmets.ProductDetailsFragment;
import com.valdaren.appfragmets.ProductListFragment;
import com.valdaren.appfragmets.WishListFragment;
import com.valdaren.appretrofit.AppRetrofitInstance;
import com.valdaren.common.AppConstants;
import com.valdaren.customer.R;
import com.valdaren.models.AddRemoveWishListRequestModel;
import com.valdaren.models.AuthRequestModel;
import com.valdaren.models.CartUpdateRequestModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ShopAppBase {

    private String token() {
        // An empty default lets the tests treat "" as no token stored.
        return AppRetrofitInstance.pref.getString(AppConstants.tokenkey, "");
    }

    @Test
    public void firstStartRegistersThenShowsTheServersHomePage() {
        startApp();
        // A first start with no stored token must end with one saved, and with the server's
        // categories, products and brands on screen.
        assertFalse(token().isEmpty());
        assertTrue(screenTexts().containsAll(Arrays.asList("Men", "Accessories", "Linen Summer Shirt",
                "Merino Knit Scarf", "Shirts", "Scarves", "Brands")));
        // The server data yields 3 slider pages, and both counts start at "0".
        assertEquals(3, sliderPages(R.id.imageSlider));
        assertEquals("0", text(R.id.textViewCartNumber));
        assertEquals("0", text(R.id.textViewWishListCountHome));
        assertEquals(View.GONE, view(R.id.linearLayOutUpdateBox).getVisibility());
    }

    @Test
    public void aStoredTokenSkipsRegistrationAndShowsItsCounts() throws Exception {
        // The app is created but not started, so a token can be saved and the cart filled before
        // the home screen first loads.
        org.robolectric.android.controller.ActivityController<?> app = createApp();
        String token = service().userRegister(new AuthRequestModel("device", "0.0.1")).execute().body().getToken();
        // commit() writes synchronously, so the token is in place before start() runs.
        AppRetrofitInstance.editor.putString(AppConstants.tokenkey, token).commit();
        service().addCartItem(new CartUpdateRequestModel("101", "1", null)).execute();
        service().addCartItem(new CartUpdateRequestModel("102", "1", null)).execute();
        service().addToWishList(new AddRemoveWishListRequestModel("103")).execute();
        app.start().resume().visible();
        settle();
        // The token left after startup equals the one stored, so no new registration replaced it.
        assertEquals(token, token());
        // Two distinct sizes in the cart give "2" and a badge of 2; the single wish-list item
        // gives "1".
        assertEquals("2", text(R.id.textViewCartNumber));
        assertEquals(2, cartBadge());
        assertEquals("1", text(R.id.textViewWishListCountHome));
    }

    @Test
    public void theUpdateBoxShowsForAnotherVersionAndOpensTheUpdateUrl() {
        // Setting currentversion in the server data before start is what makes the update box
        // appear.
        server.data.addProperty("currentversion", "0.0.2");
        startApp();
        assertEquals(View.VISIBLE, view(R.id.linearLayOutUpdateBox).getVisibility());
        tap(view(R.id.linearLayOutUpdateBox));
        // The tap must start an ACTION_VIEW intent whose data is the update address.
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://shop.example/app/update", update.getDataString());
    }

    @Test
    public void aFailedRegistrationOrLoadIsTriedAgainFromTheSnackbar() {
        // With the server down from the start, registration fails and the home screen shows "Ohh
        // error!!! ".
        server.stop();
        startApp();
        assertEquals("Ohh error!!! ", snackbar());
        server.start();
        // The snackbar action retries once the server is back; a non-empty token and a visible
        // home layout show the retry succeeded.
        tapSnackbarAction();
        String token = token();
        assertFalse(token.isEmpty());
        assertEquals(View.VISIBLE, view(R.id.linearLayOutHome).getVisibility());

        server.stop();
        navigate(R.id.app_home);
        // A failed reload hides the home layout instead of leaving old content visible.
        assertEquals(View.GONE, view(R.id.linearLayOutHome).getVisibility());
        assertEquals("Ohh error!!! ", snackbar());
        server.start();
        tapSnackbarAction();
        // This retry keeps the token saved earlier rather than registering again.
        assertEquals(token, token());
        assertEquals(View.VISIBLE, view(R.id.linearLayOutHome).getVisibility());
    }

    @Test
    public void tapsOpenTheirScreens() {
        startApp();
        assertNotNull(((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.about_us));
        tap(view(R.id.imageViewAddWishListHome));
        assertTrue(screen() instanceof WishListFragment);
        back();
        tap(view(R.id.imageViewCartIconHome));
        assertTrue(screen() instanceof CartFragment);
        back();
        tap(((RecyclerView) view(R.id.recyclerCats)).getChildAt(0));
        assertTrue(screen() instanceof CategoryDetailsFragment);
        assertEquals("Men", text(R.id.textViewTitle));
        back();
        // The round subcategory list sits inside the first row of the nested category list; its
        // second child opens "Trousers".
        RecyclerView firstCategory = ((RecyclerView) view(R.id.recyclerCatsSubList)).getChildAt(0).findViewById(R.id.rcyclerSubTopicRound);
        tap(firstCategory.getChildAt(1));
        assertTrue(screen() instanceof ProductListFragment);
        assertEquals("Trousers", text(R.id.textViewPrdtListTitle));
        back();
        tap(((RecyclerView) view(R.id.recyclerLatestBrands)).getChildAt(1));
        assertEquals("Brightmoor", text(R.id.textViewPrdtListTitle));
        // Tapping the second brand sets the static brand to "2" for the product list.
        assertEquals("2", ProductListFragment.brand);
        back();
        tap(((RecyclerView) view(R.id.recyclerProductsOffer)).getChildAt(0));
        assertTrue(screen() instanceof ProductDetailsFragment);
        assertEquals("Linen Summer Shirt", text(R.id.textViewPrdtDetailPrdtName));
        back();
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void publicCallsChangeTheCartQuantityAndTheSlider() {
        startApp();
        HomeFragment home = (HomeFragment) screen();
        // A quantity of "1" is written into offerProducts at position 0 and adds a cart line, so
        // the badge is 1. A quantity of "0" takes it back to 0.
        home.addUpdateCartOfferProduct(0, "1", HomeFragment.offerProducts);
        settle();
        assertEquals("1", HomeFragment.offerProducts.get(0).getQty());
        assertEquals(1, cartBadge());
        home.addUpdateCartOfferProduct(0, "0", HomeFragment.offerProducts);
        settle();
        assertEquals("0", HomeFragment.offerProducts.get(0).getQty());
        assertEquals(0, cartBadge());

        // Adding and then removing a slider item takes the pages from 3 to 4 and back to 3.
        home.addNewItem(null);
        assertEquals(4, sliderPages(R.id.imageSlider));
        home.removeLastItem(null);
        assertEquals(3, sliderPages(R.id.imageSlider));
    }

    @Test
    public void turningTheDeviceWhileTheAppRegistersShowsTheErrorOnTheNewPage() throws Exception {
        createApp();
        // Starting the app inside turnWhileLoading turns the device while registration is running.
        // The new HomeFragment must then show the error snackbar.
        turnWhileLoading(() -> controller.start().resume().visible());
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Ohh error!!! ", snackbar());
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnProductsDiscount() {
        // Rounded to the rupee, one per cent off 49 leaves 49.
        for (com.google.gson.JsonElement size : server.data.getAsJsonArray("products").get(1).getAsJsonObject().getAsJsonArray("sizes")) {
            size.getAsJsonObject().addProperty("price", "49");
            size.getAsJsonObject().addProperty("offer", "1");
        }
        startApp();
        // Only the second product was changed to price 49 with 1 per cent off. The reused rows
        // must show 449 for the latest-products item and a plain 49 for the changed offer product,
        // each its own price.
        assertEquals(Arrays.asList("Washed Canvas Cap", "449 ₹ "), reused(view(R.id.recyclerLatestProducts), 0, 1));
        assertEquals(Arrays.asList("Oxford Button-Down Shirt", "49 ₹ "), reused(view(R.id.recyclerProductsOffer), 0, 1));
    }
}
