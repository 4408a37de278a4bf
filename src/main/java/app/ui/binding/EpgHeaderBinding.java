/*
 * Themes an EPG header row by giving the title and subtitle text, the RelativeLayout root and the
 * top and bottom divider views colours from AppUiUtils. The constructor maps six views into an
 * array, passes five of them to TitleRowBinding and keeps the root itself, then calls
 * invalidateAll so that the first executeBindings applies the colours. There are no bound
 * variables, and a single dirty bit (1) drives all the colour work.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

public class EpgHeaderBinding extends TitleRowBinding {

    public static final SparseIntArray sViewsWithIds;
    public final RelativeLayout rootLayout;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 5, the wrapper, is the only slot resolved by id, and its tag is not cleared by the
        // constructor.
        sViewsWithIds.put(R.id.epg_grid_current_wrapper, 5);
    }

    public EpgHeaderBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private EpgHeaderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 5 is the LinearLayout wrapper, slots 2 and 4 are TextViews and slots 1 and 3 are
        // plain Views; the casts fail if the layout puts another type at these indices.
        super(bindingComponent, view, 0, (TextView) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[2], (View) bindings[1], (View) bindings[3]);
        this.mDirtyFlags = -1;
        this.titleView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.dividerTop.setTag(null);
        this.dividerBottom.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 1 is set only by invalidateAll or by the initial -1, so the colours are applied once
        // per full invalidation.
        if ((dirtyFlags & 1) != 0) {
            TextView textView = this.titleView;
            // safeUnbox turns the boxed colour into an int and yields 0 if it is null.
            textView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            View rootView = this.rootLayout;
            // The root and both dividers are filled with new ColorDrawables, and the two dividers
            // share the text_tertiary colour key.
            int backgroundColor = AppUiUtils.getColor("background_tertiary");
            rootView.setBackground(new ColorDrawable(backgroundColor));
            TextView textView2 = this.subtitleView;
            textView2.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
            View topDivider = this.dividerTop;
            int dividerTopColor = AppUiUtils.getColor("text_tertiary");
            topDivider.setBackground(new ColorDrawable(dividerTopColor));
            View bottomDivider = this.dividerBottom;
            int dividerBottomColor = AppUiUtils.getColor("text_tertiary");
            bottomDivider.setBackground(new ColorDrawable(dividerBottomColor));
        }
    }
}
