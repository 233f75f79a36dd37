// Stand-in for the Facebook Audience Network SDK, which no registry here serves: ads "load" at once
// and report through the listener they were given; nothing is fetched or shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout adLayout) {
        super(context);
    }
}
