/*
 * Wraps an operator selection screen. The id map puts the operator RadioGroup in slot 1 and the
 * next button in slot 2, and the root TvBaseView fills slot 0; all three go to the
 * TvBaseViewBinding superclass. No view property is bound here, so executeBindings only clears the
 * flags that invalidateAll set, and hasPendingBindings then returns false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

public class OperatorSelectionBinding extends TvBaseViewBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.operator_list, 1);
        viewIdMap.put(R.id.next_Button, 2);
    }
    public long dirtyFlags = -1L;

    public OperatorSelectionBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: two found by id through viewIdMap, plus the root view at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private OperatorSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.Button) bindings[2], (android.widget.RadioGroup) bindings[1],
                (at.rallevex.android.multiscreen.tv.view.TvBaseView) bindings[0]);
        baseView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules one pass whose only effect is to clear the pending state.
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
        // No flag is tested. Clearing the flags is all that ends the pending state left by the
        // constructor's invalidateAll.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
