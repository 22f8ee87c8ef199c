package com.valdaren;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here (README): the shop server stand-in and MainActivity under Robolectric
 * against it. It prints what the home page shows and saves a screenshot as target/home.png. Not
 * part of the test run: `mvn test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class AppStart extends ShopAppBase {

    @Test
    public void start() throws Exception {
        startApp();
        System.out.println("Shop server: " + server.url());
        // Only shown texts are printed, so the output reads as the home page does.
        for (String text : shownTexts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        View window = activity.getWindow().getDecorView();
        // The decor view has the size given by the w400dp-h800dp qualifiers. ARGB_8888 keeps full
        // colour.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The target directory must exist, since FileOutputStream creates no directories.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
