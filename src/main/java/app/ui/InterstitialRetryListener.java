package app.ui;

import com.weldazo.gamewallpaper.Second_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialRetryListener implements InterstitialAdListener {
    public final Second_Activity activity;

    public InterstitialRetryListener(Second_Activity activity){
        this.activity=activity;
    }
    public void onLoggingImpression(Ad ad) {
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
        // Retries a failed load only while counter is below 3; starting from 0, that allows three
        // retries.
        if (activity.counter < 3) {


            activity.counter++;
            activity.interstitialAd.loadAd();
        }
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

}
