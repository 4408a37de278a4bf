/*
 * Binds a layout with a channel list and a close button, and applies no values at bind time. The
 * constructor maps three slots, gives the list and the close button to the parent with null for
 * its middle view, and clears the tags on the root and the list. It then schedules a rebind, which
 * only clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

public class RecyclerItemBinding extends ChannelsBinding {
    
    public long mDirtyFlags = -1L;
    /**
     * Only the close button is found by ID; the root and the list are placed through their binding
     * tags.
     */
    public static final SparseIntArray viewIndices = new SparseIntArray();

    static {
        viewIndices.put(R.id.close_button, 2);
    }
    
    public RecyclerItemBinding(DataBindingComponent bindingComponent, View root) {
        // The root frame is slot 0, the list the tagged slot 1 and the close button slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIndices));
    }

    private RecyclerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The middle argument is null because this layout supplies no view for that parent
        // parameter.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , null, (ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.channelList.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
