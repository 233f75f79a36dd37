/*
 * Tests the main screen's frame on an empty backend. It covers the launch from Intro, the pager's
 * three pages, the notification channel, and how page changes drive the bottom navigation and the
 * refresh button. It also covers the refresh restart, the drawer toggle, and the exit dialog's
 * three entries.
 */
package com.weldazo.gamewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    New_Online_Page main;

    @Before
    public void openMainScreen() throws Exception {
        // Each test starts from a cleared store and a freshly opened main screen.
        Host.start();
        main = Host.openMainScreen();
    }

    @Test
    public void launchOpensMainScreenWithThreePagesAndTheChannel() {
        // A second Intro is built only to inspect its launch intent; the page count is read from
        // the main screen opened before the test.
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(New_Online_Page.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertEquals(3, main.viewPager.getAdapter().getCount());
        assertNotNull(main.getSystemService(NotificationManager.class).getNotificationChannel("M_Notification"));
    }

    @Test
    public void pageChangeSelectsBottomItemAndRefresh() throws Exception {
        main.viewPager.setCurrentItem(1);
        Host.settle(main, 100);
        // Page 1 selects the MORE item and page 0 selects i12; each settle lets the page change
        // callbacks run.
        assertEquals(R.id.MORE, main.bottomNavigation.getSelectedItemId());
        assertEquals(View.VISIBLE, main.refreshView.getVisibility());
        main.viewPager.setCurrentItem(2);
        Host.settle(main, 100);
        // Refresh is shown on pages 0 and 1, and hidden on page 2, whose wallpapers are bundled
        // with the app.
        assertEquals(View.GONE, main.refreshView.getVisibility());
        main.viewPager.setCurrentItem(0);
        Host.settle(main, 100);
        assertEquals(R.id.i12, main.bottomNavigation.getSelectedItemId());
        assertEquals(View.VISIBLE, main.refreshView.getVisibility());
    }

    @Test
    public void refreshRestartsTheScreen() {
        // Refresh finishes the current activity and starts a new New_Online_Page in its place.
        main.refreshView.performClick();
        assertTrue(main.isFinishing());
        assertEquals(New_Online_Page.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuButtonTogglesTheDrawer() throws Exception {
        // The same button opens and then closes the drawer; 500 ms lets the drawer animation
        // finish before its state is read.
        main.menuButton.performClick();
        Host.settle(main, 500);
        assertTrue(main.drawerLayout.isDrawerOpen(main.navigationView));
        main.menuButton.performClick();
        Host.settle(main, 500);
        assertFalse(main.drawerLayout.isDrawerOpen(main.navigationView));
    }

    @Test
    public void backOpensExitDialogWhoseEntriesWork() {
        // Back shows the exit dialog instead of finishing the activity.
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        assertEquals(main.exitDialog, ShadowDialog.getLatestDialog());

        // Each store entry starts an ACTION_VIEW intent with a market url, and the dialog stays
        // open for the next click.
        main.exitDialog.findViewById(R.id.note9).performClick();
        Intent note9 = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, note9.getAction());
        assertEquals("market://details?id=YOUR_NOTE9_APP_ID", note9.getDataString());
        main.exitDialog.findViewById(R.id.amoled).performClick();
        assertEquals("market://details?id=YOUR_AMOLED_APP_ID", shadowOf(main).getNextStartedActivity().getDataString());

        // Only the Exit entry finishes the activity.
        main.exitDialog.findViewById(R.id.Exit).performClick();
        assertTrue(main.isFinishing());
    }
}
