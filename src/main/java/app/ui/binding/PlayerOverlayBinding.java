/*
 * Concrete player screen binding built on PlayerBinding, with an included toolbar header binding
 * nested in it. The constructor maps nine slots, with the header in slot 3, passes them up, and
 * calls invalidateAll. That sets this binding's own bit 0x2, invalidates the header and schedules
 * a rebind. executeBindings sets the localized unavailable text and its color only when 0x2 is
 * set, but forwards to the header on every pass. hasPendingBindings also reports pending work in
 * the header, so header changes are not skipped.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class PlayerOverlayBinding extends PlayerBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags = -1L;

    public final ConstraintLayout rootLayout;

    static {
        // The view in slot 2 hosts an include of the toolbar_header layout, and that layout's
        // binding is stored in slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(2, new String[] {"toolbar_header"}, new int[] {3}, new int[] {R.layout.toolbar_header});
        viewsWithIds = new SparseIntArray();
        // The five views located only by id fill slots 4 to 8.
        viewsWithIds.put(R.id.framelayout_player_container, 4);
        viewsWithIds.put(R.id.progressbar_player, 5);
        viewsWithIds.put(R.id.framelayout_player_controls, 6);
        viewsWithIds.put(R.id.framelayout_player_channels, 7);
        viewsWithIds.put(R.id.framelayout_player_details, 8);
    }

    public PlayerOverlayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }
    private PlayerOverlayBinding(Object bindingComponent, View root, Object[] bindings) {
        // The base takes views in PlayerBinding's parameter order, not slot order: slots 7, 4, 6,
        // 8, 2, 5 and 1, then the header binding from slot 3.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[7]
                , (FrameLayout) bindings[4]
                , (FrameLayout) bindings[6]
                , (FrameLayout) bindings[8]
                , (FrameLayout) bindings[2]
                , (ProgressBar) bindings[5]
                , (TextView) bindings[1]
                , (ToolbarHeaderBinding) bindings[3]
                );
        this.contentFrame.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.unavailableText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns bit 0x2, the bit executeBindings tests. This also replaces the field's
            // initial -1 during construction.
            dirtyFlags = 2;
        }
        // The included header is invalidated too, so a full invalidation repaints both layouts.
        this.toolbarHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending header work counts as pending here, so a caller checking this binding before
        // executing it does not miss header updates.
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Runs on construction and after each invalidateAll. The text key is resolved through
        // AppUiUtils.setLocalizedText.
        if ((dirtyFlags & 0x2L) != 0) {
            AppUiUtils.setLocalizedText(this.unavailableText, "livetv.channel_unavailable");
            this.unavailableText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        }
        // Sits outside the dirty check, so the header gets its own pass whenever this binding
        // executes.
        executeBindingsOn(toolbarHeader);
    }
}
