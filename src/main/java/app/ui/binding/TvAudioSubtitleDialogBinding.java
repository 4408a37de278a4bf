/*
 * Gives direct access to two parallel groups in the audio and subtitle dialog layout, each made of
 * a container, a list and a label, and inflates that layout without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

public abstract class TvAudioSubtitleDialogBinding extends ViewDataBinding {
  public final LinearLayout firstContainer;

  public final RecyclerView firstList;

  public final TextView firstLabel;

  public final LinearLayout secondContainer;

  public final RecyclerView secondList;

  public final TextView secondLabel;

  /**
   * Each group arrives as container, list, label, first group before second, matching the field
   * order.
   */
  public TvAudioSubtitleDialogBinding(Object paramObject, View paramView, int paramInt, LinearLayout paramLinearLayout1, RecyclerView paramRecyclerView1, TextView paramTextView1, LinearLayout paramLinearLayout2, RecyclerView paramRecyclerView2, TextView paramTextView2) {
    super(paramObject, paramView, paramInt);
    this.firstContainer = paramLinearLayout1;
    this.firstList = paramRecyclerView1;
    this.firstLabel = paramTextView1;
    this.secondContainer = paramLinearLayout2;
    this.secondList = paramRecyclerView2;
    this.secondLabel = paramTextView2;
  }

  public static TvAudioSubtitleDialogBinding inflate(LayoutInflater paramLayoutInflater) {
    // A null parent together with false leaves the root unattached, and its layout parameters are
    // not resolved against any parent, so the caller must supply them when adding the view.
    return (TvAudioSubtitleDialogBinding) ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.tv_audio_subtitle_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }
}
