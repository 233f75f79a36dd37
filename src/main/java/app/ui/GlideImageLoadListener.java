package app.ui;

import android.graphics.drawable.Drawable;

/**
 * The callback argument is not kept. Both methods return false and take no other action.
 */
public class GlideImageLoadListener implements c.d.a.r.e_2 {
    public GlideImageLoadListener(final WallpaperAdapter.ImageCallback imageCallback) {
    }

    @Override
    public boolean a(Object resource, Object model, c.d.a.r.i.h_2 target, c.d.a.n.a_2 dataSource, boolean isFirstResource) {
        // Throws ClassCastException if the resource is not a Drawable.
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public boolean b(c.d.a.n.u.r exception, Object model, c.d.a.r.i.h_2 target, boolean isFirstResource) {
        return false;
    }
}
