/*
 * Runs on the UI thread to put the AdOptionsView into the ad choices container, clearing the
 * container first so repeated posts leave one options view at index 0.
 */
package app.ui;

import com.facebook.ads.AdOptionsView;

public class AdOptionsAttachRunnable implements Runnable {
    public final AdAdapter.AdViewHolder holder;
    public final AdOptionsView view;

    public AdOptionsAttachRunnable(AdAdapter.AdViewHolder holder, AdOptionsView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {
        holder.adapter.adChoicesContainer.removeAllViews();
        holder.adapter.adChoicesContainer.addView(view, 0);
    }
}
