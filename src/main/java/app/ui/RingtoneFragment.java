/*
 * Fragment that checks connectivity, builds an empty vertical list backed by urls, names and
 * colors, and starts a Firestore query whose completion listener fills those lists on the main
 * thread. The adapter keeps references to the same lists, so appended rows appear after
 * notifyDataSetChanged. One MediaPlayer serves all rows: setMediaPlayerDataSource switches it to a
 * row's url and onDestroy stops and releases it.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.gamewallpaper.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows ringtones from the RINGTONE collection in a vertical list. RingtoneLoadListener appends to
 * urls, names and colors.
 */
public class RingtoneFragment extends androidx.fragment.app.Fragment implements MediaPlayer.OnErrorListener {
    /**
     * Created with the fragment, unlike urls and names, which are replaced on each onCreateView.
     */
    public List<Integer> colors = new ArrayList<>();
    public List<String> urls;
    public List<String> names;
    public RecyclerView recyclerView;
    public MusicAdapter adapter;
    public static final int INITIAL_INDEX = 0;
    public MediaPlayer mediaPlayer;
    public LinearLayoutManager layoutManager;
    public LottieAnimationView loadingView;
    public LottieAnimationView offlineView ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_hori_ring, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        loadingView = view.findViewById(R.id.Online_progress_Bar);
        offlineView = view.findViewById(R.id.lottie);

        ConnectivityManager connectionManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectionManager.getActiveNetworkInfo();
        // No active network: only the offline animation is shown, though the query below still
        // starts.
        if (activeNetInfo != null) {
            offlineView.setVisibility(View.GONE);
        } else {
            offlineView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }

        urls = new ArrayList<>();
        names = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        // The adapter must get the lists created just above, as the load listener appends to these
        // same objects.
        adapter = new MusicAdapter(getContext(), urls, names, colors,this,INITIAL_INDEX);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    RingtoneLoadListener listener = new RingtoneLoadListener(RingtoneFragment.this);
                    // Starts the RINGTONE query from a background thread; RingtoneLoadListener
                    // receives the result through onComplete.
                    FirebaseFirestore.getInstance().collection("RINGTONE").get().addOnCompleteListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD,listener);

                }catch (Exception e){
                    // Exceptions thrown while starting the query are shown as a Snackbar; failures
                    // of the query itself reach RingtoneLoadListener.
                    Snackbar snackbar = Snackbar
                            .make(getActivity().findViewById(android.R.id.content),"Unable to load refresh page ", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        }.start();
        return view;
    }

    /**
     * Sets the url of the row at position on the shared player and prepares it asynchronously; the
     * listeners MediaSetupThread installs start playback once it is prepared.
     */
    public void setMediaPlayerDataSource(int position) {
        try {
            // reset returns the player to its idle state, which setDataSource requires whatever
            // the player was doing before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(urls.get(position));
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Errors such as an unreachable url or a position out of range are only logged, and
            // nothing plays.
            Log.e("Media_Player", "Some Problem Occured could not set Music in mediaPlayer");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.stop();
        mediaPlayer.reset();
        // No progress poll may reach the player once it is released.
        adapter.handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // false reports the error as unhandled, so MediaPlayer goes on to call its completion
        // listener.
        return false;
    }
}
