package app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
 * titles, names and colors.
 */
public class RingtoneFragment extends b.m.b.m implements MediaPlayer.OnErrorListener {
    public List<Integer> colors = new ArrayList<>();
    public List<String> titles;
    public List<String> names;
    public RecyclerView recyclerView;
    public MusicAdapter adapter;
    public static final int INITIAL_INDEX = 0;
    public MediaPlayer mediaPlayer;
    public LinearLayoutManager layoutManager;
    public LottieAnimationView loadingView;
    public LottieAnimationView offlineView ;

    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_hori_ring, container, false);

        FrameLayout blurLay = view.findViewById(R.id.blur_image_for_media_player);
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingView = view.findViewById(R.id.Online_progress_Bar);
        offlineView = view.findViewById(R.id.lottie);

        ConnectivityManager connectionManager = (ConnectivityManager) k().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectionManager.getActiveNetworkInfo();
        // With no active network, only the offline view stays visible. The query below still
        // starts either way.
        if (activeNetInfo != null) {
            activeNetInfo.getType();
            offlineView.setVisibility(View.GONE);
        } else {
            offlineView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }

        titles = new ArrayList<>();
        names = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        // The adapter holds these same list instances, and RingtoneLoadListener appends to them,
        // so they must not be reassigned afterwards.
        adapter = new MusicAdapter(k(), titles, names, colors,this,INITIAL_INDEX);
        k();
        layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    RingtoneLoadListener m = new RingtoneLoadListener(RingtoneFragment.this);
                    // Starts the RINGTONE query from a background thread; RingtoneLoadListener
                    // receives the result through c_2.
                    FirebaseFirestore.b().a("RINGTONE").a().c(c.f.a.b.m.j.a,m);

                }catch (Exception e){
                    // Shown only when starting the query throws; failures reported through the
                    // task are handled in RingtoneLoadListener.
                    Snackbar snackbar = Snackbar
                            .j(g().findViewById(android.R.id.content),"Unable to load refresh page ", Snackbar.LENGTH_LONG);
                    snackbar.k();
                }
            }
        }.start();
        return view;
    }

    @Override
    public void Y() {
        super.Y();
        mediaPlayer.stop();
        // After stop, reset returns the player to its idle state so it can be configured again.
        mediaPlayer.reset();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer the error was not handled, so it then calls any
        // OnCompletionListener that is set.
        return false;
    }
}
