package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.epg3.ChannelGuide;
import app.ui.metrics.ViewMetrics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import d.g.DeviceUtils;

import hr.cs.aviion.core.model.ChannelCategory;

import java.security.MessageDigest;

/**
 * The app's image request over Glide: set the image URL, size, placeholders and transition, then
 * {@link #into(ImageView)}; or set a {@link BitmapLoadListener} and {@link #prepare()} to receive
 * the bitmap.
 */
public class ImageRequest {

    public enum TransitionType {
        NON,
        TRANSITION
    }

    /**
     * Receives the loaded bitmap, or the failure.
     */
    public interface BitmapLoadListener {
        boolean onBitmapLoaded(Bitmap bitmap);

        boolean onError();
    }

    public final Context context;

    public String imageUrl;
    public int width;
    public int height;

    /** Shown while loading. */
    public Drawable placeholder;
    /** Shown when the load fails. */
    public Drawable errorPlaceholder;
    /** Shown when there is no URL. */
    public Drawable fallback;
    /** Fills the view while loading when there is no placeholder drawable. */
    public Integer placeholderColor;

    public TransitionType transitionType = TransitionType.TRANSITION;
    /** Devices with little memory show images without a transition. */
    public boolean transitionsDisabled = DeviceUtils.isLowPerformance();
    /** A longer cross-fade. */
    public boolean fadeIn;

    public ImageView.ScaleType scaleType;
    /** The scale type is set on the view rather than applied to the image. */
    public boolean useScaleType;
    public boolean scaleToFit;
    public boolean circular;
    /** Content the profile may not see: the image is shown blurred. */
    public boolean blurred;
    /** Scaled down to fit within width x height. */
    public boolean resize;
    /** Loaded at the image's own size. */
    public boolean originalSize;
    public boolean cacheEnabled;
    /**
     * The listener's bitmap is loaded in the background rather than on the calling thread; Glide
     * loads no bitmap on the main thread, so a request from there is loaded in the background too.
     */
    public boolean async;
    /** With no image URL, the category's default image is loaded. */
    public String categoryReferenceId;

    public BitmapLoadListener listener;

    public RequestBuilder<Drawable> request;

    public ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest enableCache() {
        cacheEnabled = true;
        return this;
    }

    public ImageRequest setCategoryReferenceId(String categoryReferenceId) {
        this.categoryReferenceId = categoryReferenceId;
        return this;
    }

    public ImageRequest setPlaceholderColorResource(int colorRes) {
        placeholderColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    /**
     * The URL to load: the image URL, else the default image of the category.
     */
    public String source() {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            return imageUrl;
        }
        if (categoryReferenceId != null && ChannelGuide.getInstance().categories != null) {
            for (ChannelCategory category : ChannelGuide.getInstance().categories) {
                if (categoryReferenceId.equals(category.referenceID)) {
                    return category.getImagePath();
                }
            }
        }
        return null;
    }

    public RequestOptions options() {
        RequestOptions options = new RequestOptions();
        Drawable loading = placeholder != null ? placeholder : placeholderColor != null ? new ColorDrawable(placeholderColor) : null;
        if (loading != null) {
            options = options.placeholder(loading);
        }
        if (errorPlaceholder != null) {
            options = options.error(errorPlaceholder);
        } else if (loading != null) {
            options = options.error(loading);
        }
        options = options.fallback(fallback != null ? fallback : errorPlaceholder != null ? errorPlaceholder : loading);
        if (originalSize) {
            options = options.override(Target.SIZE_ORIGINAL);
        } else if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (resize) {
            options = options.downsample(DownsampleStrategy.AT_MOST);
        }
        if (!useScaleType && scaleType != null) {
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                options = options.centerCrop();
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                options = options.centerInside();
            } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                options = options.fitCenter();
            }
        }
        if (scaleToFit) {
            options = options.fitCenter();
        }
        if (circular) {
            options = options.circleCrop();
        }
        if (blurred) {
            options = options.transform(new BlurTransformation());
        }
        if (!cacheEnabled) {
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return options;
    }

    /**
     * Builds the Glide request; with a listener set, also loads the bitmap for it.
     */
    public ImageRequest prepare() {
        request = Glide.with(context).load(source()).apply(options());
        if (transitionType == TransitionType.TRANSITION && !transitionsDisabled) {
            request = request.transition(DrawableTransitionOptions.withCrossFade(fadeIn ? 600 : 300));
        } else {
            request = request.dontAnimate();
        }
        if (listener != null) {
            loadBitmap();
        }
        return this;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return Glide.with(context).asBitmap().load(source()).apply(options());
    }

    public void loadBitmap() {
        final BitmapLoadListener target = listener;
        if (async || Util.isOnMainThread()) {
            asBitmap().into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    target.onBitmapLoaded(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    target.onError();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } else {
            try {
                target.onBitmapLoaded(asBitmap().submit().get());
            } catch (Exception e) {
                target.onError();
            }
        }
    }

    public void into(ImageView view) {
        if (request == null) {
            prepare();
        }
        if (useScaleType && scaleType != null) {
            view.setScaleType(scaleType);
        }
        request.load(source()).into(view);
    }

    /**
     * Blurs and darkens the image, as the skinned dialogs blur the screen behind them.
     */
    public static class BlurTransformation extends BitmapTransformation {
        private static final byte[] ID = "app.image.ImageRequest.BlurTransformation".getBytes();

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            ViewMetrics metrics = new ViewMetrics();
            metrics.offsetX = toTransform.getWidth();
            metrics.offsetY = toTransform.getHeight();
            metrics.textSize = 4;
            metrics.lineSpacing = 4;
            return DeviceUtils.blurBitmap(null, toTransform, metrics);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return BlurTransformation.class.hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID);
        }
    }
}
