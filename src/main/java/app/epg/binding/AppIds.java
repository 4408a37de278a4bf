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
    /** The number pad (amazon_numpad_keyboard_view). */
    public static final int button_0 = R.id.button_0;
    public static final int button_1 = R.id.button_1;
    public static final int button_2 = R.id.button_2;
    public static final int button_3 = R.id.button_3;
    public static final int button_4 = R.id.button_4;
    public static final int button_5 = R.id.button_5;
    public static final int button_6 = R.id.button_6;
    public static final int button_7 = R.id.button_7;
    public static final int button_8 = R.id.button_8;
    public static final int button_9 = R.id.button_9;
    public static final int button_delete = R.id.button_delete;
    public static final int button_next = R.id.button_next;
    /** The tag under which a RecyclerView keeps its ItemClickHelper. */
    public static final int item_click_helper = R.id.item_click_helper;
}
