/*
 * Holds int id constants named for dimension values, with no methods, grouped by name prefix such
 * as abc_, compat_, design_, mtrl_, notification_, preference_, tooltip_ and tv_. Most fields are
 * compile-time constants, which javac copies into the class files of the code that reads them, so
 * a changed value only takes effect there after that code is recompiled. Thirteen fields are blank
 * finals given their values in the static block at the end; those are read from this class at run
 * time, after its initialization has run.
 */
package app.epg.binding;

public final class DimenResources {
  /**
   * The abc_ fields run in declaration order from 2131165945 upward, each one higher than the
   * field before it, ending at 2131166022 for abc_text_size_title_material_toolbar.
   */
  public static final int abc_action_bar_content_inset_material = 2131165945;

  public static final int abc_action_bar_content_inset_with_nav = 2131165946;

  public static final int abc_action_bar_default_height_material = 2131165947;

  public static final int abc_action_bar_default_padding_end_material = 2131165948;

  public static final int abc_action_bar_default_padding_start_material = 2131165949;

  public static final int abc_action_bar_elevation_material = 2131165950;

  public static final int abc_action_bar_icon_vertical_padding_material = 2131165951;

  public static final int abc_action_bar_overflow_padding_end_material = 2131165952;

  public static final int abc_action_bar_overflow_padding_start_material = 2131165953;

  /**
   * Being static final ints with literal initializers, these can serve as switch case labels; the
   * blank finals further down cannot, because they are not constant expressions.
   */
  public static final int abc_action_bar_stacked_max_height = 2131165954;

  public static final int abc_action_bar_stacked_tab_max_width = 2131165955;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165956;

  public static final int abc_action_bar_subtitle_top_margin_material = 2131165957;

  public static final int abc_action_button_min_height_material = 2131165958;

  public static final int abc_action_button_min_width_material = 2131165959;

  public static final int abc_action_button_min_width_overflow_material = 2131165960;

  /**
   * Code that reads abc_alert_dialog_button_bar_height is compiled as if it wrote 2131165961
   * directly, so no field access on DimenResources remains at that site and reading it does not
   * trigger initialization of this class.
   */
  public static final int abc_alert_dialog_button_bar_height = 2131165961;

  public static final int abc_alert_dialog_button_dimen = 2131165962;

  public static final int abc_button_inset_horizontal_material = 2131165963;

  public static final int abc_button_inset_vertical_material = 2131165964;

  public static final int abc_button_padding_horizontal_material = 2131165965;

  public static final int abc_button_padding_vertical_material = 2131165966;

  public static final int abc_cascading_menus_min_smallest_width = 2131165967;

  public static final int abc_config_prefDialogWidth = 2131165968;

  public static final int abc_control_corner_material = 2131165969;

  public static final int abc_control_inset_material = 2131165970;

  public static final int abc_control_padding_material = 2131165971;

  public static final int abc_dialog_corner_radius_material = 2131165972;

  public static final int abc_dialog_fixed_height_major = 2131165973;

  public static final int abc_dialog_fixed_height_minor = 2131165974;

  public static final int abc_dialog_fixed_width_major = 2131165975;

  public static final int abc_dialog_fixed_width_minor = 2131165976;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165977;

  public static final int abc_dialog_list_padding_top_no_title = 2131165978;

  public static final int abc_dialog_min_width_major = 2131165979;

  public static final int abc_dialog_min_width_minor = 2131165980;

  public static final int abc_dialog_padding_material = 2131165981;

  public static final int abc_dialog_padding_top_material = 2131165982;

  public static final int abc_dialog_title_divider_material = 2131165983;

  /**
   * The field type is int, so whatever the name suggests, the value is the integer 2131165984; no
   * fractional alpha is stored here.
   */
  public static final int abc_disabled_alpha_material_dark = 2131165984;

  public static final int abc_disabled_alpha_material_light = 2131165985;

  public static final int abc_dropdownitem_icon_width = 2131165986;

  public static final int abc_dropdownitem_text_padding_left = 2131165987;

  public static final int abc_dropdownitem_text_padding_right = 2131165988;

  public static final int abc_edit_text_inset_bottom_material = 2131165989;

  public static final int abc_edit_text_inset_horizontal_material = 2131165990;

  public static final int abc_edit_text_inset_top_material = 2131165991;

  public static final int abc_floating_window_z = 2131165992;

  public static final int abc_list_item_height_large_material = 2131165993;

