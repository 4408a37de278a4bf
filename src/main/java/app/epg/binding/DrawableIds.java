/*
 * Holds a flat table of named int constants that other code reads by name. No method, state or
 * logic lives here. Each field is static final and initialised with a literal, so javac copies the
 * number into any class that refers to it. Editing a value here therefore takes effect in those
 * classes only after they are recompiled too. The values rise strictly in declaration order, which
 * also keeps them distinct, and the names are sorted alphabetically.
 */
package app.epg.binding;

/**
 * Declared final so it cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, but an instance carries no fields and no behaviour.
 */
public final class DrawableIds {
	/**
	 * First and smallest value. 2131230727 lies below Integer.MAX_VALUE (2147483647), and so does
	 * the largest value in the table, 2131231338, so every literal here fits an int without
	 * overflow.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

	public static final int abc_action_bar_item_background_material = 2131230728;

	public static final int abc_btn_borderless_material = 2131230729;

	public static final int abc_btn_check_material = 2131230730;

	public static final int abc_btn_check_material_anim = 2131230731;

	public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

	public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

	public static final int abc_btn_colored_material = 2131230734;

	public static final int abc_btn_default_mtrl_shape = 2131230735;

	public static final int abc_btn_radio_material = 2131230736;

	public static final int abc_btn_radio_material_anim = 2131230737;

	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

	public static final int abc_cab_background_internal_bg = 2131230742;

	public static final int abc_cab_background_top_material = 2131230743;

	public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

	public static final int abc_control_background_material = 2131230745;

	public static final int abc_dialog_material_background = 2131230746;

	public static final int abc_edit_text_material = 2131230747;

	public static final int abc_ic_ab_back_material = 2131230748;

	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

	public static final int abc_ic_clear_material = 2131230750;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

	public static final int abc_ic_go_search_api_material = 2131230752;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

	public static final int abc_ic_menu_overflow_material = 2131230755;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

	public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

	public static final int abc_ic_search_api_material = 2131230759;

	public static final int abc_ic_star_black_16dp = 2131230760;

	public static final int abc_ic_star_black_36dp = 2131230761;

	public static final int abc_ic_star_black_48dp = 2131230762;

	public static final int abc_ic_star_half_black_16dp = 2131230763;

	public static final int abc_ic_star_half_black_36dp = 2131230764;

	public static final int abc_ic_star_half_black_48dp = 2131230765;

	public static final int abc_ic_voice_search_api_material = 2131230766;

	public static final int abc_item_background_holo_dark = 2131230767;

	public static final int abc_item_background_holo_light = 2131230768;

	public static final int abc_list_divider_material = 2131230769;

	public static final int abc_list_divider_mtrl_alpha = 2131230770;

	public static final int abc_list_focused_holo = 2131230771;

	public static final int abc_list_longpressed_holo = 2131230772;

	public static final int abc_list_pressed_holo_dark = 2131230773;

	public static final int abc_list_pressed_holo_light = 2131230774;

	public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

	public static final int abc_list_selector_background_transition_holo_light = 2131230776;

	public static final int abc_list_selector_disabled_holo_dark = 2131230777;

	public static final int abc_list_selector_disabled_holo_light = 2131230778;

	public static final int abc_list_selector_holo_dark = 2131230779;

	public static final int abc_list_selector_holo_light = 2131230780;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

	public static final int abc_popup_background_mtrl_mult = 2131230782;

	public static final int abc_ratingbar_indicator_material = 2131230783;

	public static final int abc_ratingbar_material = 2131230784;

	public static final int abc_ratingbar_small_material = 2131230785;

	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

	public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

	public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

	public static final int abc_seekbar_thumb_material = 2131230791;

	public static final int abc_seekbar_tick_mark_material = 2131230792;

	public static final int abc_seekbar_track_material = 2131230793;

	public static final int abc_spinner_mtrl_am_alpha = 2131230794;

	public static final int abc_spinner_textfield_background_material = 2131230795;

	public static final int abc_switch_thumb_material = 2131230796;

	public static final int abc_switch_track_mtrl_alpha = 2131230797;

	public static final int abc_tab_indicator_material = 2131230798;

	public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

	public static final int abc_text_cursor_material = 2131230800;

	public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

	public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

	public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

	public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

	public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

	public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

	public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

	public static final int abc_textfield_default_mtrl_alpha = 2131230808;

	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

	public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

	public static final int abc_textfield_search_material = 2131230811;

	public static final int abc_vector_test = 2131230812;

	/**
	 * The numbering carries straight on across this change of name prefix: the previous constant
	 * is 2131230812, and adding one gives 2131230813.
	 */
	public static final int arrow_down = 2131230813;

	public static final int arrow_down_thin = 2131230814;

	public static final int arrow_left = 2131230815;

	public static final int arrow_left_thin = 2131230816;

	public static final int arrow_right = 2131230817;

	public static final int arrow_right_thin = 2131230818;

	public static final int arrow_up = 2131230819;

	public static final int arrow_up_thin = 2131230820;

