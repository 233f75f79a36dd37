/*
 * Registers the loaded ad with its banner view, icon view and the given clickable views on the UI
 * thread; it reads bannerView and iconView from the adapter, so AdLoaderThread must set them
 * first.
 */
package app.ui;

import com.facebook.ads.NativeBannerAd;

import java.util.List;

public class AdRegisterRunnable implements Runnable {
    public final AdAdapter.AdViewHolder holder;
    public final NativeBannerAd ad;
    public final List views;

    public AdRegisterRunnable(AdAdapter.AdViewHolder holder, NativeBannerAd ad, List views) {
        this.holder = holder;
        this.ad = ad;
        this.views = views;
    }

    @Override
    public void run() {
        ad.registerViewForInteraction(holder.adapter.bannerView, holder.adapter.iconView,
                views);
    }
}
