/*
 * Interstitial listener that only reacts to errors, by reloading the activity's interstitialAd;
 * all other callbacks do nothing.
 */
package app.ui;

import com.weldazo.gamewallpaper.Preview_Static;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialRetryListener implements InterstitialAdListener {
    public final Preview_Static activity;

    public InterstitialRetryListener(Preview_Static activity){
        this.activity=activity;
    }
    public void onLoggingImpression(Ad ad) {
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
        // retryCount lives on the activity and is not reset here, so at most three reloads follow:
        // counts 0, 1 and 2 each trigger one, and from 3 on errors are ignored.
        if (activity.retryCount < 3) {


            activity.retryCount++;
            activity.interstitialAd.loadAd();
        }
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

}
