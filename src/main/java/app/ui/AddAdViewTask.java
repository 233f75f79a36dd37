/*
 * Shows a loaded native banner: attaches the inflated ad view to its row container and hides that
 * row's loading animation, on the UI thread.
 */
package app.ui;

import android.view.View;

public class AddAdViewTask implements Runnable {
    public final WallpaperAdapter.AdViewHolder host;

    public AddAdViewTask(WallpaperAdapter.AdViewHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Add ad view to layout
        host.outer.container.addView(host.outer.adView);

        // Hide loading view
        host.outer.loadingView.setVisibility(View.GONE);
    }
}
