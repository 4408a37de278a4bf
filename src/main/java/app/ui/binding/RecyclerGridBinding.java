/*
 * Binds a screen with an included toolbar header, a grid recycler view and a floating action
 * button, styling the button and the root background from skin values. The toolbar binding comes
 * from an include, so invalidateAll, executeBindings and hasPendingBindings each forward to it as
 * well as handling this object's bit 2. setVariable changes nothing for any id.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RecyclerGridBinding extends FabListBinding {
    /**
     * Four slots: the include inside slot 0's layout places the toolbar_header binding in slot 2,
     * and the grid in slot 3 is found by id.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray viewIndices = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        includes.setIncludes(0, new String[] {"toolbar_header"}, new int[] {2}, new int[] {R.layout.toolbar_header});
        viewIndices.put(R.id.recyclerview_grid, 3);
    }

    public RecyclerGridBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includes, viewIndices));
    }

    private RecyclerGridBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The fab comes from slot 1 by tag and the toolbar from the include slot; only the tagged
        // views have their tags cleared.
        super(bindingComponent, view, 1, (FloatingActionButton) objArr[1], (RecyclerView) objArr[3], (ToolbarHeaderBinding) objArr[2]);
        fab.setTag(null);
        rootLayout = (ConstraintLayout) objArr[0];
        rootLayout.setTag(null);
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
        long j;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        // Bit 2 is set only by invalidateAll, so the button tint, icon and root background are
        // applied on the first pass and after full rebinds.
        if ((j & 2) != 0) {
            fab.setBackgroundTintList(ColorStateList.valueOf(AppUiUtils.getColor("background_tertiary")));
            fab.setImageDrawable(AppUiUtils.getSkinDrawable("a1_radio"));
            rootLayout.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
        }
        // Runs on every pass, so the toolbar flushes bits left by its own invalidation even when
        // this binding had none.
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar may be dirty while this binding is clean, so both are checked before
        // reporting idle.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // The child is invalidated before the rebind request, so it is already dirty when the
        // scheduled pass reaches it.
        toolbar.invalidateAll();
        requestRebind();
    }
}
