/*
 * Binds a FAB menu entry. It maps a three-slot layout into FabMenuItemBindingBase's icon and label
 * and colours the label text from the theme. It has no variables or observed fields, so
 * mDirtyFlags carries only bit 1, which invalidateAll sets and executeBindings consumes. The label
 * colour is therefore reapplied once after each full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class FabMenuIconBinding extends FabMenuItemBindingBase {
    public final LinearLayout rootLayout;
    public long mDirtyFlags = -1;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageview_fab_menu_icon, 2);
    }

    public FabMenuIconBinding(DataBindingComponent bindingComponent, View root_) {
        // Three slots and no includes: slot 0 is the root LinearLayout, slot 1 the label, and slot
        // 2 the icon found by its id.
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 3, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Receives the views mapped from the layout before the base binding is built
    private FabMenuIconBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Zero local fields, since nothing observable is bound.
        super(bindingComponent, root_, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.label.setTag((Object)null);
        // Lets the binding be retrieved from its root view.
        root_.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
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
        long j;
        synchronized(this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((j & 1L) != 0L) {
            // safeUnbox turns the boxed colour into an int and gives 0 if the value is null.
            this.label.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
        }
    }
}
