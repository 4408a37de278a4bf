/*
 * Abstract holder for a day spinner item's two text views, day and date, with an inflate factory
 * for the item_spinner_day layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class SpinnerDayBinding extends ViewDataBinding {

  public final TextView dateText;
  public final TextView dayText;

  public SpinnerDayBinding(
      Object bindingComponent, View root, int localFieldCount,
      TextView dayText,
      TextView dateText) {
    super(bindingComponent, root, localFieldCount);
    this.dayText = dayText;
    this.dateText = dateText;
  }

  /**
   * With attachToRoot true the view is added to root. With false, root only supplies the layout
   * params and the caller adds the view.
   */
  public static SpinnerDayBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ((SpinnerDayBinding) inflateInternal(inflater, R.layout.item_spinner_day, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent()));
  }

}
