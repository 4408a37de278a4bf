/*
 * Binds a catalog row layout. The constructor collects six views, passes five of them to the
 * CatalogItemBinding superclass and keeps the arrow icon itself, then calls invalidateAll to
 * schedule the first pass. The single dirty bit that invalidateAll sets makes executeBindings
 * apply the skin's caret drawable to the arrow and the primary text colour to the title. No other
 * code in this class sets that bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class CatalogBinding extends CatalogItemBinding {

    /**
     * Maps three view ids to binding-array slots 3, 4 and 5. Slots 0 to 2 are not looked up by id
     * here.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.imageview_catalog_icon, 3);
        viewIdMap.put(R.id.imageview_catalog_logo, 4);
        viewIdMap.put(R.id.recyclerview_catalog, 5);
    }
    public final ImageView arrowIcon;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll narrows the value to bit 1.
     */
    public long dirtyFlags = -1L;

    public CatalogBinding(DataBindingComponent bindingComponent, View root) {
        // Six is the length of the array that mapBindings fills, so every index the private
        // constructor reads must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private CatalogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4],
                (android.widget.LinearLayout) bindings[0], (androidx.recyclerview.widget.RecyclerView) bindings[5], (android.widget.TextView) bindings[1]);
        itemContainer.setTag(null);
        arrowIcon = (ImageView) bindings[2];
        arrowIcon.setTag(null);
        itemTitle.setTag(null);
        // Registering the binding under the dataBinding tag lets the root view be mapped back to
        // it. invalidateAll runs last, so the first rebind sees every field assigned.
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
        // Copies and clears the flags under the lock. An invalidateAll that arrives during this
        // pass sets them again and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.arrowIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_caret_right"));
            this.itemTitle.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
        }
    }
}
