/*
 * Concrete channel row binding that maps the inflated view tree into a nine-slot array, passes the
 * slots to the base constructor, and paints the row with theme colors from AppUiUtils. It has no
 * variables, so its only dirty bit is 0x1. invalidateAll sets that bit during construction. The
 * next executeBindings applies the backgrounds and text colors once. Later passes change nothing
 * until invalidateAll is called again.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class ChannelItemBindingImpl extends ChannelItemBinding {
    /**
     * Slots 6 to 8 are found by view id. Slots 0 to 5 are the tagged views whose tags the
     * constructor clears.
     */
    public static final SparseIntArray viewsWithIds;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x1 before
     * any bind runs.
     */
    public long dirtyFlags = -1L;

    public final ConstraintLayout rootLayout;
    public final View separatorView;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.imageview_channel_emission_poster, 6);
        viewsWithIds.put(R.id.imageview_channel_progress_passed, 7);
        viewsWithIds.put(R.id.imageview_channel_emission_record, 8);
    }

    public ChannelItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, matching slots 0 through 8 read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewsWithIds));
    }
    private ChannelItemBindingImpl(Object bindingComponent, View root, Object[] bindings) {
        // The base receives views in its own parameter order, not slot order: poster from slot 6,
        // record from 8, progress from 4, passed from 7, details from 3, title from 5, subtitle
        // from 2.
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (ImageView) bindings[8]
                , (ImageView) bindings[4]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                );
        this.progressImage.setTag(null);
        this.detailsLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.separatorView = (View) bindings[1];
        this.separatorView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Stores this binding on the root under the library's dataBinding key, so lookups on the
        // root view return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the row dirty and schedules the first pass, which applies the theme colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag writes happen under the instance lock, so they cannot interleave with the
        // read-and-clear in executeBindings.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a bit set while the views are being
        // updated is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only invalidateAll sets 0x1, so the colors are read from AppUiUtils on the first pass
        // and after each full invalidation, not on every rebind.
        if ((dirtyFlags & 0x1L) != 0) {
            this.progressImage.setBackground(new ColorDrawable(AppUiUtils.getColor("progress_bar_background")));
            // The details layout takes the secondary background at 0.8 alpha, while the separator
            // uses the same color opaque.
            this.detailsLayout.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("background_secondary", 0.8f)));
            this.separatorView.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
            // safeUnbox turns the boxed color into an int, giving 0 if getColor returned null.
            this.titleView.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.subtitleView.setBackground(AppUiUtils.createBottomTopGradient("background_secondary"));
            this.subtitleView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        }
    }
}
