/*
 * Holds the views of the tv_live_tv_epg_item layout: a root RelativeLayout, title and time texts,
 * a details container, a channel logo, and an icon row with play, record and reminder icons. This
 * abstract class only stores the references a subclass constructor passes in. inflate produces the
 * concrete binding from the layout resource with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class EpgItemBinding2 extends ViewDataBinding {
    public final ImageView channelLogo;
    /**
     * Kept separately from root_, which is passed on to the superclass.
     */
    public final RelativeLayout root;
    public final TextView titleView;
    public final LinearLayout detailsContainer;
    public final LinearLayout iconContainer;
    public final ImageView playIcon;
    public final ImageView recordIcon;
    public final ImageView reminderIcon;
    public final TextView timeText;
    public EpgItemBinding2(Object bindingComponent, View root_, int localFieldCount, RelativeLayout root, TextView titleView, LinearLayout detailsContainer, ImageView channelLogo, LinearLayout iconContainer, ImageView playIcon, ImageView recordIcon, ImageView reminderIcon, TextView timeText) {
        super(bindingComponent, root_, localFieldCount);
        this.root = root;
        this.titleView = titleView;
        this.detailsContainer = detailsContainer;
        this.channelLogo = channelLogo;
        this.iconContainer = iconContainer;
        this.playIcon = playIcon;
        this.recordIcon = recordIcon;
        this.reminderIcon = reminderIcon;
        this.timeText = timeText;
    }
    /**
     * attachToRoot decides whether the inflated item is added to root.
     */
    public static EpgItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (EpgItemBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.tv_live_tv_epg_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
