/*
 * Attaches the inflated horizontal native banner view to the Ringtone activity's ad container,
 * after clearing the ad's earlier view registration.
 */
package app.ui;

import com.weldazo.gamewallpaper.Ringtone;
import com.facebook.ads.NativeBannerAd;

public class AddHorizontalAdTask implements Runnable {
    public final Ringtone ringtone;
    public final NativeBannerAd ad;

    public AddHorizontalAdTask(Ringtone ringtone, NativeBannerAd ad) {
        this.ringtone = ringtone;
        this.ad = ad;
    }

    @Override
    public void run() {
        // Clears any earlier view registration of this ad before its new view is attached here and
        // registered again later.
        ad.unregisterView();
        ringtone.nativeAdContainer.addView(ringtone.nativeBannerView);
    }
}
