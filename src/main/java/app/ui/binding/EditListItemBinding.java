/*
 * Binds an edit-list row: a linear container, a label and an add/delete icon. On each full bind
 * the label gets the theme's primary text colour. There are no variables, so invalidateAll is the
 * only trigger.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

public class EditListItemBinding extends SettingsEditListItemBinding {

    public static final SparseIntArray viewsWithIds;
    
    public long dirtyFlags = -1;
    /**
     * Slot 0 of the bindings array, the root view.
     */
    public final LinearLayout addDeleteLayout;

    static {
        viewsWithIds = new SparseIntArray();
        // The icon carries no binding tag, so it is found by id and put in slot 2; the label sits
        // in tagged slot 1.
        viewsWithIds.put(R.id.imageview_edit_list_add_delete, 2);
    }

    public EditListItemBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 3, null, viewsWithIds));
    }

    private EditListItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // The parent takes the icon first and the label second, the reverse of slot order.
        super(bindingComponent, rootView, 0, (ImageView) bindings[2],
                (TextView) bindings[1]);
        this.addDeleteLayout = (LinearLayout) bindings[0];
        this.addDeleteLayout.setTag(null);
        this.label.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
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
        long dirtyFlag;
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlag & 1) != 0) {
            // getColor yields a boxed value, and safeUnbox turns null into 0, which as a colour is
            // fully transparent.
            this.label.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        }
    }

}
