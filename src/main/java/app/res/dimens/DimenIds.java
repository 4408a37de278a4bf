/*
 * Declares a flat table of named int constants, one public static final field per name, with no
 * methods, no mutable state and no call order to respect. Other code reads a field through the
 * class name and uses the number it holds. The values climb with declaration order and all share
 * the leading digits 0x7f07, but the run has gaps, so no value can be worked out by arithmetic on
 * a neighbour. Most fields get their value in the declaration itself, while others are blank
 * finals set in their own static block, and Java treats these two kinds differently when another
 * class uses them.
 */
package app.res.dimens;

/**
 * The class is final and holds only static fields, so nothing extends it and every use goes
 * through the class name. It declares no constructor, so Java supplies a public no-argument one,
 * but an instance would carry no state of its own.
 */
public final class DimenIds {
   /**
    * A field given a literal in place is a constant variable. Java copies its number into each
    * class that names it, so editing a value here only reaches another class once that class is
    * compiled again. Fields of this kind can serve as switch case labels or annotation values.
    * From this field the values step by one, from 0x7f0702f9 up to 0x7f070346 on
    * abc_text_size_title_material_toolbar. That is 0x4d higher, giving 78 consecutive constants.
    */
   public static final int abc_action_bar_content_inset_material
      = 0x7f0702f9;
   public static final int abc_action_bar_content_inset_with_nav
      = 0x7f0702fa;
   public static final int abc_action_bar_default_height_material
      = 0x7f0702fb;
   public static final int abc_action_bar_default_padding_end_material
      = 0x7f0702fc;
   public static final int abc_action_bar_default_padding_start_material
      = 0x7f0702fd;
   public static final int abc_action_bar_elevation_material
      = 0x7f0702fe;
   public static final int abc_action_bar_icon_vertical_padding_material
      = 0x7f0702ff;
   public static final int abc_action_bar_overflow_padding_end_material
      = 0x7f070300;
   public static final int abc_action_bar_overflow_padding_start_material
      = 0x7f070301;
   public static final int abc_action_bar_stacked_max_height
      = 0x7f070302;
   public static final int abc_action_bar_stacked_tab_max_width
      = 0x7f070303;
   public static final int abc_action_bar_subtitle_bottom_margin_material
      = 0x7f070304;
   public static final int abc_action_bar_subtitle_top_margin_material
      = 0x7f070305;
   public static final int abc_action_button_min_height_material
      = 0x7f070306;
   public static final int abc_action_button_min_width_material
      = 0x7f070307;
   public static final int abc_action_button_min_width_overflow_material
      = 0x7f070308;
   public static final int abc_alert_dialog_button_bar_height
      = 0x7f070309;
   public static final int abc_alert_dialog_button_dimen
      = 0x7f07030a;
   public static final int abc_button_inset_horizontal_material
      = 0x7f07030b;
   public static final int abc_button_inset_vertical_material
      = 0x7f07030c;
   public static final int abc_button_padding_horizontal_material
      = 0x7f07030d;
   public static final int abc_button_padding_vertical_material
      = 0x7f07030e;
   public static final int abc_cascading_menus_min_smallest_width
      = 0x7f07030f;
   public static final int abc_config_prefDialogWidth
      = 0x7f070310;
   public static final int abc_control_corner_material
      = 0x7f070311;
   public static final int abc_control_inset_material
      = 0x7f070312;
   public static final int abc_control_padding_material
      = 0x7f070313;
   public static final int abc_dialog_corner_radius_material
      = 0x7f070314;
   public static final int abc_dialog_fixed_height_major
      = 0x7f070315;
   public static final int abc_dialog_fixed_height_minor
      = 0x7f070316;
   public static final int abc_dialog_fixed_width_major
      = 0x7f070317;
   public static final int abc_dialog_fixed_width_minor
      = 0x7f070318;
   public static final int abc_dialog_list_padding_bottom_no_buttons
      = 0x7f070319;
   public static final int abc_dialog_list_padding_top_no_title
      = 0x7f07031a;
   public static final int abc_dialog_min_width_major
      = 0x7f07031b;
   public static final int abc_dialog_min_width_minor
      = 0x7f07031c;
   public static final int abc_dialog_padding_material
      = 0x7f07031d;
   public static final int abc_dialog_padding_top_material
      = 0x7f07031e;
   public static final int abc_dialog_title_divider_material
      = 0x7f07031f;
   public static final int abc_disabled_alpha_material_dark
      = 0x7f070320;
   public static final int abc_disabled_alpha_material_light
      = 0x7f070321;
   public static final int abc_dropdownitem_icon_width
      = 0x7f070322;
   public static final int abc_dropdownitem_text_padding_left
      = 0x7f070323;
   public static final int abc_dropdownitem_text_padding_right
      = 0x7f070324;
   public static final int abc_edit_text_inset_bottom_material
      = 0x7f070325;
   public static final int abc_edit_text_inset_horizontal_material
      = 0x7f070326;
   public static final int abc_edit_text_inset_top_material
      = 0x7f070327;
   public static final int abc_floating_window_z
      = 0x7f070328;
   public static final int abc_list_item_height_large_material
      = 0x7f070329;
   public static final int abc_list_item_height_material
      = 0x7f07032a;
   public static final int abc_list_item_height_small_material
      = 0x7f07032b;
   public static final int abc_list_item_padding_horizontal_material
      = 0x7f07032c;
   public static final int abc_panel_menu_list_width
      = 0x7f07032d;
   public static final int abc_progress_bar_height_material
      = 0x7f07032e;
   public static final int abc_search_view_preferred_height
      = 0x7f07032f;
   public static final int abc_search_view_preferred_width
      = 0x7f070330;
   public static final int abc_seekbar_track_background_height_material
      = 0x7f070331;
   public static final int abc_seekbar_track_progress_height_material
      = 0x7f070332;
   public static final int abc_select_dialog_padding_start_material
      = 0x7f070333;
   public static final int abc_switch_padding
      = 0x7f070334;
   public static final int abc_text_size_body_1_material
      = 0x7f070335;
   public static final int abc_text_size_body_2_material
      = 0x7f070336;
   public static final int abc_text_size_button_material
      = 0x7f070337;
   public static final int abc_text_size_caption_material
      = 0x7f070338;
   public static final int abc_text_size_display_1_material
      = 0x7f070339;
   public static final int abc_text_size_display_2_material
      = 0x7f07033a;
   public static final int abc_text_size_display_3_material
      = 0x7f07033b;
   public static final int abc_text_size_display_4_material
      = 0x7f07033c;
   public static final int abc_text_size_headline_material
      = 0x7f07033d;
   public static final int abc_text_size_large_material
      = 0x7f07033e;
   public static final int abc_text_size_medium_material
      = 0x7f07033f;
   public static final int abc_text_size_menu_header_material
      = 0x7f070340;
   public static final int abc_text_size_menu_material
      = 0x7f070341;
   public static final int abc_text_size_small_material
      = 0x7f070342;
   public static final int abc_text_size_subhead_material
      = 0x7f070343;
   public static final int abc_text_size_subtitle_material_toolbar
      = 0x7f070344;
   public static final int abc_text_size_title_material
      = 0x7f070345;
   public static final int abc_text_size_title_material_toolbar
      = 0x7f070346;
   /**
    * The one-step run ends here. 0x7f070347 plus one is 0x7f070348, which no field holds, and the
    * next field, appcompat_dialog_background_inset, jumps to 0x7f07034a. A neighbour's value
    * therefore can't be found by adding one, and callers have to name the field they want.
    */
   public static final int action_bar_size
      = 0x7f070347;
   public static final int appcompat_dialog_background_inset
      = 0x7f07034a;
   /**
    * 0x7f070353 is nine above 0x7f07034a, which leaves eight numbers with no field. The compat
    * group that follows then resumes only at 0x7f0703a4, 0x4f above cardview_default_radius.
    */
   public static final int cardview_compat_inset_shadow
      = 0x7f070353;
   public static final int cardview_default_elevation
      = 0x7f070354;
   public static final int cardview_default_radius
      = 0x7f070355;
   public static final int compat_button_inset_horizontal_material
      = 0x7f0703a4;
   public static final int compat_button_inset_vertical_material
      = 0x7f0703a5;
   public static final int compat_button_padding_horizontal_material
      = 0x7f0703a6;
   public static final int compat_button_padding_vertical_material
      = 0x7f0703a7;
   public static final int compat_control_corner_material
      = 0x7f0703a8;
   public static final int compat_notification_large_icon_max_height
      = 0x7f0703a9;
   public static final int compat_notification_large_icon_max_width
      = 0x7f0703aa;
   /**
    * default_dimension at 0x7f0703af and design_appbar_elevation at 0x7f0703b1 skip over
    * 0x7f0703b0, another single-number gap in the sequence.
    */
   public static final int default_dimension
      = 0x7f0703af;
   /**
    * This is a blank final: it is declared without a value and assigned once in the static block
    * below. Unlike the in-place fields it is not a constant variable. Other classes read it from
    * this class at run time, and the first such read starts this class's static initialisation. It
    * also can't be a switch case label or an annotation value, even though its number never
    * changes after initialisation.
    */
   public static final int design_appbar_elevation;

