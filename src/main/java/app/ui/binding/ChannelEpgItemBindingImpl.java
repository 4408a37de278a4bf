/*
 * Concrete binding for a channel row in the EPG grid that binds no data variables and only applies
 * theme values: the name text colour, the container and divider backgrounds, and the logo
 * drawable. The constructor maps five view slots once, passes three to the superclass and keeps
 * the container and divider itself, then clears tags, registers on the root and marks everything
 * dirty. Dirty bit 1 is set by invalidateAll and cleared by executeBindings, so the theme lookups
 * run again only after another invalidateAll.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

//
// ChannelEpgItemBindingImpl
//
// Binding implementation for a channel item with its EPG colours.
//

public class ChannelEpgItemBindingImpl extends EpgGridChannelItemBinding {

    public static final SparseIntArray viewIdMap;

    // Dirty flags
    public long dirtyFlags = -1L;

    // Layout-specific fields

    public final RelativeLayout epgContainer;
    public final View epgDivider;

    static {
        viewIdMap = new SparseIntArray();
        // Only the channel icon is found by id, at slot 4; slots 0 to 3 are not in this map.
        viewIdMap.put(R.id.channel_icon, 4);
    }

    public ChannelEpgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 5-slot array from the root view, and the private constructor then
        // reads that array by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // The views are mapped once and then handed to the superclass
    private ChannelEpgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
            bindingComponent,
            root,
            0,
            (ImageView) bindings[4],
            (TextView) bindings[1],
            (ImageView) bindings[2]);

        nameText.setTag(null);

        epgContainer = (RelativeLayout) bindings[0];
        epgContainer.setTag(null);

        epgDivider = (View) bindings[3];
        epgDivider.setTag(null);

        logoImage.setTag(null);

        // Registering the binding on the root under the library's dataBinding tag lets the library
        // look it up from that view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        invalidateAll();
    }

    //
    // ChannelEpgItemBindingImpl#executeBindings
    //

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored here; every call reports success whatever the id.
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
            // Copying and clearing the flags under the lock means an invalidateAll that arrives
            // during the view updates sets the bit again and is not lost.
            dirtyFlags    = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 1L) != 0L) {
            final TextView nameText = this.nameText;

            // safeUnbox gives 0 when the colour lookup returns null.
            nameText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getThemeColor("colour_text_2")));

            final View epgContainer = this.epgContainer;
            final int channelEpgBackgroundColor = AppUiUtils.getThemeColor("colour_channel_epg_background");

            epgContainer.setBackground(new ColorDrawable(channelEpgBackgroundColor));

            final View epgDivider = this.epgDivider;
            final int shape3Color = AppUiUtils.getThemeColor("colour_shape_3");

            epgDivider.setBackground(new ColorDrawable(shape3Color));

            logoImage.setImageDrawable(AppUiUtils.getThemeDrawable("icon_rec_enabled"));
        }
    }

    //
    // ChannelEpgItemBindingImpl#invalidateAll
    //

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    //
    // ChannelEpgItemBindingImpl#hasPendingBindings
    //

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }

        return false;
    }
}
