/*
 * Holds the image and label of a simple item layout as final fields, which are supplied by the
 * concrete binding subclass the data binding library creates.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleItemBinding
  extends ViewDataBinding
{
  public final ImageView image;
  public final TextView label;
  
  public SimpleItemBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView, TextView paramTextView)
  {
    super(paramObject, paramView, paramInt);
    this.image = paramImageView;
    this.label = paramTextView;
  }
}