   static {
         // Static initialisers run once, in the order they appear, when the class is initialised.
         // Each blank final has to be assigned exactly once across them, so deleting this
         // assignment or adding a second one for the same field fails to compile. Static code
         // placed above this block that read the field through DimenIds would see 0, the int
         // default, because the assignment hasn't run yet.
         design_appbar_elevation = 0x7f0703b1;
      }

   public static final int design_bottom_navigation_active_item_max_width;

   static {
         // Turning a blank final like this into an in-place constant would let it appear in switch
         // labels. Turning an in-place constant into a blank final breaks any existing switch or
         // annotation that uses it, since those require a constant expression.
         design_bottom_navigation_active_item_max_width = 0x7f0703b2;
      }

   public static final int design_bottom_navigation_active_item_min_width;

   static {
         design_bottom_navigation_active_item_min_width = 0x7f0703b3;
      }

   /**
    * This in-place field holds 0x7f0703b4, directly after the block-assigned 0x7f0703b3. The two
    * styles share one numbering sequence, and which style a field uses follows no pattern in its
    * value.
    */
   public static final int design_bottom_navigation_active_text_size
      = 0x7f0703b4;
   public static final int design_bottom_navigation_elevation
      = 0x7f0703b5;
   public static final int design_bottom_navigation_height;

