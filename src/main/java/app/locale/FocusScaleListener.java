/*
 * Animates a view when its focus changes. First it sets the view's pivot according to pivotMode.
 * On gaining focus it scales the view from its current scale to scaleFactor and, on Lollipop and
 * later, raises translationZ to 5. On losing focus it scales back to 1 and lowers translationZ to
 * 0. On low-performance devices both animations get zero duration, so they jump straight to their
 * end values. The optional delegate is called last with the same arguments.
 */
package app.locale;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

import d.g.DeviceUtils;

public class FocusScaleListener implements View.OnFocusChangeListener
{
    /**
     * 0 leaves the pivot untouched, and so does any value other than 1, 2 or 3.
     */
    public int pivotMode = 0;
    /**
     * Target scale while focused; the default of 1.15 enlarges the view by 15 percent.
     */
    public float scaleFactor = 1.15f;
    /**
     * May be null; when it is set, it is called after this listener has started its animation.
     */
    public View.OnFocusChangeListener delegate;

    public FocusScaleListener()
    {

    }

    public FocusScaleListener(int pivotMode)
    {
        this.pivotMode = pivotMode;
    }

    public FocusScaleListener(float scaleFactor)
    {
        this.scaleFactor = scaleFactor;
    }

    public FocusScaleListener(int pivotMode, float scaleFactor)
    {
        this.pivotMode = pivotMode;
        this.scaleFactor = scaleFactor;
    }

    public FocusScaleListener(int pivotMode, View.OnFocusChangeListener delegate)
    {
        this.pivotMode = pivotMode;
        this.delegate = delegate;
    }

    public FocusScaleListener(float scaleFactor, View.OnFocusChangeListener delegate)
    {
        this.scaleFactor = scaleFactor;
        this.delegate = delegate;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Sets pivots
        switch (pivotMode)
        {
            case 1:
                v.setPivotX(0f);
                // Mode 1 pivots on the left edge at mid-height. The int division truncates, so a
                // height of 45 gives a pivot Y of 22.
                v.setPivotY(v.getHeight() / 2);
                break;
            case 2:
                // Mode 2 pivots on the right edge at mid-height.
                v.setPivotX(v.getWidth());
                v.setPivotY(v.getHeight() / 2);
                break;
            case 3:
                // Mode 3 pivots at the bottom centre and uses the measured width rather than the
                // laid-out width.
                v.setPivotX(v.getMeasuredWidth() / 2);
                v.setPivotY(v.getHeight());
                break;
        }

        // Animates scale
        if (hasFocus)
        {
            synchronized (this)
            {
                // Starting from the current scale lets a focus change that interrupts a running
                // animation continue from where it is, without a jump.
                float fromX = v.getScaleX();
                float fromY = v.getScaleY();

                PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, fromX, scaleFactor);
                PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, fromY, scaleFactor);

                ValueAnimator animator;

                // TRANSLATION_Z exists only from Lollipop on, so older devices animate scale
                // alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    float fromZ = v.getTranslationZ();
                    PropertyValuesHolder translationZHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Z, fromZ, 5f);

                    animator = ObjectAnimator.ofPropertyValuesHolder(v, scaleXHolder, scaleYHolder, translationZHolder);
                }
                else
                {
                    animator = ObjectAnimator.ofPropertyValuesHolder(v, scaleXHolder, scaleYHolder);
                }

                if (DeviceUtils.isLowPerformance())
                {
                    // A zero duration makes the animator apply its end values at once, so there is
                    // no visible motion.
                    animator.setDuration(0);
                }

                animator.start();
            }
        }
        else
        {
            synchronized (this)
            {
                float fromX = v.getScaleX();
                float fromY = v.getScaleY();

                PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, fromX, 1f);
                PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, fromY, 1f);

                ValueAnimator animator;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    float fromZ = v.getTranslationZ();
                    PropertyValuesHolder translationZHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Z, fromZ, 0f);
                    // Base elevation is cleared immediately, while translationZ animates down to
                    // 0.
                    v.setElevation(0f);

                    animator = ObjectAnimator.ofPropertyValuesHolder(v, scaleXHolder, scaleYHolder, translationZHolder);
                }
                else
                {
                    animator = ObjectAnimator.ofPropertyValuesHolder(v, scaleXHolder, scaleYHolder);
                }

                if (DeviceUtils.isLowPerformance())
                {
                    animator.setDuration(0);
                }

                animator.start();
            }
        }

        // The delegate runs for both gaining and losing focus, after the animation has started.
        if (delegate != null)
        {
            delegate.onFocusChange(v, hasFocus);
        }
    }
}
