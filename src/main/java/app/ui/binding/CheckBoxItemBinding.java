/*
 * Binds a checkable row made of a container, a title and a checkbox, and sets the title's text
 * colour from a theme colour key on each full invalidation. The constructor maps three views,
 * passes them to the parent, clears their binding tags and calls invalidateAll. That sets dirty
 * bit 0x1 and schedules executeBindings, which clears the flags under the lock and applies the
 * colour if the bit was set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class CheckBoxItemBinding extends CheckableRowBinding {

    /**
     * Only the checkbox is located by ID, into slot 2; slot 0 is the root container and slot 1 the
     * title, both found through binding tags, which is why only those two have their tags cleared.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkcox_parent, 2);
    }

    /**
     * All bits are set at the start, so hasPendingBindings already reports true before
     * invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public CheckBoxItemBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private CheckBoxItemBinding(DataBindingComponent component, View root, Object[] parseArgs) {
        super(component, root, 0
                , (CheckBox) parseArgs[2]
                , (LinearLayout) parseArgs[0]
                , (TextView) parseArgs[1]);
        this.container.setTag(null);
        this.title.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
            // If the colour lookup yields a null Integer, safeUnbox gives 0 instead of throwing.
            this.title.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        }
    }
}
