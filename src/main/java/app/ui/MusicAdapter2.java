/*
 * Lists ringtone tracks in a RecyclerView and plays the current track of the Ringtone pager with
 * the MediaPlayer that Ringtone owns. Each row gets its color and duration at bind time and a
 * PlayClickListener2 on its play button. That listener prepares the player and starts a
 * PlaybackThread, which installs the prepared, info and completion listeners. Those listeners
 * drive the row's button icon, spinner, Lottie animation and seek bar. Each holder also registers
 * a page-change callback that stops and resets the player on a swipe. The playing flag is shared
 * by all rows.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.weldazo.gamewallpaper.R;
import com.weldazo.gamewallpaper.Ringtone;
import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

public class MusicAdapter2 extends RecyclerView.Adapter<MusicAdapter2.MusicViewHolder> {
    public Ringtone ringtone;
    /**
     * Bound to the looper of the thread that creates the adapter; updateProgress posts its polling
     * runnable here.
     */
    public Handler handler = new Handler();
    public List<String> urls, names, durations;
    public List<Integer> colors;
    /**
     * Set true by PlayClickListener2 when preparing starts, and cleared by onPrepared, a page
     * change or a second click; one value for every row.
     */
    public Boolean playing = false;

    public MusicAdapter2(Context context, List<String> urls, List<String> names, List<String> durations, Ringtone ringtone, List<Integer> colors) {

        this.ringtone = ringtone;
        this.urls = urls;
        this.names = names;
        this.durations = durations;
        this.colors = colors;
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.music_design, parent, false);

        return new MusicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        // colors and durations need at least as many entries as urls, because urls sets the
        // item count.
        holder.itemContainer.setBackgroundColor(colors.get(position));
        // Example: a duration of "30" shows as "30 s".
        holder.durationText.setText(durations.get(position).toString() + " s");
        // The listener does not use position; it plays whatever item the Ringtone pager currently
        // shows.
        holder.playButton.setOnClickListener(new PlayClickListener2(this, holder));

    }


    @Override
    public int getItemCount() {
        return urls.size();
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView playButton;
        public ConstraintLayout itemContainer;
        public ProgressBar seekBar;
        public LottieAnimationView animation;
        public TextView durationText;


        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.play_pause);
            progressBar = itemView.findViewById(R.id.progressBar);
            itemContainer = itemView.findViewById(R.id.innerConstraint);
            seekBar = itemView.findViewById(R.id.seekProgress);
            animation = itemView.findViewById(R.id.music_design);
            durationText = itemView.findViewById(R.id.time);
            // The seek bar runs from 0 to 10000, so progress is kept in hundredths of a percent.
            seekBar.setMax(10000);

            // One callback is added for each created holder, and on any page change each callback
            // resets its own row along with the shared player; the null check covers a player that
            // does not exist yet.
            ringtone.mediaPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (ringtone.mediaPlayer != null) {
                        playing = false;
                        progressBar.setVisibility(View.GONE);
                        // Stop followed by reset returns the player to idle, so a later click can
                        // set a new data source.
                        ringtone.mediaPlayer.stop();
                        seekBar.setProgress(0);
                        ringtone.mediaPlayer.reset();
                        playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                        animation.cancelAnimation();
                    }
                }
            });

        }
    }

    /**
     * Installs the three player listeners for one row and then ends; the listeners do their work
     * when the player reports preparing, buffering and completion.
     */
    public class PlaybackThread extends Thread {

        public MusicViewHolder holder;

        public PlaybackThread(MusicViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            super.run();

            ringtone.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts playback once the prepareAsync begun by PlayClickListener2 finishes,
                    // then starts progress polling.
                    ringtone.mediaPlayer.start();
                    playing = false;
                    holder.animation.playAnimation();
                    holder.playButton.setImageResource(R.drawable.ic_pause_black_24dp);
                    updateProgress();
                    holder.progressBar.setVisibility(View.GONE);
                }

                private Runnable progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                    }
                };

                private void updateProgress() {
                    if (ringtone.mediaPlayer.isPlaying()) {
                        if (holder.seekBar.getProgress() != 10000) {
                            // Current position over duration, scaled to 10000. Example: 1500 ms of
                            // 6000 ms gives 0.25 × 10000 = 2500.
                            holder.seekBar.setProgress((int) (((float) ringtone.mediaPlayer.getCurrentPosition() / ringtone.mediaPlayer.getDuration()) * 10000));
                            // Polls again every 10 ms while playing; polling stops when the player
                            // is not playing or the bar reaches 10000, which resets the bar to 0.
                            handler.postDelayed(progressRunnable, 10);
                        } else {
                            holder.seekBar.setProgress(0);
                        }
                    }
                }

            });

            ringtone.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The start of buffering shows the row's spinner and the end of buffering
                    // hides it; returning false marks the info as not handled.
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            ringtone.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion shows the replay icon and stops the animation; polling has
                    // already stopped, so the seek bar keeps its last value.
                    holder.playButton.setImageResource(R.drawable.ic_replay_black_24dp);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.animation.cancelAnimation();

                }
            });

        }
    }
}