   static {
         design_bottom_navigation_height = 0x7f0703b6;
      }

   public static final int design_bottom_navigation_icon_size;

   static {
         design_bottom_navigation_icon_size = 0x7f0703b7;
      }

   public static final int design_bottom_navigation_item_max_width;

   static {
         design_bottom_navigation_item_max_width = 0x7f0703b8;
      }

   public static final int design_bottom_navigation_item_min_width;

   static {
         design_bottom_navigation_item_min_width = 0x7f0703b9;
      }

   public static final int design_bottom_navigation_margin;

   static {
         design_bottom_navigation_margin = 0x7f0703ba;
      }

   public static final int design_bottom_navigation_shadow_height;

   static {
         design_bottom_navigation_shadow_height = 0x7f0703bb;
      }

   /**
    * Whether the literal stays on the declaration line or wraps to the next has no effect. Only
    * the presence of an initialiser decides whether a field is a constant variable.
    */
   public static final int design_bottom_navigation_text_size = 0x7f0703bc;
   public static final int design_bottom_sheet_elevation = 0x7f0703bd;
   public static final int design_bottom_sheet_modal_elevation
      = 0x7f0703be;
   public static final int design_bottom_sheet_peek_height_min;

   static {
         design_bottom_sheet_peek_height_min = 0x7f0703bf;
      }

   public static final int design_fab_border_width = 0x7f0703c0;
   public static final int design_fab_elevation = 0x7f0703c1;
   public static final int design_fab_image_size = 0x7f0703c2;
   /**
    * design_fab_size_mini and design_fab_size_normal hold the consecutive numbers 0x7f0703c3 and
    * 0x7f0703c4, and both are set in static blocks. Code that has to tell them apart must compare
    * with if/else, because neither can be a case label.
    */
   public static final int design_fab_size_mini;

   static {
         design_fab_size_mini = 0x7f0703c3;
      }

   public static final int design_fab_size_normal;

   static {
         design_fab_size_normal = 0x7f0703c4;
      }

   public static final int design_fab_translation_z_hovered_focused
      = 0x7f0703c5;
   public static final int design_fab_translation_z_pressed = 0x7f0703c6;
   public static final int design_navigation_elevation = 0x7f0703c7;
   public static final int design_navigation_icon_padding
      = 0x7f0703c8;
   public static final int design_navigation_icon_size;

