/*
 * Binds the login form layout to skin colours, drawables and localized strings taken from
 * AppUiUtils. The constructor locates every view with mapBindings, hands them to FormBindingBase,
 * clears their binding tags and marks the binding dirty. executeBindings later applies all styling
 * in one pass per invalidation. A single dirty bit drives that work because the binding keeps no
 * variables and watches no fields.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class LoginBinding3 extends FormBindingBase {

    /**
     * Maps ids of views that carry no binding expression to their slots, 8 and 9, in the array
     * filled by mapBindings; slots 0 to 7 hold the other views.
     */
    public static final SparseIntArray VIEW_INDICES = new SparseIntArray();

    // views that have an id but no binding expression
    static {
        VIEW_INDICES.put(R.id.linearlayout_login_classicholder, 8);
        VIEW_INDICES.put(R.id.linearlayout_login_openidholder, 9);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

    public LoginBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 covers slots 0 to 9, matching the highest index used in the casts
        // and in VIEW_INDICES.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, VIEW_INDICES));
    }

    private LoginBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[7]
                , (EditText) bindings[5]
                , (EditText) bindings[3]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
        );
        // Clearing each tag removes the marker the layout used so mapBindings could find the view,
        // which leaves the tag free for other code.
        this.loginButton.setTag(null);
        this.usernameInput.setTag(null);
        this.passwordInput.setTag(null);
        this.logoImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        // Tagging the root with this binding lets the library hand back this instance when asked
        // for the binding of that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable is stored here; whatever id is passed, the method reports it as set.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change in an observed field never triggers a rebind of this
        // layout.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means an invalidation that arrives
        // while views are being updated sets a fresh bit and causes another pass rather than being
        // lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so this styling runs after construction and after
        // each full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            this.loginButton.setBackground(AppUiUtils.getHighlightDrawable("highlight_primary"));
            // safeUnbox turns a null colour returned by AppUiUtils into 0 instead of throwing.
            this.loginButton.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.loginButton, "login.button.title");
            this.usernameInput.setBackground(AppUiUtils.createHighlightRing());
            this.passwordInput.setBackground(AppUiUtils.createHighlightRing());
            this.logoImage.setImageDrawable(AppUiUtils.getSkinDrawable("a1_logo"));
            this.rootLayout.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
            this.titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_tertiary")));
            AppUiUtils.setLocalizedText(this.titleText, "login.password");
            this.subtitleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("highlight_primary")));
            this.footerText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_tertiary")));
            AppUiUtils.setLocalizedText(this.footerText, "login.username");
        }
    }
}
