/*
 * Binds a two-view layout, a LinearLayout root with one TextView, and styles the text view from
 * theme values. mapBindings is given no include or id tables, so both views come from their
 * binding tags into slots 0 and 1, and both tags are cleared after mapping. The constructor's
 * invalidateAll sets bit 0x1, and the next executeBindings applies the text view's background
 * drawable and a text colour chosen with a fallback key.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

public class NewProfileBinding extends app.ui.binding.TextOnlyBinding {

    public final android.widget.LinearLayout container;
    public long mDirtyFlags = -1L;

    public NewProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private NewProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        // textView is assigned by TextOnlyBinding, so its tag can only be cleared after super
        // returns.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                this.textView.setBackground(AppUiUtils.getThemeDrawable("colour_shape_2", "colour_shape_1"));
                this.textView.setTextColor(AppUiUtils.getThemeColorWithFallback("colour_text_4", "colour_text_2"));
            }
    }
}
