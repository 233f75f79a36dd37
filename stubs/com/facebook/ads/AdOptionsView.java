// Stand-in for the Facebook Audience Network SDK, which no registry here serves: ads "load" at once
// and report through the listener they were given; nothing is fetched or shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout adLayout) {
        super(context);
    }
}
