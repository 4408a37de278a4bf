/*
 * Holds the views of the EPG guide layout in public final fields: header and status text, divider,
 * RelativeLayout root, floating action button, logo, progress bar, guide and time recycler views,
 * days spinner and an included toolbar header binding. A concrete subclass hands every view to the
 * constructor by position. When a header binding is present, it is registered as contained so it
 * is rebound together with this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.ui.guide.DaysSpinner;
import at.rallevex.android.multiscreen.ui.guide.EpgGuideRecyclerView;
import at.rallevex.android.multiscreen.ui.guide.TimeRecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class EpgGuideBinding extends ViewDataBinding {
    public final EpgGuideRecyclerView guideRecycler;
    public final TextView headerText;
    public final FloatingActionButton fab;
    public final DaysSpinner daysSpinner;
    public final ProgressBar progressBar;
    /**
     * Views are matched by position only, so swapping two parameters of the same type, such as the
     * two TextViews that become headerText and statusText, would silently swap the fields.
     */
    public EpgGuideBinding(Object bindingComponent, View root, int localFieldCount, TextView textView, View dividerView, RelativeLayout relativeLayout, FloatingActionButton floatingActionButton, ImageView imageView, ProgressBar progressBar, EpgGuideRecyclerView recyclerView, TimeRecyclerView timeRecyclerView, DaysSpinner daysSpinner, TextView textView2, ToolbarHeaderBinding toolbarHeaderBinding) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = textView;
        this.divider = dividerView;
        this.rootLayout = relativeLayout;
        this.fab = floatingActionButton;
        this.logoImage = imageView;
        this.progressBar = progressBar;
        this.guideRecycler = recyclerView;
        this.timeRecycler = timeRecyclerView;
        this.daysSpinner = daysSpinner;
        this.statusText = textView2;
        this.toolbarHeader = toolbarHeaderBinding;
        ViewDataBinding viewDataBinding = this;
        // A null header binding means no include was mapped, and nothing is registered in that
        // case.
        if (toolbarHeaderBinding != null) {
            setContainedBinding(toolbarHeaderBinding);
        }
    }

    public final View divider;
    public final RelativeLayout rootLayout;
    public final ImageView logoImage;
    public final TimeRecyclerView timeRecycler;
    public final TextView statusText;
    public final ToolbarHeaderBinding toolbarHeader;
}
