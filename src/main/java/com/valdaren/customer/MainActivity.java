/*
 * Hosts every screen of the shop in one container and swaps fragments through open() when a bottom
 * navigation or toolbar menu item is picked. Each opened screen goes onto the back stack, so Back
 * returns to the previous one. onCreate must wire the shared preferences into AppRetrofitInstance
 * before the first fragment is committed, because createService reads them. Results of the payment
 * flow are passed to whichever fragment is showing.
 */
package com.valdaren.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.valdaren.appfragmets.AboutUsFragment;
import com.valdaren.appfragmets.CartFragment;
import com.valdaren.appfragmets.CategoryListFragment;
import com.valdaren.appfragmets.HistoryFragment;
import com.valdaren.appfragmets.HomeFragment;
import com.valdaren.appfragmets.SearchFragment;
import com.valdaren.appretrofit.AppRetrofitInstance;

/**
 * The app's only activity: a toolbar, the screens one at a time in fragment_container, and the
 * bottom navigation whose cart item carries the cart badge. It starts on the home page.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Replaced in every onCreate, so after the device turns it refers to the new activity's bar.
     * Other code reaches it statically; for example, the cart test clicks the cart item through
     * it.
     */
    public static BottomNavigationView navigation;
    public static Context mContext;
    /** The device id sent when the app registers. */
    public static String IMEINumber;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // This must run before any fragment does. createService reads pref for the base URL and
        // for each request's token, and pref.getString on a null pref would throw.
        AppRetrofitInstance.pref = getSharedPreferences("shop", MODE_PRIVATE);
        AppRetrofitInstance.editor = AppRetrofitInstance.pref.edit();
        // The value stored here is Settings.Secure.ANDROID_ID.
        IMEINumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The cart makes its own toolbar the action bar; the activity's comes back when it goes.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // The fragment's view is still looked up here to tell which screen is going. Only
                // a fragment whose layout holds toolbarCatDetails triggers the restore. The false
                // argument keeps child fragments out of these callbacks.
                if (f.getView() != null && f.getView().findViewById(R.id.toolbarCatDetails) != null) {
                    setSupportActionBar(toolbar);
                }
            }
        }, false);

        navigation = findViewById(R.id.navigation);
        NavigationBarView.OnItemSelectedListener listener = new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.app_home) {
                    open(new HomeFragment());
                } else if (id == R.id.app_categories) {
                    open(new CategoryListFragment());
                } else if (id == R.id.app_search) {
                    open(new SearchFragment());
                } else if (id == R.id.app_cart) {
                    // Clearing buynowid makes the cart tab open the plain cart, even after a
                    // buy-now cart was shown. The buy-now test shows that a cart opened with
                    // buynowid set lists only the buy-now lines.
                    CartFragment.buynowid = "";
                    open(new CartFragment());
                } else if (id == R.id.app_history) {
                    open(new HistoryFragment());
                }
                // Returning true marks the tapped item as selected for every id, including any id
                // not matched above, which opens nothing.
                return true;
            }
        };
        navigation.setOnItemSelectedListener(listener);
        // Reselecting the current tab runs the same code. The screen is replaced by a fresh
        // fragment that loads again, rather than nothing happening.
        navigation.setOnItemReselectedListener(listener::onNavigationItemSelected);

        // On recreation the fragment manager restores the shown fragment itself, and adding home
        // again would put a second one over it. This first home page is not on the back stack, so
        // Back from it leaves the activity.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();
        }
    }

    private void open(Fragment fragment) {
        // addToBackStack(null) lets Back and the toolbar's up arrow undo each open; without it,
        // they would leave the activity instead.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.about_us) {
            open(new AboutUsFragment());
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like Back and pops the last screen that open() pushed.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The payment flow answers this activity: the screen that started it gets the answer. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment request code is passed on, and it goes to the fragment currently in the
        // container. A payment started from the cart therefore reaches the cart only while the
        // cart is still the screen showing.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
