/*
 * Glide request listener for wallpaper image rows that observes loads without changing how they
 * complete.
 */
package app.ui;

public class GlideImageLoadListener implements com.bumptech.glide.request.RequestListener {
    public GlideImageLoadListener(final WallpaperAdapter.ImageViewHolder holder) {
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the resource on the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // Returning false lets Glide handle the failure itself, such as setting an error
        // placeholder.
        return false;
    }
}
