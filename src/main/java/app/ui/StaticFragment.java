/*
 * Shows the wallpapers bundled as drawables in a two-column grid. It reuses the online page
 * layout, hides that layout's progress bar because nothing is fetched, and hands the fixed images
 * list to AdAdapter. Spacing between cells is scaled to the screen density.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.gamewallpaper.R;

import java.util.Arrays;
import java.util.List;

/**
 * Two-column grid of the wallpapers that ship with the app, with the ad row at position 5.
 */
public class StaticFragment extends Fragment {
    public RecyclerView recyclerView;
    public AdAdapter adapter;
    /**
     * AdAdapter shows the ad row at position 5, so that entry holds no image.
     */
    public List<Integer> images = Arrays.asList(R.drawable.wallpaper_1, R.drawable.wallpaper_2,
            R.drawable.wallpaper_3, R.drawable.wallpaper_4, R.drawable.wallpaper_5, 0, R.drawable.wallpaper_6,
            R.drawable.wallpaper_7, R.drawable.wallpaper_8);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.online_page_design, container, false);
        recyclerView = v.findViewById(R.id.Online_recyclerView);
        // The shared layout's progress bar would otherwise spin forever, since local drawables
        // finish at once and nothing here ever hides it later.
        v.findViewById(R.id.Online_progress_Bar).setVisibility(View.GONE);
        adapter = new AdAdapter(images, getContext(), null);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Converts 25 dp to pixels, rounded; at density 2.0 this gives 50 px, at 1.5 it gives 38
        // px (37.5 rounded).
        int space = Math.round(25 * getResources().getDisplayMetrics().density);
        // The column count given here must match the GridLayoutManager's 2 above, or the spacing
        // is worked out for the wrong number of columns.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, space, true));
        recyclerView.setAdapter(adapter);
        return v;
    }
}
