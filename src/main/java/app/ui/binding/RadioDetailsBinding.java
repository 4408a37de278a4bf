/*
 * Styles a radio details screen: a floating action button gets a skin icon and a tinted
 * background, a frame holds the main content, and a toolbar header is included as a child binding.
 * The constructor casts four mapped slots, passes the button, frame and header to FabLayoutBinding
 * and calls invalidateAll. Here the full-invalidation bit is 2, not 1. invalidateAll also
 * invalidates the header, and executeBindings always runs the header after its own work.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RadioDetailsBinding extends FabLayoutBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    static {
        sIncludes = new IncludedLayouts(4);
        // The include sits under the root at slot 2, and the content frame is found by id at slot
        // 3.
        sIncludes.setIncludes(0, new String[]{"toolbar_header"}, new int[]{2}, new int[]{R.layout.toolbar_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.framelayout_details_main_content, 3);
    }

    public RadioDetailsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private RadioDetailsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (FloatingActionButton) bindings[1], (FrameLayout) bindings[3], (ToolbarHeaderBinding) bindings[2]);
        this.mDirtyFlags = -1;
        this.fab.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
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
        // Bit 2 is set by invalidateAll and by the initial -1, and no other path in this binding
        // sets flags.
        if ((dirtyFlags & 2) != 0) {
            this.fab.setImageDrawable(AppUiUtils.getSkinDrawable("a1_radio"));
            FloatingActionButton floatingActionButton = this.fab;
            // ColorStateList.valueOf gives a single tint for every state, so the button background
            // keeps the same colour when pressed or focused.
            floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(AppUiUtils.getColor("background_tertiary")));
        }
        // Runs whether or not this binding was dirty, so the header applies its own pending
        // changes on every pass.
        executeBindingsOn(this.toolbarHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.toolbarHeader.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.toolbarHeader.invalidateAll();
        requestRebind();
    }
}