  public static final int abc_list_item_height_material = 2131165994;

  public static final int abc_list_item_height_small_material = 2131165995;

  public static final int abc_list_item_padding_horizontal_material = 2131165996;

  public static final int abc_panel_menu_list_width = 2131165997;

  public static final int abc_progress_bar_height_material = 2131165998;

  public static final int abc_search_view_preferred_height = 2131165999;

  public static final int abc_search_view_preferred_width = 2131166000;

  public static final int abc_seekbar_track_background_height_material = 2131166001;

  public static final int abc_seekbar_track_progress_height_material = 2131166002;

  public static final int abc_select_dialog_padding_start_material = 2131166003;

  public static final int abc_switch_padding = 2131166004;

  public static final int abc_text_size_body_1_material = 2131166005;

  public static final int abc_text_size_body_2_material = 2131166006;

  public static final int abc_text_size_button_material = 2131166007;

  public static final int abc_text_size_caption_material = 2131166008;

  public static final int abc_text_size_display_1_material = 2131166009;

  public static final int abc_text_size_display_2_material = 2131166010;

  public static final int abc_text_size_display_3_material = 2131166011;

  public static final int abc_text_size_display_4_material = 2131166012;

  public static final int abc_text_size_headline_material = 2131166013;

  public static final int abc_text_size_large_material = 2131166014;

  public static final int abc_text_size_medium_material = 2131166015;

  public static final int abc_text_size_menu_header_material = 2131166016;

  public static final int abc_text_size_menu_material = 2131166017;

  public static final int abc_text_size_small_material = 2131166018;

  public static final int abc_text_size_subhead_material = 2131166019;

  public static final int abc_text_size_subtitle_material_toolbar = 2131166020;

  public static final int abc_text_size_title_material = 2131166021;

  public static final int abc_text_size_title_material_toolbar = 2131166022;

  /**
   * Declared without an initializer, so this is a blank final: the compiler requires the static
   * block to assign it exactly once, and its value 2131166031 is not visible to callers as a
   * constant.
   */
  public static final int button_inset_horizontal_material;

  /**
   * Same blank-final pattern as the field above; it receives 2131166032 in the static block, one
   * above button_inset_horizontal_material.
   */
  public static final int button_inset_vertical_material;

  public static final int button_padding_horizontal_material;

  /**
   * The four button_ fields get 2131166031 through 2131166034 in declaration order, just below
   * cardview_compat_inset_shadow at 2131166035.
   */
  public static final int button_padding_vertical_material;

  /**
   * Inline values resume here; the three cardview_ fields use 2131166035 to 2131166037.
   */
  public static final int cardview_compat_inset_shadow = 2131166035;

  public static final int cardview_default_elevation = 2131166036;

  public static final int cardview_default_radius = 2131166037;

  /**
   * The compat_button_ fields share their suffixes with the four blank-final button_ fields above
   * but are separate constants with their own values, 2131166116 to 2131166119, so code must
   * choose the right one by its full name.
   */
  public static final int compat_button_inset_horizontal_material = 2131166116;

  public static final int compat_button_inset_vertical_material = 2131166117;

  public static final int compat_button_padding_horizontal_material = 2131166118;

  public static final int compat_button_padding_vertical_material = 2131166119;

  /**
   * compat_control_corner_material (2131166120) is likewise distinct from control_corner_material,
   * which the static block sets to 2131166125.
   */
  public static final int compat_control_corner_material = 2131166120;

  public static final int compat_notification_large_icon_max_height = 2131166121;

  public static final int compat_notification_large_icon_max_width = 2131166122;

  /**
   * Blank final; because it is assigned in the static block, reading it triggers initialization of
   * DimenResources, unlike reading the inline constants around it.
   */
  public static final int control_corner_material;

  /**
   * default_gap, at 2131166128, carries no group prefix and falls between the compat_ and design_
   * values.
   */
  public static final int default_gap = 2131166128;

  /**
   * The design_ fields mostly rise by one, but gaps occur: design_bottom_navigation_text_size is
   * 2131166140 while the next, design_bottom_sheet_modal_elevation, is 2131166142.
   */
  public static final int design_appbar_elevation = 2131166129;

  public static final int design_bottom_navigation_active_item_max_width = 2131166130;

  public static final int design_bottom_navigation_active_item_min_width = 2131166131;

  public static final int design_bottom_navigation_active_text_size = 2131166132;

