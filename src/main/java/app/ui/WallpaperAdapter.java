/*
 * Binds lists of online wallpaper URLs into a RecyclerView. getItemViewType marks position 5 as
 * type 5; onCreateViewHolder turns that into the ad container row, and every other position into a
 * thumbnail cell. onBindViewHolder loads each thumbnail with Glide and opens Preview_Static with
 * the full URL on tap. For the ad row it starts NativeAdLoadThread once, guarded by loaded.
 * AdViewHolder's constructor writes its views into this adapter's fields, so the loader reaches
 * them through outer rather than through the holder.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.gamewallpaper.Preview_Static;
import com.weldazo.gamewallpaper.R;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.List;

/**
 * Grid of online wallpapers: each cell shows its thumbnail and opens its full image. Position 5 is
 * the native banner row, whose views are kept on the adapter for NativeAdLoadThread.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed by adapter position, ad row included, so entry 5 is only filler; its size is the
     * item count. thumbnails is read at the same positions, so it must be at least this long.
     */
    public List<String> imageUrls;
    public List<String> thumbnails;
    public Context context;
    public OnlineFragment fragment;
    /**
     * Set on the first bind of the ad row and never cleared here, so each adapter loads at most
     * one native ad.
     */
    public boolean loaded = false;
    /**
     * These ad fields are filled by the loader or by AdViewHolder, never by the adapter's own
     * methods.
     */
    public NativeBannerAd nativeBannerAd;
    public NativeAdListener adListener;
    public NativeAdLayout container;
    public LinearLayout adView;
    public TextView loadingView;

    public WallpaperAdapter(List<String> imageUrls, List<String> thumbnails, Context context, OnlineFragment fragment) {
        this.imageUrls = imageUrls;
        this.thumbnails = thumbnails;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned is the i that onCreateViewHolder receives. With 7 items, position 5
        // gets type 5, and positions 0 to 4 and 6 get type 0.
        return position == 5 ? 5 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (i == 5) {
            return new AdViewHolder(inflater.inflate(R.layout.native_ad_container, viewGroup, false));
        }
        return new ImageViewHolder(inflater.inflate(R.layout.recycler_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The ad row takes no index shift. Position 6 reads imageUrls.get(6) and thumbnails.get(6)
        // directly, so the lists must already hold a filler entry at 5.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the final parameter captured at bind time; the click opens the
                    // url of the position this holder was last bound to.
                    Intent intent = new Intent(context, Preview_Static.class);
                    // The preview loads the full image from this url.
                    intent.putExtra("I", imageUrls.get(position));
                    context.startActivity(intent);
                }
            });
            // Passes the holder to GlideImageLoadListener, which receives Glide's load callbacks
            // for this cell.
            Glide.with(context)
                    .load(thumbnails.get(position))
                    .listener(new GlideImageLoadListener(imageHolder))
                    .into(imageHolder.imageView);
        } else if (!loaded) {
            // Set before the loader starts, so rebinding the ad row does not load again.
            loaded = true;
            new NativeAdLoadThread((AdViewHolder) holder).start();
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.imageView);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        // Enclosing adapter, read by the ad loading helpers
        public final WallpaperAdapter outer = WallpaperAdapter.this;

        public AdViewHolder(View view) {
            super(view);
            // Stored on the adapter, not on the holder. If the ad row's holder is created again,
            // these shared references are overwritten.
            loadingView = view.findViewById(R.id.txtV);
            container = view.findViewById(R.id.native_ad_container_for_banner);
        }
    }
}
