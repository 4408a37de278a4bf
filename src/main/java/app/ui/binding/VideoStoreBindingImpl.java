/*
 * Binds the video store layout, whose root is the RecyclerView, and colours its background with
 * the background_secondary theme value. Construction maps the single slot, registers the binding
 * on the root and invalidates. executeBindings then clears the dirty bit under the lock and, if
 * the bit with value 1 was set, sets a new ColorDrawable.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUiUtils;


public class VideoStoreBindingImpl extends VideoStoreBinding {

    public long dirtyFlags = -1L;

    public VideoStoreBindingImpl(DataBindingComponent dataBindingComponent, View rootView) {
        // One slot with no includes and no id map means slot 0 is the root, so the layout root
        // must be a RecyclerView.
        super(dataBindingComponent, rootView, 0, (RecyclerView) ViewDataBinding.mapBindings(dataBindingComponent, rootView, 1, null, null)[0]);
        this.recyclerview.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Each pass with the bit set builds a fresh ColorDrawable, so a later invalidateAll
        // repaints the list with whatever colour AppUiUtils returns at that time.
        if ((j & 1L) != 0L) {
            this.recyclerview.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
