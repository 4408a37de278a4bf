package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

/**
 * Binds a confirmation dialog with a title, a subtitle, a confirm button, a checkbox and an
 * included toolbar header. It styles them from theme colour and highlight keys and sets the
 * button's localized label. sIncludes puts the header binding in slot 4 of an eight-slot array,
 * and three more views are found by ID. invalidateAll sets bit 0x2 and invalidates the header.
 * executeBindings applies the styling only when that bit is set, then always runs the header's
 * pending bindings, so a change in the header alone rebinds the header without restyling the
 * dialog.
 */
public class ForceLoginBinding extends DialogBinding {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    static {
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_header"},
            new int[] {4},
            new int[] {R.layout.toolbar_header});
    }
    /**
     * The guidelines and the checkbox are found by ID into slots 5 to 7; slots 1 to 3 are the
     * tagged text views and button whose tags are cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_left, 5);
        sViewsWithIds.put(R.id.guideline_right, 6);
        sViewsWithIds.put(R.id.checkbox_force_login, 7);
    }
    // views
    public final ConstraintLayout root;
    
    public long mDirtyFlags = -1L;
    
    public ForceLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ForceLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Button) bindings[3]
                , (CheckBox) bindings[7]
                , (Guideline) bindings[5]
                , (Guideline) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (ToolbarHeaderBinding) bindings[4]);
        this.button.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated too, because its own bindings are driven by its own flags, not
        // by this class's.
        toolbarHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarHeader.hasPendingBindings()) {
            return true;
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // All styling is keyed by theme names: getHighlightDrawable supplies the button
            // background, while the text colours and the root colour come from getColor.
            this.button.setBackground(AppUiUtils.getHighlightDrawable("highlight_primary"));
            this.button.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.button, "common.confirm");
            this.root.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
            this.titleView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.subtitleView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        }
        // This runs after the local styling and outside the 0x2 check, so the header rebinds
        // whenever it has pending changes.
        executeBindingsOn(toolbarHeader);
    }
}
