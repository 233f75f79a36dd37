/*
 * Shows online wallpapers in a two-column grid fed from a Firestore collection. onCreateView
 * inflates the page, initialises the ad SDK and checks for an active network; without one it shows
 * the empty animation and hides the list and the loader. It then runs the setup on the main
 * thread. There setupGrid creates the WallpaperAdapter over the two URL lists, and the query is
 * started. FirestoreLoadListener fills those lists in place and notifies the adapter, so the
 * adapter and this fragment must share the same list objects.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.gamewallpaper.R;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends Fragment {
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public LottieAnimationView loadingAnimation, emptyAnimation;
    /**
     * Filled in place and kept in matching order by FirestoreLoadListener; the adapter holds these
     * same objects, so replacing either list would cut it off from the adapter.
     */
    public List<String> imageUrls = new ArrayList<>();
    public List<String> thumbnailUrls = new ArrayList<>();

    public static void setupGrid(OnlineFragment online) {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(online.getContext(), 2);
        online.recyclerView.setLayoutManager(gridLayoutManager);
        online.adapter = new WallpaperAdapter(online.imageUrls, online.thumbnailUrls, online.getContext(), online);
        final int spanCount = 2;
        final int spacing = 25;
        final boolean includeEdge = true;
        // Converts 25 dp to pixels for GridSpacingDecoration. Example: at density 2.0, 25 becomes
        // 50 px.
        int space = Math.round(spacing * online.getResources().getDisplayMetrics().density);
        online.recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, space, includeEdge));
        online.recyclerView.setAdapter(online.adapter);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.online_page_design, container, false);
        recyclerView = v.findViewById(R.id.Online_recyclerView);
        loadingAnimation = v.findViewById(R.id.Online_progress_Bar);
        emptyAnimation = v.findViewById(R.id.lottie);
        AudienceNetworkAds.initialize(getContext());

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a null result is treated as offline; any non-null network info counts as connected.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isConnected = false;
        if (networkInfo != null) {
            isConnected = true;

        } else {

            emptyAnimation.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.GONE);

        }
        if (isConnected) {
            emptyAnimation.setVisibility(View.GONE);

        }

        // The grid is set up on the main thread, where its views live. Firestore results come back
        // there too, through TaskExecutors.MAIN_THREAD.
        Thread setup = new Thread() {
            @Override
            public void run() {
                super.run();
                // Any exception from setting up the grid or starting the query shows a snackbar
                // instead of crashing the fragment.
                try {
                    setupGrid(OnlineFragment.this);
                    FirebaseFirestore.getInstance().collection("MIUI12").get()
                            .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new FirestoreLoadListener(OnlineFragment.this));

                } catch (Exception e) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Unable to load refresh page ", Snackbar.LENGTH_LONG).show();
                }
            }
        };
        // runOnUiThread calls run directly when already on the main thread, so the Thread object
        // only serves as a Runnable and setup finishes before the view is returned.
        getActivity().runOnUiThread(setup);
        return v;
    }

}
