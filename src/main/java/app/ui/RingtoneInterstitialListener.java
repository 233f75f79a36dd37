package app.ui;

import com.weldazo.gamewallpaper.Ringtone;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Reloads the ringtone screen's interstitial after an error, as long as retryCount is below three.
 */
public class RingtoneInterstitialListener implements InterstitialAdListener {
    public final Ringtone ringtone;

    public RingtoneInterstitialListener(Ringtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstital ad displayed callback
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstital dismissed callback
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        if(ringtone.retryCount <3){
            ringtone.retryCount++;
            ringtone.interstitialAd.loadAd();
        }

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstital ad is loaded and ready to be displayed
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
