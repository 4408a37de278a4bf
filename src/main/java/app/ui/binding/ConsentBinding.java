/*
 * Binds the consent screen layout: a LinearLayout root, a frame container and an included toolbar
 * header whose binding is nested inside this one. The static tables tell mapBindings which slot of
 * the three-entry bindings array each view goes to, and the private constructor casts those slots
 * and passes them to ToolbarFrameBinding. No variables are bound, so the work is dirty-flag
 * bookkeeping. invalidateAll marks both this binding and the header dirty, and executeBindings
 * clears this binding's flag and then runs the header.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

public class ConsentBinding extends ToolbarFrameBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public long mDirtyFlags;

    static {
        // The include of toolbar_header sits under the root (slot 0) and is placed at index 1 of a
        // three-entry bindings array.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"toolbar_header"}, new int[]{1}, new int[]{R.layout.toolbar_header});
        sViewsWithIds = new SparseIntArray();
        // The container is looked up by id and stored at index 2, which the constructor casts to
        // FrameLayout.
        sViewsWithIds.put(R.id.framelayout_consent_container, 2);
    }

    public ConsentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ConsentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (FrameLayout) bindings[2], (ToolbarHeaderBinding) bindings[1]);
        // Starting at -1 marks every bit dirty until invalidateAll replaces the flags with 2.
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // This binding has no views of its own to update, so only the nested header binding is
        // executed.
        executeBindingsOn(this.toolbarHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is reported while either this binding's flags are nonzero or the included
        // header still has bindings to run.
        return this.toolbarHeader.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.toolbarHeader.invalidateAll();
        requestRebind();
    }
}
