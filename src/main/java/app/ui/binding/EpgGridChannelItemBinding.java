/*
 * Holds three views of a channel item, passed in by a subclass constructor, and inflates the
 * tv_epg_grid_channel_item layout into this binding type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class EpgGridChannelItemBinding extends ViewDataBinding {

    public EpgGridChannelItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView aiv, TextView tv, ImageView logoImage) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = aiv;
        this.nameText = tv;
        this.logoImage = logoImage;
    }
    public final ImageView iconImage;
    public final TextView nameText;
    public final ImageView logoImage;

    /**
     * Inflates with no parent and without attaching, using the default binding component; the cast
     * only succeeds if the layout's binding class extends this one.
     */
    public static EpgGridChannelItemBinding inflate(LayoutInflater inflater) {
        return (EpgGridChannelItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_epg_grid_channel_item,
                null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
