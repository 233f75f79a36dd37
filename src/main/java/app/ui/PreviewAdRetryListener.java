package app.ui;

import com.weldazo.gamewallpaper.Preview_Static;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Reloads the preview's interstitial after an error, as long as retryCount is below three.
 */
public class PreviewAdRetryListener implements InterstitialAdListener {
    public final Preview_Static preview;

    public PreviewAdRetryListener(Preview_Static preview) {
        this.preview = preview;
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
        if(preview.retryCount <3){
            preview.retryCount++;
            preview.interstitialAd.loadAd();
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
