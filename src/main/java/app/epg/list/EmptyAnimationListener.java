package app.epg.list;

import android.view.animation.Animation;

/**
 * Ignores every animation event; subclasses override the ones they need.
 */
public abstract class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
