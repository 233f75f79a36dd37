/*
 * Play/stop handler for one row. A tap on the row that is playing or preparing stops it. A tap on
 * another row while something plays stops that track, flags switching, rebinds the old row, then
 * starts this one. With nothing playing, it simply starts. Starting hands the position to
 * playerHolder and launches a MediaSetupThread to install the player's listeners.
 */
package app.ui;

import android.view.View;

import com.weldazo.gamewallpaper.R;

public class PlayClickListener implements View.OnClickListener {
    public final MusicAdapter.MusicViewHolder holder;
    public final int position;
    /**
     * MediaSetupThread updates this holder; the adapter passes the same holder for both
     * parameters.
     */
    public final MusicAdapter.MusicViewHolder otherHolder;

    public PlayClickListener(MusicAdapter.MusicViewHolder holder, int position, MusicAdapter.MusicViewHolder otherHolder){
        this.holder=holder;
        this.position=position;
        this.otherHolder=otherHolder;
    }

    public final void startPlayback(){
        holder.adapter.busy=true;
        holder.adapter.playingPosition=position;

        holder.loadingBar.setVisibility(View.VISIBLE);
        holder.adapter.playerHolder.setMediaPlayerDataSource(position);
        holder.seekBar.setProgress(0);
        holder.seekBar.setVisibility(View.VISIBLE);
        holder.playPauseButton.setImageResource(R.drawable.ic_stop_black_24dp);

        MusicAdapter.MediaSetupThread mediaSetupThread=holder.adapter.new MediaSetupThread(otherHolder);

        mediaSetupThread.start();
    }

    public void onClick(View item){
        // busy covers the gap between startPlayback and onPrepared, when isPlaying is still false.
        if(holder.adapter.playerHolder.mediaPlayer.isPlaying() || holder.adapter.busy ) {
            if(holder.adapter.playingPosition==position) {
                holder.adapter.busy=false;
                holder.loadingBar.setVisibility(View.GONE);
                holder.adapter.playerHolder.mediaPlayer.stop();
                holder.seekBar.setProgress(0);
                holder.adapter.playerHolder.mediaPlayer.reset();
                holder.playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                holder.animationView.setVisibility(View.GONE);
                return;
            }
            else {
                holder.adapter.playerHolder.mediaPlayer.stop();
                holder.adapter.playerHolder.mediaPlayer.reset();
                // Example: row 2 plays and row 4 is tapped; row 2 is rebound with switching set,
                // which resets its controls in onBindViewHolder, and row 4 then starts.
                holder.adapter.switching=true;
                int previousPosition=holder.adapter.playingPosition;
                holder.adapter.notifyItemRangeChanged(previousPosition,1);
            }
        }
        startPlayback();
    }
}
