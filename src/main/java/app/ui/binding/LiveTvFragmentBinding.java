/*
 * Declares the views of a live TV screen: channel and EPG lists, programme details with a poster,
 * title, time, date and recording icon, an empty-state container and a channel-number input text.
 * It also holds a contained EmissionDetailBinding and an Emission variable. The constructor stores
 * the views and registers the nested binding as contained, so the nested binding's rebind requests
 * go through this one. inflate loads tv_live_tv_fragment with the default component, and
 * subclasses supply setEmission.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

public abstract class LiveTvFragmentBinding extends ViewDataBinding {
  public final TvRecyclerView channelList;

  public final ImageView channelIcon;

  public final TextView dateText;

  public final LinearLayout emptyContainer;

  public final TvRecyclerView epgRecyclerView;

  public final LinearLayout programContainer;

  public final LinearLayout recordingContainer;

  public final ImageView recordingIcon;

  public final RelativeLayout root;

  public final ImageView posterImage;

  /**
   * The value behind the emission layout variable, exposed as a public field; it is not a
   * constructor argument and starts null.
   */
  public Emission emission;

  public final TextView timeText;

  public final TextView titleText;

  public final TextView channelNumberInputText;

  public final EmissionDetailBinding viewModel;

  /**
   * Parameter order follows the layout, not the field order: the root comes first, the nested
   * binding follows the EPG list, and the channel-number text comes last.
   */
  public LiveTvFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root, TvRecyclerView channelList, LinearLayout programContainer,
      ImageView posterImage, LinearLayout recordingContainer, ImageView recordingIcon,
      TextView titleText, ImageView channelIcon, TextView timeText, TvRecyclerView epgRecyclerView,
      EmissionDetailBinding viewModel, TextView dateText, LinearLayout emptyContainer,
      TextView channelNumberInputText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.channelList = channelList;
    this.programContainer = programContainer;
    this.posterImage = posterImage;
    this.recordingContainer = recordingContainer;
    this.recordingIcon = recordingIcon;
    this.titleText = titleText;
    this.channelIcon = channelIcon;
    this.timeText = timeText;
    this.epgRecyclerView = epgRecyclerView;
    this.viewModel = viewModel;
    setContainedBinding(this.viewModel);
    this.dateText = dateText;
    this.emptyContainer = emptyContainer;
    this.channelNumberInputText = channelNumberInputText;
  }

  public abstract void setEmission(Emission emission);

  public static LiveTvFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LiveTvFragmentBinding>inflateInternal(inflater, R.layout.tv_live_tv_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
