/*
 * Applies a fixed skin to a channel list row. The constructor finds the row container, a left
 * arrow image and a label through mapBindings, then calls invalidateAll. That sets the single
 * dirty bit 0x1 and requests a rebind. executeBindings later clears the bit under the lock and
 * sets the tinted arrow, the label colours and the container background. No data variable is held,
 * so only a full invalidation causes work.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class ChannelItemBinding4 extends ItemImageBindingBase {
    /**
     * Maps the channel_icon view, which is found by id rather than by binding tag, to slot 3 of
     * the four-slot bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.channel_icon, 3);
    }
    /**
     * Starting at -1 sets every bit, so the binding counts as pending until invalidateAll narrows
     * the flags to 0x1 in the constructor.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout channelContainer;


    public ChannelItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // bindings holds the views found by mapBindings, indexed by binding position
    private ChannelItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                ,(ImageView) bindings[1]
                ,(ImageView) bindings[3]
                ,(TextView) bindings[2]
        );
        // Clears the binding tags that mapBindings used to find these views.
        this.leftImage.setTag(null);
        this.labelText.setTag(null);
        this.channelContainer = (RelativeLayout) bindings[0];
        this.channelContainer.setTag(null);
        // Stores this object under the data-binding tag key on the root, so the library can look
        // up the binding from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variables are held here: every id is reported as set and nothing is stored.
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
        // Reads and resets the flags in one locked step. A bit that another thread sets after this
        // point is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            this.leftImage.setImageDrawable(AppUiUtils.getTintedDrawable("arrow_list_left", "colour_text_3", "colour_text_2"));
            this.labelText.setTextColor(AppUiUtils.getTextColors("colour_text_3", "colour_text_2"));
            int intValue = AppUiUtils.getColor("colour_shape_3");
            this.channelContainer.setBackground(new ColorDrawable(intValue));
        }
    }
}
