package app.tv.epg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Button;

/**
 * When the animation ends, the first visible button among first, second and third gets focus, in
 * that order.
 */
public class FocusAfterAnimationListener extends AnimatorListenerAdapter {

    public final LiveTvFragment holder;

    public FocusAfterAnimationListener(LiveTvFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        Button viewToFocus = null;
        // request focus
        if (holder.binding.controls.firstButton.getVisibility() == View.VISIBLE) {
            viewToFocus = holder.binding.controls.firstButton;
        } else if (holder.binding.controls.secondButton.getVisibility() == View.VISIBLE) {
            viewToFocus = holder.binding.controls.secondButton;
        } else if (holder.binding.controls.thirdButton.getVisibility() == View.VISIBLE) {
            viewToFocus = holder.binding.controls.thirdButton;
        }
        if (viewToFocus != null) {
            // Posting the focus request lets it run after the current callback returns. The hint
            // is shown even if no button is visible.
            holder.binding.root.post(new FocusRequestRunnable(holder, viewToFocus));
        }

        // hint
        holder.binding.hintView.setVisibility(View.VISIBLE);
    }

}
