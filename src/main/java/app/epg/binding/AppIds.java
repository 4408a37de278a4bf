package app.epg.binding;

import at.rallevex.android.multiscreen.R;

/**
 * View ids that the code looks up, by the names of its layouts.
 */
public final class AppIds {
    public static final int alert_dialog_root = R.id.alert_dialog_root;
    public static final int alert_dialog_icon = R.id.alert_dialog_icon;
    public static final int alert_dialog_title = R.id.alert_dialog_title;
    public static final int alert_dialog_message_scroll = R.id.alert_dialog_message_scroll;
    public static final int alert_dialog_message = R.id.alert_dialog_message;
    public static final int alert_dialog_items_scroll = R.id.alert_dialog_items_scroll;
    public static final int alert_dialog_items = R.id.alert_dialog_items;
    public static final int alert_dialog_custom_view = R.id.alert_dialog_custom_view;
    public static final int alert_dialog_positive_button = R.id.alert_dialog_positive_button;
    public static final int alert_dialog_negative_button = R.id.alert_dialog_negative_button;
    public static final int alert_dialog_neutral_button = R.id.alert_dialog_neutral_button;
    /** The title of AppCompat's own alert dialog layout. */
    public static final int alertTitle = androidx.appcompat.R.id.alertTitle;
}
