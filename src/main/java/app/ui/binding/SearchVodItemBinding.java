/*
 * Binds a VOD search result row. The poster ImageView, found by id in slot 2, and the label
 * TextView in slot 1 go to the SimpleItemBinding superclass, and the slot 0 LinearLayout stays
 * here as container. executeBindings touches only the label, setting its colour to text_primary
 * whenever invalidateAll has set bit 1; the poster is not bound here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class SearchVodItemBinding extends SimpleItemBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.imageview_search_vod_item_poster, 2);
    }
    public final LinearLayout container;
    /**
     * Starts at -1 so the binding counts as pending until the first pass.
     */
    public long dirtyFlags = -1L;

    public SearchVodItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots, of which only the poster is located by view id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private SearchVodItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[1]);
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        label.setTag(null);
        // Registering under the dataBinding tag lets code holding the root view get back to this
        // binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Snapshots and clears the flags under the lock, so an invalidateAll arriving mid-pass is
        // kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is the only bit invalidateAll sets. If it is clear, the pass leaves the label
        // untouched.
        if ((dirtyFlags & 0x1L) != 0) {
            this.label.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
        }
    }
}