	public static final int avd_hide_password = 2131230821;

	public static final int avd_show_password = 2131230822;

	public static final int btn_checkbox_checked_mtrl = 2131230823;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230824;

	public static final int btn_checkbox_unchecked_mtrl = 2131230825;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230826;

	public static final int btn_radio_off_mtrl = 2131230827;

	public static final int btn_radio_off_to_on_mtrl_animation = 2131230828;

	public static final int btn_radio_on_mtrl = 2131230829;

	/**
	 * Closes a run of consecutive values. 2131230830 minus 2131230727 plus one gives 104, which
	 * matches the 104 constants declared from the first field to this one, so the block has no
	 * gaps.
	 */
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230830;

	/**
	 * Here the sequence jumps from 2131230830 to 2131230927, leaving 96 numbers without a name.
	 * Nothing in this class depends on the values being contiguous; only their order and
	 * uniqueness hold throughout.
	 */
	public static final int design_bottom_navigation_item_background = 2131230927;

	public static final int design_fab_background = 2131230928;

	public static final int design_ic_visibility = 2131230929;

	public static final int design_ic_visibility_off = 2131230930;

	public static final int design_password_eye = 2131230931;

	public static final int design_snackbar_background = 2131230932;

	public static final int divider = 2131230933;

	/**
	 * A single value, 2131230934, is skipped between divider and this field. Ordering by name and
	 * ordering by value still agree.
	 */
	public static final int generic_checkmark = 2131230935;

	public static final int gradient_horizontal_from_left = 2131230939;

	public static final int gradient_horizontal_from_right = 2131230940;

	public static final int gradient_vertical_from_bottom = 2131230941;

	public static final int gradient_vertical_from_top = 2131230942;

	public static final int ic_action_home = 2131230944;

	public static final int ic_arrow_down_24dp = 2131230945;

	public static final int ic_backspace = 2131230948;

	public static final int ic_backward = 2131230949;

	public static final int ic_check_mark = 2131230951;

	public static final int ic_forward = 2131230958;

	/**
	 * This is the widest gap in the table: from 2131230958 to 2131231139, 180 numbers have no
	 * name.
	 */
	public static final int ic_mtrl_chip_checked_black = 2131231139;

	public static final int ic_mtrl_chip_checked_circle = 2131231140;

	public static final int ic_mtrl_chip_close_circle = 2131231141;

	public static final int ic_space = 2131231145;

	public static final int ic_tomato_certified = 2131231146;

	public static final int ic_tomato_fresh = 2131231147;

	public static final int ic_tomato_rotten = 2131231148;

	public static final int ic_tomato_spilled = 2131231149;

	public static final int ic_tomato_upright = 2131231150;

	public static final int introductory_circle = 2131231165;

	/**
	 * These fields are constant expressions, so they can appear as case labels in a switch. Every
	 * value here is distinct, so any set of them can share one switch. Adding a field that repeats
	 * an existing number would make such a switch fail to compile with a duplicate label.
	 */
	public static final int line_dash = 2131231216;

	public static final int mtrl_tabs_default_indicator = 2131231255;

	public static final int navigation_empty_icon = 2131231256;

	public static final int notification_action_background = 2131231257;

	public static final int notification_bg = 2131231258;

	public static final int notification_bg_low = 2131231259;

	public static final int notification_bg_low_normal = 2131231260;

	public static final int notification_bg_low_pressed = 2131231261;

	public static final int notification_bg_normal = 2131231262;

	public static final int notification_bg_normal_pressed = 2131231263;

	public static final int notification_icon_background = 2131231265;

	public static final int notification_template_icon_bg = 2131231266;

	public static final int notification_template_icon_low_bg = 2131231267;

	public static final int notification_tile_bg = 2131231268;

	public static final int notify_panel_notification_icon_bg = 2131231269;

	public static final int preference_list_divider_material = 2131231270;

	/**
	 * A new constant inserted between two others needs a number between theirs if declaration
	 * order and numeric order are to keep matching. For example, one placed just before this field
	 * would need a value from 2131231271 to 2131231311.
	 */
	public static final int sad = 2131231312;

	public static final int skinnable_checkbox_checked = 2131231315;

	public static final int skinnable_checkbox_unchecked = 2131231316;

	public static final int tooltip_frame_dark = 2131231320;

	public static final int tooltip_frame_light = 2131231321;

	public static final int triangle_down = 2131231322;

	/**
	 * Comparing two of these constants with == compares only their numbers. Equal numbers mean the
	 * same named constant only while every value stays unique.
	 */
	public static final int wcag_arrow_bottom = 2131231334;

	public static final int wcag_arrow_left = 2131231335;

	public static final int wcag_arrow_right = 2131231336;

	public static final int wcag_arrow_top = 2131231337;

	/**
	 * Last and largest value. From 2131230727 to 2131231338 inclusive there are 612 possible
	 * numbers, while the table names 159 of them, so most of the span has no name.
	 */
	public static final int weather_default = 2131231338;
}
