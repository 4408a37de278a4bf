/*
 * Binds a context menu with rename and delete entries, hint texts and a divider. All eight view
 * slots come from binding tags, since mapBindings gets no id table. The constructor clears those
 * tags and asks for a rebind. Whenever bit 1 is set, executeBindings applies the divider color,
 * the localized "common.delete" and "common.rename" labels and the text colors, all resolved by
 * key through AppUiUtils.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

public class ContextMenuBinding extends ContextMenuBindingBase {
    public long mDirtyFlags;
    public final LinearLayout rootLayout;

    public ContextMenuBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots and a null id table, so every view, the root included, is located through
        // its binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    private ContextMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the divider from slot 5 and the six text views from slots 7,
        // 3, 1, 6, 4 and 2, in that order.
        super(bindingComponent, root, 0, (View) bindings[5], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        divider.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        deleteText.setTag(null);
        deleteHint.setTag(null);
        renameHint.setTag(null);
        renameText.setTag(null);
        secondaryText.setTag(null);
        tertiaryText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            divider.setBackground(new ColorDrawable(AppUiUtils.getColor("text_tertiary")));
            AppUiUtils.setLocalizedText(deleteText, "common.delete");
            // safeUnbox turns a null boxed color into 0 instead of throwing.
            deleteText.setTextColor(safeUnbox(AppUiUtils.getColor("highlight_primary")));
            deleteHint.setTextColor(safeUnbox(AppUiUtils.getColor("text_tertiary")));
            renameHint.setTextColor(safeUnbox(AppUiUtils.getColor("text_quaternary")));
            AppUiUtils.setLocalizedText(renameText, "common.rename");
            // renameText and tertiaryText get a ColorStateList, so their color can vary with view
            // state; the other texts get one fixed color.
            renameText.setTextColor(AppUiUtils.getColorStateList("text_quaternary"));
            secondaryText.setTextColor(safeUnbox(AppUiUtils.getColor("text_tertiary")));
            tertiaryText.setTextColor(AppUiUtils.getColorStateList("text_tertiary"));
        }
    }
}
