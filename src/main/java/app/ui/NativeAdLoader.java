/*
 * Loads one native banner ad for the adapter's ad row and, once it arrives, builds and shows its
 * view. run creates the NativeBannerAd, stores it and its listener in the adapter, and starts the
 * load. The SDK then calls onAdLoaded, which inflates the ad layout and posts a UI-thread step.
 * That step attaches the layout, finds its child views, adds the AdChoices view, fills the texts
 * and registers click targets. All ad state lives in the adapter's fields.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldazo.gamewallpaper.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

public class NativeAdLoader extends Thread{
    public final MusicAdapter.AdViewHolder adHolder;

    public NativeAdLoader(MusicAdapter.AdViewHolder adHolder){
        this.adHolder=adHolder;
    }
    public void run(){
        super.run();
        // The adapter's context is later cast to AppCompatActivity for runOnUiThread, so the
        // adapter must be built with an activity of that type.
        adHolder.adapter.nativeAd= new NativeBannerAd(adHolder.adapter.context,"YOUR_PLACEMENT_ID");
        adHolder.adapter.adListener=new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }
            public void onAdLoaded(Ad ad) {
                // Drops a callback for an ad that is no longer the adapter's current one, or when
                // none is set.
                if (adHolder.adapter.nativeAd == null || adHolder.adapter.nativeAd != ad) {

                    return;
                }
                LayoutInflater inflater= LayoutInflater.from(adHolder.adapter.context);
                // Inflated with bannerContainer supplying layout parameters but not attached;
                // HideAdRunnable attaches it.
                adHolder.adapter.adLayout = (ConstraintLayout) inflater.inflate(R.layout.second_horizontal_ad, adHolder.adapter.bannerContainer, false);

                // Run on the UI thread, like the attaching and click registering it hands to
                // runOnUiThread, as the views it fills are attached there.
                Thread assignViews=new Thread(){
                    public void run(){
                        super.run();
                        // This Thread is handed to runOnUiThread and never started, so run
                        // executes on the UI thread, and each runOnUiThread call below runs its
                        // runnable at once, in order. That order matters: adLayout is attached
                        // first, adChoicesContainer is found before AddAdChoicesRunnable uses it,
                        // and adIconView before RegisterNativeAdRunnable.
                        NativeBannerAd nativeAd=adHolder.adapter.nativeAd;
                        ((androidx.appcompat.app.AppCompatActivity) adHolder.adapter.context).runOnUiThread(new HideAdRunnable(adHolder,nativeAd));
                        adHolder.adapter.adChoicesContainer= adHolder.adapter.adLayout.findViewById(R.id.ad_choices_container);
                        adHolder.adapter.adTitleView = adHolder.adapter.adLayout.findViewById(R.id.native_ad_title);
                        adHolder.adapter.adSocialView = adHolder.adapter.adLayout.findViewById(R.id.native_ad_social_context);
                        adHolder.adapter.adSponsoredView = adHolder.adapter.adLayout.findViewById(R.id.native_ad_sponsored_label);
                        adHolder.adapter.adIconView = adHolder.adapter.adLayout.findViewById(R.id.native_icon_view);
                        adHolder.adapter.adCallToActionView = adHolder.adapter.adLayout.findViewById(R.id.native_ad_call_to_action);

                        AdOptionsView adChoicesView = new AdOptionsView(adHolder.adapter.context, nativeAd, adHolder.adapter.bannerContainer);

                        ((androidx.appcompat.app.AppCompatActivity) adHolder.adapter.context).runOnUiThread(new AddAdChoicesRunnable(adHolder,adChoicesView));
                        adHolder.adapter.adCallToActionView.setText( nativeAd.getAdCallToAction());
                        // Without a call to action the button is made INVISIBLE, so it keeps its
                        // space in the layout.
                        adHolder.adapter.adCallToActionView.setVisibility( nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        adHolder.adapter.adTitleView.setText(nativeAd.getAdvertiserName());
                        adHolder.adapter.adSocialView.setText(nativeAd.getAdSocialContext());
                        adHolder.adapter.adSponsoredView.setText(nativeAd.getSponsoredTranslation());

                        // Register the Title and CTA button to listen for clicks.
                        ArrayList<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adHolder.adapter.adTitleView);
                        clickableViews.add(adHolder.adapter.adCallToActionView);

                        ((androidx.appcompat.app.AppCompatActivity) adHolder.adapter.context).runOnUiThread(new RegisterNativeAdRunnable(adHolder,nativeAd,clickableViews));

                    }
                };
                ((androidx.appcompat.app.AppCompatActivity) adHolder.adapter.context).runOnUiThread(assignViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The load completes asynchronously; onError does nothing, so after a failed load the
        // row's text view stays visible and no ad layout is attached.
        adHolder.adapter.nativeAd.loadAd(
                adHolder.adapter.nativeAd.buildLoadAdConfig()
                        .withAdListener(adHolder.adapter.adListener)
                        .build());
    }
}
