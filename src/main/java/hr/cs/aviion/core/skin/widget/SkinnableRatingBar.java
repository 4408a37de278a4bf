/*
 * Replaces a rating bar's progress drawable with a three-layer stack built from the star image
 * given by the progressDrawable attribute. The image is rasterized and tiled horizontally by
 * bitmap shaders inside rounded rectangles. The top layer is clipped from the left to the current
 * rating and tinted with the rate color. starBitmap keeps the rasterized star so onMeasure can
 * size the width as one star per star count.
 */
package hr.cs.aviion.core.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Skinnable implementation of RatingBar.
 */

public class SkinnableRatingBar extends AppCompatRatingBar {

    public Bitmap starBitmap;
    public int tintColor;

    /**
     * Create a new RatingBar view with the default theme.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param rateColor Color for rating stars.
     */
    public SkinnableRatingBar(Context context, AttributeSet attrs, int rateColor){

        super(context, attrs);

        this.tintColor = rateColor;

        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.progressDrawable});

        Drawable progressDrawable = a.getDrawable(0);

        Bitmap bitmap = toBitmap(progressDrawable);

        if (starBitmap == null) {
            starBitmap = bitmap;
        }

        // background and secondary progress layers share one tiled drawable
        ShapeDrawable backgroundDrawable = new ShapeDrawable(getDrawableShape());
        // REPEAT on x lays copies of the star side by side across the width. CLAMP on y extends
        // the edge pixel rows instead of stacking stars vertically.
        BitmapShader backgroundShader = new BitmapShader(bitmap,
                Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        backgroundDrawable.getPaint().setShader(backgroundShader);

        Bitmap fillBitmap = toBitmap(progressDrawable);
        ShapeDrawable fillDrawable = new ShapeDrawable(getDrawableShape());
        BitmapShader fillshader = new BitmapShader(fillBitmap,
                Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        fillDrawable.getPaint().setShader(fillshader);

        // ClipDrawable shows only the left part that matches its level, which ProgressBar sets
        // from the progress. For example, a rating of 3 out of 5 gives level 6000 of 10000 and
        // reveals three fifths of the tiled stars. SRC_ATOP recolors only the pixels the star
        // already covers.
        Drawable progressLayer = new ClipDrawable(fillDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressLayer.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);

        // The same background drawable fills the first two layers, so secondary progress looks the
        // same as the empty background.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]
                {
                        backgroundDrawable,
                        backgroundDrawable,
                        progressLayer
                }
        );
        // ProgressBar finds the layers by these ids, not by their index, when it applies progress
        // levels.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        setProgressDrawable(layerDrawable);
        a.recycle();

    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            // A drawable without an intrinsic size reports -1. Falling back to 1 keeps
            // createBitmap from throwing on a zero or negative dimension.
            width = width > 0 ? width : 1;
            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 1;
            Bitmap bitmap =
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    public Shape getDrawableShape() {
        // The eight values are x/y radius pairs for the four corners, 5 pixels each. The null
        // inset and inner radii make a solid rounded rectangle.
        float[] roundedCorners = new float[]{ 5, 5, 5, 5, 5, 5, 5, 5 };

        return new RoundRectShape(roundedCorners, null, null);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (starBitmap != null) {
            // The width becomes the star width times the number of stars; for example, 5 stars of
            // 24 pixels ask for 120. resolveSizeAndState then fits that within the parent's spec,
            // and the height from the base measurement is kept.
            setMeasuredDimension(resolveSizeAndState(
                    starBitmap.getWidth() * getNumStars(), widthMeasureSpec, 0),
                    getMeasuredHeight());
        }
    }
}
