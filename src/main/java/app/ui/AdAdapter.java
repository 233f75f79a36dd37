/*
 * Feeds a RecyclerView with drawable resource IDs, showing each as an image cell and reserving
 * position 5 for a native banner ad cell. onCreateViewHolder picks the layout from the view type.
 * onBindViewHolder either loads the drawable with Glide and wires a click that opens
 * Preview_Static with that ID under the extra "Off_key", or starts one AdLoaderThread for the ad
 * cell. View references created by the holders and by the ad loader are kept in fields on the
 * adapter itself, so the ad helpers reach them through AdViewHolder.adapter.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.gamewallpaper.Preview_Static;
import com.weldazo.gamewallpaper.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.List;

public class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ImageView imageView;
    public List<Integer> images;
    /**
     * Starts false and is set only by onBindViewHolder for position 5, and nothing here resets it,
     * so one adapter loads at most one ad.
     */
    public Boolean adRequested = false;
    /**
     * The ad fields below are filled by AdLoaderThread and read by the attach and register
     * runnables; they all describe the single ad cell.
     */
    public NativeBannerAd bannerAd;
    public NativeAdLayout bannerContainer;
    public LinearLayout bannerView;
    public Button callToAction;
    public MediaView iconView;
    public RelativeLayout adChoicesContainer;
    public TextView adTitle, adSocialContext, sponsoredLabel, placeholderText;
    public NativeAdListener adListener;

    public AdAdapter(List<Integer> images, Context context, InterstitialCallback showInterstitial) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public long getItemId(int i) {
        // Each position is its own ID, so item IDs always equal positions.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Position 5 gets view type 5, and every other position uses its own index as the type,
        // which onCreateViewHolder sends to the image layout. Example: position 3 returns type 3
        // and inflates recycler_image.
        if (i == 5) {
            return 5;
        }
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Type 5 is the ad cell; any other type gets an image cell.
        if (i == 5) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View v = inflater.inflate(R.layout.native_ad_container, viewGroup, false);
            return new AdViewHolder(v);
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.recycler_image, viewGroup, false);

        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // This check repeats the type decision, so the cast to ImageViewHolder matches the layout
        // that onCreateViewHolder created for this position.
        if (getItemViewType(position) != 5) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, Preview_Static.class);
                    // The listener captures position at bind time, so the extra carries the ID of
                    // the image bound here.
                    intent.putExtra("Off_key", images.get(position));
                    context.startActivity(intent);

                }
            });

            Integer drawableId = images.get(position);
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
            // A 400 ms fade-in; with cross-fade disabled, the previous drawable is not faded out
            // alongside it.
            transitionOptions.transition(new DrawableCrossFadeFactory.Builder(400).setCrossFadeEnabled(false).build());
            // The result is kept in the disk cache but not in the memory cache.
            Glide.with(context)
                    .load(drawableId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .transition(transitionOptions)
                    .listener(new NoOpImageListener(holder))
                    .into((ImageView) holder.itemView.findViewById(R.id.imageView));

        } else {

            // The ad is requested once per adapter. The flag is set here, before the loader
            // starts, so rebinding position 5 does not start another load.
            if (!adRequested) {
                AdViewHolder holder = (AdViewHolder) viewHolder;
                adRequested = true;
                new AdLoaderThread(holder).start();

            }
        }


    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;

        public ImageViewHolder(View v) {
            super(v);
            // Writes the adapter-level field, so it points at the image view of the most recently
            // created holder.
            imageView = v.findViewById(R.id.imageView);
            container = v.findViewById(R.id.linearLayout);

        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public final static int viewType = 0;

        // Enclosing adapter, read by the ad loading helpers
        final AdAdapter adapter = AdAdapter.this;

        public AdViewHolder(View view) {
            super(view);
            // Fills the adapter fields that AdViewAttachRunnable uses later: the placeholder it
            // hides and the container it adds the banner to.
            placeholderText = view.findViewById(R.id.txtV);
            bannerContainer = view.findViewById(R.id.native_ad_container_for_banner);

        }
    }
}
