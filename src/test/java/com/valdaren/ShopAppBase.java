package com.valdaren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdaren.appretrofit.AppRetrofitInstance;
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
    protected ShopServer server;
    protected MainActivity activity;

    @Before
    public void startServer() {
        server = new ShopServer(0).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts MainActivity against the server and waits until the home page has loaded. */
    protected MainActivity startApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        AppRetrofitInstance.editor.putString(AppRetrofitInstance.serverUrlKey, server.url()).commit();
        activity = controller.start().resume().visible().get();
        settle();
        return activity;
    }

    /** Runs the main looper until no request is running and every callback has run. */
    protected void settle() {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (runningCalls() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's requests did not finish");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static int runningCalls() {
        try {
            java.lang.reflect.Field field = AppRetrofitInstance.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            return client == null ? 0 : client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and waits for what it started. */
    protected void tap(View view) {
        view.performClick();
        settle();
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
