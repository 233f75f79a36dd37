package com.weldazo.gamewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void launchOpensMainScreenWithThreePages() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.weldazo.gamewallpaper.firebaseinitprovider");
        ActivityController<Intro> intro = Robolectric.buildActivity(Intro.class).setup();
        Intent next = shadowOf(intro.get()).getNextStartedActivity();
        assertEquals(New_Online_Page.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.get().isFinishing());

        New_Online_Page main = Robolectric.buildActivity(New_Online_Page.class, next).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.viewPager.getAdapter().getCount());
    }
}
