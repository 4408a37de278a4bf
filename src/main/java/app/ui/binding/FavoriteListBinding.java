/*
 * Binds the favourite list screen. It maps a four-slot layout, with toolbar_header included in the
 * root, into FabRecyclerBindingBase's fab, list and header fields. It styles the fab from the skin
 * and a theme colour and runs the header's bindings in the same pass. mDirtyFlags only ever holds
 * bit 2 from invalidateAll, and executeBindings takes and clears it under the lock, so the styling
 * runs once per full invalidation.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FavoriteListBinding extends FabRecyclerBindingBase {
    public final LinearLayout rootLayout;
    public long mDirtyFlags = -1;

    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 includes toolbar_header, and its binding is stored in slot 2.
        sIncludes.setIncludes(0, new String[]{"toolbar_header"}, new int[]{2}, new int[]{R.layout.toolbar_header});
        sViewsWithIds.put(R.id.recyclerview_favorite_list, 3);
    }

    public FavoriteListBinding(DataBindingComponent bindingComponent, View root_) {
        // Slot 0 is the root layout, slot 1 the fab, slot 2 the header binding and slot 3 the list
        // found by its id.
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 4, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped from the layout before the base binding is built
    private FavoriteListBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 1, (FloatingActionButton) bindings[1], (RecyclerView) bindings[3], (ToolbarHeaderBinding) bindings[2]);
        this.fab.setTag((Object)null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        root_.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        // Invalidating the header as well makes a full rebind cover the toolbar.
        this.toolbarHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the header also counts as pending for this screen.
        if (toolbarHeader.hasPendingBindings()) {
            return true;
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
        long j;
        synchronized(this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((j & 2L) != 0L) {
            this.fab.setImageDrawable(AppUiUtils.getSkinDrawable("a1_radio"));
            // The tint is a single-colour list, so the fab background has the same colour in every
            // state.
            this.fab.setBackgroundTintList(ColorStateList.valueOf(((int)((AppUiUtils.getColor("background_tertiary"))))));
        }

        // Runs unconditionally, so header updates go out even when this screen had nothing of its
        // own to redo.
        executeBindingsOn(this.toolbarHeader);
    }
}
