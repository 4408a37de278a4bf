/*
 * Binds the player screen and its included toolbar header. The constructor maps nine slots, one of
 * them the header binding, clears the tags of three tagged views and calls invalidateAll, which
 * dirties both this binding and the header. executeBindings sets the unavailable text once per
 * invalidation, then always hands the header to executeBindingsOn. hasPendingBindings also reports
 * the header's pending work.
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

import app.ui.binding.PlayerBinding;
import app.ui.binding.ToolbarHeaderBinding;
import app.ui.helpers.AppUiUtils;

public class PlayerBindingImpl extends PlayerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots in all; the include table tells mapBindings which slot holds an included
        // layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The toolbar header layout is bound at index 3 inside the view at index 2
        sIncludes.setIncludes(2, new String[]{"toolbar_header"}, new int[]{3}, new int[]{R.layout.toolbar_header});
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 4 to 8; slots 0 to 2 come from binding tags and slot 3 from the include.
        sViewsWithIds.put(R.id.framelayout_player_container, 4);
        sViewsWithIds.put(R.id.progressbar_player, 5);
        sViewsWithIds.put(R.id.framelayout_player_controls, 6);
        sViewsWithIds.put(R.id.framelayout_player_channels, 7);
        sViewsWithIds.put(R.id.framelayout_player_details, 8);
    }
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    public PlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count passed to ViewDataBinding, unlike the 0 in the other
        // bindings here.
        super(bindingComponent, root, 1, (FrameLayout) bindings[7], (FrameLayout) bindings[4], (FrameLayout) bindings[6], (FrameLayout) bindings[8], (FrameLayout) bindings[2], (ProgressBar) bindings[5], (TextView) bindings[1], (ToolbarHeaderBinding) bindings[3]);
        dirtyFlags = -1L;
        contentFrame.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        unavailableText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the one executeBindings tests; the header is invalidated separately because
            // it keeps its own flags.
            dirtyFlags = 2L;
        }
        toolbarHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {

            if (dirtyFlags != 0) {
                return true;
            }

        }
        // Checked outside the lock, because the header guards its own flags.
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
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x2L) != 0) {
            AppUiUtils.setLocalizedText(unavailableText, "livetv.channel_unavailable");
            unavailableText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
        }
        // Runs on every pass, even when bit 2 was clear, so pending header changes are applied
        // together with the parent.
        executeBindingsOn(toolbarHeader);
    }

}
