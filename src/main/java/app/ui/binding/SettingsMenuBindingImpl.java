/*
 * Concrete binding for the settings menu, whose root view is the menu list itself; it binds no
 * variables and only gives the list a theme background colour. invalidateAll sets dirty bit 1 and
 * schedules a pass, and executeBindings consumes that bit once.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

//
// SettingsMenuBindingImpl
//
// Binding implementation for the tv_settings_menu layout.
//

public class SettingsMenuBindingImpl extends SettingsMenuBinding {

    // Dirty flags
    public long dirtyFlags = -1L;

    public SettingsMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // With one slot and no id map, mapBindings returns just the root at index 0, and that root
        // is passed as the TvRecyclerView menu list.
        super(
            bindingComponent,
            root,
            0,
            (TvRecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);

        menuList.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        invalidateAll();
    }

    //
    // SettingsMenuBindingImpl#executeBindings
    //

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
        long dirtyFlags;

        synchronized (this) {
            // Copying and clearing the flags under the lock keeps an invalidateAll made during the
            // update from being lost.
            dirtyFlags    = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 1L) != 0L) {
            final View menuList = this.menuList;
            // The colour is read at bind time, so each invalidated pass follows the current theme.
            final int shape3Color = AppUiUtils.getThemeColor("colour_shape_3");

            menuList.setBackground(new ColorDrawable(shape3Color));
        }
    }

    //
    // SettingsMenuBindingImpl#invalidateAll
    //

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    //
    // SettingsMenuBindingImpl#hasPendingBindings
    //

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }

        return false;
    }
}
