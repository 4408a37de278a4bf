package app.player.seekbar;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

/**
 * Consumes every touch on a disabled SeekBar so drags and taps cannot move it; touches on an
 * enabled bar pass through for normal handling.
 */
public class SeekBarTouchGuard implements View.OnTouchListener {

    public final SeekBar seekBar;

    public SeekBarTouchGuard(SeekBarController controller, SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the event; false lets the SeekBar handle it.
        return !seekBar.isEnabled(); // eat disabled seekbar touch events
    }
}
