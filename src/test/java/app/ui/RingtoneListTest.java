/*
 * Robolectric tests of the ringtone page. open() lists ringtones with Host, opens the main screen,
 * switches the pager to page 1 and waits. The tests then check the rows and the ad row, play,
 * pause and switching through the page's MediaPlayer, track completion, the card tap, a short list
 * without an ad row, the offline view and the failed query.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.weldazo.gamewallpaper.Host;
import com.weldazo.gamewallpaper.New_Online_Page;
import com.weldazo.gamewallpaper.R;
import com.weldazo.gamewallpaper.Ringtone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {
    New_Online_Page main;
    RingtoneFragment list;

    @Before
    public void backend() {
        Host.start();
    }

    /**
     * Page 1 is selected before the fragment is looked up, so the ringtone list is the page shown
     * and laid out when rows are read.
     */
    void open(int ringtones) throws Exception {
        Host.ringtones(ringtones);
        main = Host.openMainScreen();
        main.viewPager.setCurrentItem(1);
        list = Host.page(main, RingtoneFragment.class);
        Host.settle(main, 500);
    }

    /**
     * A holder exists only for rows already laid out; a position off screen gives null.
     */
    MusicAdapter.MusicViewHolder row(int position) {
        return (MusicAdapter.MusicViewHolder) list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static int icon(MusicAdapter.MusicViewHolder row) {
        // Reads which drawable resource the play button's current image was made from.
        return shadowOf(row.playPauseButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsEachRingtoneAndFillsTheAdRow() throws Exception {
        open(6);
        // Six ringtones plus the ad row at position 5.
        assertEquals(7, list.adapter.getItemCount());
        assertEquals(View.GONE, list.loadingView.getVisibility());
        assertEquals("Tone 0", row(0).titleView.getText().toString());
        list.recyclerView.scrollToPosition(6);
        Host.settle(main, 500);
        assertEquals(View.GONE, list.adapter.adTextView.getVisibility());
        assertSame(list.adapter.adLayout, list.adapter.bannerContainer.getChildAt(0));
        assertSame(list.adapter.adLayout, list.adapter.nativeAd.adView);
        // Calls the ad listener directly, as a finished ad load would.
        list.adapter.adListener.onAdLoaded(list.adapter.nativeAd);
        assertSame(list.adapter.bannerContainer, list.adapter.adLayout.getParent());
        assertSame(list.adapter.adLayout, list.adapter.nativeAd.adView);
    }

    @Test
    public void playFollowsTheTrackAndPlayAgainStops() throws Exception {
        open(6);
        row(0).playPauseButton.performClick();
        // The loading bar shows as soon as play is tapped, before the track is prepared.
        assertEquals(View.VISIBLE, row(0).loadingBar.getVisibility());
        Host.settle(main, 400);
        // Host gave each ringtone url 3000 ms of media info, so the player can prepare and play it
        // here.
        assertTrue(list.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_black_24dp, icon(row(0)));
        // After 400 ms of playback the seek bar has moved past 0.
        assertTrue(row(0).seekBar.getProgress() > 0);

        // A second tap on the playing row pauses it and restores the play icon.
        row(0).playPauseButton.performClick();
        assertFalse(list.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(row(0)));

        row(0).playPauseButton.performClick();
        Host.settle(main, 200);
        // Playing again and then tearing the activity down must leave the player stopped.
        Host.mainScreen.pause().stop().destroy();
        assertFalse(list.mediaPlayer.isPlaying());
    }

    @Test
    public void playOnAnotherRowSwitchesAndTheEndShowsReplay() throws Exception {
        open(6);
        row(0).playPauseButton.performClick();
        Host.settle(main, 200);
        row(1).playPauseButton.performClick();
        Host.settle(main, 200);
        // Tapping row 1 while row 0 plays moves playback to row 1, and switching is cleared once
        // the switch completes.
        assertEquals(1, list.adapter.playingPosition);
        assertFalse(list.adapter.switching);
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(row(0)));
        assertEquals(R.drawable.ic_pause_black_24dp, icon(row(1)));
        // 3.5 s is past the 3000 ms duration Host set, so the track ends; the row then shows
        // replay and no row counts as playing (-1).
        Host.settle(main, 3500);
        assertEquals(R.drawable.ic_replay_black_24dp, icon(row(1)));
        assertEquals(-1, list.adapter.playingPosition);
    }

    @Test
    public void tappingACardStopsPlaybackAndOpensItsRingtone() throws Exception {
        open(6);
        row(2).playPauseButton.performClick();
        Host.settle(main, 200);
        row(2).cardView.performClick();
        assertFalse(list.mediaPlayer.isPlaying());
        Intent ringtone = shadowOf(main).getNextStartedActivity();
        assertEquals(Ringtone.class.getName(), ringtone.getComponent().getClassName());
        // Off_key carries the tapped row's position, and U carries its url.
        assertEquals(2, ringtone.getIntExtra("Off_key", -1));
        assertEquals(list.adapter.urls.get(2), ringtone.getStringExtra("U"));
    }

    @Test
    public void twoToFourRingtonesListWithoutAnAdRow() throws Exception {
        // Three ringtones give three plain rows; position 5 never exists.
        open(3);
        assertEquals(3, list.adapter.getItemCount());
        assertEquals("Tone 2", row(2).titleView.getText().toString());
    }

    @Test
    public void offlineShowsTheOfflineAnimation() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(6);
        assertEquals(View.VISIBLE, list.offlineView.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
    }

    @Test
    public void failedQueryShowsItsToast() throws Exception {
        // Opens an empty list so the page exists; the failure is then fed to the listener
        // directly.
        open(0);
        new RingtoneLoadListener(list).onComplete(Tasks.forException(new FirebaseException("unavailable")));
        // The toast text here is fixed and does not include the exception message.
        assertEquals("Failed to Access DB", ShadowToast.getTextOfLatestToast());
    }
}
