/*
 * A day-picker spinner that acts only on days the user chose. Touch-up and Enter or center key
 * listeners arm the userSelecting flag and record the selected position at that moment. The
 * item-selected listener installed by setOnDaySelectedListener acts only while the flag is armed
 * and then clears it. onWindowFocusChanged clears the flag when focus returns with the position
 * unchanged.
 */
package at.rallevex.android.multiscreen.ui.guide;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import app.epg.guide.EpgListener;

import app.ui.skin.SkinnedActivity;
import f.a.a.a.t.widget.TintedSpinner;

import app.ui.helpers.AppUiUtils;

import org.joda.time.DateTime;

public class DaysSpinner extends TintedSpinner {
    /**
     * Set by a touch-up or an Enter or center key press, and cleared once the selection is
     * handled or the popup closes without a new day. Programmatic selections leave it false
     * and are ignored.
     */
    public boolean userSelecting = false;

    /**
     * Position recorded at the last touch-up or key press, compared in onWindowFocusChanged to
     * tell whether the popup closed on the same day. Holds INVALID_POSITION until the first user
     * action.
     */
    private int positionAtUserAction = INVALID_POSITION;

    public DaysSpinner(Context context, AttributeSet attrs) {
        // The context is cast to SkinnedActivity, so this view can only be inflated inside such an
        // activity; any other context throws ClassCastException.
        super(context, attrs, ((SkinnedActivity) context).getSkinColors(), AppUiUtils.getColor("background_tertiary"), false);
        // The popup tint and the listeners are only set up at runtime, not in the layout editor
        // preview.
        if (!isInEditMode()) {
            if (getPopupBackground() != null) {
                getPopupBackground().setColorFilter(AppUiUtils.getColor("background_tertiary"), PorterDuff.Mode.SRC_ATOP);
            }
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        userSelecting = true;
                        positionAtUserAction = getSelectedItemPosition();
                    }
                    // Returning false leaves the touch unconsumed, so the spinner still handles it
                    // and opens its popup.
                    return false;
                }
            });
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        userSelecting = true;
                        positionAtUserAction = getSelectedItemPosition();
                    }
                    // Not consuming the key keeps the spinner's own key handling, so the popup
                    // still opens.
                    return false;
                }
            });
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The popup closed without a new day chosen, so no selection event will clear the flag.
        if (hasWindowFocus && userSelecting && getSelectedItemPosition() == positionAtUserAction) {
            userSelecting = false;
        }
    }

    public void setOnDaySelectedListener(final EpgListener listener) {
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Programmatic selections, such as the setSelection call in
                // EpgGuideActivity.onDateChanged, arrive here with the flag false and do nothing.
                if (userSelecting) {
                    EpgGuideActivity activity = (EpgGuideActivity) listener;
                    // keep the current time of day on the newly selected day
                    DateTime currentTime = new DateTime(EpgGuideActivity.now);
                    // Days are stored as midnights, so the current hour and minute are applied;
                    // with now at 14:37 and the 5th chosen, day becomes the 5th at 14:37:00.000.
                    DateTime day = activity.days.get(position).withTime(currentTime.getHourOfDay(), currentTime.getMinuteOfHour(), 0, 0);
                    // loadDate returns true only when it started a background fetch, whose
                    // callback refreshes the rows itself; otherwise the rows are refreshed here.
                    boolean loading = activity.loadDate(day);
                    // selectedDate is static and read by scrollToSelectedTime and the emission
                    // lists, so it must be set before the scroll below.
                    EpgGuideActivity.selectedDate = day.toDate();
                    if (!loading) {
                        activity.refreshChannelViews(true);
                    }
                    activity.scrollToSelectedTime();
                    userSelecting = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
