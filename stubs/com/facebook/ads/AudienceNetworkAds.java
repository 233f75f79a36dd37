// Stand-in for the Facebook Audience Network SDK, which no registry here serves: ads "load" at once
// and report through the listener they were given; nothing is fetched or shown.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
