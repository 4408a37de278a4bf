/*
 * Fades the splash progress bar from a colour stored on the view to the skin's colour_shape_1 over
 * 300 ms. It reads the old colour from a view tag, builds an ARGB colour animator, and on each
 * frame tints the indeterminate drawable.
 */
package app.login;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.ProgressBar;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.login.SplashScreenActivity;

import app.ui.helpers.AppUiUtils;

/**
 * On posted, change  progress bar color to skin color
 */
public class SplashProgressColorRunnable implements Runnable {
    private final SplashScreenActivity activity;

    public SplashProgressColorRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ProgressBar bar = activity.binding.progressBar;
        // Without a stored colour under this tag nothing is animated and the bar keeps its current
        // tint. The tag is not updated here.
        if (bar.getTag(R.id.key_splash_screen_progress_bar_color) != null) {
            Integer previousColor = (Integer) bar.getTag(R.id.key_splash_screen_progress_bar_color);
            Integer nextColor = AppUiUtils.getColor("colour_shape_1");

            ValueAnimator colorAnimator;

            // ValueAnimator.ofArgb exists from API 21. Older versions get the same ARGB
            // interpolation from an int animator with ArgbEvaluator, since plain int interpolation
            // would blend the packed channels wrongly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                colorAnimator = ValueAnimator.ofArgb(previousColor, nextColor);
            } else {
                colorAnimator = new ValueAnimator();
                colorAnimator.setIntValues(previousColor, nextColor);
                colorAnimator.setEvaluator(new ArgbEvaluator());
            }
            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Frames are skipped while the bar is not shown. SRC_ATOP keeps the drawable's
                    // alpha and replaces its colour.
                    if (bar.isShown() && bar.getIndeterminateDrawable() != null) {
                        bar.getIndeterminateDrawable().setColorFilter(
                                (int) animator.getAnimatedValue(),
                                PorterDuff.Mode.SRC_ATOP);
                    }
                }
            });
            colorAnimator.setDuration(300);
            colorAnimator.start();
        }
    }
}