  public static final int design_bottom_navigation_elevation = 2131166133;

  public static final int design_bottom_navigation_height = 2131166134;

  public static final int design_bottom_navigation_icon_size = 2131166135;

  public static final int design_bottom_navigation_item_max_width = 2131166136;

  public static final int design_bottom_navigation_item_min_width = 2131166137;

  public static final int design_bottom_navigation_margin = 2131166138;

  public static final int design_bottom_navigation_shadow_height = 2131166139;

  public static final int design_bottom_navigation_text_size = 2131166140;

  public static final int design_bottom_sheet_modal_elevation = 2131166142;

  public static final int design_bottom_sheet_peek_height_min = 2131166143;

  public static final int design_fab_border_width = 2131166144;

  public static final int design_fab_elevation = 2131166145;

  public static final int design_fab_image_size = 2131166146;

  public static final int design_fab_size_mini = 2131166147;

  public static final int design_fab_size_normal = 2131166148;

  public static final int design_fab_translation_z_hovered_focused = 2131166149;

  public static final int design_fab_translation_z_pressed = 2131166150;

  public static final int design_navigation_elevation = 2131166151;

  public static final int design_navigation_icon_padding = 2131166152;

  public static final int design_navigation_icon_size = 2131166153;

  public static final int design_navigation_item_horizontal_padding = 2131166154;

  public static final int design_navigation_item_icon_padding = 2131166155;

  public static final int design_navigation_max_width = 2131166156;

  public static final int design_navigation_padding_bottom = 2131166157;

  public static final int design_navigation_separator_vertical_padding = 2131166158;

  /**
   * Another skip: 2131166159 is followed by 2131166161, so a value cannot be derived from its
   * neighbour by adding one, and code should use the named field rather than arithmetic.
   */
  public static final int design_snackbar_action_inline_max_width = 2131166159;

  public static final int design_snackbar_background_corner_radius = 2131166161;

  public static final int design_snackbar_elevation = 2131166162;

  public static final int design_snackbar_extra_spacing_horizontal = 2131166163;

  public static final int design_snackbar_max_width = 2131166164;

  public static final int design_snackbar_min_width = 2131166165;

  public static final int design_snackbar_padding_horizontal = 2131166166;

  public static final int design_snackbar_padding_vertical = 2131166167;

  public static final int design_snackbar_padding_vertical_2lines = 2131166168;

  public static final int design_snackbar_text_size = 2131166169;

  public static final int design_tab_max_width = 2131166170;

  public static final int design_tab_scrollable_min_width = 2131166171;

  public static final int design_tab_text_size = 2131166172;

  public static final int design_tab_text_size_2line = 2131166173;

  public static final int design_textinput_caption_translate_y = 2131166174;

  /**
   * The alpha-named fields from here through hint_pressed_alpha_material_light also hold int ids,
   * rising from 2131166191 to 2131166241 with gaps.
   */
  public static final int disabled_alpha_material_dark = 2131166191;

  public static final int disabled_alpha_material_light = 2131166192;

  public static final int fastscroll_default_thickness = 2131166216;

  public static final int fastscroll_margin = 2131166217;

  public static final int fastscroll_minimum_range = 2131166218;

  public static final int highlight_alpha_material_colored = 2131166235;

  public static final int highlight_alpha_material_dark = 2131166236;

  public static final int highlight_alpha_material_light = 2131166237;

  public static final int hint_alpha_material_dark = 2131166238;

  public static final int hint_alpha_material_light = 2131166239;

  public static final int hint_pressed_alpha_material_dark = 2131166240;

  public static final int hint_pressed_alpha_material_light = 2131166241;

  /**
   * The three item_touch_helper_ values are consecutive, 2131166244 to 2131166246.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166244;

  public static final int item_touch_helper_swipe_escape_max_velocity = 2131166245;

  public static final int item_touch_helper_swipe_escape_velocity = 2131166246;

  /**
   * The mtrl_ group starts at 2131166545; mtrl_bottomappbar_fabOffsetEndMode keeps its mixed-case
   * spelling, which callers must match exactly.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166545;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166547;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166548;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166549;

  public static final int mtrl_bottomappbar_height = 2131166550;

  /**
   * The mtrl_btn_ fields run consecutively from 2131166551 to 2131166572, twenty-two values.
   */
  public static final int mtrl_btn_corner_radius = 2131166551;

  public static final int mtrl_btn_dialog_btn_min_width = 2131166552;

