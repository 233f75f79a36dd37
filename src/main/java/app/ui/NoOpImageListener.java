/*
 * Glide request listener that does nothing: the constructor keeps no state and both callbacks
 * return false, so Glide goes on to show the image or runs its usual failure handling on the
 * target.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class NoOpImageListener implements RequestListener<Drawable> {
    public NoOpImageListener(AdAdapter.ImageViewHolder holder) {

    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
        return false;
    }
}
