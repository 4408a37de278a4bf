/*
 * Binds a device list screen whose layout includes toolbar_header. It maps the inflated views into
 * ContentListBinding's list and toolbar fields, paints the container background from a theme
 * colour, and drives the included toolbar binding along with its own. Its only state is
 * mDirtyFlags, where bit 2 is set by invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class DeviceListBinding extends ContentListBinding {

    /**
     * Three slots; slot 0, the container, includes toolbar_header, and that binding goes into slot
     * 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"toolbar_header"}, new int[]{1}, new int[]{R.layout.toolbar_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerview_device_list, 2);
    }

    public final LinearLayout deviceListContainer;
    public long mDirtyFlags = -1;

    public DeviceListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills slot 0 with the container, slot 1 with the toolbar binding and slot 2
        // with the list found by its id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped from the layout before the base binding is built
    private DeviceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[2], (ToolbarHeaderBinding) bindings[1]);
        this.deviceListContainer = (LinearLayout) bindings[0];
        this.deviceListContainer.setTag(null);
        // Registers the binding on the root view so it can be looked up from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // Invalidating the toolbar as well keeps the header in step with a full rebind of this
        // screen.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 2 is set only by invalidateAll, so the background is recomputed once per full
        // invalidation, not on every pass.
        if ((dirtyFlags & 0x2L) != 0) {
            View view = this.deviceListContainer;
            view.setBackground(new ColorDrawable(((int) ((AppUiUtils.getColor("background_secondary"))))));
        }
        // Always runs the toolbar's pending bindings, even when no flag of its own was set.
        executeBindingsOn(this.toolbarBinding);
    }
}
