/*
 * Registers the adapter's shared ad layout for interaction with the native banner ad, using the
 * adapter's icon view and the given views as click targets; NativeAdLoader posts it to the UI
 * thread last.
 */
package app.ui;

import com.facebook.ads.NativeBannerAd;

import java.util.List;

public class RegisterNativeAdRunnable implements Runnable {

    public final List viewList;
    public final MusicAdapter.AdViewHolder adHolder;
    public final NativeBannerAd nativeAd;


    public RegisterNativeAdRunnable(MusicAdapter.AdViewHolder adHolder,NativeBannerAd nativeAd,List viewList){
        this.nativeAd=nativeAd;
        this.viewList=viewList;
        this.adHolder=adHolder;
    }
    public void run(){
        nativeAd.registerViewForInteraction(adHolder.adapter.adLayout, adHolder.adapter.adIconView, viewList);
    }
}
