/*
 * Builds button backgrounds in six shapes: a rounded rectangle or an oval, stroked for BORDER
 * shapes and filled otherwise. The constructor first settles padding, insets and corner radii,
 * which createShapeDrawable reads, then adds one fresh drawable per state: optional press colour,
 * a disabled colour for border shapes only, the focus colour for focus and selection, and the
 * primary colour as catch-all. Fading between states is enabled only for filled and image shapes.
 */
package f.a.a.a.t.drawable;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import app.epg.binding.DimenResources;
import d.g.DeviceUtils;

@SuppressWarnings({"SameParameterValue"})
public class ShapeSelectorDrawable extends StateListDrawable
{
    // Eight values, an x and a y radius for each corner, all equal to the control corner
    // dimension; RoundRectShape expects this layout.
    public final float[] cornerRadii;

    public final int insetHorizontal;

    public final int insetVertical;

    // Left, top, right and bottom padding in that order, as passed to setPadding; always four
    // entries after construction.
    public int[] padding;

    // The suffix picks the style: BORDER strokes the outline, FULL fills it, IMAGE fills it with
    // no padding or inset; RECTANGLE gives rounded corners and CIRCLE an oval.
    public enum ButtonShape
    {
        RECTANGLE_BORDER, RECTANGLE_FULL, RECTANGLE_IMAGE, CIRCLE_BORDER, CIRCLE_FULL, CIRCLE_IMAGE
    }

    public ShapeSelectorDrawable(Resources resources, int primaryColor, int rippleColor, int focusedColor, int[] padding, ButtonShape shape)
    {
        super();

        insetHorizontal = Math.round(resources.getDimensionPixelSize(DimenResources.button_inset_horizontal_material));
        // The vertical inset comes from getDimension and is rounded, while the other values are
        // already whole pixels from getDimensionPixelSize.
        insetVertical = Math.round(resources.getDimension(DimenResources.button_inset_vertical_material));

        int paddingNormalHorizontal = Math.round(resources.getDimensionPixelSize(DimenResources.button_padding_horizontal_material));
        int paddingNormalVertical = Math.round(resources.getDimensionPixelSize(DimenResources.button_padding_vertical_material));

        // A missing or wrong-length array falls back to the default padding entirely; otherwise
        // each entry of zero or below is replaced separately. For example {0, 8, -1, 12} with
        // defaults of 16 horizontal and 6 vertical gives {16, 8, 16, 12}.
        if (padding == null || padding.length != 4)
        {
            this.padding = new int[]
                    {
                            paddingNormalHorizontal,
                            paddingNormalVertical,
                            paddingNormalHorizontal,
                            paddingNormalVertical,
                    };
        }
        else
        {
            this.padding = new int[4];
            this.padding[0] = padding[0] > 0 ? padding[0] : paddingNormalHorizontal;
            this.padding[1] = padding[1] > 0 ? padding[1] : paddingNormalVertical;
            this.padding[2] = padding[2] > 0 ? padding[2] : paddingNormalHorizontal;
            this.padding[3] = padding[3] > 0 ? padding[3] : paddingNormalVertical;
        }

        float radius = resources.getDimensionPixelSize(DimenResources.control_corner_material);
        cornerRadii = new float[]
                {
                        radius,
                        radius,
                        radius,
                        radius,
                        radius,
                        radius,
                        radius,
                        radius,
                };

        if (rippleColor != Color.TRANSPARENT)
        {
            addState(new int[]
                    {
                            android.R.attr.state_pressed,
                    }, createShapeDrawable(rippleColor, shape));
        }

        // The leading minus makes this entry match only when the view is not enabled; filled
        // shapes add no such entry, so a disabled filled button keeps its other colours.
        if (shape == ButtonShape.CIRCLE_BORDER || shape == ButtonShape.RECTANGLE_BORDER)
        {
            addState(new int[]
                    {
                            -android.R.attr.state_enabled,
                    }, createShapeDrawable(DeviceUtils.disabledColor(primaryColor), shape));
        }

        addState(new int[]
                {
                        android.R.attr.state_focused,
                }, createShapeDrawable(focusedColor, shape));

        addState(new int[]
                {
                        android.R.attr.state_selected,
                }, createShapeDrawable(focusedColor, shape));

        addState(new int[0], createShapeDrawable(primaryColor, shape));

        // Border shapes switch state without fading.
        if (shape != ButtonShape.RECTANGLE_BORDER && shape != ButtonShape.CIRCLE_BORDER)
        {
            setEnterFadeDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
            setExitFadeDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    // Creates a new drawable on every call, so states never share an instance; needs padding and
    // cornerRadii set first, and a null shape throws NullPointerException at the switch.
    public final InsetDrawable createShapeDrawable(int color, ButtonShape shape)
    {
        RectShape rrShape = null;

        switch (shape)
        {
            case RECTANGLE_BORDER:
            case RECTANGLE_FULL:
            case RECTANGLE_IMAGE:
            {
                rrShape = new RoundRectShape(cornerRadii, null, null);
                break;
            }
            case CIRCLE_BORDER:
            case CIRCLE_FULL:
            case CIRCLE_IMAGE:
            {
                rrShape = new OvalShape();
                break;
            }
        }

        ShapeDrawable shapeDrawable = new ShapeDrawable(rrShape);
        if (shape == ButtonShape.CIRCLE_BORDER || shape == ButtonShape.RECTANGLE_BORDER)
        {
            shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
            // Border outlines are 2 pixels wide whatever the screen density.
            shapeDrawable.getPaint().setStrokeWidth(2);
        }
        else
        {
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        }
        shapeDrawable.getPaint().setColor(color);
        if (shape != ButtonShape.RECTANGLE_IMAGE && shape != ButtonShape.CIRCLE_IMAGE)
        {
            // The padding is reported as the drawable's padding, and the inset moves the visible
            // shape in by insetHorizontal and insetVertical on each side; IMAGE shapes get
            // neither.
            shapeDrawable.setPadding(padding[0], padding[1], padding[2], padding[3]);
            return new InsetDrawable(shapeDrawable, insetHorizontal, insetVertical, insetHorizontal, insetVertical);
        }
        else
        {
            return new InsetDrawable(shapeDrawable, 0, 0, 0, 0);
        }
    }
}
