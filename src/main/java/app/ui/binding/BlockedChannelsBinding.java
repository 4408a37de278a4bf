/*
 * Binds a layout whose root LinearLayout holds an included toolbar header, a tab layout and a
 * recycler list, and paints the root's background with a colour from AppUiUtils. Construction maps
 * the inflated views into four slots, hands three of them to TabbedListBinding and then calls
 * invalidateAll, which sets the background bit and invalidates the toolbar too. requestRebind
 * later leads to executeBindings, which takes and clears the dirty bits under the lock, applies
 * the background and then runs the toolbar's bindings.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class BlockedChannelsBinding extends TabbedListBinding {

    /**
     * Slot map for the single include: the view in slot 0 embeds toolbar_header, and that
     * include's binding lands in slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_header"},
            new int[] {1},
            new int[] { R.layout.toolbar_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tablayout_blocked_channels, 2);
        sViewsWithIds.put(R.id.recyclerview_blocked_channels_list, 3);
    }
    public final android.widget.LinearLayout container;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
     * pass runs.
     */
    public long mDirtyFlags = -1L;

    public BlockedChannelsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BlockedChannelsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (app.ui.binding.ToolbarHeaderBinding) bindings[1]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag left on the root by inflation now that mapping no longer needs it.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Also marks the included toolbar dirty, so hasPendingBindings reports true through either
        // binding.
        toolbarHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a flag set by invalidateAll on another
            // thread after this point is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // The background colour is looked up through AppUiUtils under its own key, not
                // through AppUiUtils.
                this.container.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
            }
        // also runs the bindings of the included toolbar
        executeBindingsOn(this.toolbarHeader);
    }
}