   static {
         design_navigation_icon_size = 0x7f0703c9;
      }

   public static final int design_navigation_item_horizontal_padding
      = 0x7f0703ca;
   public static final int design_navigation_item_icon_padding
      = 0x7f0703cb;
   public static final int design_navigation_max_width
      = 0x7f0703cc;
   public static final int design_navigation_padding_bottom
      = 0x7f0703cd;
   public static final int design_navigation_separator_vertical_padding
      = 0x7f0703ce;
   public static final int design_snackbar_action_inline_max_width
      = 0x7f0703cf;
   public static final int design_snackbar_action_text_color_alpha
      = 0x7f0703d0;
   public static final int design_snackbar_background_corner_radius
      = 0x7f0703d1;
   public static final int design_snackbar_elevation = 0x7f0703d2;
   public static final int design_snackbar_extra_spacing_horizontal
      = 0x7f0703d3;
   public static final int design_snackbar_max_width = 0x7f0703d4;
   public static final int design_snackbar_min_width = 0x7f0703d5;
   public static final int design_snackbar_padding_horizontal
      = 0x7f0703d6;
   public static final int design_snackbar_padding_vertical;

   static {
         design_snackbar_padding_vertical = 0x7f0703d7;
      }

   public static final int design_snackbar_padding_vertical_2lines;

   static {
         design_snackbar_padding_vertical_2lines = 0x7f0703d8;
      }

   public static final int design_snackbar_text_size = 0x7f0703d9;
   public static final int design_tab_max_width = 0x7f0703da;
   public static final int design_tab_scrollable_min_width;

   static {
         design_tab_scrollable_min_width = 0x7f0703db;
      }

   public static final int design_tab_text_size = 0x7f0703dc;
   public static final int design_tab_text_size_2line;

   static {
         design_tab_text_size_2line = 0x7f0703dd;
      }

   public static final int design_textinput_caption_translate_y;

   static {
         design_textinput_caption_translate_y = 0x7f0703de;
      }

   /**
    * After design_textinput_caption_translate_y at 0x7f0703de, the sequence jumps to 0x7f0703ef.
    * That is 0x11 higher, which leaves sixteen numbers with no field in this class.
    */
   public static final int disabled_alpha_material_dark
      = 0x7f0703ef;
   public static final int disabled_alpha_material_light
      = 0x7f0703f0;
   /**
    * The three fastscroll fields take consecutive values, 0x7f070408 to 0x7f07040a, starting 0x18
    * above disabled_alpha_material_light.
    */
   public static final int fastscroll_default_thickness
      = 0x7f070408;
   public static final int fastscroll_margin = 0x7f070409;
   public static final int fastscroll_minimum_range = 0x7f07040a;
   public static final int highlight_alpha_material_colored
      = 0x7f07041b;
   public static final int highlight_alpha_material_dark
      = 0x7f07041c;
   public static final int highlight_alpha_material_light
      = 0x7f07041d;
   public static final int hint_alpha_material_dark = 0x7f07041e;
   public static final int hint_alpha_material_light = 0x7f07041f;
   public static final int hint_pressed_alpha_material_dark
      = 0x7f070420;
   public static final int hint_pressed_alpha_material_light
      = 0x7f070421;
   /**
    * The item_touch_helper fields resume at 0x7f070424, after the hint group ends at 0x7f070421.
    * This skips 0x7f070422 and 0x7f070423.
    */
   public static final int item_touch_helper_max_drag_scroll_per_frame
      = 0x7f070424;
   public static final int item_touch_helper_swipe_escape_max_velocity
      = 0x7f070425;
   public static final int item_touch_helper_swipe_escape_velocity
      = 0x7f070426;
   /**
    * This is the widest jump in the table. From 0x7f070426 to 0x7f070530 is 0x10a, so 265 numbers
    * between them have no field here.
    */
   public static final int material_emphasis_disabled = 0x7f070530;
   public static final int material_emphasis_high_type = 0x7f070531;
   public static final int material_emphasis_medium = 0x7f070532;
   public static final int material_text_view_test_line_height
      = 0x7f070533;
   public static final int material_text_view_test_line_height_override
      = 0x7f070534;
   /**
    * From here the mtrl fields, and the notification fields after them, step by one from
    * 0x7f070546 to 0x7f0705e5. That makes 160 consecutive values, starting 0x12 above
    * material_text_view_test_line_height_override.
    */
   public static final int mtrl_alert_dialog_background_inset_bottom
      = 0x7f070546;
   public static final int mtrl_alert_dialog_background_inset_end
      = 0x7f070547;
   public static final int mtrl_alert_dialog_background_inset_start
      = 0x7f070548;
   public static final int mtrl_alert_dialog_background_inset_top
      = 0x7f070549;
   public static final int mtrl_alert_dialog_picker_background_inset
      = 0x7f07054a;
   /**
    * Reading a block-assigned badge field from another class initialises this class if that hasn't
    * happened yet. Reading only in-place constants such as mtrl_badge_text_size never does,
    * because their number is already copied into the reading class.
    */
   public static final int mtrl_badge_horizontal_edge_offset;

