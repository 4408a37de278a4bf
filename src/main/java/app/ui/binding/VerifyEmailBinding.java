/*
 * Themes and labels an email verification dialog inside a ConstraintLayout root. Six views are
 * mapped without an id table, and the icon and four text views go to VerifyEmailDialogBinding,
 * each with its tag cleared. On the first executeBindings after invalidateAll, the icon gets a
 * skin drawable, the title and body get a colour from AppUiUtils, and every text view gets text
 * looked up by a localization key through setLocalizedText. No variables exist, so the content
 * changes only on a full invalidation.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

public class VerifyEmailBinding extends VerifyEmailDialogBinding {

    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    public VerifyEmailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, null));
    }

    private VerifyEmailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The icon comes from slot 1, then the TextViews come from slots 4, 5, 3 and 2; the base
        // class assigns them to the title, body and two button fields.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            this.iconImage.setImageDrawable(AppUiUtils.getSkinDrawable("a1_xploretv_logo"));
            TextView textView = this.titleText;
            textView.setTextColor(safeUnbox(AppUiUtils.getColor("colour_shape_1")));
            // Text comes from keys rather than literals, so changing the wording means changing
            // the value behind a key, not this code.
            AppUiUtils.setLocalizedText(this.titleText, "common.remind_later");
            TextView textView2 = this.bodyText;
            textView2.setTextColor(safeUnbox(AppUiUtils.getColor("colour_shape_1")));
            AppUiUtils.setLocalizedText(this.bodyText, "common.button.send");
            // The two buttons only receive text here, so their colours come from the layout.
            AppUiUtils.setLocalizedText(this.confirmButton, "my_account.verify_email.description");
            AppUiUtils.setLocalizedText(this.cancelButton, "my_account.verify_email");
        }
    }
}
