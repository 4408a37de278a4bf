/*
 * RequestOptions subclass whose overrides call the superclass and cast the result, checking at
 * runtime that each chaining call returns this class. ImageRequestManager stores its default
 * options in this type, converting options of another class through applyOptions. Only
 * applyOptions and clone are declared with this class as return type.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public RequestOptions apply(BaseRequestOptions<?> other) {
        // Takes only the options explicitly set on the argument and keeps other values already set
        // here.
        return (ImageRequestOptions) super.apply(other);
    }

    /**
     * Typed entry point to apply. ImageRequestManager.setRequestOptions uses it to wrap options of
     * another class.
     */
    public ImageRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (ImageRequestOptions) super.apply(options);
    }

    @Override
    public RequestOptions transform(Transformation<Bitmap>... transformations) {
        // Bitmap transformations run in the given order as one combined transformation.
        return (ImageRequestOptions) super.transform(transformations);
    }

    @Override
    public RequestOptions useAnimationPool(boolean isEnabled) {
        return (ImageRequestOptions) super.useAnimationPool(isEnabled);
    }

    @Override
    public RequestOptions centerCrop() {
        // A required transform that scales the image to fill the target and crops what overflows.
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    public RequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    public RequestOptions decode(Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public RequestOptions optionalCenterCrop() {
        // Optional transforms are skipped for resource types that have no matching transformation.
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public RequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public RequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public RequestOptions override(int width, int height) {
        // Requests this exact pixel size instead of the target's measured size.
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public RequestOptions error(Drawable errorDrawable) {
        return (ImageRequestOptions) super.error(errorDrawable);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> RequestOptions set(Option<Y> option, Y value) {
        // Setting the same option again replaces its earlier value.
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    public RequestOptions signature(Key signature) {
        // Changing the signature changes the cache key, so cached results are not reused.
        return (ImageRequestOptions) super.signature(signature);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean skipMemoryCache) {
        // Skips only the memory cache, and disk caching still follows diskCacheStrategy.
        return (ImageRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        // A required transformation, as transform(transformation, true).
        return (ImageRequestOptions) super.transform(transformation);
    }

    /**
     * Once locked, further changes to this object throw IllegalStateException, so changes go to a
     * clone.
     */
    @Override
    public RequestOptions lock() {
        // Sets the locked flag and returns this.
        return (ImageRequestOptions) super.lock();
    }

    @Override
    public ImageRequestOptions clone() {
        // The clone is unlocked, so it can be changed without touching the original.
        return (ImageRequestOptions) super.clone();
    }
}
