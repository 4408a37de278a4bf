/*
 * Declares the icon, title and subtitle views of a favourite-channel list item, and inflates
 * item_favorite_channel through the data binding library with the default component, forwarding
 * the parent and attachToRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class FavoriteChannelBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView subtitle;

  public final TextView title;

  /**
   * Arguments come as icon, title, subtitle; the title comes before the subtitle here even though
   * the fields are declared the other way round.
   */
  public FavoriteChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  public static FavoriteChannelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FavoriteChannelBinding>inflateInternal(inflater, R.layout.item_favorite_channel, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
