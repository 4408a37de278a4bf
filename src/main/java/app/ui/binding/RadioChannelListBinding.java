/*
 * Binds a RelativeLayout screen holding a title, a radio channel list, a media player container
 * and a channel-switch wrapper, and colours the title from the theme. The list, player frame and
 * wrapper are found by id into slots 2 to 4; the root and title come from tagged views in slots 0
 * and 1, so their tags are cleared after mapping. invalidateAll sets bit 0x2, and executeBindings
 * tests only that bit before applying the title colour.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class RadioChannelListBinding extends app.ui.binding.ListScreenBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.radio_channel_list, 2);
        sViewsWithIds.put(R.id.fragmentMediaPlayer, 3);
        sViewsWithIds.put(R.id.switch_channel_wrapper, 4);
    }
    public long mDirtyFlags = -1L;

    public RadioChannelListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private RadioChannelListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ListScreenBinding's order: the root, the player frame from slot 3, the
        // list from slot 2, the title from slot 1 and the wrapper from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (hr.cs.aviion.core.tv.common.TvRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if ((dirtyFlags & 0x2L) != 0) {
                // A null colour unboxes to 0, which leaves the title text transparent.
                this.titleView.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getThemeColor("colour_text_1")));
            }
    }
}
