/*
 * Binds an EPG emission item (a recording icon, a progress bar with passed part and current-time
 * line, a divider, and two texts) and colours them from the skin. It takes no variables.
 * invalidateAll sets bit 1, and executeBindings takes and clears the dirty word under the lock,
 * then recolours the divider and texts only when bit 1 is present. Progress positions are not
 * written by these bindings.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.R;
import d.g.DeviceUtils;

public class NpvrProgressBinding extends EpgGridEmissionItemBinding {
    public static final SparseIntArray viewIndices = new SparseIntArray();
    public final View divider;
    public long dirtyFlags = -1L;
    public final RelativeLayout progressContainer;

    static {
        // Slots 4 to 7 are found by view id; slots 0 to 3 are located through binding tags and
        // cleared in the constructor.
        viewIndices.put(R.id.npvr_icon, 4);
        viewIndices.put(com.facebook.login.R.id.progress_bar, 5);
        viewIndices.put(R.id.progress_passed, 6);
        viewIndices.put(R.id.current_time_line, 7);
    }

    public NpvrProgressBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, viewIndices));
    }

    private NpvrProgressBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The parent receives the id-located views plus the two tagged texts; the container and
        // divider stay as fields here.
        super(bindingComponent, view, 0, (View) objArr[7], (ImageView) objArr[4], (FrameLayout) objArr[5], (View) objArr[6], (TextView) objArr[3], (TextView) objArr[2]);
        this.progressContainer = (RelativeLayout) objArr[0];
        this.progressContainer.setTag(null);
        this.divider = (View) objArr[1];
        this.divider.setTag(null);
        this.subtitle.setTag(null);
        this.timeText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((j & 1) != 0) {
            // The divider colour is colour_shape_3 combined with factor 0.7 through
            // DeviceUtils.withAlpha. safeUnbox turns a null colour into 0 first.
            this.divider.setBackground(new ColorDrawable(DeviceUtils.withAlpha(safeUnbox(AppUiUtils.getColor("colour_shape_3")), 0.7f)));
            this.subtitle.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_3")));
            // Like the other colours, this is reapplied only on a full invalidate, since no other
            // path sets bit 1.
            this.timeText.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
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
