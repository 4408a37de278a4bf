/*
 * Binds a RelativeLayout root holding a DualLayout and several FrameLayout containers, and colours
 * rightLayout's background from the theme. The constructor maps the inflated views into six slots
 * and schedules a first rebind. invalidateAll raises the single dirty bit, and executeBindings
 * consumes it.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.tv.common.DualLayout;

public class DualLayoutBinding2 extends DualLayoutBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dual_layout, 2);
        sViewsWithIds.put(R.id.dual_fragment_content_container, 3);
        sViewsWithIds.put(R.id.dual_fragment_static_screen_container, 4);
        sViewsWithIds.put(R.id.progress_overlay, 5);
    }

    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public DualLayoutBinding2(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root (0), one view found by layout tag (1) and the four id-mapped views
        // (2 to 5).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DualLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0,
                (FrameLayout) views[3],
                (FrameLayout) views[1],
                (FrameLayout) views[4],
                (DualLayout) views[2],
                (FrameLayout) views[5]);

        rightLayout.setTag(null);
        rootLayout = (RelativeLayout) views[0];
        rootLayout.setTag(null);
        // Registers this binding on the root so the library can find it from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit used, so a full invalidation just assigns it, replacing the
            // initial -1.
            mDirtyFlags = 0x1l;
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
            // Flags are read and cleared under the lock but applied outside it. An invalidation
            // during the apply therefore raises the bit again and causes another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            int shapeColor = AppUiUtils.getThemeColor("colour_shape_1");
            rightLayout.setBackground(new ColorDrawable(shapeColor));
        }
    }
}
