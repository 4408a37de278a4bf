package app.epg.binding;

import at.rallevex.android.multiscreen.R;

/**
 * The layout ids of the EPG grid module, as EpgDataBinderMapper reads them.
 */
public final class LayoutResources {
  public static final int tv_epg_grid_actions = R.layout.tv_epg_grid_actions;

  public static final int tv_epg_grid_day_item = R.layout.tv_epg_grid_day_item;

  public static final int tv_epg_grid_row = R.layout.tv_epg_grid_row;

  public static final int tv_epg_grid_time_item = R.layout.tv_epg_grid_time_item;

  public static final int tv_epg_guide_view = R.layout.tv_epg_guide_view;
}
