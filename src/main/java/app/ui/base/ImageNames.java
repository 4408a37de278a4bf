/*
 * Two public static lists of image name strings, built once when the class loads. The class has no
 * methods and does not read the lists itself.
 */
package app.ui.base;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageNames {
    /**
     * Every entry here starts with the a1_ prefix. The list is a mutable ArrayList copied from the
     * Arrays.asList view, so final fixes only the reference and any caller can add or remove
     * names.
     */
    public static final ArrayList<String> ICON_NAMES = new ArrayList<>(Arrays.asList(
            "a1_logo", "a1_cast", "a1_cast_connected", "a1_ppv", "a1_recommendation", "a1_videostore", "a1_missed", "a1_recording",
            "a1_home", "a1_livetv", "a1_settings", "a1_menu", "a1_menu_close", "a1_guide", "a1_mychannels", "a1_wishlist", "a1_radio",
            "a1_search", "a1_rec_enabled", "a1_rec_ongoing", "a1_rec_possible", "a1_rec_schedule", "a1_rec_done", "a1_fullscreen",
            "a1_fullscreen_exit", "a1_startover", "a1_pause", "a1_play", "a1_stop", "a1_info", "a1_devices", "a1_parental", "a1_block",
            "a1_security", "a1_terms", "a1_logout", "a1_close", "a1_trailer", "a1_subtitles", "a1_episodes", "a1_noimage", "a1_caret_right",
            "a1_chevron_up", "a1_chevron_down", "a1_chevron_left", "a1_chevron_right", "a1_xploretv_logo", "a1_ppv_info", "a1_check",
            "a1_add", "a1_remove", "a1_profile", "a1_devices_chromecast", "a1_devices_computer", "a1_devices_phone", "a1_devices_tablet",
            "a1_devices_tv"));

    /**
     * Mixes a1_ names with unprefixed ones and with dotted names such as home.preview_livetv.
     * a1_pause, a1_play, a1_rec_enabled and a1_recording also appear in ICON_NAMES, so a name can
     * belong to both lists.
     */
    public static final ArrayList<String> IMAGE_NAMES = new ArrayList<>(Arrays.asList(
            "a1_pause", "a1_play", "a1_rec_enabled", "a1_recording", "arrow_down", "arrow_left", "arrow_list_left", "arrow_list_right",
            "arrow_right", "arrow_up", "arrows_reorder", "checkmark", "device_management", "discover_image_left", "discover_image_right",
            "fa_angle_right", "fa_heart", "home.preview_livetv", "home.preview_radio", "home.preview_tvguide", "home.preview_videostore",
            "home.preview_recordings", "home.preview_settings", "home_tile_mycontent", "home_tile_myrecordings", "home_tile_next",
            "home_tile_recommended", "home_tile_videostore", "home_tile_videostore_fallback", "icon_bought_ppv", "icon_chromecast",
            "icon_epg", "icon_favourites", "icon_holding_logo", "icon_laptop", "icon_livetv", "icon_mobile", "icon_ppv_small",
            "icon_ppv_ticket", "icon_radio", "icon_rec_done", "icon_rec_enabled", "icon_rec_ongoing", "icon_rec_possible",
            "icon_rec_schedule", "icon_recommended_column_ppv", "icon_recordings", "icon_register_email", "icon_register_email_sent",
            "icon_settings", "icon_tablet", "icon_ticket", "icon_tv", "icon_tvod_small", "icon_tvschedule", "icon_videostore", "icon_vr",
            "icon_wish_list", "img_small_ppv", "item_recommended_column_tv", "logo", "logo_title", "play_circle", "poster_icon_bought",
            "poster_icon_unbought", "settings_blocked_content", "settings_info", "settings_profiles", "settings_security", "trash_icon"));
}
