/*
 * Holds the device management controls' views: rename and delete each have an action text and a
 * hint, alongside a divider and two further texts. The static inflate builds the controls from
 * their layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the device management controls (fragment_device_managment_controls).
 */
public abstract class ContextMenuBindingBase extends ViewDataBinding {
    public final View divider;
    public final TextView deleteText;
    public final TextView deleteHint;
    public final TextView renameHint;
    public final TextView renameText;
    public final TextView secondaryText;
    public final TextView tertiaryText;

    /**
     * The parameters match the field order. Every view except the divider is a TextView, so a
     * swapped pair still compiles.
     */
    public ContextMenuBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , TextView deleteText
        , TextView deleteHint
        , TextView renameHint
        , TextView renameText
        , TextView secondaryText
        , TextView tertiaryText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.deleteText = deleteText;
        this.deleteHint = deleteHint;
        this.renameHint = renameHint;
        this.renameText = renameText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    /**
     * Builds the controls from fragment_device_managment_controls with the default component. The
     * cast sets the result type, so a layout bound to another binding class fails here with a
     * ClassCastException.
     */
    public static ContextMenuBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ContextMenuBindingBase) inflateInternal(inflater, at.rallevex.android.multiscreen.R.layout.fragment_device_managment_controls,
                root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
