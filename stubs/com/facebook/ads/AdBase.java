// Stand-in for the Facebook Audience Network SDK, which no registry here serves: ads "load" at once
// and report through the listener they were given; nothing is fetched or shown.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What both ad kinds share: a load posts onAdLoaded for this ad to the main thread.
 */
public abstract class AdBase<L extends AdListener> implements Ad {
    public L listener;
    public boolean loaded;

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(AdBase.this);
                }
            }
        });
    }

    public class LoadAdConfig {
        public L listener;

        public LoadAdConfig withAdListener(L adListener) {
            listener = adListener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