  public static final int mtrl_btn_disabled_elevation = 2131166553;

  public static final int mtrl_btn_disabled_z = 2131166554;

  public static final int mtrl_btn_elevation = 2131166555;

  public static final int mtrl_btn_focused_z = 2131166556;

  public static final int mtrl_btn_hovered_z = 2131166557;

  public static final int mtrl_btn_icon_btn_padding_left = 2131166558;

  public static final int mtrl_btn_icon_padding = 2131166559;

  public static final int mtrl_btn_inset = 2131166560;

  public static final int mtrl_btn_letter_spacing = 2131166561;

  public static final int mtrl_btn_padding_bottom = 2131166562;

  public static final int mtrl_btn_padding_left = 2131166563;

  public static final int mtrl_btn_padding_right = 2131166564;

  public static final int mtrl_btn_padding_top = 2131166565;

  public static final int mtrl_btn_pressed_z = 2131166566;

  public static final int mtrl_btn_stroke_size = 2131166567;

  public static final int mtrl_btn_text_btn_icon_padding = 2131166568;

  public static final int mtrl_btn_text_btn_padding_left = 2131166569;

  public static final int mtrl_btn_text_btn_padding_right = 2131166570;

  public static final int mtrl_btn_text_size = 2131166571;

  public static final int mtrl_btn_z = 2131166572;

  /**
   * Values jump here from 2131166572 to 2131166618, so the mtrl_ fields do not form one contiguous
   * run.
   */
  public static final int mtrl_card_elevation = 2131166618;

  public static final int mtrl_card_spacing = 2131166619;

  public static final int mtrl_chip_pressed_translation_z = 2131166620;

  public static final int mtrl_chip_text_size = 2131166621;

  public static final int mtrl_fab_elevation = 2131166642;

  public static final int mtrl_fab_translation_z_hovered_focused = 2131166644;

  public static final int mtrl_fab_translation_z_pressed = 2131166645;

  public static final int mtrl_navigation_elevation = 2131166656;

  public static final int mtrl_navigation_item_horizontal_padding = 2131166657;

  public static final int mtrl_navigation_item_icon_padding = 2131166658;

  public static final int mtrl_snackbar_background_corner_radius = 2131166666;

  public static final int mtrl_snackbar_margin = 2131166668;

  public static final int mtrl_textinput_box_corner_radius_medium = 2131166670;

  public static final int mtrl_textinput_box_corner_radius_small = 2131166671;

  public static final int mtrl_textinput_box_label_cutout_padding = 2131166672;

  public static final int mtrl_textinput_box_stroke_width_default = 2131166673;

  public static final int mtrl_textinput_box_stroke_width_focused = 2131166674;

  public static final int mtrl_textinput_outline_box_expanded_padding = 2131166676;

  public static final int mtrl_toolbar_default_height = 2131166678;

  /**
   * The notification_ fields run consecutively from 2131166679 to 2131166693, directly after
   * mtrl_toolbar_default_height at 2131166678.
   */
  public static final int notification_action_icon_size = 2131166679;

  public static final int notification_action_text_size = 2131166680;

  public static final int notification_big_circle_margin = 2131166681;

  public static final int notification_content_margin_start = 2131166682;

  public static final int notification_large_icon_height = 2131166683;

  public static final int notification_large_icon_width = 2131166684;

  public static final int notification_main_column_padding_top = 2131166685;

  public static final int notification_media_narrow_margin = 2131166686;

  public static final int notification_right_icon_size = 2131166687;

  public static final int notification_right_side_padding_top = 2131166688;

  public static final int notification_small_icon_background_padding = 2131166689;

  public static final int notification_small_icon_size_as_large = 2131166690;

  public static final int notification_subtext_size = 2131166691;

  public static final int notification_top_pad = 2131166692;

  public static final int notification_top_pad_large_text = 2131166693;

  /**
   * The six preference_ values are consecutive, 2131166736 through 2131166741.
   */
  public static final int preference_category_padding_start = 2131166736;

  public static final int preference_icon_minWidth = 2131166737;

  public static final int preference_no_icon_padding_start = 2131166738;

  public static final int preference_seekbar_padding_end = 2131166739;

  public static final int preference_seekbar_padding_start = 2131166740;

  public static final int preference_seekbar_value_width = 2131166741;

  public static final int radio_indicator_border = 2131166745;

