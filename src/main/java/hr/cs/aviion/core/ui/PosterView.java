/*
 * Stacks two ImageViews in a percent-based frame: a placeholder centered at a percentage of the
 * view's size, and a poster drawn over it that fills the whole view. XML attributes set the
 * placeholder size (default 75 percent), the placeholder drawable and the poster scale type, and
 * the setters swap either image afterwards.
 */
package hr.cs.aviion.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.percentlayout.widget.PercentFrameLayout;

import at.rallevex.android.multiscreen.R;

public class PosterView extends PercentFrameLayout {

    /**
     * The posterScaleType attribute is an index into this array, so reordering the array changes
     * what each XML value selects.
     */
    public static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };

    public ImageView placeholderView;
    public ImageView posterView;

    public PosterView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        float placeholderSizePercent = 75.0f;
        Drawable placeholder = null;
        ImageView.ScaleType posterScaleType = ImageView.ScaleType.CENTER_CROP;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PosterView, -1, 0);
            placeholderSizePercent = a.getFloat(R.styleable.PosterView_placeholderSizePercentage, 75.0f);
            placeholder = a.getDrawable(R.styleable.PosterView_placeholder);
            final int scaleTypeAttr = a.getInt(R.styleable.PosterView_posterScaleType, -1);
            // A missing attribute reads as -1, and it or any out-of-range value keeps CENTER_CROP;
            // for example, 3 selects FIT_CENTER.
            if (scaleTypeAttr >= 0 && scaleTypeAttr < SCALE_TYPES.length) {
                posterScaleType = SCALE_TYPES[scaleTypeAttr];
            }
            // The TypedArray is returned to the framework once the values are read.
            a.recycle();
        }

        placeholderView = new ImageView(getContext());
        placeholderView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The zero sizes are replaced by the percentages below; for example, 75 becomes 0.75 of
        // the parent's width and height.
        LayoutParams params = new LayoutParams(0, 0);
        params.getPercentLayoutInfo().heightPercent = placeholderSizePercent / 100.0f;
        params.getPercentLayoutInfo().widthPercent = placeholderSizePercent / 100.0f;
        params.gravity = Gravity.CENTER;
        placeholderView.setLayoutParams(params);
        placeholderView.setImageDrawable(placeholder);
        addView(placeholderView);

        posterView = new ImageView(getContext());
        posterView.setScaleType(posterScaleType);
        // Added second so that it draws above the placeholder; while the poster has no image, the
        // placeholder shows through.
        addView(posterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getPlaceholderView() {
        return this.placeholderView;
    }

    public ImageView getPosterView() {
        return this.posterView;
    }

    public void setPlaceholderImage(Drawable placeholder) {
        placeholderView.setImageDrawable(placeholder);
    }

    public void setPlaceholderImageVisibility(int visibility) {
        placeholderView.setVisibility(visibility);
    }

    public void setPoster(Drawable poster) {
        posterView.setImageDrawable(poster);
    }

    public void setPoster(Bitmap poster) {
        posterView.setImageBitmap(poster);
    }
}
