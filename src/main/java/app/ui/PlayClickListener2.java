/*
 * Handles the play button of one MusicAdapter2 row, acting on the Ringtone's shared MediaPlayer.
 * It takes one of three branches: it stops the player if it is playing, cancels a start that is
 * still preparing, or otherwise starts the pager's current track.
 */
package app.ui;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.weldazo.gamewallpaper.R;
import com.weldazo.gamewallpaper.Ringtone;

public class PlayClickListener2 implements View.OnClickListener {
    public final MusicAdapter2 adapter;
    public final MusicAdapter2.MusicViewHolder holder;

    public PlayClickListener2(MusicAdapter2 adapter, MusicAdapter2.MusicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if (adapter.ringtone.mediaPlayer.isPlaying()) {

            holder.progressBar.setVisibility(View.GONE);
            adapter.ringtone.mediaPlayer.stop();
            holder.animation.cancelAnimation();
            holder.seekBar.setProgress(0);
            adapter.ringtone.mediaPlayer.reset();
            holder.playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);


        }
        else if (adapter.playing == true && adapter.ringtone.mediaPlayer.isPlaying() == false) {

            // Reached while a track is still preparing (playing is true but the player has not
            // started): stop and reset drop the pending prepare, and the flag goes back to false.
            holder.progressBar.setVisibility(View.GONE);
            adapter.ringtone.mediaPlayer.stop();
            holder.seekBar.setProgress(0);
            adapter.ringtone.mediaPlayer.reset();
            holder.animation.cancelAnimation();
            holder.playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            adapter.playing = !adapter.playing;

        }

         else {
            // playing becomes true here and stays true until onPrepared, a page change or a second
            // click clears it, which is the case the middle branch detects.
            adapter.playing = !adapter.playing;
            holder.progressBar.setVisibility(View.VISIBLE);
            // Prepare the track of the current page asynchronously
            Ringtone ringtone = adapter.ringtone;
            // The track comes from the pager's current item, not from this row's position.
            // Example: with the pager on page 2, urlList.get(2) is prepared.
            int currentItem = ringtone.mediaPager.getCurrentItem();
            try {
                MediaPlayer mediaPlayer = ringtone.mediaPlayer;
                if (mediaPlayer != null) {
                    // Reset returns the player to idle, which setDataSource requires.
                    mediaPlayer.reset();
                }
                ringtone.mediaPlayer.setDataSource(ringtone.urlList.get(currentItem));
                ringtone.mediaPlayer.setOnErrorListener(ringtone);
                ringtone.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                Log.e("Media_Player", "Some Problem Occured could not set Music in mediaPlayer");
                // Nothing is preparing, so the row goes back to idle.
                adapter.playing = false;
                holder.progressBar.setVisibility(View.GONE);
                return;
            }
            holder.seekBar.setProgress(0);
            holder.playButton.setImageResource(R.drawable.ic_stop_black_24dp);
            // The thread installs the prepared, info and completion listeners after prepareAsync
            // has already begun.
            MusicAdapter2.PlaybackThread thread = adapter.new PlaybackThread(holder);
            thread.start();

        }
    }

}
