/*
 * Runs first in the loader's UI-thread step: detaches the native ad from any views it had,
 * attaches the newly inflated ad layout to the banner container, and hides the row's text view.
 */
package app.ui;

import android.view.View;

import com.facebook.ads.NativeBannerAd;

public class HideAdRunnable implements Runnable {
    public final MusicAdapter.AdViewHolder adHolder;
    public final NativeBannerAd nativeAd;

    public HideAdRunnable(MusicAdapter.AdViewHolder adHolder, NativeBannerAd nativeAd){
        this.adHolder=adHolder;
        this.nativeAd=nativeAd;
    }
    public void run(){
        nativeAd.unregisterView();
        adHolder.adapter.bannerContainer.addView(adHolder.adapter.adLayout);
        adHolder.adapter.adTextView.setVisibility(View.GONE);
    }
}
