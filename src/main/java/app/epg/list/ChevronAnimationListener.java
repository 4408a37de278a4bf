/*
 * Listens to a row's chevron animator and, when it ends, has EpgListFragment set that row's
 * chevron icon to the left or right form chosen at construction.
 */
package app.epg.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

public class ChevronAnimationListener extends AnimatorListenerAdapter {
    public final EpgListFragment fragment;
    public final ImageView view;
    public final boolean leftChevron;

    public ChevronAnimationListener(EpgListFragment fragment, ImageView view, boolean leftChevron) {
        this.fragment = fragment;
        this.view = view;
        this.leftChevron = leftChevron;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.setChevronIcon(view, leftChevron);
    }
}