   static {
         mtrl_badge_horizontal_edge_offset = 0x7f07054b;
      }

   public static final int mtrl_badge_long_text_horizontal_padding;

   static {
         mtrl_badge_long_text_horizontal_padding = 0x7f07054c;
      }

   public static final int mtrl_badge_radius;

   static {
         mtrl_badge_radius = 0x7f07054d;
      }

   public static final int mtrl_badge_text_horizontal_edge_offset;

   static {
         mtrl_badge_text_horizontal_edge_offset = 0x7f07054e;
      }

   public static final int mtrl_badge_text_size = 0x7f07054f;
   public static final int mtrl_badge_with_text_radius;

   static {
         mtrl_badge_with_text_radius = 0x7f070550;
      }

   public static final int mtrl_bottomappbar_fabOffsetEndMode
      = 0x7f070551;
   public static final int mtrl_bottomappbar_fab_bottom_margin;

   static {
         mtrl_bottomappbar_fab_bottom_margin = 0x7f070552;
      }

   public static final int mtrl_bottomappbar_fab_cradle_margin
      = 0x7f070553;
   /**
    * The field name wraps onto its own line. Java ignores line breaks between tokens, so the
    * identifier is still the single word mtrl_bottomappbar_fab_cradle_rounded_corner_radius.
    */
   public static final int
            mtrl_bottomappbar_fab_cradle_rounded_corner_radius
      = 0x7f070554;
   public static final int mtrl_bottomappbar_fab_cradle_vertical_offset
      = 0x7f070555;
   public static final int mtrl_bottomappbar_height = 0x7f070556;
   public static final int mtrl_btn_corner_radius = 0x7f070557;
   public static final int mtrl_btn_dialog_btn_min_width
      = 0x7f070558;
   public static final int mtrl_btn_disabled_elevation
      = 0x7f070559;
   public static final int mtrl_btn_disabled_z = 0x7f07055a;
   public static final int mtrl_btn_elevation = 0x7f07055b;
   public static final int mtrl_btn_focused_z = 0x7f07055c;
   public static final int mtrl_btn_hovered_z = 0x7f07055d;
   public static final int mtrl_btn_icon_btn_padding_left
      = 0x7f07055e;
   public static final int mtrl_btn_icon_padding = 0x7f07055f;
   public static final int mtrl_btn_inset = 0x7f070560;
   public static final int mtrl_btn_letter_spacing = 0x7f070561;
   public static final int mtrl_btn_padding_bottom = 0x7f070562;
   public static final int mtrl_btn_padding_left = 0x7f070563;
   public static final int mtrl_btn_padding_right = 0x7f070564;
   public static final int mtrl_btn_padding_top = 0x7f070565;
   public static final int mtrl_btn_pressed_z = 0x7f070566;
   public static final int mtrl_btn_stroke_size = 0x7f070567;
   public static final int mtrl_btn_text_btn_icon_padding
      = 0x7f070568;
   public static final int mtrl_btn_text_btn_padding_left
      = 0x7f070569;
   public static final int mtrl_btn_text_btn_padding_right
      = 0x7f07056a;
   public static final int mtrl_btn_text_size = 0x7f07056b;
   public static final int mtrl_btn_z = 0x7f07056c;
   /**
    * The mtrl_calendar fields run from 0x7f07056d to 0x7f070595, which is 41 consecutive values.
    * Eleven of them are blank finals and so can't be switch labels, while the rest can.
    */
   public static final int mtrl_calendar_action_height = 0x7f07056d;
   public static final int mtrl_calendar_action_padding = 0x7f07056e;
   public static final int mtrl_calendar_bottom_padding;

