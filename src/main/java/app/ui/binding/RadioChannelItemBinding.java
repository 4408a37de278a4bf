/*
 * Abstract binding for one radio channel row, exposing its ConstraintLayout root, logo, name and
 * number views, and inflating itself from the tv_radio_channel_item layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class RadioChannelItemBinding extends ViewDataBinding {
    public final android.widget.ImageView logo;
    public final android.widget.TextView nameView;
    public final android.widget.TextView numberView;
    /**
     * This root field is set from its own constructor argument, not from the _root view given to
     * the base constructor.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * nameView and numberView are both TextViews matched by position, so passing them swapped
     * compiles but shows the number where the name belongs.
     */
    public RadioChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout root
        , android.widget.ImageView logo
        , android.widget.TextView nameView
        , android.widget.TextView numberView
        , androidx.constraintlayout.widget.Guideline guideLine
        , androidx.constraintlayout.widget.Guideline guideLine2
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logo = logo;
        this.nameView = nameView;
        this.numberView = numberView;
        this.root = root;
    }

    public static RadioChannelItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (RadioChannelItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_radio_channel_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
