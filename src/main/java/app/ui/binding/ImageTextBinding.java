/*
 * Keeps two image views and one text view as final fields, each filled from the constructor
 * parameter at the matching position by a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    public final ImageView iconImage, logoImage;
    public final TextView titleText;

    public ImageTextBinding(Object dataBindingComponent, View view, int i, ImageView pIconImage, ImageView tImage, TextView tErrorText) {
        super(dataBindingComponent, view, i);
        this.iconImage = pIconImage;
        this.logoImage = tImage;
        this.titleText = tErrorText;
    }
}
