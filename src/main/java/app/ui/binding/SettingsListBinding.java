/*
 * Binds a settings screen made of a frame container around a recycler view, and only paints the
 * container background. invalidateAll sets bit 1 and schedules a rebind. executeBindings takes and
 * clears the flags under the lock and sets the secondary background colour when bit 1 is present.
 * setVariable changes nothing for any id.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.R;

public class SettingsListBinding extends SettingsFragmentBinding {
    public static final SparseIntArray viewIndices = new SparseIntArray();
    public final FrameLayout container;
    public long dirtyFlags = -1;

    static {
        // Only the recycler view is found by id; the container at slot 0 is located through its
        // tag.
        viewIndices.put(R.id.recyclerview_settings_list, 1);
    }

    public SettingsListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, viewIndices));
    }

    private SettingsListBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (RecyclerView) objArr[1]);
        container = (FrameLayout) objArr[0];
        container.setTag(null);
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
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        // Bit 1 comes only from invalidateAll, so the background is set on the first pass and
        // after each full rebind.
        if ((j & 1) != 0) {
            container.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
