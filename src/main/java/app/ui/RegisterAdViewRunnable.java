package app.ui;

import android.view.View;

import com.weldazo.gamewallpaper.Ringtone;
import com.facebook.ads.NativeBannerAd;

import java.util.List;

/**
 * Registers the native ad on the ringtone screen's layout, with adIconView as the icon and viewList
 * as click targets. It then shows the container.
 */
public class RegisterAdViewRunnable implements Runnable {
    public final List viewList;
    public final Ringtone ringtone;
    public final NativeBannerAd nativeAd;

    public RegisterAdViewRunnable(Ringtone ringtone, NativeBannerAd nativeAd, List viewList){
        this.ringtone=ringtone;
        this.nativeAd=nativeAd;
        this.viewList=viewList;
    }
    public void run(){
        nativeAd.registerViewForInteraction(ringtone.nativeBannerView, ringtone.adIconView, viewList);
        ringtone.nativeAdContainer.setVisibility(View.VISIBLE);
    }
}
