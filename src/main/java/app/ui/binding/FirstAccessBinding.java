/*
 * Binds a layout that wraps an included toolbar header and a frame container, with no variables or
 * values of its own to apply. sIncludes tells mapBindings to place the included header's binding
 * in slot 1. invalidateAll and hasPendingBindings both forward to that header, and executeBindings
 * clears its own flags and then runs the header's pending bindings. So a full invalidation of this
 * binding also invalidates the header.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public class FirstAccessBinding extends FrameContainerBinding2 {
    
    /**
     * Sized 3 to match the binding array; the include is declared on the view in slot 0 and its
     * binding is stored in slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    static {
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_header"},
            new int[] {1},
            new int[] {R.layout.toolbar_header});
    }
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_firstaccess_container, 2);
    }
    
    public long mDirtyFlags = -1L;
    
    public FirstAccessBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FirstAccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 1 where the item bindings pass 0; onFieldChange below
        // still returns false for every change.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[2]
                , (RelativeLayout) bindings[0]
                , (ToolbarHeaderBinding) bindings[1]);
        this.contentLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        toolbarHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // The flags are cleared without being checked, since nothing in this layout is bound from
        // them; the header still runs its own pending bindings next.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarHeader);
    }
}
