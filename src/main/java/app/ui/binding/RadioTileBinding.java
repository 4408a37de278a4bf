/*
 * Binds a radio station tile: a ConstraintLayout root with four guidelines, a logo, name and
 * number texts and a divider view. The constructor maps nine slots, hands them to
 * RadioTileBindingBase and schedules a bind. executeBindings then gives the root and the divider
 * stroked backgrounds, built from color keys by AppUiUtils.createStrokedRadioDrawable. The logo,
 * name and number are not set here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class RadioTileBinding extends RadioTileBindingBase {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_radio_tile_left, 2);
        sViewsWithIds.put(R.id.guideline_radio_tile_right, 3);
        sViewsWithIds.put(R.id.guideline_radio_tile_logo_top, 4);
        sViewsWithIds.put(R.id.guideline_radio_tile_logo_guideline_bottom, 5);
        sViewsWithIds.put(R.id.imageview_radio_tile_logo, 6);
        sViewsWithIds.put(R.id.textview_radio_tile_name, 7);
        // Slots 2 to 8 are found by id; slot 1, the divider, and slot 0, the root, come from
        // binding tags.
        sViewsWithIds.put(R.id.textview_radio_tile_number, 8);
    }

    public RadioTileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private RadioTileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The guidelines go in the order left (2), logo bottom (5), logo top (4), right (3),
        // matching the base constructor's parameters rather than slot order.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (Guideline) bindings[2],
                (Guideline) bindings[5],
                (Guideline) bindings[4],
                (Guideline) bindings[3],
                (ImageView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (View) bindings[1]);
        this.mDirtyFlags = -1;
        // Only the two tag-bound views have a tag to clear.
        rootLayout.setTag(null);
        divider.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After the constructor's invalidateAll the flags are 1, and 1 & 1 is nonzero, so both
        // backgrounds are built on the first bind. A second executeBindings with no invalidation
        // finds 0 and skips them.
        if ((dirtyFlags & 1) != 0) {
            rootLayout.setBackground(AppUiUtils.createStrokedRadioDrawable("background_primary", "background_tertiary"));
            divider.setBackground(AppUiUtils.createStrokedRadioDrawable(null, "highlight_primary"));
        }
    }
}