   static {
         mtrl_calendar_bottom_padding = 0x7f07056f;
      }

   public static final int mtrl_calendar_content_padding;

   static {
         mtrl_calendar_content_padding = 0x7f070570;
      }

   public static final int mtrl_calendar_day_corner = 0x7f070571;
   public static final int mtrl_calendar_day_height;

   static {
         mtrl_calendar_day_height = 0x7f070572;
      }

   public static final int mtrl_calendar_day_horizontal_padding
      = 0x7f070573;
   public static final int mtrl_calendar_day_today_stroke
      = 0x7f070574;
   public static final int mtrl_calendar_day_vertical_padding
      = 0x7f070575;
   public static final int mtrl_calendar_day_width;

   static {
         mtrl_calendar_day_width = 0x7f070576;
      }

   public static final int mtrl_calendar_days_of_week_height;

   static {
         mtrl_calendar_days_of_week_height = 0x7f070577;
      }

   public static final int mtrl_calendar_dialog_background_inset;

   static {
         mtrl_calendar_dialog_background_inset = 0x7f070578;
      }

   public static final int mtrl_calendar_header_content_padding
      = 0x7f070579;
   public static final int mtrl_calendar_header_content_padding_fullscreen
      = 0x7f07057a;
   public static final int mtrl_calendar_header_divider_thickness
      = 0x7f07057b;
   public static final int mtrl_calendar_header_height = 0x7f07057c;
   public static final int mtrl_calendar_header_height_fullscreen
      = 0x7f07057d;
   public static final int mtrl_calendar_header_selection_line_height
      = 0x7f07057e;
   public static final int mtrl_calendar_header_text_padding
      = 0x7f07057f;
   public static final int mtrl_calendar_header_toggle_margin_bottom
      = 0x7f070580;
   public static final int mtrl_calendar_header_toggle_margin_top
      = 0x7f070581;
   public static final int mtrl_calendar_landscape_header_width
      = 0x7f070582;
   public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis
      = 0x7f070583;
   public static final int mtrl_calendar_month_horizontal_padding;

   static {
         mtrl_calendar_month_horizontal_padding = 0x7f070584;
      }

   public static final int mtrl_calendar_month_vertical_padding;

   static {
         mtrl_calendar_month_vertical_padding = 0x7f070585;
      }

   public static final int mtrl_calendar_navigation_bottom_padding;

   static {
         mtrl_calendar_navigation_bottom_padding = 0x7f070586;
      }

   public static final int mtrl_calendar_navigation_height;

   static {
         mtrl_calendar_navigation_height = 0x7f070587;
      }

   public static final int mtrl_calendar_navigation_top_padding;

   static {
         mtrl_calendar_navigation_top_padding = 0x7f070588;
      }

   public static final int mtrl_calendar_pre_l_text_clip_padding
      = 0x7f070589;
   public static final int
            mtrl_calendar_selection_baseline_to_top_fullscreen
      = 0x7f07058a;
   public static final int mtrl_calendar_selection_text_baseline_to_bottom
      = 0x7f07058b;
   public static final int
            mtrl_calendar_selection_text_baseline_to_bottom_fullscreen
      = 0x7f07058c;
   public static final int mtrl_calendar_selection_text_baseline_to_top
      = 0x7f07058d;
   public static final int mtrl_calendar_text_input_padding_top
      = 0x7f07058e;
   public static final int mtrl_calendar_title_baseline_to_top
      = 0x7f07058f;
   public static final int mtrl_calendar_title_baseline_to_top_fullscreen
      = 0x7f070590;
   public static final int mtrl_calendar_year_corner = 0x7f070591;
   public static final int mtrl_calendar_year_height = 0x7f070592;
   public static final int mtrl_calendar_year_horizontal_padding
      = 0x7f070593;
   public static final int mtrl_calendar_year_vertical_padding
      = 0x7f070594;
   public static final int mtrl_calendar_year_width = 0x7f070595;
   public static final int mtrl_card_checked_icon_margin
      = 0x7f070596;
   public static final int mtrl_card_checked_icon_size
      = 0x7f070597;
   public static final int mtrl_card_corner_radius = 0x7f070598;
   public static final int mtrl_card_dragged_z = 0x7f070599;
   public static final int mtrl_card_elevation = 0x7f07059a;
   public static final int mtrl_card_spacing = 0x7f07059b;
   public static final int mtrl_chip_pressed_translation_z
      = 0x7f07059c;
   public static final int mtrl_chip_text_size = 0x7f07059d;
   /**
    * Of the three exposed dropdown fields, only popup_vertical_offset is initialised in place. The
    * popup_elevation and popup_vertical_padding fields on either side of it in value are blank
    * finals, so the offset is the only one of the three that counts as a constant expression.
    */
   public static final int mtrl_exposed_dropdown_menu_popup_elevation;

