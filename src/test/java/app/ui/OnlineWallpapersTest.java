/*
 * Robolectric tests of the online wallpaper page, run against the Host backend with Firestore
 * documents and loopback images. Each test opens the main screen through Host and picks
 * OnlineFragment out of its pages. It then runs the looper with Host.settle and checks the grid
 * and its ad row, the preview intent, the offline view, or the failed-query toast.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.weldazo.gamewallpaper.Host;
import com.weldazo.gamewallpaper.New_Online_Page;
import com.weldazo.gamewallpaper.Preview_Static;
import com.weldazo.gamewallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineWallpapersTest {

    /**
     * Clears the store and installs the Firebase init provider before every test, so documents
     * listed by a previous test cannot appear.
     */
    @Before
    public void backend() {
        Host.start();
    }

    @Test
    public void gridShowsEachWallpaperAndTheAdRowAndOpensItsImage() throws Exception {
        Host.wallpapers(6);
        New_Online_Page main = Host.openMainScreen();
        OnlineFragment online = Host.page(main, OnlineFragment.class);
        Host.settle(main, 1500);
        WallpaperAdapter adapter = online.adapter;
        // Six documents plus the ad row inserted at position 5 make 7 items.
        assertEquals(7, adapter.getItemCount());
        assertEquals(View.GONE, online.loadingAnimation.getVisibility());
        ImageView firstCell = online.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView);
        assertNotNull(firstCell.getDrawable());

        // Scrolling brings positions 5 and 6 into view; binding position 5 starts the native ad
        // load.
        online.recyclerView.scrollToPosition(6);
        Host.settle(main, 1000);
        assertEquals(View.GONE, adapter.loadingView.getVisibility());
        // The loader has put the ad layout into the row's container and handed the same view to
        // the ad object.
        assertSame(adapter.adView, adapter.container.getChildAt(0));
        assertSame(adapter.adView, adapter.nativeBannerAd.adView);
        // A loaded ad fills and registers its row on the UI thread, at once.
        adapter.adListener.onAdLoaded(adapter.nativeBannerAd);
        assertSame(adapter.container, adapter.adView.getParent());
        assertSame(adapter.adView, adapter.nativeBannerAd.adView);

        online.recyclerView.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(Preview_Static.class.getName(), preview.getComponent().getClassName());
        // Host lists /img/fullN beside /img/thumbN, so swapping the word turns position 6's
        // thumbnail into its full url. This shows the tap sends the full image, at the same index
        // as the thumbnail.
        assertEquals(adapter.thumbnails.get(6).replace("thumb", "full"), preview.getStringExtra("I"));
    }

    @Test
    public void fewerThanFiveWallpapersHaveNoAdRow() throws Exception {
        // With only three documents no position 5 exists, so no ad row is added.
        Host.wallpapers(3);
        New_Online_Page main = Host.openMainScreen();
        OnlineFragment online = Host.page(main, OnlineFragment.class);
        Host.settle(main, 500);
        assertEquals(3, online.adapter.getItemCount());
        for (String url : online.imageUrls) {
            // imageUrls holds the full image urls, not the thumbnails.
            assertTrue(url.contains("/img/full"));
        }
        // The grid is set up on the UI thread, before its view is handed back.
        online.onCreateView(main.getLayoutInflater(), null, null);
        assertNotNull(online.recyclerView.getAdapter());
    }

    @Test
    public void offlineShowsTheEmptyAnimationInsteadOfTheGrid() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the page take its offline path before any query runs.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        New_Online_Page main = Host.openMainScreen();
        OnlineFragment online = Host.page(main, OnlineFragment.class);
        assertEquals(View.VISIBLE, online.emptyAnimation.getVisibility());
        assertEquals(View.GONE, online.recyclerView.getVisibility());
    }

    @Test
    public void failedQueryShowsItsToast() throws Exception {
        New_Online_Page main = Host.openMainScreen();
        OnlineFragment online = Host.page(main, OnlineFragment.class);
        // The failed task is fed straight to the listener, so the toast must carry the exception's
        // message text.
        new FirestoreLoadListener(online).onComplete(Tasks.forException(new FirebaseException("PERMISSION_DENIED")));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("PERMISSION_DENIED"));
    }
}
