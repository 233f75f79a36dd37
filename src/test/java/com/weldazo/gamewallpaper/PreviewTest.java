/*
 * Robolectric tests for the single-wallpaper preview screen, Preview_Static, which drive it
 * through its real views and check the files, toasts, intents and ad state that result. Before
 * each test, backend() starts Host. Most tests then build the screen with open(), which makes the
 * activity visible and lets Host.settle run pending work before any assertion. The screen gets
 * either a drawable id under "Off_key", built by wallpaper(), or an image URL under "I" served
 * from Host.base(). Saved files are read back from external storage through downloads() and
 * assertJpeg(), and one test registers RefusingMediaStore so that media-store inserts fail.
 */
package com.weldazo.gamewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import app.ui.AdAdapter;
import app.ui.PreviewAdRetryListener;
import app.ui.StaticFragment;

import com.facebook.ads.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Native graphics mode gives bitmaps real pixel data, which the JPEG byte checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

    /**
     * Runs before every test here; the tests rely on it for the URLs from Host.base() and for the
     * main screen.
     */
    @Before
    public void backend() {
        Host.start();
    }

    /**
     * Runs the activity through setup() and visible(), then gives Host.settle a budget of 1500 so
     * work started at creation can complete before the caller asserts on the returned activity.
     */
    static Preview_Static open(Intent intent) throws InterruptedException {
        Preview_Static preview = Robolectric.buildActivity(Preview_Static.class, intent).setup().visible().get();
        Host.settle(preview, 1500);
        return preview;
    }

    /**
     * The drawable resource id travels under "Off_key"; the URL tests further down use the "I"
     * extra instead.
     */
    static Intent wallpaper(int drawable) {
        return new Intent(RuntimeEnvironment.getApplication(), Preview_Static.class).putExtra("Off_key", drawable);
    }

    /**
     * Grants storage on the application shadow so a download click saves at once;
     * downloadAsksForStorageAndSavesOnlyWhenGranted skips this to exercise the permission request.
     */
    static void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * File.listFiles returns null when "iwall" is missing or is not a directory, so that case is
     * mapped to an empty array and a count of zero.
     */
    static File[] downloads() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "iwall").listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Requires more than two bytes, starting with 0xFF 0xD8, the JPEG start-of-image marker; a
     * missing file makes readAllBytes throw and so fails the test.
     */
    static void assertJpeg(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertTrue(bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
    }

    @Test
    public void staticGridFillsItsAdRowAndOpensThePreviewOfItsWallpaper() throws Exception {
        New_Online_Page main = Host.openMainScreen();
        StaticFragment page = Host.page(main, StaticFragment.class);
        AdAdapter adapter = page.adapter;
        // The static page lists 9 items; scrolling to position 6 and settling binds the lower
        // rows, after which the banner view must sit in its container and be held by the banner
        // ad, with the placeholder text hidden.
        assertEquals(9, adapter.getItemCount());
        page.recyclerView.scrollToPosition(6);
        Host.settle(main, 1000);
        assertEquals(View.GONE, adapter.placeholderText.getVisibility());
        assertSame(adapter.bannerView, adapter.bannerContainer.getChildAt(0));
        assertSame(adapter.bannerView, adapter.bannerAd.adView);

        // Back at the top, clicking the first row's linearLayout must start the preview with
        // wallpaper_1 under "Off_key", and that exact intent is then opened to check the image and
        // controls.
        page.recyclerView.scrollToPosition(0);
        Host.settle(main, 500);
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(R.drawable.wallpaper_1, intent.getIntExtra("Off_key", 0));
        Preview_Static preview = open(intent);
        assertNotNull(preview.imageView.getDrawable());
        assertEquals(View.VISIBLE, preview.setWallpaperButton.getVisibility());
        assertEquals(View.VISIBLE, preview.contentLayout.getVisibility());
    }

    @Test
    public void downloadWritesTheShownImageAsJpeg() throws Exception {
        // With storage granted, one download click must leave exactly one JPEG in iwall, show the
        // success toast and hide the progress bar again.
        allowStorage();
        Preview_Static preview = open(wallpaper(R.drawable.wallpaper_2));
        preview.downloadButton.performClick();
        assertEquals(1, downloads().length);
        assertJpeg(downloads()[0]);
        assertEquals("Image Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, preview.progressBar.getVisibility());
    }

    @Test
    public void downloadAsksForStorageAndSavesOnlyWhenGranted() throws Exception {
        // No grant here, so the click only requests permission with code 123. A denied result must
        // toast and write nothing; a later granted result with the same code performs the save,
        // giving one file.
        Preview_Static preview = open(wallpaper(R.drawable.wallpaper_3));
        preview.downloadButton.performClick();
        assertEquals(123, shadowOf(preview).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        preview.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please Allow Permission", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().length);
        preview.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads().length);
    }

    @Test
    public void shareSendsTheImageThroughAChooser() throws Exception {
        // Share writes ImageDemo.jpg at the root of external storage and starts a chooser wrapping
        // an ACTION_SEND of type image/jpeg with a stream extra.
        Preview_Static preview = open(wallpaper(R.drawable.wallpaper_4));
        preview.shareButton.performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertJpeg(new File(Environment.getExternalStorageDirectory(), "ImageDemo.jpg"));
    }

    @Test
    public void whenStorageRefusesTheFilesDownloadSaysSoAndShareSendsNothing() throws Exception {
        // Each target path is occupied by the wrong kind of entry: iwall is a plain file, so
        // nothing can be created inside it, and ImageDemo.jpg is a directory, so it cannot be
        // written. Download must hide the progress bar and toast the failure, and share must start
        // nothing.
        allowStorage();
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "iwall").createNewFile());
        assertTrue(new File(storage, "ImageDemo.jpg").mkdirs());
        Preview_Static preview = open(wallpaper(R.drawable.wallpaper_4));
        preview.downloadButton.performClick();
        assertEquals(View.GONE, preview.progressBar.getVisibility());
        assertEquals("Failed To SaveImage", ShadowToast.getTextOfLatestToast());
        preview.shareButton.performClick();
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void setWallpaperSavesToPicturesAndOffersTheImage() throws Exception {
        // With the default media store, set-wallpaper toasts "Image Saved" and starts a chooser
        // wrapping ACTION_ATTACH_DATA with a non-null data URI.
        Preview_Static preview = open(wallpaper(R.drawable.wallpaper_5));
        preview.setWallpaperButton.performClick();
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());
    }

    @Test
    public void setWallpaperReportsAFailedInsert() throws Exception {
        // Registering RefusingMediaStore under the MediaStore authority makes the insert answer
        // null, which the screen must report with the failure toast.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        Preview_Static preview = open(wallpaper(R.drawable.wallpaper_5));
        preview.setWallpaperButton.performClick();
        assertEquals("Failed To SaveImage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsOnReturnAfterAnActionAndErrorsRetryThreeTimes() throws Exception {
        // Built through the controller rather than open() so the test can drive pause and resume.
        // With no action taken, a pause/resume leaves the interstitial loaded; after a share
        // click, the next return must use it up, leaving adPending false and the ad no longer
        // loaded.
        ActivityController<Preview_Static> controller = Robolectric.buildActivity(Preview_Static.class, wallpaper(R.drawable.wallpaper_6)).setup().visible();
        Preview_Static preview = controller.get();
        Host.settle(preview, 500);
        assertTrue(preview.interstitialAd.isAdLoaded());
        controller.pause().resume();
        assertTrue(preview.interstitialAd.isAdLoaded());
        preview.shareButton.performClick();
        controller.pause().resume();
        assertFalse(preview.adPending);
        assertFalse(preview.interstitialAd.isAdLoaded());

        // Four errors through PreviewAdRetryListener leave retryCount at 3, so the fourth error
        // adds no retry.
        PreviewAdRetryListener retry = new PreviewAdRetryListener(preview);
        for (int i = 0; i < 4; i++) {
            retry.onError(preview.interstitialAd, new AdError());
        }
        assertEquals(3, preview.retryCount);
    }

    @Test
    public void backAndTheBackButtonCloseTheScreen() throws Exception {
        // A second instance is opened because the first is already finishing once its back button
        // has been clicked.
        Preview_Static preview = open(wallpaper(R.drawable.wallpaper_7));
        preview.backButton.performClick();
        assertTrue(preview.isFinishing());
        Preview_Static other = open(wallpaper(R.drawable.wallpaper_7));
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    /** A media store whose inserts fail, as on a device with no room left. */
    public static class RefusingMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void imageUrlLoadsWithProgressThenShowsItsControls() throws Exception {
        // The URL is served by Host. Once settled, the bar must read 100 with "100 %" text and be
        // hidden, the image and its controls must be visible, and the URL's listener must be gone
        // from ProgressAppGlideModule.ProgressRegistry, so a finished load leaves no entry behind.
        String url = Host.base() + "/img/preview-progress.png";
        Preview_Static preview = open(new Intent(RuntimeEnvironment.getApplication(), Preview_Static.class).putExtra("I", url));
        assertEquals(100, preview.progressBar.getProgress());
        assertEquals("100 %", preview.percentageText.getText().toString());
        assertEquals(View.GONE, preview.progressBar.getVisibility());
        assertEquals(View.VISIBLE, preview.imageView.getVisibility());
        assertEquals(View.VISIBLE, preview.setWallpaperButton.getVisibility());
        assertEquals(View.VISIBLE, preview.shareButton.getVisibility());
        assertEquals(View.VISIBLE, preview.backButton.getVisibility());
        assertFalse(ProgressAppGlideModule.ProgressRegistry.listeners.containsKey(url));
        assertFalse(preview.isFinishing());
    }

    @Test
    public void imageUrlThatFailsClosesTheScreen() throws Exception {
        // The missing path fails to load, which must finish the screen and show the retry toast.
        Preview_Static preview = open(new Intent(RuntimeEnvironment.getApplication(), Preview_Static.class)
                .putExtra("I", Host.base() + "/missing.png"));
        assertTrue(preview.isFinishing());
        assertEquals("Failed To Load Retry", ShadowToast.getTextOfLatestToast());
    }
}
