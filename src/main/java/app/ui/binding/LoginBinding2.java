/*
 * Skins the login form with backgrounds, colours, a logo and localized strings, all looked up by
 * key through AppUiUtils. The constructor takes ten views from mapBindings, including two holder
 * layouts found by id rather than by binding tag, clears their tags and calls invalidateAll. That
 * sets dirty bit 0x1 and requests a rebind. executeBindings then takes and clears the flags under
 * the lock and applies the whole skin when the bit is set. The form has no bound variables, so
 * only a full invalidation schedules this work again.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class LoginBinding2 extends FormBindingBase {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The classic and OpenID holder layouts are found by id and land at slots 8 and 9. Slots 0
        // to 7 come from binding tags, which is why mapBindings is sized to 10.
        sViewsWithIds.put(R.id.linearlayout_login_classicholder, 8);
        sViewsWithIds.put(R.id.linearlayout_login_openidholder, 9);
    }
    /**
     * -1 marks everything as pending until the constructor's invalidateAll replaces it with 0x1.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;


    public LoginBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    // bindings holds the views found by mapBindings, indexed by binding position
    private LoginBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot in the layout, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 0
                ,(Button) bindings[7]
                ,(EditText) bindings[5]
                ,(EditText) bindings[3]
                ,(ImageView) bindings[1]
                ,(LinearLayout) bindings[8]
                ,(LinearLayout) bindings[9]
                ,(TextView) bindings[4]
                ,(TextView) bindings[6]
                ,(TextView) bindings[2]
        );
        this.loginButton.setTag(null);
        this.usernameInput.setTag(null);
        this.passwordInput.setTag(null);
        this.logoImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        // Stores this object under the data-binding tag key on the root, so the binding can be
        // found from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Scheduling a rebind instead of binding at once lets several invalidations fold into one
        // executeBindings pass.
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
        // Holds no variables: every id is reported as set and nothing is stored.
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
        // Snapshot and reset happen together under the lock, so a bit set concurrently is either
        // seen now or kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            this.loginButton.setBackground(AppUiUtils.getBackgroundDrawable("highlight_primary"));
            // safeUnbox turns a null colour into 0 instead of throwing while unboxing.
            this.loginButton.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.loginButton, "login.button.title");
            this.usernameInput.setBackground(AppUiUtils.getInputBackground());
            this.passwordInput.setBackground(AppUiUtils.getInputBackground());
            this.logoImage.setImageDrawable(AppUiUtils.getSkinDrawable("a1_logo"));
            int intValue = AppUiUtils.getColor("background_secondary");
            this.rootLayout.setBackground(new ColorDrawable(intValue));
            this.titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_tertiary")));
            AppUiUtils.setLocalizedText(this.titleText, "login.password");
            this.subtitleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("highlight_primary")));
            this.footerText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_tertiary")));
            AppUiUtils.setLocalizedText(this.footerText, "login.username");
        }
    }
}
