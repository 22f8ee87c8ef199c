/*
 * Exercises the catalogue screens (category list, category details, product lists by category,
 * brand or search) against the fake server held in `server`, whose JSON data each test may trim or
 * edit before `startApp()`. The tests check what the rows show, where a tap leads, and paging in
 * steps of 10, with `start` kept in static fields of the list fragments. They also check that
 * typing restarts from the first page, that a failed page can be asked for again, and that the
 * cart badge changes through the lists' static cart calls. Helpers edit `server.data` in place, so
 * an edit only counts if it runs before the load that reads it.
 */
package com.valdaren;

import com.valdaren.customer.MainActivity;
import com.valdaren.appfragmets.HomeFragment;
import com.valdaren.appfragmets.CategoryListFragment;
import com.valdaren.appfragmets.CategoryDetailsFragment;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.valdaren.appfragmets.ProductDetailsFragment;
import com.valdaren.appfragmets.ProductListFragment;
import com.valdaren.appfragmets.SearchFragment;
import com.valdaren.customer.R;
import com.valdaren.models.ProductModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest extends ShopAppBase {

    /** Takes the offers off every product of the category. */
    private void noOffersIn(String catid) {
        for (JsonElement product : server.data.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("catid").getAsString().equals(catid)) {
                for (JsonElement size : product.getAsJsonObject().getAsJsonArray("sizes")) {
                    // The offer is stored as a string on every size of the product, so all sizes
                    // must be cleared before the category can show no "Up to" text.
                    size.getAsJsonObject().addProperty("offer", "0");
                }
            }
        }
    }

    private RecyclerView list(int id) {
        return view(id);
    }

    /** The names in a product grid, as its rows show them. */
    private List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Goes by adapter positions 0 to getItemCount()-1 rather than attached children, so names
        // past the first screen are read too.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(grid, i).findViewById(R.id.textViewProductInListName)).getText().toString());
        }
        return names;
    }

    @Test
    public void categoriesShowTheirBestOfferAndOpenTheirProducts() {
        // Runs before startApp so the first category load already sees category 4 without offers.
        noOffersIn("4");
        startApp();
        navigate(R.id.app_categories);
        RecyclerView categories = list(R.id.rcyclrCatsList);
        assertEquals(4, categories.getAdapter().getItemCount());
        // The first row ("Men") keeps its offer line, while the fourth ("Accessories") shows only
        // its name because its offers were cleared above.
        assertEquals(Arrays.asList("Men", "Up to 30 %"), shownTexts(categories.getChildAt(0)));
        assertEquals(Arrays.asList("Accessories"), shownTexts(categories.getChildAt(3)));
        // The expected texts hold only "Accessories", with no offer line left over from the "Men"
        // row at position 0.
        assertEquals(Arrays.asList("Accessories"), reused(categories, 0, 3));
        tap(categories.getChildAt(1));
        assertTrue(screen() instanceof ProductListFragment);
        // Tapping the second row leaves the static catId at "2", which is the category the product
        // list is loaded for.
        assertEquals("2", ProductListFragment.catId);
        assertEquals(Arrays.asList("Wrap Midi Dress", "Tiered Cotton Dress", "Ribbed Knit Top", "Puff Sleeve Blouse",
                "Pleated A-Line Skirt"), names(list(R.id.rcyclrProductList)));
        // Position 2 is "Ribbed Knit Top", the third name in the list above, so the details screen
        // must show that name.
        tap(row(list(R.id.rcyclrProductList), 2));
        assertTrue(screen() instanceof ProductDetailsFragment);
        assertEquals("Ribbed Knit Top", text(R.id.textViewPrdtDetailPrdtName));
    }

    @Test
    public void categoryDetailsShowTheirListsAndOpenASubcategory() {
        noOffersIn("4");
        startApp();
        RecyclerView strip = list(R.id.recyclerCats);
        // Position 3 of the home strip is Accessories: 2 subcategories, the brands label shown and
        // the offers label hidden, since noOffersIn cleared its offers.
        tap(row(strip, 3));
        assertEquals("Accessories", text(R.id.textViewTitle));
        assertEquals(2, list(R.id.rcyclrSubCatList).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.textViewPopularBrands).getVisibility());
        assertEquals(View.GONE, view(R.id.textViewProductOffers).getVisibility());
        back();

        // "Men" still has offers, so here the offers label is visible and its list holds 8 items.
        tap(row(list(R.id.recyclerCats), 0));
        assertEquals("Men", text(R.id.textViewTitle));
        assertEquals(View.VISIBLE, view(R.id.textViewProductOffers).getVisibility());
        assertEquals(8, list(R.id.rcyclrOffers).getAdapter().getItemCount());
        // The third subcategory child opens a product list titled "Jackets" that holds only its 4
        // jackets.
        tap(list(R.id.rcyclrSubCatList).getChildAt(2));
        assertEquals("Jackets", text(R.id.textViewPrdtListTitle));
        assertEquals(Arrays.asList("Quilted Bomber Jacket", "Waxed Field Jacket", "Denim Trucker Jacket",
                "Lightweight Rain Shell"), names(list(R.id.rcyclrProductList)));
    }

    @Test
    public void aBrandsListHoldsOnlyThatBrand() {
        startApp();
        // The fourth brand child opens a list holding only that brand's 5 products.
        tap(list(R.id.recyclerLatestBrands).getChildAt(3));
        assertEquals("Duskweave", text(R.id.textViewPrdtListTitle));
        assertEquals(Arrays.asList("Short Sleeve Camp Shirt", "Stretch Denim Jeans", "Denim Trucker Jacket",
                "Pleated A-Line Skirt", "Washed Canvas Cap"), names(list(R.id.rcyclrProductList)));
    }

    @Test
    public void theListPagesToItsEndAndTypingStartsAgainFromTheFirst() {
        startApp();
        navigate(R.id.app_categories);
        tap(list(R.id.rcyclrCatsList).getChildAt(0));
        RecyclerView products = list(R.id.rcyclrProductList);
        // Category "Men" holds 14 products. The first page brings 10; scrolling to the end loads
        // the other 4 and moves start to 10.
        assertEquals(10, products.getAdapter().getItemCount());
        scrollToEnd(products);
        assertEquals(10, ProductListFragment.start);
        assertEquals(14, products.getAdapter().getItemCount());
        // A second scroll at the true end leaves start at 10 and the count at 14, so no further
        // page is added.
        scrollToEnd(products);
        assertEquals(10, ProductListFragment.start);
        assertEquals(14, products.getAdapter().getItemCount());

        ((EditText) view(R.id.editTextSearchPrdtName)).setText("shirt");
        settle();
        // Typing resets start to 0 and replaces the list with the 5 matching shirts instead of
        // adding them after the 14.
        assertEquals(0, ProductListFragment.start);
        assertEquals(Arrays.asList("Linen Summer Shirt", "Oxford Button-Down Shirt", "Checked Flannel Shirt",
                "Mandarin Collar Shirt", "Short Sleeve Camp Shirt"), names(products));
    }

    @Test
    public void searchNarrowsAllProductsAsTheUserTypesAndPages() {
        startApp();
        navigate(R.id.app_search);
        RecyclerView products = list(R.id.rcyclrProductSearchTabList);
        // Search over all products also pages by 10: one scroll to the end takes the list from 10
        // to 20.
        assertEquals(10, products.getAdapter().getItemCount());
        scrollToEnd(products);
        assertEquals(20, products.getAdapter().getItemCount());
        ((EditText) view(R.id.editTextSearchTabPrdtName)).setText("jacket");
        settle();
        assertEquals(Arrays.asList("Quilted Bomber Jacket", "Waxed Field Jacket", "Denim Trucker Jacket"), names(products));
        tap(products.getChildAt(1));
        assertEquals("Waxed Field Jacket", text(R.id.textViewPrdtDetailPrdtName));
    }

    @Test
    public void listedProductsGoIntoTheCartFromTheListsPublicCalls() throws Exception {
        startApp();
        navigate(R.id.app_search);
        // Position 1 of the search list (product 102) is added twice, which raises its quantity to
        // 2. It stays one cart line, so the badge reads 1.
        SearchFragment.addUpdateCart(1, "1");
        settle();
        SearchFragment.addUpdateCart(1, "1");
        settle();
        assertEquals(1, cartBadge());
        back();
        navigate(R.id.app_categories);
        tap(list(R.id.rcyclrCatsList).getChildAt(0));
        // Position 0 of the "Men" list (product 101) is a second distinct line, so the badge
        // becomes 2.
        ProductListFragment.addUpdateCart(0, "1");
        settle();
        assertEquals(2, cartBadge());
        // The cart read straight from the service keeps the order lines were added: 102 with
        // quantity "2" first, then 101.
        List<ProductModel> cart = service().getCartDetails().execute().body().getCart().getCartItems();
        assertEquals("102", cart.get(0).getId());
        assertEquals("2", cart.get(0).getQty());
        assertEquals("101", cart.get(1).getId());
    }

    @Test
    public void aFailedLoadSaysSo() {
        startApp();
        // With the server down, the category load fails and the screen shows the fixed error text
        // in a snackbar.
        server.stop();
        navigate(R.id.app_categories);
        assertEquals("Some error occured , try again later", snackbar());
    }

    @Test
    public void turningTheDeviceWhileCategoriesLoadCancelsThatLoad() throws Exception {
        startApp();
        // The load is started by clicking the bottom-navigation item. After the turn, the new
        // CategoryListFragment must show the error snackbar.
        assertFalse(turnWhileLoading(() -> MainActivity.navigation.findViewById(R.id.app_categories).performClick()));
        assertTrue(screen() instanceof CategoryListFragment);
        assertEquals("Some error occured , try again later", snackbar());
    }

    @Test
    public void turningTheDeviceWhileACategoryLoadsCancelsThatLoad() throws Exception {
        startApp();
        assertFalse(turnWhileLoading(() -> row(list(R.id.recyclerCats), 0).performClick()));
        assertTrue(screen() instanceof CategoryDetailsFragment);
        assertEquals("Some error occured , try again later", snackbar());
    }

    /** Takes products out of the shop until the category holds that many. */
    private void keepInCategory(String catid, int count) {
        // Counts only products of the given category. The first `count` of them stay and every
        // later one is removed, so a count of 0 removes them all.
        int held = 0;
        java.util.Iterator<JsonElement> products = server.data.getAsJsonArray("products").iterator();
        while (products.hasNext()) {
            // `++held` runs only when the catid matches, because `&&` short-circuits, so other
            // categories never move the counter.
            if (products.next().getAsJsonObject().get("catid").getAsString().equals(catid) && ++held > count) {
                // Removing through the iterator keeps the loop valid while the array shrinks.
                products.remove();
            }
        }
    }

    @Test
    public void theListReachesItsLastProductAndAsksAgainForAFailedPage() {
        // Leaves 11 products in "Men": a full first page of 10 and a second page of 1.
        keepInCategory("1", 11);
        startApp();
        navigate(R.id.app_categories);
        tap(list(R.id.rcyclrCatsList).getChildAt(0));
        RecyclerView products = list(R.id.rcyclrProductList);
        server.stop();
        // The second page fails with the server down, so start stays at 0 and the list keeps its
        // first 10.
        scrollToEnd(products);
        assertEquals(0, ProductListFragment.start);
        server.start();
        // After a restart, a new scroll asks for the same page again and adds only the 11th
        // product, at index 10.
        scrollToEnd(products);
        assertEquals(11, products.getAdapter().getItemCount());
        assertEquals("Quilted Bomber Jacket", names(products).get(10));
    }

    @Test
    public void aListWhoseFirstLoadFailedFillsWhenTheUserTypes() {
        startApp();
        navigate(R.id.app_categories);
        // Stopping the server after the category list loaded makes the product list's very first
        // page fail, leaving it empty.
        server.stop();
        tap(list(R.id.rcyclrCatsList).getChildAt(0));
        RecyclerView products = list(R.id.rcyclrProductList);
        scrollToEnd(products);
        assertEquals(0, ProductListFragment.start);
        server.start();
        ((EditText) view(R.id.editTextSearchPrdtName)).setText("jacket");
        settle();
        assertEquals(Arrays.asList("Quilted Bomber Jacket", "Waxed Field Jacket", "Denim Trucker Jacket"), names(products));
    }

    @Test
    public void eachSearchScreenStartsFromTheFirstAndPagesToTheLastEvenAfterAFailedPage() {
        // Removing all of category 4 and all but 2 of category 3 leaves 21 products in the shop,
        // as the final count of 21 shows.
        keepInCategory("4", 0);
        keepInCategory("3", 2);
        startApp();
        navigate(R.id.app_search);
        RecyclerView products = list(R.id.rcyclrProductSearchTabList);
        scrollToEnd(products);
        assertEquals(20, products.getAdapter().getItemCount());
        // Leaving and coming back gives a new search list that holds only the first page of 10
        // again, beginning with "Linen Summer Shirt".
        navigate(R.id.app_home);
        navigate(R.id.app_search);
        products = list(R.id.rcyclrProductSearchTabList);
        assertEquals(10, products.getAdapter().getItemCount());
        assertEquals("Linen Summer Shirt", names(products).get(0));
        server.stop();
        // This page fails with the server down. The next scroll after the restart asks for it
        // again and reaches 20.
        scrollToEnd(products);
        server.start();
        scrollToEnd(products);
        assertEquals(20, products.getAdapter().getItemCount());
        // A further scroll loads the last page of one product, "Striped Pocket Tee", at index 20.
        scrollToEnd(products);
        assertEquals(21, products.getAdapter().getItemCount());
        assertEquals("Striped Pocket Tee", names(products).get(20));
    }

    @Test
    public void aSearchWhoseFirstLoadFailedFillsWhenTheUserTypes() {
        startApp();
        // Stopping the server before opening search makes the first page fail; typing later must
        // still fill the list.
        server.stop();
        navigate(R.id.app_search);
        RecyclerView products = list(R.id.rcyclrProductSearchTabList);
        scrollToEnd(products);
        server.start();
        ((EditText) view(R.id.editTextSearchTabPrdtName)).setText("jacket");
        settle();
        assertEquals(Arrays.asList("Quilted Bomber Jacket", "Waxed Field Jacket", "Denim Trucker Jacket"), names(products));
    }
}
