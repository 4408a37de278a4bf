/*
 * Styles a single checked-text row. On a full bind it gives the view a selector background built
 * from a faded theme text colour, plus a check-mark drawable from the shared UI helpers. No
 * variables are bound, so only invalidateAll sets the bit that drives that bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;
import app.locale.OperatorConfig;
import f.a.a.a.t.drawable.ColorSelectorDrawable;

import d.g.DeviceUtils;

public class CheckedItemBinding2 extends CheckedItemBinding {

    public long dirtyFlags = -1;

    public CheckedItemBinding2(DataBindingComponent bindingComponent, View rootView) {
        // The layout has exactly one bound slot, and it holds the checked text view passed to the
        // parent.
        super(bindingComponent, rootView, 0, (CheckedTextView) mapBindings(bindingComponent, rootView, 1, null, null)[0]);
        this.checkedText.setTag(null);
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
            // The theme colour is passed with factor 0.2f to DeviceUtils.withAlpha. The same
            // result fills both colour arguments of the ColorSelectorDrawable, whose first two
            // arguments are 0.
            int selectedColor = DeviceUtils.withAlpha(AppUiUtils.getThemeColor("colour_text_1"), 0.2f);
            this.getRoot().getContext().getResources();
            this.checkedText.setBackground(new ColorSelectorDrawable(0, 0, selectedColor, selectedColor));
            this.checkedText.setCheckMarkDrawable(AppUiUtils.getCheckMarkDrawable());
        }
    }
}
