/*
 * Glide RequestManager that makes every request builder an AppRequestBuilder and keeps default
 * options typed as AppRequestOptions, so chained calls return these subclasses.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle,
                             RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(RequestOptions defaultRequestOptions) {
        // Plain options are wrapped by copying them into a fresh AppRequestOptions; options
        // already of that class pass through unchanged.
        if (!(defaultRequestOptions instanceof AppRequestOptions)) {
            defaultRequestOptions = new AppRequestOptions().applyOptions(defaultRequestOptions);
        }
        super.setRequestOptions(defaultRequestOptions);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        return new AppRequestBuilder<>(glide, this,
                resourceClass, context);
    }

    @Override
    public RequestBuilder asBitmap() {
        // The super class builds the Bitmap request through as() and applies its private bitmap
        // decode option.
        return super.asBitmap();
    }

    @Override
    public RequestBuilder asDrawable() {
        return super.asDrawable();
    }

    /**
     * Loads through the drawable builder, so the resource is decoded as a Drawable with this
     * manager's default options.
     */
    @Override
    public RequestBuilder<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    @Override
    public RequestBuilder<Drawable> load(String string) {
        return asDrawable().load(string);
    }
}
