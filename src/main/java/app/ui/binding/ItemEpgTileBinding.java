/*
 * Abstract binding for an EPG tile item, exposing its icon, badge, logo, container, time and title
 * views and inflating the tile through the data-binding framework.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class ItemEpgTileBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final ImageView badgeView;
    public final ImageView logoView;
    public final LinearLayout tileContainer;
    public final TextView timeView;
    public final TextView titleView;

    public ItemEpgTileBinding(Object bindingComponent, View root, int localFieldCount,
                              ImageView iconView, ImageView badgeView, ImageView logoView,
                              LinearLayout tileContainer, TextView timeView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.logoView = logoView;
        this.tileContainer = tileContainer;
        this.timeView = timeView;
        this.titleView = titleView;
    }

    public static ItemEpgTileBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        // Inflates R.layout.item_epg_tile with the default binding component; the cast holds only
        // if the generated binding for that layout extends this class. With attachToRoot false,
        // root only supplies layout parameters and the caller adds the view.
        return (ItemEpgTileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_epg_tile, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
