/*
 * Abstract binding that exposes one CheckedTextView from its layout; a concrete subclass passes
 * the view in, and the final field cannot change afterwards.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CheckedItemBinding extends ViewDataBinding {
    public final android.widget.CheckedTextView checkedText;

    public CheckedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckedTextView checkedText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkedText = checkedText;
    }
}
