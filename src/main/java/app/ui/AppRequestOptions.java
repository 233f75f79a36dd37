/*
 * RequestOptions subclass whose fluent setters return AppRequestOptions instead of the base type,
 * so options can be chained without casts. Each override only forwards to the base method and
 * narrows the returned type; the cast holds because the base methods return this object or a clone
 * of it, which keeps its runtime class.
 */
package app.ui;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Final, so the casts in the overrides only ever see this exact class or a clone of it.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    public AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
        // Used by AppRequestManager.setRequestOptions to wrap default options that are not already of this class.
        return (AppRequestOptions) super.apply(options);
    }

    /**
     * Merges the given options into this one, with values set in options taking precedence where
     * both set them.
     */
    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    /**
     * Locks these options and makes later changes work on a clone instead of throwing.
     */
    @Override
    public AppRequestOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions decode(Class cls) {
        return (AppRequestOptions) super.decode(cls);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy transformation) {
        return (AppRequestOptions) super.downsample(transformation);
    }

    /**
     * After locking, any further setter call throws unless autoClone is enabled.
     */
    @Override
    public AppRequestOptions lock() {
        return (AppRequestOptions) super.lock();
    }

    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    /**
     * Fixes the target size in pixels that the image is loaded at.
     */
    @Override
    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public AppRequestOptions set(Option option, Object value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public AppRequestOptions signature(Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    /**
     * true makes the request neither read from nor write to the memory cache.
     */
    @Override
    public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public AppRequestOptions transform(Transformation transformation) {
        // super.transform applies it as a required transformation.
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public AppRequestOptions useAnimationPool(boolean isTransformationAllowed) {
        return (AppRequestOptions) super.useAnimationPool(isTransformationAllowed);
    }
}
