/*
 * Links the seek bar to the cast screen. Each change writes the formatted time to liveLabel and
 * records it. A touch starts a seek, and releasing the bar sends the last recorded value to
 * CastManager in whole seconds.
 */
package app.cast.controls;

import android.widget.SeekBar;

import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {


    public final CastControlsActivity activity;
    public int progress = 0;

    public SeekBarListener(CastControlsActivity castControlsActivity) {
        this.activity = castControlsActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progressMs, boolean fromUser) {
        this.activity.binding.liveLabel.setText(AppUiUtils.formatMillisShort(progressMs));
        this.progress = progressMs;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Integer division drops the fraction, so 90500 ms becomes 90 s. This listener never
        // clears activity.seeking.
        CastManager.getInstance().setCurrentTime(this.progress / 1000);
    }
}
