/*
 * Handles the load callback of the Ringtone activity's horizontal native banner; the other
 * callbacks do nothing. For the current ad it inflates the horizontal layout into
 * ringtone.nativeBannerView and then, on the UI thread, attaches it through AddHorizontalAdTask,
 * stores the child views in ringtone's fields, fills their texts and hands title and button to
 * RegisterAdViewRunnable. Shared state lives in the Ringtone fields.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldazo.gamewallpaper.R;
import com.weldazo.gamewallpaper.Ringtone;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class RingtoneNativeAdListener implements NativeAdListener {

    public final Ringtone ringtone;

    public RingtoneNativeAdListener(Ringtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Identity check: callbacks from a replaced or cleared ad are ignored.
        if (ringtone.nativeBannerAd == null || ringtone.nativeBannerAd != ad) {
            return;
        }

        // Create ad view for adding to layout
        LayoutInflater inflater = LayoutInflater.from(ringtone);
        // ringtone serves as the Context; attachToRoot false leaves attaching to
        // AddHorizontalAdTask.
        ringtone.nativeBannerView = (ConstraintLayout) inflater.inflate(R.layout.native_banner_horizontal, ringtone.nativeAdContainer, false);

        // Run on the UI thread, as the views it fills are attached there.
        ringtone.runOnUiThread(new Thread(){
            // Running on the UI thread, each nested runOnUiThread call executes at once, in order,
            // so the view is attached before its children are looked up and filled.
            @Override
            public void run() {
                // This Thread has no target, so super.run does nothing.
                super.run();

                // Read again here, so all three tasks share the ad held at this moment.
                final NativeBannerAd nativeAd = ringtone.nativeBannerAd;

                // Add ad view to layout
                ringtone.runOnUiThread(new AddHorizontalAdTask(ringtone, nativeAd));

                // Create children views and assign values
                ringtone.adChoicesContainer = ringtone.nativeBannerView.findViewById(R.id.ad_choices_container);
                ringtone.titleLabel = ringtone.nativeBannerView.findViewById(R.id.native_ad_title);
                ringtone.adSocialContextLabel = ringtone.nativeBannerView.findViewById(R.id.native_ad_social_context);
                ringtone.adSponsoredLabel = ringtone.nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
                ringtone.adIconView = ringtone.nativeBannerView.findViewById(R.id.native_icon_view);
                ringtone.adCallToActionButton = ringtone.nativeBannerView.findViewById(R.id.native_ad_call_to_action);

                AdOptionsView adOptionsView = new AdOptionsView(ringtone, nativeAd, ringtone.nativeAdContainer);
                // The options view is handed to AdViewUpdater before the texts below are set.
                ringtone.runOnUiThread(new AdViewUpdater(ringtone, adOptionsView));
                ringtone.adCallToActionButton.setText(nativeAd.getAdCallToAction());
                // INVISIBLE keeps the button's space when the ad has no call to action.
                ringtone.adCallToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                ringtone.titleLabel.setText(nativeAd.getAdvertiserName());
                ringtone.adSocialContextLabel.setText(nativeAd.getAdSocialContext());
                ringtone.adSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Add children views to listened views
                List<View> itemList = new ArrayList<>();
                // Only the title and button are registered as clickable.
                itemList.add(ringtone.titleLabel);
                itemList.add(ringtone.adCallToActionButton);

                // Register ad view for interactions
                ringtone.runOnUiThread(new RegisterAdViewRunnable(ringtone, nativeAd, itemList));
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
