/*
 * Concrete settings row binding that maps seven slots and applies theme styling once. Construction
 * sets dirty bit 0x1 through invalidateAll. The following executeBindings sets a tinted drawable
 * on the icon view and the title, subtitle and value text colors. Later passes do nothing until
 * invalidateAll is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class SettingsItemBindingImpl extends SettingsItemBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags = -1L;

    /**
     * Slot 0, the root LinearLayout. It is kept apart from the base itemWrapper, which comes from
     * slot 6.
     */
    public final LinearLayout itemWrapper2;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.imageview_settings_icon, 5);
        viewsWithIds.put(R.id.linearlayout_item_wrapper, 6);
    }

    public SettingsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slots 5 and 6 are found by id. Slots 0 to 4 are tagged views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewsWithIds));
    }
    private SettingsItemBindingImpl(Object bindingComponent, View root, Object[] bindings) {
        // The base receives slot 4 as iconView, slot 5 as chevronView and slot 6 as itemWrapper.
        // The title, subtitle and value texts come from slots 2, 1 and 3.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                );
        this.iconView.setTag(null);
        this.itemWrapper2 = (LinearLayout) bindings[0];
        this.itemWrapper2.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The only dirty bit, tested in executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        // The read-and-clear happens under the lock, so a concurrent invalidateAll is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // The a1_chevron_right drawable tinted with text_primary goes on iconView, the view
            // from slot 4.
            this.iconView.setImageDrawable(AppUiUtils.createTintedDrawable("a1_chevron_right", "text_primary"));
            // The title uses text_secondary, while the subtitle and value use text_primary. A null
            // color unboxes to 0.
            this.titleView.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.subtitleView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.valueView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        }
    }
}