   static {
         mtrl_exposed_dropdown_menu_popup_elevation = 0x7f07059e;
      }

   public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset
      = 0x7f07059f;
   public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;

   static {
         mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f0705a0;
      }

   public static final int mtrl_extended_fab_bottom_padding
      = 0x7f0705a1;
   public static final int mtrl_extended_fab_corner_radius
      = 0x7f0705a2;
   public static final int mtrl_extended_fab_disabled_elevation
      = 0x7f0705a3;
   public static final int mtrl_extended_fab_disabled_translation_z
      = 0x7f0705a4;
   public static final int mtrl_extended_fab_elevation = 0x7f0705a5;
   public static final int mtrl_extended_fab_end_padding
      = 0x7f0705a6;
   public static final int mtrl_extended_fab_end_padding_icon
      = 0x7f0705a7;
   public static final int mtrl_extended_fab_icon_size = 0x7f0705a8;
   public static final int mtrl_extended_fab_icon_text_spacing
      = 0x7f0705a9;
   public static final int mtrl_extended_fab_min_height = 0x7f0705aa;
   public static final int mtrl_extended_fab_min_width = 0x7f0705ab;
   public static final int mtrl_extended_fab_start_padding
      = 0x7f0705ac;
   public static final int mtrl_extended_fab_start_padding_icon
      = 0x7f0705ad;
   public static final int mtrl_extended_fab_top_padding = 0x7f0705ae;
   public static final int mtrl_extended_fab_translation_z_base
      = 0x7f0705af;
   public static final int mtrl_extended_fab_translation_z_hovered_focused
      = 0x7f0705b0;
   public static final int mtrl_extended_fab_translation_z_pressed
      = 0x7f0705b1;
   public static final int mtrl_fab_elevation = 0x7f0705b2;
   public static final int mtrl_fab_min_touch_target;

   static {
         mtrl_fab_min_touch_target = 0x7f0705b3;
      }

   public static final int mtrl_fab_translation_z_hovered_focused
      = 0x7f0705b4;
   public static final int mtrl_fab_translation_z_pressed
      = 0x7f0705b5;
   public static final int mtrl_high_ripple_default_alpha
      = 0x7f0705b6;
   public static final int mtrl_high_ripple_focused_alpha
      = 0x7f0705b7;
   public static final int mtrl_high_ripple_hovered_alpha
      = 0x7f0705b8;
   public static final int mtrl_high_ripple_pressed_alpha
      = 0x7f0705b9;
   public static final int mtrl_large_touch_target = 0x7f0705ba;
   public static final int mtrl_low_ripple_default_alpha
      = 0x7f0705bb;
   public static final int mtrl_low_ripple_focused_alpha
      = 0x7f0705bc;
   public static final int mtrl_low_ripple_hovered_alpha
      = 0x7f0705bd;
   public static final int mtrl_low_ripple_pressed_alpha
      = 0x7f0705be;
   public static final int mtrl_min_touch_target_size
      = 0x7f0705bf;
   public static final int mtrl_navigation_elevation = 0x7f0705c0;
   public static final int mtrl_navigation_item_horizontal_padding
      = 0x7f0705c1;
   public static final int mtrl_navigation_item_icon_padding
      = 0x7f0705c2;
   public static final int mtrl_navigation_item_icon_size
      = 0x7f0705c3;
   public static final int mtrl_navigation_item_shape_horizontal_margin
      = 0x7f0705c4;
   public static final int mtrl_navigation_item_shape_vertical_margin
      = 0x7f0705c5;
   public static final int mtrl_shape_corner_size_large_component
      = 0x7f0705c6;
   public static final int mtrl_shape_corner_size_medium_component
      = 0x7f0705c7;
   public static final int mtrl_shape_corner_size_small_component;

