/*
 * Robolectric tests of the Ringtone screen, which pages through ringtones, plays them, downloads
 * them into /sdcard/Iring and sets them as the ringtone, notification or alarm sound. Before each
 * test, backend() starts Host, lists six ringtones through Host.ringtones and calls
 * Host.linkSdcard. open() then starts the screen with a list position under "Off_key" and a sound
 * URL under "U". Helpers give the saved-file path, the view holder of a page inside the pager's
 * RecyclerView, and the resource behind a page's play icon. Results are checked through file sizes
 * against Host.SOUND_BYTES, toasts, the check mark and download button visibility, and the media
 * scanner shadow.
 */
package com.weldazo.gamewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.MusicAdapter2;
import app.ui.RingtoneInterstitialListener;

import com.facebook.ads.AdError;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RingtoneScreenTest {
    /**
     * Both hold whatever the latest open() call built; tests that open twice overwrite them.
     */
    ActivityController<Ringtone> controller;
    Ringtone screen;

    @Before
    public void backend() throws Exception {
        Host.start();
        Host.ringtones(6);
        Host.linkSdcard();
    }

    /**
     * Each call builds a new activity and replaces controller and screen, then settles so the list
     * can load before assertions.
     */
    void open(int position, String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ringtone.class).putExtra("Off_key", position).putExtra("U", url);
        controller = Robolectric.buildActivity(Ringtone.class, intent).setup().visible();
        screen = controller.get();
        Host.settle(screen, 500);
    }

    static void allow(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * For example, "Tone 3" maps to /sdcard/Iring/Tone 3.mp3.
     */
    static File saved(String name) {
        return new File("/sdcard/Iring/" + name + ".mp3");
    }

    /**
     * The pager's first child is taken to be its RecyclerView; findViewHolderForAdapterPosition
     * returns null for a page that is not laid out, so callers use only bound pages.
     */
    MusicAdapter2.MusicViewHolder page(int position) {
        return (MusicAdapter2.MusicViewHolder) ((RecyclerView) screen.mediaPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads the resource id the play button's drawable came from, which tells the play, pause and
     * replay icons apart.
     */
    int icon(int position) {
        return shadowOf(page(position).playButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithTheChosenRingtoneFirstAndTurnsPages() throws Exception {
        // Opening at position 2 must put Tone 2 first in nameList and urlList while the count
        // stays at six, so the chosen ringtone becomes page 0.
        open(2, Host.base() + "/sound/2.mp3");
        assertEquals(6, screen.pagerAdapter.getItemCount());
        assertTrue(screen.mediaPager.getHeight() > 0);
        assertEquals("Tone 2", screen.nameList.get(0));
        assertEquals(Host.base() + "/sound/2.mp3", screen.urlList.get(0));
        assertEquals("3 s", page(0).durationText.getText().toString());
        assertEquals("Tone 2", screen.ringtoneNameText.getText().toString());
        assertEquals(View.VISIBLE, screen.downloadButton.getVisibility());
        assertSame(screen.nativeBannerView, screen.nativeAdContainer.getChildAt(0));
        assertEquals(View.VISIBLE, screen.nativeAdContainer.getVisibility());
        screen.nativeBannerListener.onAdLoaded(screen.nativeBannerAd);
        assertSame(screen.nativeBannerView, screen.nativeBannerAd.adView);
        // The pager and buttons are set up on the UI thread, within onCreate.
        Ringtone created = Robolectric.buildActivity(Ringtone.class, screen.getIntent()).create().get();
        assertSame(created.pagerAdapter, created.mediaPager.getAdapter());
        assertTrue(created.alarmFab.hasOnClickListeners());

        // An empty file already at Tone 0's path counts as saved. Page 1 holds Tone 0 because Tone
        // 2 now leads the list, so turning to it must stop playback and show the check mark in
        // place of the download button.
        assertTrue(saved("Tone 0").getParentFile().mkdirs());
        assertTrue(saved("Tone 0").createNewFile());
        page(0).playButton.performClick();
        Host.settle(screen, 200);
        screen.mediaPager.setCurrentItem(1, false);
        Host.settle(screen, 200);
        assertFalse(screen.mediaPlayer.isPlaying());
        assertEquals("Tone 0", screen.ringtoneNameText.getText().toString());
        assertEquals(View.VISIBLE, screen.checkView.getVisibility());
        assertEquals(View.GONE, screen.downloadButton.getVisibility());
    }

    @Test
    public void playPlaysTheCurrentPageAndStopResets() throws Exception {
        open(0, Host.base() + "/sound/0.mp3");
        // One click plays and shows the pause icon, and a second stops and restores the play icon.
        // A third click with a 3500 settle lets the three-second clip run out, after which the
        // replay icon shows.
        page(0).playButton.performClick();
        Host.settle(screen, 300);
        assertTrue(screen.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_black_24dp, icon(0));
        page(0).playButton.performClick();
        assertFalse(screen.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(0));

        page(0).playButton.performClick();
        Host.settle(screen, 3500);
        assertEquals(R.drawable.ic_replay_black_24dp, icon(0));
    }

    @Test
    public void downloadWritesTheRingtoneAndShowsTheCheckMark() throws Exception {
        open(3, Host.base() + "/sound/3.mp3");
        // The click only asks for storage with code 1234; the granted result starts the download
        // itself. A fab click meanwhile is refused with "Task in Progress". Once settled, the file
        // must hold Host.SOUND_BYTES bytes, the check mark must replace the download button, and
        // taskInProgress must be cleared.
        screen.downloadButton.performClick();
        assertEquals(1234, shadowOf(screen).getLastRequestedPermission().requestCode);
        allow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(1234, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        screen.ringtoneFab.performClick();
        assertEquals("Task in Progress", ShadowToast.getTextOfLatestToast());
        Host.settle(screen, 1500);
        assertEquals(Host.SOUND_BYTES, saved("Tone 3").length());
        assertTrue(ShadowToast.showedToast("Ringtone Downloaded"));
        assertEquals(View.VISIBLE, screen.checkView.getVisibility());
        assertEquals(View.GONE, screen.downloadButton.getVisibility());
        assertFalse(screen.taskInProgress);
    }

    /** Lists one more ringtone, the last of seven at row 7 of the list, opens it and downloads it. */
    void downloadLast(String name, String path) throws Exception {
        Map<String, String> ringtone = new HashMap<>();
        ringtone.put("U", Host.base() + path);
        ringtone.put("N", name);
        ringtone.put("T", "3");
        // The document is written before open() so the list the screen loads already holds it;
        // storage is granted first so the download click downloads at once.
        FirebaseFirestore.getInstance().collection("RINGTONE").document("r9").set(ringtone);
        allow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(7, ringtone.get("U"));
        screen.downloadButton.performClick();
        Host.settle(screen, 1500);
    }

    @Test
    public void brokenDownloadIsDeletedAndOfferedAgain() throws Exception {
        // A download served from /short counts as broken: the partial file must be deleted and
        // reported, and the download button offered again.
        downloadLast("Broken", "/short/9.mp3");
        assertEquals("Failed to Download", ShadowToast.getTextOfLatestToast());
        assertFalse(saved("Broken").exists());
        assertEquals(View.VISIBLE, screen.downloadButton.getVisibility());
    }

    @Test
    public void downloadSentWithNoLengthIsKept() throws Exception {
        // A body sent from /chunked with no length is still kept in full and marked saved.
        downloadLast("Streamed", "/chunked/9.mp3");
        assertEquals(Host.SOUND_BYTES, saved("Streamed").length());
        assertEquals(View.VISIBLE, screen.checkView.getVisibility());
    }

    @Test
    public void fabMenuSetsTheSavedFileAsRingtoneNotificationOrAlarm() throws Exception {
        // With Tone 1 already on disk, each fab sets it without downloading and shows its own
        // toast, in order; the saved path must then reach the media scanner.
        allow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(1, Host.base() + "/sound/1.mp3");
        assertTrue(saved("Tone 1").getParentFile().mkdirs());
        assertTrue(saved("Tone 1").createNewFile());
        View[] buttons = {screen.ringtoneFab, screen.notificationFab, screen.alarmFab};
        String[] toasts = {"Ringtone Updated", "Notification Updated", "Alarm Updated"};
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            Host.settle(screen, 200);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/Iring/Tone 1.mp3"));
    }

    @Test
    public void missingFileIsDownloadedFirstThenSet() throws Exception {
        allow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no file on disk, the alarm fab downloads first and then sets the alarm.
        open(4, Host.base() + "/sound/4.mp3");
        screen.alarmFab.performClick();
        Host.settle(screen, 1500);
        assertEquals(Host.SOUND_BYTES, saved("Tone 4").length());
        assertEquals("Alarm Updated", ShadowToast.getTextOfLatestToast());

        // A plain download afterwards sets no sound.
        ShadowToast.reset();
        // ShadowToast.reset clears the earlier "Alarm Updated", so showedToast sees only toasts
        // from this download of Tone 0, which must not repeat the alarm change.
        screen.mediaPager.setCurrentItem(1, false);
        Host.settle(screen, 200);
        screen.downloadButton.performClick();
        Host.settle(screen, 1500);
        assertEquals(Host.SOUND_BYTES, saved("Tone 0").length());
        assertFalse(ShadowToast.showedToast("Alarm Updated"));
    }

    @Test
    public void withoutWriteSettingsTheSystemScreenOpens() throws Exception {
        // Storage is granted, but the write-settings app op is errored for this package, so a fab
        // click cannot change the sound and must instead open the system write-settings screen for
        // the package URI.
        allow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), "com.weldazo.gamewallpaper", AppOpsManager.MODE_ERRORED);
        open(1, Host.base() + "/sound/1.mp3");
        assertTrue(saved("Tone 1").getParentFile().mkdirs());
        assertTrue(saved("Tone 1").createNewFile());
        screen.notificationFab.performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:com.weldazo.gamewallpaper", settings.getDataString());
    }

    @Test
    public void exitShowsTheInterstitialOnlyAfterAnActionAndErrorsRetryThreeTimes() throws Exception {
        // A back press with no action finishes the screen and leaves the interstitial loaded.
        // After a download click on a new instance, the back button finishes the screen and the ad
        // must no longer be loaded. Four errors through RingtoneInterstitialListener leave
        // retryCount at 3.
        open(0, Host.base() + "/sound/0.mp3");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(screen.interstitialAd.isAdLoaded());

        open(0, Host.base() + "/sound/0.mp3");
        screen.downloadButton.performClick();
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
        assertFalse(screen.interstitialAd.isAdLoaded());

        RingtoneInterstitialListener retry = new RingtoneInterstitialListener(screen);
        for (int i = 0; i < 4; i++) {
            retry.onError(screen.interstitialAd, new AdError());
        }
        assertEquals(3, screen.retryCount);
    }
}
