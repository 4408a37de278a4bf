/*
 * Binds a toolbar header layout with a logo wrapper, a logo icon and a toolbar, and applies no
 * values to any view. The three child views are found by id, and only the outer container is
 * located through its tag. The dirty word exists for the framework's pending-binding protocol.
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether that pass has happened yet.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

public class LogoToolbarBinding extends ToolbarHeaderBinding {
    public static final SparseIntArray viewIndices = new SparseIntArray();
    public final LinearLayout logoContainer;
    public long dirtyFlags = -1;

    static {
        viewIndices.put(R.id.logoWrapper, 1);
        viewIndices.put(R.id.logoIcon, 2);
        viewIndices.put(R.id.toolbar, 3);
    }

    public LogoToolbarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIndices));
    }

    private LogoToolbarBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (ImageView) objArr[2], (LinearLayout) objArr[1], (Toolbar) objArr[3]);
        // Slot 0 is the only view located by tag, so it is the only tag cleared here.
        logoContainer = (LinearLayout) objArr[0];
        logoContainer.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
        // Clearing the word is the entire pass, so hasPendingBindings turns false as soon as it
        // runs.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
