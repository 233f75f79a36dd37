// Stand-in for the Facebook Audience Network SDK, which no registry here serves: ads "load" at once
// and report through the listener they were given; nothing is fetched or shown.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
