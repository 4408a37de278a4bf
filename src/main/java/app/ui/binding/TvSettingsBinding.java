/*
 * Abstract holder for a TV settings fragment's icon, title and description views. Its inflate
 * factory creates the concrete binding for tv_settings_fragment with the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class TvSettingsBinding extends ViewDataBinding {

  public final TextView descriptionView;
  public final ImageView iconView;
  public final TextView titleView;

  public TvSettingsBinding(
      Object bindingComponent, View root, int localFieldCount,
      ImageView iconView,
      TextView titleView,
      TextView descriptionView) {
    super(bindingComponent, root, localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
  }

  public static TvSettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The cast relies on the layout's generated binding extending this class. attachToRoot decides
    // whether the view is added to root or only gets root's layout params.
    return ((TvSettingsBinding) inflateInternal(inflater, R.layout.tv_settings_fragment, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent()));
  }

}
