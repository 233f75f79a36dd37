/*
 * Click handler for a track card: stops the preview player, resets this row's controls, then opens
 * the Ringtone screen with the row's position and URL as extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.weldazo.gamewallpaper.R;
import com.weldazo.gamewallpaper.Ringtone;

public class OpenRingtoneListener implements View.OnClickListener {
    public final MusicAdapter.MusicViewHolder holder;
    public final int position;

    public OpenRingtoneListener(MusicAdapter.MusicViewHolder holder, int position){
        this.holder=holder;
        this.position=position;
    }
    public void onClick(View view){
        if(holder.loadingBar.getVisibility()==View.VISIBLE){
            holder.loadingBar.setVisibility(View.GONE);
            holder.adapter.playerHolder.mediaPlayer.stop();
            holder.adapter.playerHolder.mediaPlayer.reset();
            holder.seekBar.setProgress(0);
            holder.playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            holder.animationView.setVisibility(View.GONE);
        }
        int earlierPlayingPosition=holder.adapter.playingPosition;
        // Rebinds the row that last started playback; playingPosition is -1 if nothing has started
        // or the last track completed.
        holder.adapter.notifyItemRangeChanged(earlierPlayingPosition,1);

        // These stop and reset steps run on every click, whether or not the row was loading, so
        // the player is idle before the new screen opens.
        holder.loadingBar.setVisibility(View.GONE);
        holder.adapter.playerHolder.mediaPlayer.stop();
        holder.seekBar.setProgress(0);
        holder.adapter.playerHolder.mediaPlayer.reset();
        holder.playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        holder.animationView.setVisibility(View.GONE);

        Intent ringtoneIntent = new Intent(holder.adapter.context, Ringtone.class);
        // The Ringtone activity receives the row position under Off_key and its URL under U.
        ringtoneIntent.putExtra("Off_key", position);
        ringtoneIntent.putExtra("U",holder.adapter.urls.get(position));
        holder.adapter.context.startActivity(ringtoneIntent);
    }
}
