/*
 * Loads one native banner for a wallpaper list's ad row, started on a background thread. It
 * creates the ad, installs a listener and starts the load; when the load callback is for the
 * current ad, it inflates the vertical banner layout and, on the UI thread, attaches it through
 * AddAdViewTask, fills the ad choices, title, social context, sponsored label and call-to-action,
 * then registers title and button for clicks through RegisterAdViewTask. All state is shared
 * through the fields of host.outer.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldazo.gamewallpaper.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoadThread extends Thread {
    public final WallpaperAdapter.AdViewHolder host;

    public NativeAdLoadThread(WallpaperAdapter.AdViewHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        // This Thread has no target Runnable, so the call does nothing.
        super.run();

        // Create ad
        host.outer.nativeBannerAd = new NativeBannerAd(host.outer.context, "YOUR_PLACEMENT_ID");

        // Configure an AdListener
        host.outer.adListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // Load errors are not handled: the loading animation stays and loaded is not set.
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks that are not for the current ad
                if (host.outer.nativeBannerAd == null || host.outer.nativeBannerAd != ad) {
                    // Compares by identity, so callbacks from an ad that has since been replaced
                    // or cleared change nothing.
                    return;
                }

                // Create ad view for adding to layout
                LayoutInflater inflater = LayoutInflater.from(host.outer.context);
                // Inflated with attachToRoot false: container only supplies layout parameters, and
                // AddAdViewTask attaches the view later.
                host.outer.adView = (LinearLayout) inflater.inflate(R.layout.native_banner_vertical, host.outer.container, false);
                // Run on the UI thread, as the views it fills are attached there.
                ((androidx.appcompat.app.AppCompatActivity) host.outer.context).runOnUiThread(new Thread(){
                    // Already on the UI thread here, so each nested runOnUiThread call runs at
                    // once, in order: the view is attached first, its children are filled, and
                    // registration comes last.
                    @Override
                    public void run() {
                        super.run();
                        // Every later step uses this local, read once on the UI thread.
                        final NativeBannerAd nativeBannerAd = host.outer.nativeBannerAd;
                        host.outer.loaded = true;

                        // Unregister previously registered views
                        nativeBannerAd.unregisterView();

                        // Add ad view to layout
                        ((androidx.appcompat.app.AppCompatActivity) host.outer.context).runOnUiThread(new AddAdViewTask(host));

                        // Create children views and assign values
                        RelativeLayout adChoicesContainer = host.outer.adView.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(host.outer.context, nativeBannerAd, host.outer.container);
                        // Clears the container first so a repeated fill does not stack a second
                        // options view.
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);
                        TextView nativeAdTitle = host.outer.adView.findViewById(R.id.native_ad_title);
                        TextView nativeAdSocialContext = host.outer.adView.findViewById(R.id.native_ad_social_context);
                        TextView sponsoredLabel = host.outer.adView.findViewById(R.id.native_ad_sponsored_label);
                        MediaView nativeAdIconView = host.outer.adView.findViewById(R.id.native_icon_view);
                        Button nativeAdCallToAction = host.outer.adView.findViewById(R.id.native_ad_call_to_action);
                        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                        // INVISIBLE, not GONE, keeps the button's space so the layout does not
                        // shift when the ad has no call to action.
                        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                        // Add children views to listened views
                        List<View> itemList = new ArrayList<>();
                        // Only the title and button become clickable; the icon view is passed to
                        // registration separately.
                        itemList.add(nativeAdTitle);
                        itemList.add(nativeAdCallToAction);

                        // Register ad view for interactions
                        ((androidx.appcompat.app.AppCompatActivity) host.outer.context).runOnUiThread(new RegisterAdViewTask(host, nativeBannerAd, nativeAdIconView, itemList));
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Start loading
        host.outer.nativeBannerAd.loadAd(
                host.outer.nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(host.outer.adListener)
                        .build());
    }
}
