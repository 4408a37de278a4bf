/*
 * Concrete binding for the settings screen with no variables and nothing to bind. The constructor
 * maps three slots (the root TvBaseView at 0, the content frame at 1 and the menu at 2), hands
 * them to the superclass, clears the root's tag, registers itself and calls invalidateAll.
 * executeBindings only clears the dirty flag, so hasPendingBindings reports true from construction
 * until the first binding pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tv.view.TvBaseView;

//
// SettingsContentBindingImpl
//
// Binding implementation for the settings view with its content and menu containers.
//

public class SettingsContentBindingImpl extends SettingsContentBinding {

    public static final SparseIntArray viewIdMap;

    // Dirty flags
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.settings_content, 1);
        // Both containers are found by id; slot 0 is the root view.
        viewIdMap.put(R.id.settings_menu, 2);
    }

    public SettingsContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    // The views are mapped once and then handed to the superclass
    private SettingsContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
            bindingComponent,
            root,
            0,
            (FrameLayout) bindings[1],
            (LinearLayout) bindings[2],
            (TvBaseView) bindings[0]);

        tvBaseView.setTag(null);

        // Registering on the root under the library's dataBinding tag lets the library return this
        // binding for that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        invalidateAll();
    }

    //
    // SettingsContentBindingImpl#executeBindings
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
        synchronized (this) {
            // Clearing the flag is the whole pass, and it is what makes hasPendingBindings return
            // false afterwards.
            dirtyFlags = 0L;
        }
    }

    //
    // SettingsContentBindingImpl#invalidateAll
    //

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    //
    // SettingsContentBindingImpl#hasPendingBindings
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
