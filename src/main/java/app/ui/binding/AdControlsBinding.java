/*
 * Holds typed references to the views of the ad playback controls so callers can use final fields
 * instead of looking views up by id. A concrete subclass maps the inflated view tree and passes
 * the views into the constructor. The static inflate method is the entry point: it inflates
 * tv_ad_controls through the library's default binding component and returns that subclass as this
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class AdControlsBinding extends ViewDataBinding {

    public final RelativeLayout adLayout;
    public final TextView adElapsedText, adDurationText, adInfoText, adRemainingText;
    public final ImageView adPlayPauseButton, adStopButton;
    public final SeekBar adProgressBar;

    /**
     * The component, root view and i go to ViewDataBinding, where i is the count of observable
     * local fields. Each field is then set from the parameter at its position, so the argument
     * order in the subclass call decides which view each field names.
     */
    public AdControlsBinding(Object dataBindingComponent, View view, int i, RelativeLayout pLayout, TextView tElapsed, TextView tDuration, LinearLayout tAdLayout, RelativeLayout tPlayControls, ImageView pPlayPause, LinearLayout tProgressLayout, SeekBar pProgressBar, TextView tRemainingText, ImageView pStopButton, TextView tInfoText) {
        super(dataBindingComponent, view, i);
        this.adLayout = pLayout;
        this.adElapsedText = tElapsed;
        this.adDurationText = tDuration;
        this.adPlayPauseButton = pPlayPause;
        this.adProgressBar = pProgressBar;
        this.adRemainingText = tRemainingText;
        this.adStopButton = pStopButton;
        this.adInfoText = tInfoText;
    }

    /**
     * Inflates tv_ad_controls. attachToRoot decides attaching to viewGroup.
     */
    public static AdControlsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // The cast holds only if the binding built for tv_ad_controls is an AdControlsBinding; any
        // other type throws ClassCastException here.
        return (AdControlsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.tv_ad_controls, viewGroup, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
