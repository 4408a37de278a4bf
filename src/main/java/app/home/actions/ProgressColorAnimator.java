/*
 * Animates the splash screen progress bar's tint from the color stored in its tag to
 * colour_shape_1 over 300 ms; with no stored color it does nothing.
 */
package app.home.actions;

import app.ui.helpers.AppUiUtils;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.ProgressBar;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity;

public class ProgressColorAnimator implements Runnable {

  public final TvSplashScreenActivity activity;

  public ProgressColorAnimator(TvSplashScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    final ProgressBar progressBar = activity.binding.progressBar;
    if (progressBar.getTag(R.id.key_splash_screen_progress_bar_color) != null) {
      Integer colorFrom = (Integer)(progressBar.getTag(R.id.key_splash_screen_progress_bar_color));
      int colorTo = AppUiUtils.getColor("colour_shape_1");
      ValueAnimator colorAnimation;
      // ofArgb exists from Lollipop on; older versions get the same interpolation from int values
      // with an ArgbEvaluator.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        colorAnimation = ValueAnimator.ofArgb(colorFrom, colorTo);
      } else {
        colorAnimation = new ValueAnimator();
        colorAnimation.setIntValues(colorFrom, colorTo);
        colorAnimation.setEvaluator(new ArgbEvaluator());
      }
      colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
          // Frames are applied only while the bar is shown and has an indeterminate drawable;
          // SRC_ATOP paints the animated color over its shape.
          if (progressBar.isShown() && progressBar.getIndeterminateDrawable() != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(
                    (int)animator.getAnimatedValue(),
                    PorterDuff.Mode.SRC_ATOP
            );
          }
        }

      });
      colorAnimation.setDuration(300L);
      colorAnimation.start();
    }
  }

}
