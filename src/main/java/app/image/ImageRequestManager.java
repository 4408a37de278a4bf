/*
 * Glide RequestManager subclass that hands out ImageRequestBuilder instances and keeps its default
 * options as ImageRequestOptions. as is the only place a builder is created here, and asDrawable
 * and load(String) both go through it. asBitmap relies on the superclass building its request
 * through as as well.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed request from this manager starts here, so each gets this manager's glide and
        // context.
        return new ImageRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public RequestBuilder<Bitmap> asBitmap() {
        // Glide's asBitmap calls as(Bitmap.class) and then applies bitmap decode options, so the
        // result is an ImageRequestBuilder.
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public RequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        // Locks this manager while the defaults change and returns it for chaining.
        synchronized (this) {
            super.applyDefaultRequestOptions(requestOptions);
            return this;
        }
    }

    @Override
    public RequestBuilder<Drawable> asDrawable() {
        // Drawable requests go through as, so they also get an ImageRequestBuilder.
        return (ImageRequestBuilder<Drawable>) this.as(Drawable.class);
    }

    // Options are always stored as ImageRequestOptions
    @Override
    public void setRequestOptions(RequestOptions options) {
        if (options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Plain options are copied into a fresh ImageRequestOptions through applyOptions, so
            // stored defaults keep this type.
            super.setRequestOptions(new ImageRequestOptions().applyOptions(options));
        }
    }

    @Override
    public RequestBuilder<Drawable> load(String string) {
        // Builds a Drawable request and sets the string as its model through load.
        RequestBuilder<Drawable> builder = this.asDrawable();
        builder.load(string);
        return (ImageRequestBuilder<Drawable>) builder;
    }
}
