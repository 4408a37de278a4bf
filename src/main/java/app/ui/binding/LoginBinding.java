/*
 * Binds the login screen, whose root is a TvBaseView. The constructor maps twelve slots and hands
 * the inputs, their wrappers, the login button and the two open-ID rows to LoginFormBinding. It
 * keeps four more views itself: a logo image, two plain views and a label. On each invalidation,
 * executeBindings sets the input text colors and focus highlighting, the logo drawable, the two
 * views' backgrounds and the localized "common.or" text, all looked up by key through AppUiUtils.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tv.view.TvBaseView;

import app.ui.helpers.AppUiUtils;

import com.google.android.material.textfield.TextInputLayout;

public class LoginBinding extends LoginFormBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ImageView mboundView1;
    public final View mboundView4;
    public final TextView mboundView5;
    public final View mboundView6;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 11 are found by id; slots 0 to 6 come from the root and from binding tags.
        sViewsWithIds.put(R.id.login_username_wrapper, 7);
        sViewsWithIds.put(R.id.login_password_wrapper, 8);
        sViewsWithIds.put(R.id.login_button, 9);
        sViewsWithIds.put(R.id.open_id_login_divider, 10);
        sViewsWithIds.put(R.id.open_id_login_providers, 11);
    }

    public LoginBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 12, null, sViewsWithIds));
    }

    private LoginBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slot 0, the root, doubles as baseView. Slots 2 and 3 are the username and password
        // EditTexts, and slots 7 and 8 are their TextInputLayout wrappers.
        super(_bindingComponent, _root, 0, (Button) bindings[9], (EditText) bindings[3], (TextInputLayout) bindings[8], (EditText) bindings[2], (TextInputLayout) bindings[7], (LinearLayout) bindings[10], (LinearLayout) bindings[11], (TvBaseView) bindings[0]);
        this.mDirtyFlags = -1;
        this.passwordInput.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.usernameInput.setTag(null);
        this.baseView.setTag(null);
        _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The constructor's invalidateAll sets bit 1, so this block also runs on the very first
        // bind.
        if ((dirtyFlags & 1) != 0) {
            this.passwordInput.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            // Boolean.valueOf(true) passes the boxed TRUE, so both inputs get the focus highlight
            // on every bind.
            AppUiUtils.setFocusHighlight(this.passwordInput, Boolean.valueOf(true));
            this.mboundView1.setImageDrawable(AppUiUtils.getSkinDrawable("logo_title"));
            this.mboundView4.setBackground(new ColorDrawable(AppUiUtils.getColor("colour_shape_2")));
            this.mboundView5.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            // The label comes from the "common.or" key, not a literal, so it follows whatever
            // AppUiUtils resolves for that key.
            AppUiUtils.setLocalizedText(this.mboundView5, "common.or");
            this.mboundView6.setBackground(new ColorDrawable(AppUiUtils.getColor("colour_shape_2")));
            this.usernameInput.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setFocusHighlight(this.usernameInput, Boolean.valueOf(true));
        }
    }
}
