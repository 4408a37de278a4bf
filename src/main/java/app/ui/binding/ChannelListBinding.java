/*
 * Binds a layout with two recycler views and a close image, and its only bound work is painting
 * the secondary list's background. The constructor fills four view slots, passes them to the
 * parent, registers itself on the root view and marks everything dirty. The data-binding framework
 * then calls executeBindings, which takes the single dirty bit under the object lock and clears
 * it. setVariable changes no state for any id, so the dirty word is the only state.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;

import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.R;

public class ChannelListBinding extends ChannelsBinding {
    /**
     * Only slots 2 and 3 are found by view id; slots 0 and 1 are located through binding tags,
     * which the constructor then clears.
     */
    public static final SparseIntArray viewIndices = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        viewIndices.put(R.id.recyclerview_channels, 2);
        viewIndices.put(R.id.close_button, 3);
    }

    public ChannelListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIndices));
    }

    private ChannelListBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (RecyclerView) objArr[2], (RecyclerView) objArr[1], (ImageView) objArr[3]);
        this.rootLayout = (ConstraintLayout) objArr[0];
        // The tags only let mapBindings locate these views, so they are cleared once the views are
        // captured.
        this.rootLayout.setTag(null);
        this.secondaryList.setTag(null);
        // Storing the binding on the root view lets the framework retrieve this binding later from
        // the view alone.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets bit 1 and schedules a pass, so the background is painted before first display.
        invalidateAll();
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
        long j;
        // Taking and clearing the word under the lock means a bit set by invalidateAll after the
        // snapshot survives for the next pass instead of being wiped.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 comes only from invalidateAll, so the 80% alpha secondary background is recomputed
        // only on a full rebind.
        if ((j & 1) != 0) {
            this.secondaryList.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("background_secondary", 0.8f)));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
