/*
 * Declares the view fields of an EPG grid cell, namely a container, a poster, time and subtitle
 * text, a divider and an indicator view, and an inflate method that loads
 * tv_epg_grid_emission_item through the data binding library with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class EpgGridEmissionItemBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final View divider;

  public final View indicator;

  public final ImageView poster;

  public final TextView subtitle;

  public final TextView timeText;

  /**
   * The views arrive in a different order from the field declarations: divider, poster, container,
   * indicator, subtitle, then time text.
   */
  public EpgGridEmissionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView poster, FrameLayout container, View indicator, TextView subtitle,
      TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.poster = poster;
    this.container = container;
    this.indicator = indicator;
    this.subtitle = subtitle;
    this.timeText = timeText;
  }

  public static EpgGridEmissionItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot are both forwarded, so the inflated cell takes its layout
    // parameters from root when one is given.
    return ViewDataBinding.<EpgGridEmissionItemBinding>inflateInternal(inflater, R.layout.tv_epg_grid_emission_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
