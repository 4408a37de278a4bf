/*
 * Themes the empty-state text of a horizontal section list. The title, icon and list are found by
 * id at slots 2 to 4, and the root and the no-results text fill slots 0 and 1. All five views go
 * to HorizontalGridBinding, but only the root and the no-results text have their tags cleared. A
 * single dirty bit, set through invalidateAll from the constructor, makes executeBindings apply
 * the colour list, and with no variables nothing else sets that bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.leanback.widget.HorizontalGridView;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

public class SectionListBinding extends HorizontalGridBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.section_title, 2);
        sViewsWithIds.put(R.id.section_icon, 3);
        sViewsWithIds.put(R.id.section_list, 4);
    }

    public SectionListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private SectionListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The superclass receives the views in this order: root, icon, list, no-results text,
        // title; the casts fail if the layout puts another view type at these indices.
        super(bindingComponent, view, 0, (RelativeLayout) bindings[0], (ImageView) bindings[3], (HorizontalGridView) bindings[4], (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.noResultsText.setTag(null);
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
        // The flags are assigned exactly 1 rather than OR-ed, because 1 is the only bit this
        // binding uses.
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
        if ((dirtyFlags & 1) != 0) {
            TextView textView = this.noResultsText;
            // Only the no-results text is themed. Title, icon and list keep their layout styling.
            // Two keys give a colour list (the second while focused), passed without safeUnbox.
            textView.setTextColor(AppUiUtils.getTextColor("colour_text_4", "colour_text_2"));
        }
    }
}