  /**
   * Blank final set to 2131166752 in the static block; its neighbours radio_indicator_border
   * (2131166745) and subtitle_corner_radius (2131166756) are inline constants.
   */
  public static final int selector_border;

  /**
   * The four subtitle_ fields are consecutive from 2131166756 to 2131166759.
   */
  public static final int subtitle_corner_radius = 2131166756;

  public static final int subtitle_outline_width = 2131166757;

  public static final int subtitle_shadow_offset = 2131166758;

  public static final int subtitle_shadow_radius = 2131166759;

  /**
   * Blank final receiving 2131166762; text_size_medium just below is an inline constant at
   * 2131166763, so the text_size_ fields mix run-time and compile-time values.
   */
  public static final int text_size_large;

  public static final int text_size_medium = 2131166763;

  public static final int text_size_small = 2131166764;

  /**
   * Also a blank final, 2131166765; with text_size_large it is one of only two of the eight
   * text_size_ fields set in the static block.
   */
  public static final int text_size_xlarge;

  public static final int text_size_xsmall = 2131166766;

  public static final int text_size_xxlarge = 2131166767;

  public static final int text_size_xxsmall = 2131166768;

  /**
   * text_size_xysmall, 2131166769, ends the text_size_ run, whose values go from 2131166762 to
   * 2131166769 in the order the fields are declared.
   */
  public static final int text_size_xysmall = 2131166769;

  /**
   * The tooltip_ fields run consecutively from 2131166770 to 2131166777.
   */
  public static final int tooltip_corner_radius = 2131166770;

  public static final int tooltip_horizontal_padding = 2131166771;

  public static final int tooltip_margin = 2131166772;

  public static final int tooltip_precise_anchor_extra_offset = 2131166773;

  public static final int tooltip_precise_anchor_threshold = 2131166774;

  public static final int tooltip_vertical_padding = 2131166775;

  public static final int tooltip_y_offset_non_touch = 2131166776;

  public static final int tooltip_y_offset_touch = 2131166777;

  /**
   * Blank final; the tv_alert_dialog_ pair gets 2131166778 and 2131166779 in the static block,
   * continuing straight on from tooltip_y_offset_touch.
   */
  public static final int tv_alert_dialog_custom_view_width;

  public static final int tv_alert_dialog_padding;

  /**
   * The tv_epg_grid_ fields hold 2131166783 through 2131166790, mixing inline constants with three
   * blank finals: channel_item_width, current_time_size and dp_per_minute.
   */
  public static final int tv_epg_grid_channel_item_height = 2131166783;

  public static final int tv_epg_grid_channel_item_width;

  public static final int tv_epg_grid_channel_npvr_size = 2131166785;

  public static final int tv_epg_grid_current_time_size;

  /**
   * Despite the name, this field holds the int 2131166787 from the static block, not a small
   * per-minute rate, so it should not be multiplied by a duration as if it were the rate.
   */
  public static final int tv_epg_grid_dp_per_minute;

  public static final int tv_epg_grid_fading_edge_length = 2131166788;

  public static final int tv_epg_grid_header_height = 2131166789;

  public static final int tv_epg_grid_small_fading_edge_length = 2131166790;

  /**
   * The tv_text_size_ fields, 2131166803 to 2131166805, are separate from the plain text_size_
   * fields even where suffixes match, such as large and xlarge.
   */
  public static final int tv_text_size_large = 2131166803;

  public static final int tv_text_size_medium = 2131166804;

  public static final int tv_text_size_xlarge = 2131166805;

  static {
    // Runs once during class initialization, before any blank final here can be read; each of the
    // thirteen blank finals must be assigned exactly once, and dropping a line would make the
    // class fail to compile.
    button_inset_horizontal_material = 2131166031;
    button_inset_vertical_material = 2131166032;
    button_padding_horizontal_material = 2131166033;
    button_padding_vertical_material = 2131166034;
    control_corner_material = 2131166125;
    // The order of these assignments does not matter, since none of them reads another field.
    selector_border = 2131166752;
    text_size_large = 2131166762;
    text_size_xlarge = 2131166765;
    tv_alert_dialog_custom_view_width = 2131166778;
    tv_alert_dialog_padding = 2131166779;
    tv_epg_grid_channel_item_width = 2131166784;
    tv_epg_grid_current_time_size = 2131166786;
    // A new blank final added above also needs its assignment in this block.
    tv_epg_grid_dp_per_minute = 2131166787;
  }
}
