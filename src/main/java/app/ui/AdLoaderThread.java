/*
 * Creates a native banner ad on a background thread and, once the ad loads, fills the ad cell of
 * AdAdapter. run creates the NativeBannerAd and its listener, stores both on the adapter, then
 * starts the load. onAdLoaded inflates native_banner_vertical, looks up its views and fills their
 * text. It then hands view attachment, the options view and click registration to three runnables
 * through runOnUiThread. The adapter's context must be an AppCompatActivity, because each handoff
 * casts it.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.weldazo.gamewallpaper.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderThread extends Thread {

    public final AdAdapter.AdViewHolder holder;

    public AdLoaderThread(AdAdapter.AdViewHolder holder) {

        this.holder = holder;

    }

    @Override
    public void run() {
        super.run();
        holder.adapter.bannerAd = new NativeBannerAd(holder.adapter.context, "YOUR_PLACEMENT_ID");
        holder.adapter.adListener = new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores the callback for any ad other than the one currently stored on the
                // adapter.
                if (holder.adapter.bannerAd == null || holder.adapter.bannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                LayoutInflater inflater = LayoutInflater.from(holder.adapter.context);
                // Inflated with the container as parent for layout parameters but not attached;
                // AdViewAttachRunnable adds it to the container.
                holder.adapter.bannerView = (LinearLayout) inflater.inflate(R.layout.native_banner_vertical, holder.adapter.bannerContainer, false);
                NativeBannerAd nativeBannerAd = holder.adapter.bannerAd;
                AppCompatActivity activity = (AppCompatActivity) holder.adapter.context;
                // Posted before the lookups below; that runnable reads only bannerView and
                // placeholderText, which are already set.
                activity.runOnUiThread(new AdViewAttachRunnable(holder, nativeBannerAd));

                // These fields must be set before AdRegisterRunnable runs, since it reads
                // bannerView and iconView from the adapter.
                holder.adapter.adChoicesContainer = holder.adapter.bannerView.findViewById(R.id.ad_choices_container);
                holder.adapter.adTitle = holder.adapter.bannerView.findViewById(R.id.native_ad_title);
                holder.adapter.adSocialContext = holder.adapter.bannerView.findViewById(R.id.native_ad_social_context);
                holder.adapter.sponsoredLabel = holder.adapter.bannerView.findViewById(R.id.native_ad_sponsored_label);
                holder.adapter.iconView = holder.adapter.bannerView.findViewById(R.id.native_icon_view);
                holder.adapter.callToAction = holder.adapter.bannerView.findViewById(R.id.native_ad_call_to_action);

                // Create a local variable for the Ad Options and add to ad_choices_container
                AdOptionsView adOptionsView = new AdOptionsView(holder.adapter.context, nativeBannerAd, holder.adapter.bannerContainer);
                ((AppCompatActivity) holder.adapter.context).runOnUiThread(new AdOptionsAttachRunnable(holder, adOptionsView));
                // Set the Text.
                holder.adapter.callToAction.setText(nativeBannerAd.getAdCallToAction());
                // A missing call to action is made INVISIBLE rather than GONE, so it keeps its
                // space in the layout.
                holder.adapter.callToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                holder.adapter.adTitle.setText(nativeBannerAd.getAdvertiserName());
                holder.adapter.adSocialContext.setText(nativeBannerAd.getAdSocialContext());
                holder.adapter.sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(holder.adapter.adTitle);
                clickableViews.add(holder.adapter.callToAction);
                // Register the Title and CTA button to listen for clicks.
                AppCompatActivity activity1 = (AppCompatActivity) holder.adapter.context;
                activity1.runOnUiThread(new AdRegisterRunnable(holder, nativeBannerAd, clickableViews));
            }


            // A failed load does nothing, so the placeholder text stays visible.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        };

        // The load starts only after the listener is stored, and the config passes that same
        // listener.
        holder.adapter.bannerAd.loadAd(
                holder.adapter.bannerAd.buildLoadAdConfig()
                        .withAdListener(holder.adapter.adListener)

                        .build());
    }
}
