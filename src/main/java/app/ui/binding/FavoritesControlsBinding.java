/*
 * Exposes the four text views of the favorites controls layout as final fields and inflates that
 * layout through the data binding library, which builds the concrete subclass that passes in the
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class FavoritesControlsBinding extends ViewDataBinding {
  public final TextView firstText;

  public final TextView fourthText;

  public final TextView secondText;

  public final TextView thirdText;

  /**
   * The third argument is handed straight to ViewDataBinding, and the four text views are stored
   * in the order they are passed.
   */
  public FavoritesControlsBinding(Object paramObject, View paramView, int paramInt, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4) {
    super(paramObject, paramView, paramInt);
    this.firstText = paramTextView1;
    this.secondText = paramTextView2;
    this.thirdText = paramTextView3;
    this.fourthText = paramTextView4;
  }

  public static FavoritesControlsBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
    // Uses the default binding component, and attaches the root to the parent only when the
    // boolean is true.
    return (FavoritesControlsBinding) ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.fragment_favorites_controls, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
}
