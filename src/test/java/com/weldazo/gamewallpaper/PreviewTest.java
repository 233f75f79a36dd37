package com.weldazo.gamewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

    @Before
    public void backend() {
        Host.start();
    }

    static Preview_Static open(Intent intent) throws InterruptedException {
        Preview_Static preview = Robolectric.buildActivity(Preview_Static.class, intent).setup().visible().get();
        Host.settle(preview, 1500);
        return preview;
    }

    @Test
    public void imageUrlLoadsWithProgressThenShowsItsControls() throws Exception {
        String url = Host.base() + "/img/preview-progress.png";
        Preview_Static preview = open(new Intent(RuntimeEnvironment.getApplication(), Preview_Static.class).putExtra("I", url));
        assertEquals(100, preview.progressBar.getProgress());
        assertEquals("100 %", preview.percentageText.getText().toString());
        assertEquals(View.GONE, preview.progressBar.getVisibility());
        assertEquals(View.VISIBLE, preview.imageView.getVisibility());
        assertEquals(View.VISIBLE, preview.codButton.getVisibility());
        assertEquals(View.VISIBLE, preview.shareButton.getVisibility());
        assertEquals(View.VISIBLE, preview.backButton.getVisibility());
        assertFalse(ProgressAppGlideModule.ProgressRegistry.listeners.containsKey(url));
        assertFalse(preview.isFinishing());
    }

    @Test
    public void imageUrlThatFailsClosesTheScreen() throws Exception {
        Preview_Static preview = open(new Intent(RuntimeEnvironment.getApplication(), Preview_Static.class)
                .putExtra("I", Host.base() + "/missing.png"));
        assertTrue(preview.isFinishing());
        assertEquals("Failed To Load Retry", ShadowToast.getTextOfLatestToast());
    }
}
