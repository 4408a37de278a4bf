/*
 * Holds int id constants named for boolean values; isTablet alone is assigned in the static block,
 * so unlike the rest it is not a compile-time constant.
 */
package app.epg.binding;

public final class BoolResources {
  public static final int abc_action_bar_embed_tabs = 2131034112;

  public static final int abc_allow_stacked_button_bar = 2131034113;

  public static final int abc_config_actionMenuItemAllCaps = 2131034114;

  public static final int config_materialPreferenceIconSpaceReserved = 2131034115;

  public static final int isTablet;

  public static final int mtrl_btn_textappearance_all_caps = 2131034118;

  static {
    isTablet = 2131034116;
  }
}
