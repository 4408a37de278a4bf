/*
 * Abstract binding for a guide row that exposes a title, a poster image, a poster view, an
 * emissions recycler and two dividers, all supplied by a concrete subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.ui.guide.EpgGuideEmissionsRecyclerView;

public abstract class EpgGuideItemBinding extends ViewDataBinding {
    public final android.view.View bottomDivider;
    public final android.view.View divider;
    public final EpgGuideEmissionsRecyclerView emissionsList;
    public final android.widget.ImageView posterImage;
    public final hr.cs.aviion.core.ui.PosterView posterView;
    public final android.widget.TextView titleView;

    /**
     * Arguments are matched only by position; divider and bottomDivider are both plain Views, so
     * passing them the wrong way round compiles and silently swaps the two dividers.
     */
    public EpgGuideItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , androidx.constraintlayout.widget.Guideline guideline
        , android.widget.ImageView posterImage
        , hr.cs.aviion.core.ui.PosterView posterView
        , EpgGuideEmissionsRecyclerView emissionsList
        , android.widget.TextView titleView
        , android.view.View bottomDivider
        ) {
        // The base constructor must run before any view is stored; the fields are final, so they
        // cannot be reassigned later.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomDivider = bottomDivider;
        this.divider = divider;
        this.emissionsList = emissionsList;
        this.posterImage = posterImage;
        this.posterView = posterView;
        this.titleView = titleView;
    }
}