   static {
         mtrl_shape_corner_size_small_component = 0x7f0705c8;
      }

   public static final int mtrl_snackbar_action_text_color_alpha
      = 0x7f0705c9;
   public static final int mtrl_snackbar_background_corner_radius
      = 0x7f0705ca;
   public static final int
            mtrl_snackbar_background_overlay_color_alpha = 0x7f0705cb;
   public static final int mtrl_snackbar_margin = 0x7f0705cc;
   public static final int mtrl_switch_thumb_elevation = 0x7f0705cd;
   public static final int mtrl_textinput_box_corner_radius_medium
      = 0x7f0705ce;
   public static final int mtrl_textinput_box_corner_radius_small
      = 0x7f0705cf;
   public static final int mtrl_textinput_box_label_cutout_padding;

   static {
         mtrl_textinput_box_label_cutout_padding = 0x7f0705d0;
      }

   public static final int mtrl_textinput_box_stroke_width_default;

   static {
         mtrl_textinput_box_stroke_width_default = 0x7f0705d1;
      }

   /**
    * This is the last blank final in the class. Every field declared after it takes its value in
    * the declaration.
    */
   public static final int mtrl_textinput_box_stroke_width_focused;

   static {
         mtrl_textinput_box_stroke_width_focused = 0x7f0705d2;
      }

   public static final int mtrl_textinput_end_icon_margin_start
      = 0x7f0705d3;
   public static final int
            mtrl_textinput_outline_box_expanded_padding = 0x7f0705d4;
   public static final int mtrl_textinput_start_icon_margin_end
      = 0x7f0705d5;
   public static final int mtrl_toolbar_default_height = 0x7f0705d6;
   public static final int notification_action_icon_size
      = 0x7f0705d7;
   public static final int notification_action_text_size
      = 0x7f0705d8;
   public static final int notification_big_circle_margin
      = 0x7f0705d9;
   public static final int notification_content_margin_start
      = 0x7f0705da;
   public static final int notification_large_icon_height
      = 0x7f0705db;
   public static final int notification_large_icon_width
      = 0x7f0705dc;
   public static final int notification_main_column_padding_top
      = 0x7f0705dd;
   public static final int notification_media_narrow_margin
      = 0x7f0705de;
   public static final int notification_right_icon_size
      = 0x7f0705df;
   public static final int notification_right_side_padding_top
      = 0x7f0705e0;
   public static final int notification_small_icon_background_padding
      = 0x7f0705e1;
   public static final int notification_small_icon_size_as_large
      = 0x7f0705e2;
   public static final int notification_subtext_size
      = 0x7f0705e3;
   public static final int notification_top_pad = 0x7f0705e4;
   public static final int notification_top_pad_large_text
      = 0x7f0705e5;
   /**
    * test_mtrl_calendar_day_cornerSize jumps from 0x7f0705e5 to 0x7f070629. That is 0x44 higher,
    * so 67 numbers between them are unassigned here.
    */
   public static final int test_mtrl_calendar_day_cornerSize
      = 0x7f070629;
   /**
    * The tooltip fields step by one from 0x7f070632 to 0x7f070639. They come after a gap of eight
    * numbers, 0x7f07062a through 0x7f070631.
    */
   public static final int tooltip_corner_radius = 0x7f070632;
   public static final int tooltip_horizontal_padding
      = 0x7f070633;
   public static final int tooltip_margin = 0x7f070634;
   public static final int tooltip_precise_anchor_extra_offset
      = 0x7f070635;
   public static final int tooltip_precise_anchor_threshold
      = 0x7f070636;
   public static final int tooltip_vertical_padding = 0x7f070637;
   public static final int tooltip_y_offset_non_touch
      = 0x7f070638;
   /**
    * 0x7f070639 is the highest value declared. Every value here stays below 0x80000000, so each is
    * a positive int, and signed comparisons order the fields the same way as their hex digits. A
    * new field given a hex literal of 0x80000000 or more would still compile, but its value would
    * come out negative.
    */
   public static final int tooltip_y_offset_touch = 0x7f070639;

}
