package com.valdaren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaren.appretrofit.AppRetrofitInstance;
import com.valdaren.appretrofitapiinstance.RetrofitApiInstance;
import com.valdaren.customer.MainActivity;
import com.valdaren.customer.R;
import com.valdaren.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Starts the shop server stand-in on a free port and the app's MainActivity against it, and waits
 * for the app's requests and their callbacks.
 */
public abstract class ShopAppBase {
    /**
     * A new server for each test, on its own port.
     */
    protected ShopServer server;
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws java.io.IOException {
        // A fixed free port, so that a stopped server comes back on it with its state.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            // The socket closes at the end of the try, which frees the port for the server.
            server = new ShopServer(socket.getLocalPort());
        }
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts MainActivity against the server and waits until the home page has loaded. */
    protected MainActivity startApp() {
        // start(), resume() and visible() run only after createApp() has stored the server URL.
        activity = createApp().start().resume().visible().get();
        settle();
        return activity;
    }

    /** Creates MainActivity, pointed at the server, before it shows its first screen. */
    protected ActivityController<MainActivity> createApp() {
        controller = Robolectric.buildActivity(MainActivity.class).create();
        // Stored after create() and before start(). The test relies on the app not reading the URL
        // any earlier.
        AppRetrofitInstance.editor.putString(AppRetrofitInstance.serverUrlKey, server.url()).commit();
        activity = controller.get();
        return controller;
    }

    /** Runs the main looper until no request is running and every callback has run. */
    protected void settle() {
        // Gives up after 20 seconds, so a request that never ends fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            // Both must be quiet in the same pass, because a callback run by idle() can start
            // another request.
            if (runningCalls() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's requests did not finish");
            }
            try {
                // A short sleep lets OkHttp's threads finish calls instead of spinning.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static int runningCalls() {
        try {
            // Reads the app's private static client by name. Renaming that field makes every
            // settle() fail with this AssertionError.
            java.lang.reflect.Field field = AppRetrofitInstance.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            // No client yet means no request was ever made. Queued calls count too, because they
            // will still call back.
            return client == null ? 0 : client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper, without waiting for the app's requests. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens a screen with the server answering nothing, turns the device while the screen loads,
     * then lets the load fail. Gives whether the loading dialog outlived the screen that showed it.
     */
    protected boolean turnWhileLoading(Runnable open) throws java.io.IOException {
        boolean outlived;
        // The socket listens but is never read, so the screen's request hangs until the try closes
        // the socket.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            AppRetrofitInstance.editor.putString(AppRetrofitInstance.serverUrlKey, "http://127.0.0.1:" + silent.getLocalPort() + "/").commit();
            open.run();
            idle();
            // Taken before recreate(), so this is the dialog of the screen that is about to be
            // destroyed.
            android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // recreate() stands for turning the device: the activity and its screen are built
            // again.
            activity = controller.recreate().get();
            idle();
            // Checked while the socket is still open, before the load can fail.
            outlived = loading.isShowing();
        }
        // The socket is closed by now, so the hung request fails and its error callbacks run here.
        settle();
        return outlived;
    }

    /** The texts of the list's row for one item once it shows another, as scrolling reuses rows. */
    protected static List<String> reused(RecyclerView list, int from, int to) {
        // Binds the holder that shows item "from" to item "to", as scrolling does. Any text set
        // only for the earlier item stays visible.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, from));
        list.getAdapter().bindViewHolder(holder, to);
        return shownTexts(holder.itemView);
    }

    /** Clicks the view and waits for what it started. */
    protected void tap(View view) {
        view.performClick();
        settle();
    }

    /** The row at that position of the list, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        // Measures and lays out right away, because findViewByPosition() gives null for a row that
        // has not been laid out.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the row at that position of the list, as a finger does. */
    protected void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        // The row's centre in the list's coordinates, since getLeft() and getTop() are relative to
        // the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Sent to the list rather than performClick() on the row, so listeners that see the list's
        // touches get the tap too. Up follows down after 10 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The shop server's service, as the app makes it, for a test's own requests. */
    protected static RetrofitApiInstance service() {
        return AppRetrofitInstance.createService();
    }

    protected static int cartBadge() {
        return MainActivity.navigation.getOrCreateBadge(R.id.app_cart).getNumber();
    }

    protected void back() {
        activity.onBackPressed();
        settle();
    }

    /** Scrolls the list to its end as a finger does, and waits for what that started. */
    protected void scrollToEnd(RecyclerView list) {
        if (list.getAdapter() != null) {
            row(list, list.getAdapter().getItemCount() - 1);
        }
        // Then a finger's drag, which an empty list or one already at its end also gets.
        float x = list.getWidth() / 2f;
        // Drags up from y 400 to 100 in ten 30-pixel steps over about 100 ms, which scrolls the
        // list towards its end.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 400, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, 400 - i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, 100, 0));
        // Five seconds of looper time let a fling or a delayed load trigger run before settle().
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        settle();
    }

    /** Answers the confirmation dialog shown last with its Yes or No button. */
    protected void answer(int button) {
        // Only a platform AlertDialog works here. Any other dialog shown last fails the cast.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        tap(dialog.getButton(button));
    }

    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Opens the details of the first product whose name holds the text, from the search list. */
    protected void openProduct(String name) {
        navigate(R.id.app_search);
        ((TextView) view(R.id.editTextSearchTabPrdtName)).setText(name);
        // Waits for the search that the typed name started. Row 0 is then the first match.
        settle();
        tap(row(view(R.id.rcyclrProductSearchTabList), 0));
    }

    /** How many pages the slider holds: one indicator dot each. */
    protected int sliderPages(int id) {
        // Child 1 is the indicator row, as SliderView adds the page first and the indicator
        // second.
        return ((ViewGroup) ((ViewGroup) view(id)).getChildAt(1)).getChildCount();
    }

    /** Opens the bottom navigation's item. */
    protected void navigate(int itemId) {
        tap(MainActivity.navigation.findViewById(itemId));
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The text of the snackbar shown last. */
    protected String snackbar() {
        List<View> texts = new ArrayList<>();
        find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, texts);
        // Snackbars still in the tree are found in layout order. The last one is taken as the
        // newest, and null means none is shown.
        return texts.isEmpty() ? null : ((TextView) texts.get(texts.size() - 1)).getText().toString();
    }

    protected void tapSnackbarAction() {
        List<View> actions = new ArrayList<>();
        find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_action, actions);
        // Throws IndexOutOfBoundsException when no snackbar action is shown.
        tap(actions.get(actions.size() - 1));
    }

    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view drops its whole subtree. Empty texts are left out too, so a cleared field
        // does not appear.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected List<String> screenTexts() {
        return shownTexts(view(R.id.fragment_container));
    }
}
