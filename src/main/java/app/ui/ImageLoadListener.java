/*
 * Glide listener for the full-size image in Preview_Static. A failed load closes the activity and
 * shows a retry toast. A finished load drops this URL's entries from the progress registry. If the
 * activity's progress bar and image view exist, it also swaps the loading views for the image and
 * its buttons.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.weldazo.gamewallpaper.ProgressAppGlideModule;
import com.weldazo.gamewallpaper.Preview_Static;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final String imageUrl;
    public final Preview_Static activity;

    public ImageLoadListener(Preview_Static activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.finish();
        Toast.makeText(activity, "Failed To Load Retry", Toast.LENGTH_SHORT).show();

        // Returning true tells Glide the failure is handled, so the target's own failure handling
        // is skipped.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean bearer) {
        // Both registry maps are keyed by the image URL, so the URL passed in must match the key
        // used when loading began.
        ProgressAppGlideModule.ProgressRegistry.listeners.remove(imageUrl);
        ProgressAppGlideModule.ProgressRegistry.progresses.remove(imageUrl);


        // Only progressBar and imageView are checked here; the other views listed below are used
        // directly.
        if (activity.progressBar != null && activity.imageView != null) {
            activity.progressBar.setVisibility(View.GONE);
            activity.imageView.setVisibility(View.VISIBLE);
            activity.percentageText.setVisibility(View.GONE);
            activity.setWallpaperButton.setVisibility(View.VISIBLE);
            activity.shareButton.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.backButton.setVisibility(View.VISIBLE);
            activity.lottieView.cancelAnimation();
            activity.lottieView.setVisibility(View.GONE);
        }
        // Returning false lets Glide go on to set the drawable on the target.
        return false;
    }
}
