/*
 * Registers the inflated native banner view of an ad row for interaction, with the icon as media
 * view and the given views as the clickable ones; it runs on the UI thread after the view's texts
 * are set.
 */
package app.ui;

import android.view.View;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeBannerAd;

import java.util.List;

public class RegisterAdViewTask implements Runnable {
    public final WallpaperAdapter.AdViewHolder host;
    public final NativeBannerAd nativeAdBase;
    public final MediaView adIconView;
    public final List<View> itemList;

    public RegisterAdViewTask(WallpaperAdapter.AdViewHolder host, NativeBannerAd nativeAdBase, MediaView adIconView, List<View> itemList) {
        this.host = host;
        this.nativeAdBase = nativeAdBase;
        this.adIconView = adIconView;
        this.itemList = itemList;
    }

    @Override
    public void run() {
        nativeAdBase.registerViewForInteraction(host.outer.adView, adIconView, itemList);
    }
}
