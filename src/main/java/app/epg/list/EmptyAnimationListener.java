package app.epg.list;

import android.view.animation.Animation;

/**
 * Ignores animation start and repeat, leaving only onAnimationEnd for subclasses to implement.
 */
public abstract class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
