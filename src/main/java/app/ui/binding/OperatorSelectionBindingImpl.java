/*
 * Binds an operator selection layout, made of a title, a radio group, a checkbox holder and a next
 * button, to a single styling step: the next button's background colour. The public constructor
 * maps six views, of which only the root and the button are tagged, and passes them to
 * ContentRatingBaseBinding. invalidateAll then sets bit 1, so executeBindings applies the colour
 * on the next pass.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class OperatorSelectionBindingImpl extends ContentRatingBaseBinding {
    public static final SparseIntArray idIndexMap = new SparseIntArray();
    /**
     * The invalidateAll call at the end of the constructor replaces this value with 1.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        // Untagged views found by id fill slots 2 to 5; the root in slot 0 and the button in slot
        // 1 are tagged.
        idIndexMap.put(R.id.textview_operator_selection_title, 2);
        idIndexMap.put(R.id.scrollview_operators, 3);
        idIndexMap.put(R.id.radiogroup_operators, 4);
        idIndexMap.put(R.id.linearlayout_operator_selection_tvguicheckboxholder, 5);
    }

    public OperatorSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, idIndexMap));
    }

    // Receives the views mapped once by the public constructor
    private OperatorSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base-class order is button 1, holder 5, radio group 4, slot 3 as a LinearLayout, and
        // title 2.
        super(bindingComponent, root, 0, (Button) bindings[1], (LinearLayout) bindings[5], (RadioGroup) bindings[4], (LinearLayout) bindings[3], (TextView) bindings[2]);
        this.nextButton.setTag((Object)null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        // Registers this binding on the root so DataBindingUtil.getBinding can return it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id is ignored and true is returned, since this binding holds no variables.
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
        int backgroundColour;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Runs only after invalidateAll, since nothing else sets bit 1.
        if ((dirtyFlags & 1L) != 0L) {
            backgroundColour = AppUiUtils.getColor("colour_shape_1");
            this.nextButton.setBackground(new ColorDrawable(backgroundColour));
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // Marking bit 1 and then requesting a rebind applies the colour on the next scheduled
        // pass, not immediately.
        this.requestRebind();
    }
}
