/*
 * Abstract binding holding a title, a subtitle and an EditText from its layout. The constructor
 * takes them as title, subtitle, input, so a subclass must pass the two TextViews in that order or
 * they are swapped without any error.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EditFieldsBinding extends ViewDataBinding {
    public final android.widget.EditText input;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView title;

    public EditFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView title
        , android.widget.TextView subtitle
        , android.widget.EditText input
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.input = input;
        this.subtitle = subtitle;
        this.title = title;
    }
}
