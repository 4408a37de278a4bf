/*
 * Binds the VOD player screen. It maps a 24-slot layout into the many view fields of
 * PlayerControlsBinding3 and skins the controls with theme colours and state drawables from
 * AppUiUtils. It has no variables, includes or observed fields, so its only state is mDirtyFlags.
 * invalidateAll sets it to 1 and executeBindings clears it, restyling every control once per full
 * invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class VodPlayerBinding extends PlayerControlsBinding3 {
    public final RelativeLayout root;
    public long mDirtyFlags = -1;

    /**
     * Slots 12 to 23 come from these ids; slots 0 to 11 are the views whose tags the constructor
     * clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fragmentMediaPlayer, 12);
        sViewsWithIds.put(R.id.loadingBar, 13);
        sViewsWithIds.put(R.id.vod_controls, 14);
        sViewsWithIds.put(R.id.vod_details, 15);
        sViewsWithIds.put(R.id.vod_poster, 16);
        sViewsWithIds.put(R.id.vod_genre_wrapper, 17);
        sViewsWithIds.put(R.id.vod_progress, 18);
        sViewsWithIds.put(R.id.play_controls, 19);
        sViewsWithIds.put(R.id.vod_play_pause_button, 20);
        sViewsWithIds.put(R.id.vod_record_button, 21);
        sViewsWithIds.put(R.id.vod_hd_button, 22);
        sViewsWithIds.put(R.id.vod_ad_fragment, 23);
    }

    public VodPlayerBinding(DataBindingComponent bindingComponent, View root_) {
        // 24 slots and no included layouts.
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 24, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Receives the views mapped from the layout before the base binding is built
    private VodPlayerBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Zero local fields; the argument order must match PlayerControlsBinding3's constructor,
        // and each slot's cast must match its view type or construction fails.
        super(bindingComponent, root_, 0, (FrameLayout) bindings[12], (ProgressBar) bindings[13], (LinearLayout) bindings[19], (FrameLayout) bindings[23], (ImageView) bindings[11], (RelativeLayout) bindings[14], (TextView) bindings[5], (LinearLayout) bindings[15], (TextView) bindings[4], (TextView) bindings[3], (LinearLayout) bindings[17], (ImageView) bindings[22], (ImageView) bindings[20], (ImageView) bindings[16], (LinearLayout) bindings[18], (SeekBar) bindings[6], (ImageView) bindings[21], (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[10], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[7]);
        this.root = (RelativeLayout) bindings[0];
        // Each view from slots 0 to 11 has its tag cleared once it has been mapped.
        this.root.setTag((Object)null);
        this.playButton.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.subtitleText.setTag((Object)null);
        this.timeText.setTag((Object)null);
        this.progressBar.setTag((Object)null);
        this.rewindButton.setTag((Object)null);
        this.repeatButton.setTag((Object)null);
        this.fullscreenButton.setTag((Object)null);
        this.elapsedText.setTag((Object)null);
        this.durationText.setTag((Object)null);
        this.liveText.setTag((Object)null);
        // Makes the binding retrievable from its root view.
        root_.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this binding uses.
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized(this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // When j is 0, for example on a second pass without a new invalidation, nothing is
        // restyled.
        if ((j & 1L) != 0L) {
            // Each button background is a state drawable built by AppUiUtils.createStateDrawable
            // from a resource key plus the text_primary and highlight_primary colour keys.
            this.playButton.setBackground(AppUiUtils.createStateDrawable("comment", "text_primary", "highlight_primary"));
            // All these text views use the colour_text_2 key, which is looked up again on every
            // styling pass.
            this.titleText.setTextColor(AppUiUtils.getColor("colour_text_2"));
            this.subtitleText.setTextColor(AppUiUtils.getColor("colour_text_2"));
            this.timeText.setTextColor(AppUiUtils.getColor("colour_text_2"));
            // The progress drawable is built from three colour keys passed in a fixed order.
            this.progressBar.setProgressDrawable(AppUiUtils.createProgressDrawable("colour_shape_2", "colour_shape_1", "colour_shape_1"));
            this.rewindButton.setBackground(AppUiUtils.createStateDrawable("lb_ic_fast_rewind", "text_primary", "highlight_primary"));
            this.repeatButton.setBackground(AppUiUtils.createStateDrawable("lb_ic_fast_forward", "text_primary", "highlight_primary"));
            this.fullscreenButton.setBackground(AppUiUtils.createStateDrawable("lb_ic_replay", "text_primary", "highlight_primary"));
            this.elapsedText.setTextColor(AppUiUtils.getColor("colour_text_2"));
            this.durationText.setTextColor(AppUiUtils.getColor("colour_text_2"));
            this.liveText.setTextColor(AppUiUtils.getColor("colour_text_2"));
        }

    }
}
