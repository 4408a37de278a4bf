/*
 * Opens the soft keyboard half a second after a view gains focus, and cancels that pending request
 * when focus is lost. The constructor builds one runnable tied to the target view. onFocusChange
 * either posts that runnable with a 500 ms delay or removes it. Focus that is gained and lost
 * within the delay therefore never opens the keyboard.
 */
package app.ui.listeners;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardFocusListener implements View.OnFocusChangeListener {
    /**
     * Created with the constructing thread's Looper, so the listener must be built on a thread
     * that has one.
     */
    public Handler mHandler = new Handler();
    public Runnable mShowKeyboardRunnable;

    public KeyboardFocusListener(final View target) {
        mShowKeyboardRunnable = new Runnable() {
            @Override
            public void run() {
                // Checked again when the runnable fires, because it runs up to 500 ms after being
                // scheduled.
                if (target != null &&
                    target.getContext() != null) {
                    if (target instanceof EditText) {
                        EditText editText = (EditText) target;
                        if (editText.getText() != null) {
                            // Moves the cursor to the end before the keyboard appears. For
                            // example, the text "abc" gives selection 3.
                            editText.setSelection(editText.getText().length());
                        }
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_IMPLICIT makes this an implicit show request rather than an explicit
                    // one.
                    inputMethodManager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        };
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Disabled or non-visible views do not schedule the delayed show.
        if (hasFocus && (view == null || !view.isEnabled()
            || view.getVisibility() != View.VISIBLE))
            return;

        if (hasFocus) {
            // The runnable acts on the constructor's target, not on the view passed here.
            mHandler.postDelayed(mShowKeyboardRunnable, 500L);
        } else {
            // Drops the show only if it has not run yet. A keyboard that is already open is not
            // hidden.
            mHandler.removeCallbacks(mShowKeyboardRunnable);
        }
    }
}
