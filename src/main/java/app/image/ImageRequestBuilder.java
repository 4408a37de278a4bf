/*
 * Glide RequestBuilder subclass whose overrides call the superclass and cast its result to this
 * class. The declared return type stays RequestBuilder (only clone returns this class), so each
 * cast is a runtime check that the chain keeps returning this builder type. ImageRequestManager
 * creates these builders through its as method.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        // Returns this whatever super.addListener returns, so chaining stays on this builder.
        super.addListener(requestListener);
        return this;
    }

    @Override
    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        // Several bitmap transformations are applied in the given order as one combined
        // transformation.
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @Override
    public RequestBuilder<TranscodeType> useAnimationPool(boolean isEnabled) {
        return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(isEnabled);
    }

    // Replaces any previously set listeners with the given one
    @Override
    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public RequestBuilder<TranscodeType> load(Object model) {
        // The model may be any type Glide has a loader for, such as a String, Uri or File.
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public RequestBuilder<TranscodeType> load(String model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // Copies only the options explicitly set on the argument and keeps values set here that
        // the argument leaves untouched.
        return (ImageRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public RequestBuilder<TranscodeType> centerInside() {
        return (ImageRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // Gives a separate builder with the same options, so one configured builder can start
        // several requests.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public RequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        // Chooses which of the source and transformed data Glide writes to and reads from its disk
        // cache.
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public RequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public RequestBuilder<TranscodeType> optionalCenterCrop() {
        // Optional transforms are skipped for resource types with no matching transformation,
        // while centerInside above is required for every type.
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public RequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public RequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public RequestBuilder<TranscodeType> override(int width, int height) {
        // Loads at this fixed pixel size instead of the target view's measured size.
        return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public RequestBuilder<TranscodeType> error(Drawable errorDrawable) {
        return (ImageRequestBuilder<TranscodeType>) super.error(errorDrawable);
    }

    @Override
    public RequestBuilder<TranscodeType> priority(Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> RequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        // Options are keyed, so setting the same option again replaces the earlier value.
        return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public RequestBuilder<TranscodeType> signature(Key signature) {
        // The signature is part of the cache key, so a new signature makes Glide load again
        // instead of reusing cached results.
        return (ImageRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @Override
    public RequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // Skips only the memory cache, and the disk cache strategy still applies.
        return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // Same as in ImageRequestOptions: a required transformation.
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
    }
}
