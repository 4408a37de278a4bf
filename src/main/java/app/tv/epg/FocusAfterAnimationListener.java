/*
 * Animation listener that, once a panel animation ends, moves focus to the first visible action
 * button and shows the date hint text.
 */
package app.tv.epg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Button;

public class FocusAfterAnimationListener extends AnimatorListenerAdapter {

    public final LiveTvFragment holder;

    public FocusAfterAnimationListener(LiveTvFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Priority is watch-from-start, then watch, then record; when none of them is visible,
        // focus is not moved at all.
        Button viewToFocus = null;
        // request focus
        if (holder.binding.viewModel.watchFromStartButton.getVisibility() == View.VISIBLE) {
            viewToFocus = holder.binding.viewModel.watchFromStartButton;
        } else if (holder.binding.viewModel.watchButton.getVisibility() == View.VISIBLE) {
            viewToFocus = holder.binding.viewModel.watchButton;
        } else if (holder.binding.viewModel.recordButton.getVisibility() == View.VISIBLE) {
            viewToFocus = holder.binding.viewModel.recordButton;
        }
        if (viewToFocus != null) {
            // Focus is requested through a runnable posted to the root view, so it runs later from
            // the UI thread's queue rather than inside the animation callback.
            holder.binding.root.post(new FocusRequestRunnable(holder, viewToFocus));
        }

        // hint
        holder.binding.dateText.setVisibility(View.VISIBLE);
    }

}
