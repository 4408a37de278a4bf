package app.epg.binding;

import at.rallevex.android.multiscreen.R;

/**
 * Layouts that the code inflates by id.
 */
public final class IdResources {
    public static final int tv_alert_dialog_layout = R.layout.tv_alert_dialog_layout;
    public static final int amazon_numpad_keyboard_view = R.layout.amazon_numpad_keyboard_view;
}
