/*
 * Holds typed references to a row's left and right ImageViews and its label TextView, handed in by
 * a subclass constructor. The binding component, root and local field count go on to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemImageBindingBase extends ViewDataBinding {
    public final TextView labelText;
    public final ImageView leftImage;
    public final ImageView rightImage;

    public ItemImageBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftImage, ImageView rightImage, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.labelText = labelText;
    }
}
