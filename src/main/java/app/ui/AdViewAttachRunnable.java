/*
 * On the UI thread, unregisters the ad from any earlier view, adds the inflated banner to its
 * container and hides the placeholder text shown while loading.
 */
package app.ui;

import android.view.View;

import com.facebook.ads.NativeBannerAd;

public class AdViewAttachRunnable implements Runnable {
    public final AdAdapter.AdViewHolder holder;
    public final NativeBannerAd ad;

    public AdViewAttachRunnable(AdAdapter.AdViewHolder holder, NativeBannerAd ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.unregisterView();
        holder.adapter.bannerContainer.addView(holder.adapter.bannerView);
        holder.adapter.placeholderText.setVisibility(View.GONE);
    }
}
