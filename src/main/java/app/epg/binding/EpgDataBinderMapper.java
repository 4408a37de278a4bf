/*
 * Resolves data-binding classes for five layouts. getDataBinder turns a layout id into a local
 * index 1 to 5 through layoutIds, then checks the root view's tag against the one expected
 * "layout/<name>_0" string and constructs NowButtonBinding, DateHeaderBinding, ChannelItemBinding,
 * TimeItemBinding or GuideBinding. getLayoutId goes the other way, from tag string to layout id,
 * through InnerLayoutIdLookup. Both tables must list the same layouts and tag strings for the two
 * directions to agree.
 */
package app.epg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.epg.binding.databinding.NowButtonBinding;
import app.epg.binding.databinding.DateHeaderBinding;
import app.epg.binding.databinding.GuideBinding;
import app.epg.binding.databinding.ChannelItemBinding;
import app.epg.binding.databinding.TimeItemBinding;
import d.a.a.a.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class EpgDataBinderMapper extends DataBinderMapper {
  /**
   * Indexes start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_TVEPGGRIDACTIONS = 1;

  private static final int LAYOUT_TVEPGGRIDDAYITEM = 2;

  private static final int LAYOUT_TVEPGGRIDROW = 3;

  private static final int LAYOUT_TVEPGGRIDTIMEITEM = 4;

  private static final int LAYOUT_TVEPGGUIDEVIEW = 5;

  // Maps layout resource ids to the internal binding index of this module.
  public static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(LayoutResources.tv_epg_grid_actions, LAYOUT_TVEPGGRIDACTIONS);
    layoutIds.put(LayoutResources.tv_epg_grid_day_item, LAYOUT_TVEPGGRIDDAYITEM);
    layoutIds.put(LayoutResources.tv_epg_grid_row, LAYOUT_TVEPGGRIDROW);
    layoutIds.put(LayoutResources.tv_epg_grid_time_item, LAYOUT_TVEPGGRIDTIMEITEM);
    layoutIds.put(LayoutResources.tv_epg_guide_view, LAYOUT_TVEPGGUIDEVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returns one dependency, the base adapters mapper from the data-binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A layout id absent from layoutIds yields 0, skips the switch and ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag throws instead of returning null, since the tag decides which
      // binding is built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TVEPGGRIDACTIONS: {
          // Example: tv_epg_grid_actions maps to index 1; a root tagged
          // "layout/tv_epg_grid_actions_0" yields NowButtonBinding, while any other tag throws
          // IllegalArgumentException with the received tag passed into its message.
          if ("layout/tv_epg_grid_actions_0".equals(tag)) {
            return new NowButtonBinding(component, view);
          }
          throw new IllegalArgumentException(DialogHelper.concat("The tag for tv_epg_grid_actions is invalid. Received: ", tag));
        }
        case  LAYOUT_TVEPGGRIDDAYITEM: {
          if ("layout/tv_epg_grid_day_item_0".equals(tag)) {
            return new DateHeaderBinding(component, view);
          }
          throw new IllegalArgumentException(DialogHelper.concat("The tag for tv_epg_grid_day_item is invalid. Received: ", tag));
        }
        case  LAYOUT_TVEPGGRIDROW: {
          if ("layout/tv_epg_grid_row_0".equals(tag)) {
            return new ChannelItemBinding(component, view);
          }
          throw new IllegalArgumentException(DialogHelper.concat("The tag for tv_epg_grid_row is invalid. Received: ", tag));
        }
        case  LAYOUT_TVEPGGRIDTIMEITEM: {
          if ("layout/tv_epg_grid_time_item_0".equals(tag)) {
            return new TimeItemBinding(component, view);
          }
          throw new IllegalArgumentException(DialogHelper.concat("The tag for tv_epg_grid_time_item is invalid. Received: ", tag));
        }
        case  LAYOUT_TVEPGGUIDEVIEW: {
          if ("layout/tv_epg_guide_view_0".equals(tag)) {
            return new GuideBinding(component, view);
          }
          throw new IllegalArgumentException(DialogHelper.concat("The tag for tv_epg_guide_view is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null; for a known layout only the first view's tag is checked and
    // no binding is built, so the result is null unless that tag is null, which throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from sKeys returns 0, as a null tag does; "layout/tv_epg_guide_view_0" returns
    // LayoutResources.tv_epg_guide_view.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; every other id returns null.
    return localId == 0 ? "_all" : null;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the strings compared in getDataBinder exactly, including the _0 suffix; as a
     * nested class, the map is built only when getLayoutId first touches it.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/tv_epg_grid_actions_0", LayoutResources.tv_epg_grid_actions);
      sKeys.put("layout/tv_epg_grid_day_item_0", LayoutResources.tv_epg_grid_day_item);
      sKeys.put("layout/tv_epg_grid_row_0", LayoutResources.tv_epg_grid_row);
      sKeys.put("layout/tv_epg_grid_time_item_0", LayoutResources.tv_epg_grid_time_item);
      sKeys.put("layout/tv_epg_guide_view_0", LayoutResources.tv_epg_guide_view);
    }
  }
}
