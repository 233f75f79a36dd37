/*
 * Runs the whole launch as one test on a 360 by 720 dp xhdpi screen. Host serves six wallpapers
 * and six ringtones, Intro is built, and the activity it asks to start is opened and made visible.
 * The looper runs for four seconds, then the window's decor view is drawn into a bitmap and saved
 * as a PNG.
 */
package com.weldazo.gamewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): opens Intro with the backend stand-ins holding a few wallpapers and
 * ringtones served over loopback, follows it to the main screen and writes a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        Host.wallpapers(6);
        Host.ringtones(6);
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        // Robolectric records Intro's start request instead of launching it; that intent is used
        // to build the main screen.
        Intent next = shadowOf(intro).getNextStartedActivity();
        New_Online_Page main = Robolectric.buildActivity(New_Online_Page.class, next).setup().visible().get();
        // Four seconds gives the queries, Glide loads and ad rows time to finish before the screen
        // is drawn.
        Host.settle(main, 4000);

        View root = main.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path comes from the screenshot system property, or target/main-screen.png when that
        // property is not set.
        File file = new File(System.getProperty("screenshot", "target/main-screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + file.getAbsolutePath());
    }
}
