/*
 * Drives the About us page inside the running app under Robolectric. It covers opening the page
 * from the toolbar menu, the shop address loaded from the server, the two answers of the call
 * dialog, and the back image. It also checks the error shown when the load fails, including when
 * the device turns during the load.
 */
package com.valdaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.valdaren.appfragmets.AboutUsFragment;
import com.valdaren.appfragmets.HomeFragment;
import com.valdaren.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest extends ShopAppBase {

    /**
     * performIdentifierAction reaches MainActivity.onOptionsItemSelected, which opens the page
     * through open(). The test then settles, so the page and the server's reply are in place
     * before it reads them.
     */
    private void openAboutUs() {
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.about_us, 0);
        settle();
    }

    @Test
    public void theMenuOpensAboutUsWhichCallsTheShop() {
        startApp();
        openAboutUs();
        assertTrue(screen() instanceof AboutUsFragment);
        assertEquals("12 Market Lane, Riverside", text(R.id.textViewAddess));
        tap(view(R.id.floatingActionButtonCallUs));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("You've choosen to cancel", toast());
        tap(view(R.id.floatingActionButtonCallUs));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Only the positive answer starts an ACTION_DIAL intent, with the shop's phone as a tel:
        // URI; the negative answer only shows a toast.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+91 90000 00000", dial.getDataString());
        // The back image pops the back stack to home, where open() put it.
        tap(view(R.id.imgViewAboutUsBacks));
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void aFailedLoadSaysSo() {
        startApp();
        // The server is stopped before the page opens, so the shop request fails and the page
        // reports it in a snackbar.
        server.stop();
        openAboutUs();
        assertEquals("Some error occured , try again later", snackbar());
    }

    @Test
    public void turningTheDeviceWhileTheShopLoadsShowsTheErrorOnTheNewPage() throws Exception {
        startApp();
        // The turn happens while the shop request is still pending, and the error must appear on
        // the page of the recreated activity.
        turnWhileLoading(() -> ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.about_us, 0));
        assertTrue(screen() instanceof AboutUsFragment);
        assertEquals("Some error occured , try again later", snackbar());
    }
}
