/*
 * RecyclerView adapter for a list of ringtone previews, each played through the MediaPlayer held
 * by playerHolder, with a native banner ad row at position 5. Rows coordinate through the
 * adapter's public fields: PlayClickListener, OpenRingtoneListener and the MediaSetupThread
 * callbacks write busy, playingPosition and switching, and onBindViewHolder reads switching to
 * reset a row that stopped playing. The ad row's views and the NativeBannerAd are also adapter
 * fields, filled by AdViewHolder and NativeAdLoader. One position indexes urls, titles and colors
 * alike.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.gamewallpaper.R;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True from startPlayback until the player reports prepared or the same row is stopped, so a
     * tap while a track is still preparing is treated like a tap while it plays.
     */
    public boolean busy=false;
    /**
     * Position of the row last started; -1 before any playback and again after a track completes.
     */
    public int playingPosition=-1;
    /**
     * Set when playback moves to another row; the next bind of a row showing its loading or seek
     * bar resets that row and clears the flag.
     */
    public boolean switching=false;
    public RingtoneFragment playerHolder;
    public List<String> urls;
    public List<String> titles;
    /**
     * Created with the adapter, so the progress polling posted to it runs on the looper of the
     * thread that built the adapter.
     */
    public Handler handler=new Handler();
    public List<Integer> colors;
    public Context context;
    /**
     * Guards the ad row so that only its first bind starts a NativeAdLoader.
     */
    public boolean adLoaded=false;
    public int adPosition;

    //Ad variables:
    public NativeBannerAd nativeAd;
    public NativeAdLayout bannerContainer;
    public TextView adTitleView;
    public TextView adSocialView;
    public TextView adSponsoredView;
    public ConstraintLayout adLayout;
    public TextView adTextView;
    public NativeAdListener adListener;
    public MediaView adIconView;
    public Button adCallToActionView;
    public RelativeLayout adChoicesContainer;



    public MusicAdapter(Context context, List<String> urls, List<String> titles, List<Integer> colors, RingtoneFragment playerHolder, final int adPosition){
        this.context=context;
        this.playerHolder=playerHolder;
        this.urls=urls;
        this.titles=titles;
        this.adPosition=adPosition;
        this.colors=colors;
    }

    @Override
    public int getItemCount() {

        // Every urls entry is a row, the ad row included; titles and colors must be at least as
        // long, since music rows index them by the same position.
        return urls.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The view type equals the position, so each row gets its own type and type 5 marks the ad
        // row.
        return position == 5 ? 5: position;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        // Type 5 inflates the ad container; every other type uses the music row layout.
        if (i == 5) {
            view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.horizontal_native_ad_container,viewGroup,false);
            return new AdViewHolder(view);
        }
        view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.horizontal_design,viewGroup,false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if(holder.getItemViewType()!=5) {

            final MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
            final String title=titles.get(position);
            final Integer backgroundColor=colors.get(position);

            musicViewHolder.titleView.setText(title);
            musicViewHolder.cardView.setCardBackgroundColor(backgroundColor);
            // PlayClickListener sets switching before rebinding the previously playing row.
            // Example: row 2 plays and row 4 is tapped, so row 2 is rebound here, and its loading
            // bar, progress, icon and animation are reset before switching is cleared.
            if((musicViewHolder.loadingBar.getVisibility()==View.VISIBLE || musicViewHolder.seekBar.getVisibility()==View.VISIBLE) && switching){
                musicViewHolder.loadingBar.setVisibility(View.GONE);
                musicViewHolder.seekBar.setProgress(0);
                musicViewHolder.playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                musicViewHolder.animationView.setVisibility(View.GONE);
                switching=false;
            }
            // Listeners are rebuilt on every bind, so they hold the holder and position of the
            // current binding.
            musicViewHolder.cardView.setOnClickListener(new OpenRingtoneListener(musicViewHolder, position));
            musicViewHolder.playPauseButton.setOnClickListener(new PlayClickListener(musicViewHolder, position,musicViewHolder));
        }
        else if(!adLoaded) {

            // Only the first bind of the ad row reaches here; the loader runs on its own thread
            // and writes its results into the adapter's ad fields.
            NativeAdLoader loader=new NativeAdLoader((AdViewHolder) holder);
            // Set before the loader starts, so later binds of the ad row never start a second
            // loader, even if this load fails.
            adLoaded=true;
            loader.start();
        }
    }

    /**
     * Holder for a track row; its adapter field gives the external click listeners access to the
     * shared playback state.
     */
    public class MusicViewHolder extends RecyclerView.ViewHolder {

        public final MusicAdapter adapter=MusicAdapter.this;
        public ImageView playPauseButton;
        public LottieAnimationView animationView;
        public ProgressBar loadingBar;
        public ProgressBar seekBar;
        public TextView titleView;
        public CardView cardView;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            playPauseButton=itemView.findViewById(R.id.play_pause);
            loadingBar=itemView.findViewById(R.id.progressBar);
            cardView=itemView.findViewById(R.id.cardView_music);
            seekBar=itemView.findViewById(R.id.seekProgress);
            titleView=itemView.findViewById(R.id.Title);
            animationView=itemView.findViewById(R.id.lottie_music);
            // 10000 steps match the scale updateProgress uses, giving progress in hundredths of a
            // percent.
            seekBar.setMax(10000);
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Installs prepared, info and completion listeners on the shared MediaPlayer for one row. run
     * only registers them; the callbacks fire later and drive that row's controls.
     */
    public class MediaSetupThread extends Thread  {
        public MusicViewHolder holder;
        public MediaSetupThread(MusicAdapter.MusicViewHolder holder){
                this.holder=holder;
        }
        public void run(){
                super.run();

                playerHolder.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        
                    // On prepare: clear busy, start playback, show the animation and pause icon,
                    // begin polling progress, and hide the loading bar.
                    public void onPrepared(MediaPlayer mp) {
                            outerAdapter().busy=false;
                            holder.animationView.setVisibility(View.VISIBLE);
                            playerHolder.mediaPlayer.start();

                            holder.playPauseButton.setImageResource(R.drawable.ic_pause_black_24dp);
                            updateProgress();
                            holder.loadingBar.setVisibility(View.GONE);
                        }

                        // While the player plays, scales position over duration to 0..10000 and
                        // reposts itself every 10 ms. Example: 30000 ms of 120000 gives 0.25 ×
                        // 10000 = 2500. The float cast keeps the division from truncating to 0. At
                        // exactly 10000 the bar returns to 0 and polling stops, as it also does
                        // once playback stops.
                        final private void updateProgress() {
                            if (playerHolder.mediaPlayer.isPlaying()) {
                                if (holder.seekBar.getProgress() != 10000) {
                                    holder.seekBar.setProgress((int)((((float)outerAdapter().playerHolder.mediaPlayer.getCurrentPosition()) / (playerHolder.mediaPlayer.getDuration())) * 10000));
                                    handler.postDelayed(progressTask, 10);
                                }
                                else{
                                    holder.seekBar.setProgress(0);
                                }
                            }
                            //This code is used to set the music seekBar progress to the current progress of the music audio
                        }

                        private Runnable progressTask = new Runnable() {
                                public void run() {
                                    updateProgress();
                                }
                            };
                    });
                playerHolder.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                    // Returning false tells MediaPlayer the info event was not handled.
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {

                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            holder.loadingBar.setVisibility(View.VISIBLE);
                        }
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            holder.loadingBar.setVisibility(View.GONE);
                        }
                        //Depending on whether music buffering starts or ends, the loading bar is shown or hidden
                        return false;
                    }


                });
                playerHolder.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Completion clears playingPosition; the replay icon appears only if
                            // no buffering indicator is showing.
                            outerAdapter().playingPosition=-1;
                            if(holder.loadingBar.getVisibility()!=View.VISIBLE) {
                                holder.playPauseButton.setImageResource(R.drawable.ic_replay_black_24dp);
                                holder.animationView.setVisibility(View.GONE);
                            }
                        }
                    });
            }
            private MusicAdapter outerAdapter(){
                return MusicAdapter.this;
            }
        }


    /**
     * Ad row holder whose constructor stores the row's text view and banner container in the
     * adapter's shared ad fields, so the most recently created ad holder's views are the ones
     * NativeAdLoader fills.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder{
        public static final int adViewType=0;
        public final MusicAdapter adapter=MusicAdapter.this;
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adTextView= itemView.findViewById(R.id.txtV);
            bannerContainer=itemView.findViewById(R.id.native_ad_container_for_banner);

        }
    }

}
