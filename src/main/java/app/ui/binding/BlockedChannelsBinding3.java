/*
 * Binds a layout holding a title, an empty-state message and two TvRecyclerView lists, and fills
 * the title and message with a colour and localized text on each full invalidation. The
 * constructor maps the view tree into a five-slot array and hands slots 1 to 4 to the parent. It
 * keeps slot 0 as the container and then calls invalidateAll, which sets the single dirty bit and
 * schedules executeBindings. No variables or observed fields feed this binding, so only
 * invalidateAll sets the dirty bit again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

public class BlockedChannelsBinding3 extends BlockedChannelsBinding2 {
    
    /**
     * Maps view IDs to binding-array slots for views found by ID rather than by binding tag: the
     * unblocked list goes to slot 3 and the blocked list to slot 4, matching the casts passed to
     * the parent constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unblocked_channels_recycler, 3);
        sViewsWithIds.put(R.id.blocked_channels_recycler, 4);
    }
    // views
    public final LinearLayout container;
    
    /**
     * Starts at -1, with all bits set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to 0x1; the methods below lock on this for each read and write.
     */
    public long mDirtyFlags = -1L;
    
    public BlockedChannelsBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private BlockedChannelsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TvRecyclerView) bindings[4]
                , (TextView) bindings[2]
                , (TvRecyclerView) bindings[3]
                , (TextView) bindings[1]);
        // Clears the binding tags from the layout once mapBindings has used them to place these
        // views in the array; the two lists found by ID are not touched.
        this.titleView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.emptyMessage.setTag(null);
        // Stores this binding on the root view under the data binding library's tag key, so it can
        // be looked up from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so the colour and text are applied again only
        // after a full invalidation; both text views read the same colour key.
        if ((dirtyFlags & 0x1L) != 0) {

            this.titleView.setTextColor(safeUnbox(AppUiUtils.getColorValue("colour_text_2")));
            AppUiUtils.setLocalizedText(this.titleView, "blocked_content.label.blocked_channels");
            this.emptyMessage.setTextColor(safeUnbox(AppUiUtils.getColorValue("colour_text_2")));
            AppUiUtils.setLocalizedText(this.emptyMessage, "blocked_content.label.all_channels");
        }
    }
}
