/*
 * Binds a channel list row: a RelativeLayout root with a title TextView, an arrow ImageView and a
 * channel icon ImageView. The constructor maps four slots, passes the three child views up to
 * ImageTextBinding and schedules a first bind. After each invalidation, executeBindings applies
 * the arrow drawable, the title text color and the root background, each looked up by key through
 * AppUiUtils.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class ChannelItemBinding3 extends ImageTextBinding {
    public static final SparseIntArray sViewsWithIds;
    public final RelativeLayout mboundView0;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // channel_icon is found by id into slot 3; slots 1 and 2 come from binding tags, and slot
        // 0 is the root.
        sViewsWithIds.put(R.id.channel_icon, 3);
    }

    public ChannelItemBinding3(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, null, sViewsWithIds));
    }

    private ChannelItemBinding3(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slot 2 becomes iconImage, which later gets the arrow_list_right drawable; slot 3 is the
        // channel icon and slot 1 the title.
        super(_bindingComponent, _root, 0, (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[1]);
        // -1 sets every bit; invalidateAll narrows it to 1 straight after.
        this.mDirtyFlags = -1;
        this.iconImage.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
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
            // The flags are read and cleared under the lock. An invalidateAll from another thread
            // during this bind therefore sets bit 1 again for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 1 is the only bit invalidateAll sets. With flags 0, for example after a finished
        // pass, nothing is redrawn.
        if ((dirtyFlags & 1) != 0) {
            this.iconImage.setImageDrawable(AppUiUtils.getSelectorDrawable("arrow_list_right", "colour_text_3", "colour_text_2"));
            this.titleText.setTextColor(AppUiUtils.getSelectorColor("colour_text_3", "colour_text_2"));
            this.mboundView0.setBackground(new ColorDrawable(AppUiUtils.getColor("colour_shape_3")));
        }
    }
}
