/*
 * Binds an EPG item layout and paints the play icon's background with a theme colour on each full
 * invalidation. The constructor maps nine views, with slot 0 taken from the root, slot 1 from a
 * binding tag and slots 2 to 8 by ID. It passes all nine to the parent, clears the tags on the
 * root and the play icon, and calls invalidateAll. executeBindings takes and clears the dirty
 * flags under the lock, then applies the colour when bit 0x1 was set.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class EpgItemBinding3 extends EpgItemBinding2 {
    
    /**
     * Seven of the nine views are found by ID, so only slots 0 and 1 depend on binding tags, which
     * is why only two tags are cleared below.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.epg_poster, 2);
        sViewsWithIds.put(R.id.epg_progress, 3);
        sViewsWithIds.put(R.id.epg_progress_fill, 4);
        sViewsWithIds.put(R.id.epg_info, 5);
        sViewsWithIds.put(R.id.epg_title, 6);
        sViewsWithIds.put(R.id.epg_date, 7);
        sViewsWithIds.put(R.id.epg_recording_status, 8);
    }
    
    public long mDirtyFlags = -1L;
    
    public EpgItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private EpgItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[5]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (ImageView) bindings[8]
                , (TextView) bindings[6]);
        // this.root is the parent's field for slot 0, not the root parameter on which the binding
        // itself is stored below.
        this.root.setTag(null);
        this.playIcon.setTag(null);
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
        if ((dirtyFlags & 0x1L) != 0) {

            // A new ColorDrawable is created on each rebind from the current value of the colour
            // key.
            this.playIcon.setBackground(new ColorDrawable(AppUiUtils.getColorValue("colour_shape_3")));
        }
    }
}
