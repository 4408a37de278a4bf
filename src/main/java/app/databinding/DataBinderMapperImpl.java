/*
 * Maps layout resource ids to the binding classes that wrap an inflated root view, and maps a root
 * view's tag back to its layout id. A caller passes an R.layout id, and INTERNAL_LAYOUT_ID_LOOKUP
 * turns it into a dense index from 1 to 132. getDataBinder splits that index into groups of 50,
 * and the matching case checks the root view's tag string before it constructs the binding;
 * indices from 101 up go to createBindingFromTag. getLayoutId runs the other way through
 * InnerLayoutIdLookup, and convertBrIdToString names a variable id through InnerBrLookup.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.epg.binding.EpgDataBinderMapper;
import app.player.core.AppDataBinderMapper;

import app.ui.binding.AccountInfoBinding;
import app.ui.binding.AdControlsBindingImpl;
import app.ui.binding.AssetDetailsBinding;
import app.ui.binding.AudioSubtitleBinding;
import app.ui.binding.AudioSubtitleBindingImpl;
import app.ui.binding.BlockedChannelsBinding;
import app.ui.binding.BlockedChannelsBinding3;
import app.ui.binding.CastControlsBinding;
import app.ui.binding.CatalogBinding;
import app.ui.binding.CatchupDetailsBinding3;
import app.ui.binding.CatchupDetailsBindingImpl;
import app.ui.binding.CheckBoxItemBinding;
import app.ui.binding.CheckBoxItemBinding2;
import app.ui.binding.CheckedItemBinding2;
import app.ui.binding.ChannelEpgItemBindingImpl;
import app.ui.binding.ChannelFavouriteItemBinding;
import app.ui.binding.ChannelInfoItemBinding;
import app.ui.binding.ChannelItemBinding2;
import app.ui.binding.ChannelItemBinding3;
import app.ui.binding.ChannelItemBinding4;
import app.ui.binding.ChannelItemBindingImpl;
import app.ui.binding.ChannelItemBindingImpl2;
import app.ui.binding.ChannelItemBindingImpl3;
import app.ui.binding.ChannelListBinding;
import app.ui.binding.ChannelListBinding2;
import app.ui.binding.ConsentBinding;
import app.ui.binding.ConsentFragmentBindingImpl;
import app.ui.binding.ContentGridBinding;
import app.ui.binding.ContextMenuBinding;
import app.ui.binding.ContextMenuBinding2;
import app.ui.binding.CurrentEpgBinding;
import app.ui.binding.DeviceItemBinding;
import app.ui.binding.DeviceListBinding;
import app.ui.binding.DeviceListBindingImpl;
import app.ui.binding.DualLayoutBinding2;
import app.ui.binding.EditListItemBinding;
import app.ui.binding.EmissionDetailsBinding;
import app.ui.binding.EmissionDetailsBinding2;
import app.ui.binding.EmissionItemBinding;
import app.ui.binding.EpgAssetBinding;
import app.ui.binding.EpgDetailsBinding;
import app.ui.binding.EpgDetailsBinding2;
import app.ui.binding.EpgEmissionItemBinding;
import app.ui.binding.EpgGridBinding;
import app.ui.binding.EpgGuideChannelBinding;
import app.ui.binding.EpgGuideFragmentBinding;
import app.ui.binding.EpgHeaderBinding;
import app.ui.binding.EpgItemBinding;
import app.ui.binding.EpgItemBinding3;
import app.ui.binding.EpgTileBinding;
import app.ui.binding.EpgTileBindingImpl;
import app.ui.binding.FabMenuIconBinding;
import app.ui.binding.FavoriteChannelBinding2;
import app.ui.binding.FavoriteEditBindingImpl;
import app.ui.binding.FavoriteListBinding;
import app.ui.binding.FavouriteChannelsBinding;
import app.ui.binding.FavouriteListsBinding2;
import app.ui.binding.FirstAccessBinding;
import app.ui.binding.FirstAccessPinBindingImpl;
import app.ui.binding.FirstAccessSuccessBindingImpl;
import app.ui.binding.ForceLoginBinding;
import app.ui.binding.FormFieldsBinding;
import app.ui.binding.FrameBindingImpl;
import app.ui.binding.GdprConsentBinding;
import app.ui.binding.HomeBinding2;
import app.ui.binding.HomeBindingImpl;
import app.ui.binding.IconItemBinding;
import app.ui.binding.InputFieldBindingImpl;
import app.ui.binding.LiveTvChannelItemBindingImpl;
import app.ui.binding.LoginBinding;
import app.ui.binding.LoginBinding2;
import app.ui.binding.LoginBinding3;
import app.ui.binding.LoginProcessingBinding;
import app.ui.binding.LogoToolbarBinding;
import app.ui.binding.MasterControlBinding;
import app.ui.binding.MasterControlBindingImpl;
import app.ui.binding.MenuItemBinding;
import app.ui.binding.MiniPlayerBinding;
import app.ui.binding.MovieDetailsBinding2;
import app.ui.binding.MovieDetailsBinding3;
import app.ui.binding.NewProfileBinding;
import app.ui.binding.NpvrProgressBinding;
import app.ui.binding.OperatorSelectionBinding;
import app.ui.binding.OperatorSelectionBindingImpl;
import app.ui.binding.ParentalSettingsBinding;
import app.ui.binding.PinBinding;
import app.ui.binding.PinDetailsBindingImpl;
import app.ui.binding.PinEntryBinding2;
import app.ui.binding.PinMessageBinding;
import app.ui.binding.PinSetupBinding;
import app.ui.binding.PlayerBindingImpl;
import app.ui.binding.PlayerCastControlsBinding;
import app.ui.binding.PlayerControlsBinding2;
import app.ui.binding.PlayerOverlayBinding;
import app.ui.binding.PpvCatalogBinding;
import app.ui.binding.ProcessingDialogBinding;
import app.ui.binding.ProfileDetailsBinding;
import app.ui.binding.ProfileDetailsBinding2;
import app.ui.binding.ProfileItemBinding;
import app.ui.binding.ProfileListBinding2;
import app.ui.binding.ProfileSettingsBinding;
import app.ui.binding.RadioChannelListBinding;
import app.ui.binding.RadioChannelsBinding;
import app.ui.binding.RadioDetailsBinding;
import app.ui.binding.RadioFabBinding;
import app.ui.binding.RadioPlayerBindingImpl;
import app.ui.binding.RadioTileBinding;
import app.ui.binding.RecyclerGridBinding;
import app.ui.binding.RecyclerItemBinding;
import app.ui.binding.RecyclerViewBindingImpl;
import app.ui.binding.SearchFragmentBinding;
import app.ui.binding.SearchVodItemBinding;
import app.ui.binding.SectionListBinding;
import app.ui.binding.SeasonEpisodesBindingImpl;
import app.ui.binding.SeparatorBinding;
import app.ui.binding.SeriesDetailsAltBinding;
import app.ui.binding.SeriesDetailsBinding3;
import app.ui.binding.SeriesEpisodeBindingImpl;
import app.ui.binding.SettingsContentBindingImpl;
import app.ui.binding.SettingsListBinding;
import app.ui.binding.SettingsItemBindingImpl;
import app.ui.binding.SettingsMenuBindingImpl;
import app.ui.binding.SingleFrameBinding;
import app.ui.binding.SingleTextBindingImpl;
import app.ui.binding.SplashBinding;
import app.ui.binding.SplashPosterBinding;
import app.ui.binding.SplashScreenBinding;
import app.ui.binding.TextOnlyBinding2;
import app.ui.binding.TextOnlyBinding3;
import app.ui.binding.TracksBinding;
import app.ui.binding.TvAssetDetailsBinding;
import app.ui.binding.VideoStoreBindingImpl;
import app.ui.binding.VideoStoreItemBinding2;
import app.ui.binding.VideoStoreItemBindingImpl;
import app.ui.binding.VodDetailsBinding;
import app.ui.binding.VodDetailsBinding2;
import app.ui.binding.VodDetailsBinding3;
import app.ui.binding.VodPlayerBinding;
import app.ui.binding.VodTileBinding;
import app.ui.binding.VerifyEmailBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper, so the library asks it which binding class
 * wraps a view of a layout, which layout a root tag names, which variable name an id stands for,
 * and which other mappers to consult. Every answer comes from static tables filled once in static
 * initializers. Nothing is read from a view except its tag, and the class holds no instance state,
 * so any number of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Translates an R.layout id into this class's own index, 1 to 132, so getDataBinder can switch
   * on small dense numbers instead of resource ids. SparseIntArray.get returns 0 for an absent key
   * and 0 is never stored, so a result of 0 means the layout is not one of this mapper's. The
   * capacity of 132 equals the number of puts below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(132);

  static {
    // Indices follow the alphabetical order of layout names, starting at 1 and rising by one with
    // no gaps. Each index must match a case label in getDataBinder or createBindingFromTag,
    // because the switch, not this table, decides the binding class. Keeping the order means a
    // layout inserted in the middle shifts every later index and every later case label.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blocked_channels, 1);
    // Index 2 is the first of eight layouts that also have a layout-land form. Both forms share
    // this single entry because they share one R.layout id, and the case for 2 tells them apart
    // only by the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cast_controls, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_details, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_epg_guide, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favorite_channel_edit, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favorite_channels, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_first_access, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_grid, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_operator_selection, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ppv, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_detail, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_radio_player, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_consent, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_customer_info, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_devices, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_force_login, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_profiles, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_screen, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.asset_details, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_audio_subtitle, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edittext, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_episode_list, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pin, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_skinnable_progress, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_verify_email, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emission_main_details, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_catchup_details, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channels, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_consent, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_managment_controls, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorites_controls, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_access_master_control, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_access_pin, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_movie_details, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_controls, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_details, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_mini_controls, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_series_details, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_videostore, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_subtitle, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_catalog, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_landscape, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_emission, 49);
    // Index 50 closes group 0, since (50 - 1) / 50 = 0, so the first inner switch handles it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_epg_guide_channel, 50);
    // Index 51 opens group 1, since (51 - 1) / 50 = 1. Integer division makes group k span indices
    // 50k + 1 to 50k + 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_epg_guide_emission, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_epg_guide_time, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_epg_tile, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fab_menu, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_favorite_channel, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_epg_tile, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_radio_tile, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_vod_tile, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_series_episode, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_series_season, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_edit_list, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_spinner_day, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vod_tile, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene1, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene2, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_checkbox_wrapper, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_header, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_ad_controls, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_asset_details_main, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_audio_subtitle_dialog, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_catchup_details, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_catchup_details_main, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_customer_info, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_details_activity, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_device_box, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_device_details_fragment, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_epg_grid_activity, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_epg_grid_channel_item, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_epg_grid_details_fragment, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_epg_grid_emission_item, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_first_access, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_first_access_pin, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_first_access_profile, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_first_access_success, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_home_activity, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_home_content_fragment, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_home_item_emission, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_home_item_videostore, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_home_static_screen_fragment, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_live_current_epg_fragment, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_live_tv_channel_item, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_live_tv_epg_item, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_live_tv_fragment, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_login, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_movie_details, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_operator_selection, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_pin_control_overlay, 99);
    // Index 100 is the last in group 1, because (100 - 1) / 50 = 1 once the remainder is dropped.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_pin_popup, 100);
    // From 101 on, (index - 1) / 50 = 2, and getDataBinder passes these indices to
    // createBindingFromTag instead of switching on them inline.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_radio_activity, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_radio_channel_item, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_search_activity, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_section, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_series_details, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_activity, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_blocked_channels_fragment, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_change_pin_popup, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_channel_item_left, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_channel_item_right, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_controls, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_device_list_fragment, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_favourite_list, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_favourite_lists_list_fragment, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_favourite_lists_list_item, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_fragment, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_gdpr_fragment, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_master_profile, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_menu, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_menu_item, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_profile, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_profile_list_fragment, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_profile_list_item, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_settings_security_fragment, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_side_menu_fragment, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_side_menu_item, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_simple_list_item, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_single_choice_item, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_skinnable_progress_dialog, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_splash_screen_activity, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_videostore_series_season_item, 131);
    // 132 is the highest index, and (132 - 1) / 50 = 2 keeps it inside createBindingFromTag's
    // range. Index 150 would be the last of group 2. 151 would fall into group 3, which the outer
    // switch has no case for, so getDataBinder would return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_vod_player, 132);
  }

  /**
   * Returns a new list on each call that names the mappers of other modules, whose layouts are not
   * in this class's tables. The library consults these when this mapper answers null. The
   * library's base adapters mapper comes first, then EpgDataBinderMapper and AppDataBinderMapper.
   * Dropping one from the list means the library no longer asks it for that module's layouts.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below. The list is built anew for each
    // call, so a caller that changes it affects only its own copy.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Written fully qualified because it has the same simple name as this class, and an import of
    // it would clash with the declaration of DataBinderMapperImpl here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new EpgDataBinderMapper());
    result.add(new AppDataBinderMapper());
    return result;
  }

  /**
   * Builds the binding for a single inflated root view. The id goes through
   * INTERNAL_LAYOUT_ID_LOOKUP, the index picks a group and then a case, and the case compares the
   * root view's tag with the strings accepted for that layout. A match constructs the binding
   * class, which gets the DataBindingComponent as passed in. A layout not in the table yields
   * null, while a known layout whose view has a missing or wrong tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.activity_login yields 10. The id of a layout from another module, or
    // any other int, yields 0 through SparseIntArray.get's default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids from this mapper's table pass. For 0 the method goes straight to return null
    // without reading the view's tag, so an untagged view of a foreign layout does not throw here.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by every comparison. It is an Object, and each comparison
      // calls equals on the String literal, so a tag of another type just fails to match and ends
      // in the IllegalArgumentException rather than a ClassCastException.
      final Object tag = view.getTag();
      // Without a tag no case could match, so a known layout with an untagged root is rejected at
      // once with a RuntimeException, before any group is chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal layout indices are dispatched in groups of 50.
      switch((localizedLayoutId - 1) / 50) {
        // Group 0 covers indices 1 to 50. Its inner switch has a case for each of those indices,
        // and each case either returns a new binding or throws, so control for a current index
        // never leaves the inner switch normally.
        case  0: {
          switch(localizedLayoutId) {
            // Every case follows this pattern. A tag equal to the layout's expected string, here
            // the plain layout folder with the suffix _0, constructs the binding. Anything else
            // throws an IllegalArgumentException that names the layout and echoes the received
            // tag, which shows when a view came from a different layout than the id claims.
            case  1: {
              if ("layout/activity_blocked_channels_0".equals(tag)) {
                return new BlockedChannelsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_blocked_channels is invalid. Received: " + tag);
            }
            // This layout has a landscape form. The layout-land tag produces CastControlsBinding
            // and the plain layout tag produces PlayerCastControlsBinding, so one R.layout id
            // gives different binding classes depending on which resource folder the view came
            // from. The two strings differ, so the order of the checks does not change the result.
            case  2: {
              if ("layout-land/activity_cast_controls_0".equals(tag)) {
                return new CastControlsBinding(bindingComponent, view);
              }
              if ("layout/activity_cast_controls_0".equals(tag)) {
                return new PlayerCastControlsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_cast_controls is invalid. Received: " + tag);
            }
            // The tag is checked only against this layout's own string. A valid tag of another
            // layout, such as layout/asset_details_0, still throws here, since the layout id
            // passed in must agree with the view's tag.
            case  3: {
              if ("layout/activity_details_0".equals(tag)) {
                return new RadioDetailsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
            }
            // Worked path: R.layout.activity_epg_guide maps to 4, and (4 - 1) / 50 = 0 selects
            // group 0. Case 4 then matches the tag layout/activity_epg_guide_0 and returns
            // EpgGuideFragmentBinding.
            case  4: {
              if ("layout/activity_epg_guide_0".equals(tag)) {
                return new EpgGuideFragmentBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_epg_guide is invalid. Received: " + tag);
            }
            // Like every single-form case, this one accepts exactly one tag. Adding a landscape
            // form of this layout needs a second tag branch here and a second entry in
            // InnerLayoutIdLookup; without them, views inflated from it throw.
            case  5: {
              if ("layout/activity_favorite_channel_edit_0".equals(tag)) {
                return new FavoriteEditBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_favorite_channel_edit is invalid. Received: " + tag);
            }
            case  6: {
              if ("layout/activity_favorite_channels_0".equals(tag)) {
                return new FavoriteListBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_favorite_channels is invalid. Received: " + tag);
            }
            case  7: {
              if ("layout/activity_first_access_0".equals(tag)) {
                return new FirstAccessBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_first_access is invalid. Received: " + tag);
            }
            case  8: {
              if ("layout/activity_grid_0".equals(tag)) {
                return new RecyclerGridBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_grid is invalid. Received: " + tag);
            }
            case  9: {
              if ("layout/activity_home_0".equals(tag)) {
                return new HomeBinding2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            }
            // Both tags for activity_login map back through getLayoutId to the same R.layout id
            // and so arrive here. The folder prefix alone chooses LoginBinding3 for landscape and
            // LoginBinding2 for the plain folder.
            case  10: {
              if ("layout-land/activity_login_0".equals(tag)) {
                return new LoginBinding3(bindingComponent, view);
              }
              if ("layout/activity_login_0".equals(tag)) {
                return new LoginBinding2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case  11: {
              if ("layout/activity_operator_selection_0".equals(tag)) {
                return new OperatorSelectionBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_operator_selection is invalid. Received: " + tag);
            }
            // Unlike cases 2 and 10, the plain-folder tag is tested first here. A tag can equal at
            // most one of the two strings, so the result is the same whichever order the checks
            // take.
            case  12: {
              if ("layout/activity_player_0".equals(tag)) {
                return new PlayerBindingImpl(bindingComponent, view);
              }
              if ("layout-land/activity_player_0".equals(tag)) {
                return new PlayerOverlayBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
            }
            case  13: {
              if ("layout/activity_ppv_0".equals(tag)) {
                return new PpvCatalogBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_ppv is invalid. Received: " + tag);
            }
            // The binding class name need not echo the layout name. activity_profile_detail yields
            // MasterControlBinding, while fragment_first_access_master_control at index 35 yields
            // MasterControlBindingImpl, so a change must follow the index, not the names.
            case  14: {
              if ("layout/activity_profile_detail_0".equals(tag)) {
                return new MasterControlBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_profile_detail is invalid. Received: " + tag);
            }
            case  15: {
              if ("layout/activity_radio_player_0".equals(tag)) {
                return new RadioChannelsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_radio_player is invalid. Received: " + tag);
            }
            case  16: {
              if ("layout/activity_settings_consent_0".equals(tag)) {
                return new ConsentBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_settings_consent is invalid. Received: " + tag);
            }
            // activity_settings_customer_info gives AccountInfoBinding, while tv_customer_info at
            // index 75 gives ProfileSettingsBinding. They are separate layouts with separate
            // entries in every table.
            case  17: {
              if ("layout/activity_settings_customer_info_0".equals(tag)) {
                return new AccountInfoBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_settings_customer_info is invalid. Received: " + tag);
            }
            case  18: {
              if ("layout/activity_settings_devices_0".equals(tag)) {
                return new DeviceListBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_settings_devices is invalid. Received: " + tag);
            }
            case  19: {
              if ("layout/activity_settings_force_login_0".equals(tag)) {
                return new ForceLoginBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_settings_force_login is invalid. Received: " + tag);
            }
            // activity_settings_profiles yields ChannelListBinding2, while the landscape form of
            // fragment_channels yields ChannelListBinding. The two class names share a stem but
            // serve different layouts and indices.
            case  20: {
              if ("layout/activity_settings_profiles_0".equals(tag)) {
                return new ChannelListBinding2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_settings_profiles is invalid. Received: " + tag);
            }
            // activity_splash_screen (21), tv_home_static_screen_fragment (91) and
            // tv_splash_screen_activity (130) yield SplashBinding, SplashPosterBinding and
            // SplashScreenBinding. Each of the three sits in a different group.
            case  21: {
              if ("layout/activity_splash_screen_0".equals(tag)) {
                return new SplashBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
            }
            // asset_details accepts two tags: the layout-land string gives VodDetailsBinding3 and
            // the plain one gives VodDetailsBinding2. The separate layout tv_asset_details_main at
            // index 71 gives VodDetailsBinding.
            case  22: {
              if ("layout-land/asset_details_0".equals(tag)) {
                return new VodDetailsBinding3(bindingComponent, view);
              }
              if ("layout/asset_details_0".equals(tag)) {
                return new VodDetailsBinding2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for asset_details is invalid. Received: " + tag);
            }
            case  23: {
              if ("layout/dialog_audio_subtitle_0".equals(tag)) {
                return new AudioSubtitleBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for dialog_audio_subtitle is invalid. Received: " + tag);
            }
            case  24: {
              if ("layout/dialog_edittext_0".equals(tag)) {
                return new InputFieldBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for dialog_edittext is invalid. Received: " + tag);
            }
            case  25: {
              if ("layout/dialog_episode_list_0".equals(tag)) {
                return new SeasonEpisodesBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for dialog_episode_list is invalid. Received: " + tag);
            }
            // dialog_pin here and tv_pin_popup at index 100 are separate layouts with separate
            // indices and binding classes. Passing the layout id of one together with a view of
            // the other fails the tag check and throws.
            case  26: {
              if ("layout/dialog_pin_0".equals(tag)) {
                return new PinMessageBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for dialog_pin is invalid. Received: " + tag);
            }
            // dialog_skinnable_progress (27) and tv_skinnable_progress_dialog (129) fall into
            // groups 0 and 2. The first is resolved inline in getDataBinder and the second in
            // createBindingFromTag.
            case  27: {
              if ("layout/dialog_skinnable_progress_0".equals(tag)) {
                return new LoginProcessingBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for dialog_skinnable_progress is invalid. Received: " + tag);
            }
            case  28: {
              if ("layout/dialog_verify_email_0".equals(tag)) {
                return new VerifyEmailBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for dialog_verify_email is invalid. Received: " + tag);
            }
            // Both tags reach this case because InnerLayoutIdLookup maps both strings to
            // R.layout.emission_main_details. The plain-folder tag is tested first and gives
            // EmissionDetailsBinding; the landscape tag gives EmissionDetailsBinding2.
            case  29: {
              if ("layout/emission_main_details_0".equals(tag)) {
                return new EmissionDetailsBinding(bindingComponent, view);
              }
              if ("layout-land/emission_main_details_0".equals(tag)) {
                return new EmissionDetailsBinding2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for emission_main_details is invalid. Received: " + tag);
            }
            case  30: {
              if ("layout/fragment_catchup_details_0".equals(tag)) {
                return new CatchupDetailsBinding3(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_catchup_details is invalid. Received: " + tag);
            }
            // For fragment_channels the landscape tag yields ChannelListBinding and the plain tag
            // yields RecyclerItemBinding, two classes with unrelated names. A caller that expects
            // a specific subclass must allow for either, depending on which folder's resource was
            // inflated.
            case  31: {
              if ("layout-land/fragment_channels_0".equals(tag)) {
                return new ChannelListBinding(bindingComponent, view);
              }
              if ("layout/fragment_channels_0".equals(tag)) {
                return new RecyclerItemBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_channels is invalid. Received: " + tag);
            }
            // fragment_consent (32) and activity_settings_consent (16) are separate layouts with
            // their own classes, and tv_settings_gdpr_fragment at 117 yields yet another class,
            // GdprConsentBinding.
            case  32: {
              if ("layout/fragment_consent_0".equals(tag)) {
                return new ConsentFragmentBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_consent is invalid. Received: " + tag);
            }
            // The tag keeps the layout name's spelling, managment, and must match it character for
            // character. The neighbouring fragment_favorites_controls at 34 yields the sibling
            // class ContextMenuBinding2.
            case  33: {
              if ("layout/fragment_device_managment_controls_0".equals(tag)) {
                return new ContextMenuBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_device_managment_controls is invalid. Received: " + tag);
            }
            case  34: {
              if ("layout/fragment_favorites_controls_0".equals(tag)) {
                return new ContextMenuBinding2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_favorites_controls is invalid. Received: " + tag);
            }
            case  35: {
              if ("layout/fragment_first_access_master_control_0".equals(tag)) {
                return new MasterControlBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_first_access_master_control is invalid. Received: " + tag);
            }
            case  36: {
              if ("layout/fragment_first_access_pin_0".equals(tag)) {
                return new FirstAccessPinBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_first_access_pin is invalid. Received: " + tag);
            }
            case  37: {
              if ("layout/fragment_home_0".equals(tag)) {
                return new HomeBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            // fragment_movie_details gives MovieDetailsBinding3 for the layout-land tag and
            // MovieDetailsBinding2 for the plain tag. The landscape check runs first here, as it
            // does in six of the eight two-tag cases.
            case  38: {
              if ("layout-land/fragment_movie_details_0".equals(tag)) {
                return new MovieDetailsBinding3(bindingComponent, view);
              }
              if ("layout/fragment_movie_details_0".equals(tag)) {
                return new MovieDetailsBinding2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_movie_details is invalid. Received: " + tag);
            }
            case  39: {
              if ("layout/fragment_player_controls_0".equals(tag)) {
                return new PlayerControlsBinding2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_player_controls is invalid. Received: " + tag);
            }
            case  40: {
              if ("layout/fragment_player_details_0".equals(tag)) {
                return new EpgAssetBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_player_details is invalid. Received: " + tag);
            }
            case  41: {
              if ("layout/fragment_player_mini_controls_0".equals(tag)) {
                return new MiniPlayerBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_player_mini_controls is invalid. Received: " + tag);
            }
            // This is the last of the eight two-tag cases (2, 10, 12, 22, 29, 31, 38, 42). Every
            // other index accepts exactly one tag, so these eight are the only places where the
            // resource folder changes the binding class.
            case  42: {
              if ("layout-land/fragment_series_details_0".equals(tag)) {
                return new SeriesDetailsAltBinding(bindingComponent, view);
              }
              if ("layout/fragment_series_details_0".equals(tag)) {
                return new SeriesDetailsBinding3(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_series_details is invalid. Received: " + tag);
            }
            case  43: {
              if ("layout/fragment_settings_0".equals(tag)) {
                return new SettingsListBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
            }
            case  44: {
              if ("layout/fragment_videostore_0".equals(tag)) {
                return new VideoStoreBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_videostore is invalid. Received: " + tag);
            }
            case  45: {
              if ("layout/item_audio_subtitle_0".equals(tag)) {
                return new AudioSubtitleBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_audio_subtitle is invalid. Received: " + tag);
            }
            case  46: {
              if ("layout/item_catalog_0".equals(tag)) {
                return new CatalogBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_catalog is invalid. Received: " + tag);
            }
            // item_channel (47) and item_channel_landscape (48) are distinct layouts with distinct
            // ids, not one layout with a layout-land form. Each therefore has a single
            // plain-folder tag and its own binding class.
            case  47: {
              if ("layout/item_channel_0".equals(tag)) {
                return new ChannelItemBindingImpl2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_channel is invalid. Received: " + tag);
            }
            case  48: {
              if ("layout/item_channel_landscape_0".equals(tag)) {
                return new ChannelItemBindingImpl3(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_channel_landscape is invalid. Received: " + tag);
            }
            // item_emission resolves to a class named ChannelItemBindingImpl. As everywhere in
            // this mapper, this case alone fixes the mapping, whatever the names suggest.
            case  49: {
              if ("layout/item_emission_0".equals(tag)) {
                return new ChannelItemBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_emission is invalid. Received: " + tag);
            }
            // This is the last case of group 0. An index of 51 or more never reaches this switch,
            // because the outer switch has already sent it to group 1 or 2.
            case  50: {
              if ("layout/item_epg_guide_channel_0".equals(tag)) {
                return new EpgGuideChannelBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_epg_guide_channel is invalid. Received: " + tag);
            }
          }
          // Reached only by an index from 1 to 50 that has no case. Each of those indices has one,
          // so every call now returns or throws before this line; a new index added to this group
          // without a case would give null here.
          return null;
        }
        // Group 1 covers indices 51 to 100 the same way group 0 covers 1 to 50, so neither inner
        // switch holds more than 50 cases.
        case  1: {
          switch(localizedLayoutId) {
            // Worked path: R.layout.item_epg_guide_emission maps to 51, and (51 - 1) / 50 = 1, so
            // the outer switch takes group 1 and this case checks the tag.
            case  51: {
              if ("layout/item_epg_guide_emission_0".equals(tag)) {
                return new EpgEmissionItemBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_epg_guide_emission is invalid. Received: " + tag);
            }
            case  52: {
              if ("layout/item_epg_guide_time_0".equals(tag)) {
                return new EpgHeaderBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_epg_guide_time is invalid. Received: " + tag);
            }
            case  53: {
              if ("layout/item_epg_tile_0".equals(tag)) {
                return new EpgTileBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_epg_tile is invalid. Received: " + tag);
            }
            // item_episode yields VideoStoreItemBindingImpl, while tv_home_item_videostore at
            // index 90 yields VideoStoreItemBinding2. The suffix on a class name says nothing
            // about which layout the class belongs to.
            case  54: {
              if ("layout/item_episode_0".equals(tag)) {
                return new VideoStoreItemBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_episode is invalid. Received: " + tag);
            }
            case  55: {
              if ("layout/item_fab_menu_0".equals(tag)) {
                return new FabMenuIconBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_fab_menu is invalid. Received: " + tag);
            }
            case  56: {
              if ("layout/item_favorite_channel_0".equals(tag)) {
                return new FavoriteChannelBinding2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_favorite_channel is invalid. Received: " + tag);
            }
            // item_grid_epg_tile (57) gives EpgTileBindingImpl and item_epg_tile (53) gives
            // EpgTileBinding: two layouts, two indices, two classes.
            case  57: {
              if ("layout/item_grid_epg_tile_0".equals(tag)) {
                return new EpgTileBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_grid_epg_tile is invalid. Received: " + tag);
            }
            case  58: {
              if ("layout/item_radio_tile_0".equals(tag)) {
                return new RadioTileBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_radio_tile is invalid. Received: " + tag);
            }
            case  59: {
              if ("layout/item_search_vod_tile_0".equals(tag)) {
                return new SearchVodItemBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_search_vod_tile is invalid. Received: " + tag);
            }
            case  60: {
              if ("layout/item_series_episode_0".equals(tag)) {
                return new SeriesEpisodeBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_series_episode is invalid. Received: " + tag);
            }
            case  61: {
              if ("layout/item_series_season_0".equals(tag)) {
                return new SingleTextBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_series_season is invalid. Received: " + tag);
            }
            case  62: {
              if ("layout/item_settings_0".equals(tag)) {
                return new SettingsItemBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_settings is invalid. Received: " + tag);
            }
            case  63: {
              if ("layout/item_settings_edit_list_0".equals(tag)) {
                return new EditListItemBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_settings_edit_list is invalid. Received: " + tag);
            }
            case  64: {
              if ("layout/item_spinner_day_0".equals(tag)) {
                return new ChannelInfoItemBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_spinner_day is invalid. Received: " + tag);
            }
            case  65: {
              if ("layout/item_vod_tile_0".equals(tag)) {
                return new VodTileBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_vod_tile is invalid. Received: " + tag);
            }
            // scene1 and scene2 (66 and 67) are ordinary layouts here, each with one plain-folder
            // tag and its own binding class. Nothing in this mapper ties the two together.
            case  66: {
              if ("layout/scene1_0".equals(tag)) {
                return new RadioFabBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for scene1 is invalid. Received: " + tag);
            }
            case  67: {
              if ("layout/scene2_0".equals(tag)) {
                return new RadioPlayerBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for scene2 is invalid. Received: " + tag);
            }
            case  68: {
              if ("layout/settings_checkbox_wrapper_0".equals(tag)) {
                return new CheckBoxItemBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for settings_checkbox_wrapper is invalid. Received: " + tag);
            }
            case  69: {
              if ("layout/toolbar_header_0".equals(tag)) {
                return new LogoToolbarBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for toolbar_header is invalid. Received: " + tag);
            }
            case  70: {
              if ("layout/tv_ad_controls_0".equals(tag)) {
                return new AdControlsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_ad_controls is invalid. Received: " + tag);
            }
            case  71: {
              if ("layout/tv_asset_details_main_0".equals(tag)) {
                return new VodDetailsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_asset_details_main is invalid. Received: " + tag);
            }
            // tv_audio_subtitle_dialog yields TracksBinding, while dialog_audio_subtitle at 23
            // yields AudioSubtitleBindingImpl and item_audio_subtitle at 45 yields
            // AudioSubtitleBinding.
            case  72: {
              if ("layout/tv_audio_subtitle_dialog_0".equals(tag)) {
                return new TracksBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_audio_subtitle_dialog is invalid. Received: " + tag);
            }
            // Worked path: index 73 gives (73 - 1) / 50 = 1, so group 1, and case 73 accepts only
            // layout/tv_catchup_details_0. The similarly named tv_catchup_details_main is index
            // 74, with its own class.
            case  73: {
              if ("layout/tv_catchup_details_0".equals(tag)) {
                return new CatchupDetailsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_catchup_details is invalid. Received: " + tag);
            }
            case  74: {
              if ("layout/tv_catchup_details_main_0".equals(tag)) {
                return new EpgDetailsBinding2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_catchup_details_main is invalid. Received: " + tag);
            }
            case  75: {
              if ("layout/tv_customer_info_0".equals(tag)) {
                return new ProfileSettingsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_customer_info is invalid. Received: " + tag);
            }
            case  76: {
              if ("layout/tv_details_activity_0".equals(tag)) {
                return new SingleFrameBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_details_activity is invalid. Received: " + tag);
            }
            case  77: {
              if ("layout/tv_device_box_0".equals(tag)) {
                return new DeviceItemBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_device_box is invalid. Received: " + tag);
            }
            case  78: {
              if ("layout/tv_device_details_fragment_0".equals(tag)) {
                return new FormFieldsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_device_details_fragment is invalid. Received: " + tag);
            }
            case  79: {
              if ("layout/tv_epg_grid_activity_0".equals(tag)) {
                return new EpgGridBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_epg_grid_activity is invalid. Received: " + tag);
            }
            case  80: {
              if ("layout/tv_epg_grid_channel_item_0".equals(tag)) {
                return new ChannelEpgItemBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_epg_grid_channel_item is invalid. Received: " + tag);
            }
            // The class names again do not follow the layout names: tv_epg_grid_details_fragment
            // gives EmissionItemBinding, and tv_epg_grid_emission_item at 82 gives
            // NpvrProgressBinding. A change to either must stay tied to its index.
            case  81: {
              if ("layout/tv_epg_grid_details_fragment_0".equals(tag)) {
                return new EmissionItemBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_epg_grid_details_fragment is invalid. Received: " + tag);
            }
            case  82: {
              if ("layout/tv_epg_grid_emission_item_0".equals(tag)) {
                return new NpvrProgressBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_epg_grid_emission_item is invalid. Received: " + tag);
            }
            case  83: {
              if ("layout/tv_first_access_0".equals(tag)) {
                return new FrameBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_first_access is invalid. Received: " + tag);
            }
            case  84: {
              if ("layout/tv_first_access_pin_0".equals(tag)) {
                return new PinSetupBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_first_access_pin is invalid. Received: " + tag);
            }
            case  85: {
              if ("layout/tv_first_access_profile_0".equals(tag)) {
                return new ParentalSettingsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_first_access_profile is invalid. Received: " + tag);
            }
            case  86: {
              if ("layout/tv_first_access_success_0".equals(tag)) {
                return new FirstAccessSuccessBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_first_access_success is invalid. Received: " + tag);
            }
            // tv_home_activity gives DualLayoutBinding2, and tv_home_content_fragment at 88 gives
            // ContentGridBinding. Like every tv_ layout in this mapper, both are tested against a
            // plain-folder tag only.
            case  87: {
              if ("layout/tv_home_activity_0".equals(tag)) {
                return new DualLayoutBinding2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_home_activity is invalid. Received: " + tag);
            }
            case  88: {
              if ("layout/tv_home_content_fragment_0".equals(tag)) {
                return new ContentGridBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_home_content_fragment is invalid. Received: " + tag);
            }
            case  89: {
              if ("layout/tv_home_item_emission_0".equals(tag)) {
                return new EpgItemBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_home_item_emission is invalid. Received: " + tag);
            }
            case  90: {
              if ("layout/tv_home_item_videostore_0".equals(tag)) {
                return new VideoStoreItemBinding2(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_home_item_videostore is invalid. Received: " + tag);
            }
            case  91: {
              if ("layout/tv_home_static_screen_fragment_0".equals(tag)) {
                return new SplashPosterBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_home_static_screen_fragment is invalid. Received: " + tag);
            }
            case  92: {
              if ("layout/tv_live_current_epg_fragment_0".equals(tag)) {
                return new CurrentEpgBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_live_current_epg_fragment is invalid. Received: " + tag);
            }
            case  93: {
              if ("layout/tv_live_tv_channel_item_0".equals(tag)) {
                return new LiveTvChannelItemBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_live_tv_channel_item is invalid. Received: " + tag);
            }
            // tv_live_tv_epg_item gives EpgItemBinding3. It is distinct from tv_home_item_emission
            // at 89, which gives EpgItemBinding.
            case  94: {
              if ("layout/tv_live_tv_epg_item_0".equals(tag)) {
                return new EpgItemBinding3(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_live_tv_epg_item is invalid. Received: " + tag);
            }
            case  95: {
              if ("layout/tv_live_tv_fragment_0".equals(tag)) {
                return new EpgDetailsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_live_tv_fragment is invalid. Received: " + tag);
            }
            // tv_login (96) is separate from activity_login (10). It has one tag and yields
            // LoginBinding, while activity_login yields LoginBinding2 or LoginBinding3 by folder.
            case  96: {
              if ("layout/tv_login_0".equals(tag)) {
                return new LoginBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_login is invalid. Received: " + tag);
            }
            case  97: {
              if ("layout/tv_movie_details_0".equals(tag)) {
                return new TvAssetDetailsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_movie_details is invalid. Received: " + tag);
            }
            case  98: {
              if ("layout/tv_operator_selection_0".equals(tag)) {
                return new OperatorSelectionBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_operator_selection is invalid. Received: " + tag);
            }
            case  99: {
              if ("layout/tv_pin_control_overlay_0".equals(tag)) {
                return new PinDetailsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_pin_control_overlay is invalid. Received: " + tag);
            }
            // This is the last case of group 1: (100 - 1) / 50 = 1 keeps it here, and 101 is the
            // first index resolved outside getDataBinder's inline switches.
            case  100: {
              if ("layout/tv_pin_popup_0".equals(tag)) {
                return new PinBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for tv_pin_popup is invalid. Received: " + tag);
            }
          }
          // This fall-through works as in group 0. It is reached only if an index from 51 to 100
          // had no case, and each of them has one.
          return null;
        }
        // Group 2, indices 101 to 150, is resolved by createBindingFromTag. The tag has already
        // been read and checked for null, so that method does not repeat the null check. Only
        // indices up to 132 exist in the table.
        case  2: {
          return createBindingFromTag(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, or when the index falls in
    // a group the outer switch has no case for. The library treats null as this mapper having no
    // binding for the id.
    return null;
  }

  /**
   * This overload is for a layout inflated into several root views, and it takes the tag from
   * views[0]. For layouts in this table it checks only that the first view carries a tag, and no
   * branch here constructs a binding from the array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps the views[0] access
    // from throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The translation is the same as in the single-view overload. A result of 0 for ids outside
    // the table skips the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and the other views in the array are not read. A
      // null tag throws the same RuntimeException as on the single-view path.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here.
    return null;
  }

  /**
   * Resolves indices 101 to 132, the third group, for getDataBinder. A mismatched tag throws
   * IllegalArgumentException as in the inline groups, and an index without a case returns null.
   * The method is public and final, so it can be called directly, but it takes an index from
   * INTERNAL_LAYOUT_ID_LOOKUP, not an R.layout id; a raw resource id matches no case and returns
   * null.
   */
  public final ViewDataBinding createBindingFromTag(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Worked path: R.layout.tv_radio_activity maps to 101, and (101 - 1) / 50 = 2, so
      // getDataBinder forwards here and this case checks the tag. A null tag passed in by a direct
      // caller fails equals and throws IllegalArgumentException with the text "Received: null".
      case  101: {
        if ("layout/tv_radio_activity_0".equals(tag)) {
          return new RadioChannelListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_radio_activity is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/tv_radio_channel_item_0".equals(tag)) {
          return new ChannelItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_radio_channel_item is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/tv_search_activity_0".equals(tag)) {
          return new SearchFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_search_activity is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/tv_section_0".equals(tag)) {
          return new SectionListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_section is invalid. Received: " + tag);
      }
      // tv_series_details gives AssetDetailsBinding, while fragment_series_details at 42 gives
      // SeriesDetailsAltBinding or SeriesDetailsBinding3 by folder. The class names do not line up
      // between the tv_ and fragment_ layouts.
      case  105: {
        if ("layout/tv_series_details_0".equals(tag)) {
          return new AssetDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_series_details is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/tv_settings_activity_0".equals(tag)) {
          return new SettingsContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_activity is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/tv_settings_blocked_channels_fragment_0".equals(tag)) {
          return new BlockedChannelsBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_blocked_channels_fragment is invalid. Received: " + tag);
      }
      // tv_settings_change_pin_popup (108) gives PinEntryBinding2. It is separate from
      // tv_pin_popup (100) and dialog_pin (26), and the three are resolved in three places: this
      // method, group 1 and group 0.
      case  108: {
        if ("layout/tv_settings_change_pin_popup_0".equals(tag)) {
          return new PinEntryBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_change_pin_popup is invalid. Received: " + tag);
      }
      // The left and right channel item layouts, 109 and 110, are distinct layouts with the
      // distinct classes ChannelItemBinding3 and ChannelItemBinding4. A view of one passed with
      // the other's id throws.
      case  109: {
        if ("layout/tv_settings_channel_item_left_0".equals(tag)) {
          return new ChannelItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_channel_item_left is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/tv_settings_channel_item_right_0".equals(tag)) {
          return new ChannelItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_channel_item_right is invalid. Received: " + tag);
      }
      case  111: {
        if ("layout/tv_settings_controls_0".equals(tag)) {
          return new SeparatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_controls is invalid. Received: " + tag);
      }
      case  112: {
        if ("layout/tv_settings_device_list_fragment_0".equals(tag)) {
          return new DeviceListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_device_list_fragment is invalid. Received: " + tag);
      }
      // tv_settings_favourite_list (113), tv_settings_favourite_lists_list_fragment (114) and
      // tv_settings_favourite_lists_list_item (115) differ by only a few letters. Each accepts
      // only its own exact tag, so a slip in one of these strings makes that layout throw on every
      // call.
      case  113: {
        if ("layout/tv_settings_favourite_list_0".equals(tag)) {
          return new FavouriteChannelsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_favourite_list is invalid. Received: " + tag);
      }
      case  114: {
        if ("layout/tv_settings_favourite_lists_list_fragment_0".equals(tag)) {
          return new FavouriteListsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_favourite_lists_list_fragment is invalid. Received: " + tag);
      }
      case  115: {
        if ("layout/tv_settings_favourite_lists_list_item_0".equals(tag)) {
          return new ChannelFavouriteItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_favourite_lists_list_item is invalid. Received: " + tag);
      }
      // tv_settings_fragment yields IconItemBinding. Here as everywhere, the case label, not the
      // class name, is what ties a layout to its binding.
      case  116: {
        if ("layout/tv_settings_fragment_0".equals(tag)) {
          return new IconItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_fragment is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/tv_settings_gdpr_fragment_0".equals(tag)) {
          return new GdprConsentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_gdpr_fragment is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/tv_settings_master_profile_0".equals(tag)) {
          return new ProfileDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_master_profile is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/tv_settings_menu_0".equals(tag)) {
          return new SettingsMenuBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_menu is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/tv_settings_menu_item_0".equals(tag)) {
          return new MenuItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_menu_item is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/tv_settings_profile_0".equals(tag)) {
          return new ProfileDetailsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_profile is invalid. Received: " + tag);
      }
      case  122: {
        if ("layout/tv_settings_profile_list_fragment_0".equals(tag)) {
          return new ProfileListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_profile_list_fragment is invalid. Received: " + tag);
      }
      case  123: {
        if ("layout/tv_settings_profile_list_item_0".equals(tag)) {
          return new ProfileItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_profile_list_item is invalid. Received: " + tag);
      }
      // tv_settings_security_fragment gives CheckBoxItemBinding2, while settings_checkbox_wrapper
      // at 68 gives CheckBoxItemBinding.
      case  124: {
        if ("layout/tv_settings_security_fragment_0".equals(tag)) {
          return new CheckBoxItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_settings_security_fragment is invalid. Received: " + tag);
      }
      case  125: {
        if ("layout/tv_side_menu_fragment_0".equals(tag)) {
          return new RecyclerViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_side_menu_fragment is invalid. Received: " + tag);
      }
      // tv_side_menu_item (126) gives TextOnlyBinding3 and tv_videostore_series_season_item (131)
      // gives TextOnlyBinding2. These are unrelated layouts whose classes have similar names.
      case  126: {
        if ("layout/tv_side_menu_item_0".equals(tag)) {
          return new TextOnlyBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_side_menu_item is invalid. Received: " + tag);
      }
      case  127: {
        if ("layout/tv_simple_list_item_0".equals(tag)) {
          return new NewProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_simple_list_item is invalid. Received: " + tag);
      }
      case  128: {
        if ("layout/tv_single_choice_item_0".equals(tag)) {
          return new CheckedItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_single_choice_item is invalid. Received: " + tag);
      }
      case  129: {
        if ("layout/tv_skinnable_progress_dialog_0".equals(tag)) {
          return new ProcessingDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_skinnable_progress_dialog is invalid. Received: " + tag);
      }
      case  130: {
        if ("layout/tv_splash_screen_activity_0".equals(tag)) {
          return new SplashScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_splash_screen_activity is invalid. Received: " + tag);
      }
      case  131: {
        if ("layout/tv_videostore_series_season_item_0".equals(tag)) {
          return new TextOnlyBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_videostore_series_season_item is invalid. Received: " + tag);
      }
      // This is the highest index in the table. A layout added after it would take 133, which is
      // still inside this method's range of 101 to 150 and needs a case here; without one,
      // getDataBinder returns null for it.
      case  132: {
        if ("layout/tv_vod_player_0".equals(tag)) {
          return new VodPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_vod_player is invalid. Received: " + tag);
      }
    }
    // Returned for an index in 101 to 150 that has no case. Every index from 101 to 132 has one,
    // so only a direct call with some other number reaches this line now.
    return null;
  }

  /**
   * Turns a root view's tag back into its R.layout id, the reverse of the per-case tag checks, and
   * both folder forms of a two-tag layout return the same id. For example,
   * layout-land/activity_login_0 gives R.layout.activity_login. INTERNAL_LAYOUT_ID_LOOKUP turns
   * that into 10, and case 10 then picks LoginBinding3 from the same tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A view without a tag yields 0, the same value as an unknown tag, so callers test the result
    // for 0 and never see null.
    if (tag == null) {
      return 0;
    }
    // The lookup is an exact, case-sensitive string match. A tag from another module's layout is
    // absent, so get returns null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A hit is unboxed. A miss returns 0, which is never a valid Android resource id, so 0 works
    // as "not found".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a bindable variable from its numeric id in InnerBrLookup. An id with no
   * entry, including any negative id, returns null instead of throwing, so callers must allow for
   * null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get searches the stored keys and returns null on a miss.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /** The variable names by BR id. */
  private static class InnerBrLookup {
    /**
     * Holds ten names for ids 0 to 10. The capacity of 10 only sizes the initial storage and is
     * not a limit, since SparseArray grows as keys are added.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(10);

    static {
      // Id 0 is named _all, the id the data binding library uses to report that every bindable
      // property changed at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "asset");
      sKeys.put(2, "keyboardEnabled");
      sKeys.put(3, "device");
      sKeys.put(4, "emission");
      // No entry is put for 5, so convertBrIdToString(5) returns null. The ids in this table need
      // not be contiguous.
      sKeys.put(6, "favouriteList");
      sKeys.put(7, "profile");
      sKeys.put(8, "seasonIndex");
      sKeys.put(9, "title");
      sKeys.put(10, "item");
    }
  }

  /** The layout id of each root tag, the landscape variants included. */
  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag string a root view can carry to its R.layout id: 132 plain-folder tags plus 8
     * landscape tags, 140 entries in all. For each landscape layout, two keys map to one id.
     * getLayoutId is the only reader.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(140);

    static {
      // The eight layout-land keys come first. Each must have a matching layout-land branch in its
      // case in getDataBinder, or a view found through this key throws there.
      sKeys.put("layout-land/activity_cast_controls_0", R.layout.activity_cast_controls);
      sKeys.put("layout-land/activity_login_0", R.layout.activity_login);
      sKeys.put("layout-land/activity_player_0", R.layout.activity_player);
      sKeys.put("layout-land/asset_details_0", R.layout.asset_details);
      sKeys.put("layout-land/emission_main_details_0", R.layout.emission_main_details);
      sKeys.put("layout-land/fragment_channels_0", R.layout.fragment_channels);
      sKeys.put("layout-land/fragment_movie_details_0", R.layout.fragment_movie_details);
      sKeys.put("layout-land/fragment_series_details_0", R.layout.fragment_series_details);
      // Plain-folder keys follow, one for each layout, in the same alphabetical order as
      // INTERNAL_LAYOUT_ID_LOOKUP. The order of puts does not affect HashMap lookups.
      sKeys.put("layout/activity_blocked_channels_0", R.layout.activity_blocked_channels);
      sKeys.put("layout/activity_cast_controls_0", R.layout.activity_cast_controls);
      sKeys.put("layout/activity_details_0", R.layout.activity_details);
      sKeys.put("layout/activity_epg_guide_0", R.layout.activity_epg_guide);
      sKeys.put("layout/activity_favorite_channel_edit_0", R.layout.activity_favorite_channel_edit);
      sKeys.put("layout/activity_favorite_channels_0", R.layout.activity_favorite_channels);
      sKeys.put("layout/activity_first_access_0", R.layout.activity_first_access);
      sKeys.put("layout/activity_grid_0", R.layout.activity_grid);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_operator_selection_0", R.layout.activity_operator_selection);
      sKeys.put("layout/activity_player_0", R.layout.activity_player);
      sKeys.put("layout/activity_ppv_0", R.layout.activity_ppv);
      sKeys.put("layout/activity_profile_detail_0", R.layout.activity_profile_detail);
      sKeys.put("layout/activity_radio_player_0", R.layout.activity_radio_player);
      sKeys.put("layout/activity_settings_consent_0", R.layout.activity_settings_consent);
      sKeys.put("layout/activity_settings_customer_info_0", R.layout.activity_settings_customer_info);
      sKeys.put("layout/activity_settings_devices_0", R.layout.activity_settings_devices);
      sKeys.put("layout/activity_settings_force_login_0", R.layout.activity_settings_force_login);
      sKeys.put("layout/activity_settings_profiles_0", R.layout.activity_settings_profiles);
      sKeys.put("layout/activity_splash_screen_0", R.layout.activity_splash_screen);
      sKeys.put("layout/asset_details_0", R.layout.asset_details);
      sKeys.put("layout/dialog_audio_subtitle_0", R.layout.dialog_audio_subtitle);
      sKeys.put("layout/dialog_edittext_0", R.layout.dialog_edittext);
      sKeys.put("layout/dialog_episode_list_0", R.layout.dialog_episode_list);
      sKeys.put("layout/dialog_pin_0", R.layout.dialog_pin);
      sKeys.put("layout/dialog_skinnable_progress_0", R.layout.dialog_skinnable_progress);
      sKeys.put("layout/dialog_verify_email_0", R.layout.dialog_verify_email);
      sKeys.put("layout/emission_main_details_0", R.layout.emission_main_details);
      sKeys.put("layout/fragment_catchup_details_0", R.layout.fragment_catchup_details);
      sKeys.put("layout/fragment_channels_0", R.layout.fragment_channels);
      sKeys.put("layout/fragment_consent_0", R.layout.fragment_consent);
      sKeys.put("layout/fragment_device_managment_controls_0", R.layout.fragment_device_managment_controls);
      sKeys.put("layout/fragment_favorites_controls_0", R.layout.fragment_favorites_controls);
      sKeys.put("layout/fragment_first_access_master_control_0", R.layout.fragment_first_access_master_control);
      sKeys.put("layout/fragment_first_access_pin_0", R.layout.fragment_first_access_pin);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_movie_details_0", R.layout.fragment_movie_details);
      sKeys.put("layout/fragment_player_controls_0", R.layout.fragment_player_controls);
      sKeys.put("layout/fragment_player_details_0", R.layout.fragment_player_details);
      sKeys.put("layout/fragment_player_mini_controls_0", R.layout.fragment_player_mini_controls);
      sKeys.put("layout/fragment_series_details_0", R.layout.fragment_series_details);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_videostore_0", R.layout.fragment_videostore);
      sKeys.put("layout/item_audio_subtitle_0", R.layout.item_audio_subtitle);
      sKeys.put("layout/item_catalog_0", R.layout.item_catalog);
      sKeys.put("layout/item_channel_0", R.layout.item_channel);
      sKeys.put("layout/item_channel_landscape_0", R.layout.item_channel_landscape);
      sKeys.put("layout/item_emission_0", R.layout.item_emission);
      sKeys.put("layout/item_epg_guide_channel_0", R.layout.item_epg_guide_channel);
      sKeys.put("layout/item_epg_guide_emission_0", R.layout.item_epg_guide_emission);
      sKeys.put("layout/item_epg_guide_time_0", R.layout.item_epg_guide_time);
      sKeys.put("layout/item_epg_tile_0", R.layout.item_epg_tile);
      sKeys.put("layout/item_episode_0", R.layout.item_episode);
      sKeys.put("layout/item_fab_menu_0", R.layout.item_fab_menu);
      sKeys.put("layout/item_favorite_channel_0", R.layout.item_favorite_channel);
      sKeys.put("layout/item_grid_epg_tile_0", R.layout.item_grid_epg_tile);
      sKeys.put("layout/item_radio_tile_0", R.layout.item_radio_tile);
      sKeys.put("layout/item_search_vod_tile_0", R.layout.item_search_vod_tile);
      sKeys.put("layout/item_series_episode_0", R.layout.item_series_episode);
      sKeys.put("layout/item_series_season_0", R.layout.item_series_season);
      sKeys.put("layout/item_settings_0", R.layout.item_settings);
      sKeys.put("layout/item_settings_edit_list_0", R.layout.item_settings_edit_list);
      sKeys.put("layout/item_spinner_day_0", R.layout.item_spinner_day);
      sKeys.put("layout/item_vod_tile_0", R.layout.item_vod_tile);
      sKeys.put("layout/scene1_0", R.layout.scene1);
      sKeys.put("layout/scene2_0", R.layout.scene2);
      sKeys.put("layout/settings_checkbox_wrapper_0", R.layout.settings_checkbox_wrapper);
      sKeys.put("layout/toolbar_header_0", R.layout.toolbar_header);
      sKeys.put("layout/tv_ad_controls_0", R.layout.tv_ad_controls);
      sKeys.put("layout/tv_asset_details_main_0", R.layout.tv_asset_details_main);
      sKeys.put("layout/tv_audio_subtitle_dialog_0", R.layout.tv_audio_subtitle_dialog);
      sKeys.put("layout/tv_catchup_details_0", R.layout.tv_catchup_details);
      sKeys.put("layout/tv_catchup_details_main_0", R.layout.tv_catchup_details_main);
      sKeys.put("layout/tv_customer_info_0", R.layout.tv_customer_info);
      sKeys.put("layout/tv_details_activity_0", R.layout.tv_details_activity);
      sKeys.put("layout/tv_device_box_0", R.layout.tv_device_box);
      sKeys.put("layout/tv_device_details_fragment_0", R.layout.tv_device_details_fragment);
      sKeys.put("layout/tv_epg_grid_activity_0", R.layout.tv_epg_grid_activity);
      sKeys.put("layout/tv_epg_grid_channel_item_0", R.layout.tv_epg_grid_channel_item);
      sKeys.put("layout/tv_epg_grid_details_fragment_0", R.layout.tv_epg_grid_details_fragment);
      sKeys.put("layout/tv_epg_grid_emission_item_0", R.layout.tv_epg_grid_emission_item);
      sKeys.put("layout/tv_first_access_0", R.layout.tv_first_access);
      sKeys.put("layout/tv_first_access_pin_0", R.layout.tv_first_access_pin);
      sKeys.put("layout/tv_first_access_profile_0", R.layout.tv_first_access_profile);
      sKeys.put("layout/tv_first_access_success_0", R.layout.tv_first_access_success);
      sKeys.put("layout/tv_home_activity_0", R.layout.tv_home_activity);
      sKeys.put("layout/tv_home_content_fragment_0", R.layout.tv_home_content_fragment);
      sKeys.put("layout/tv_home_item_emission_0", R.layout.tv_home_item_emission);
      sKeys.put("layout/tv_home_item_videostore_0", R.layout.tv_home_item_videostore);
      sKeys.put("layout/tv_home_static_screen_fragment_0", R.layout.tv_home_static_screen_fragment);
      sKeys.put("layout/tv_live_current_epg_fragment_0", R.layout.tv_live_current_epg_fragment);
      sKeys.put("layout/tv_live_tv_channel_item_0", R.layout.tv_live_tv_channel_item);
      sKeys.put("layout/tv_live_tv_epg_item_0", R.layout.tv_live_tv_epg_item);
      sKeys.put("layout/tv_live_tv_fragment_0", R.layout.tv_live_tv_fragment);
      sKeys.put("layout/tv_login_0", R.layout.tv_login);
      sKeys.put("layout/tv_movie_details_0", R.layout.tv_movie_details);
      sKeys.put("layout/tv_operator_selection_0", R.layout.tv_operator_selection);
      sKeys.put("layout/tv_pin_control_overlay_0", R.layout.tv_pin_control_overlay);
      sKeys.put("layout/tv_pin_popup_0", R.layout.tv_pin_popup);
      sKeys.put("layout/tv_radio_activity_0", R.layout.tv_radio_activity);
      sKeys.put("layout/tv_radio_channel_item_0", R.layout.tv_radio_channel_item);
      sKeys.put("layout/tv_search_activity_0", R.layout.tv_search_activity);
      sKeys.put("layout/tv_section_0", R.layout.tv_section);
      sKeys.put("layout/tv_series_details_0", R.layout.tv_series_details);
      sKeys.put("layout/tv_settings_activity_0", R.layout.tv_settings_activity);
      sKeys.put("layout/tv_settings_blocked_channels_fragment_0", R.layout.tv_settings_blocked_channels_fragment);
      sKeys.put("layout/tv_settings_change_pin_popup_0", R.layout.tv_settings_change_pin_popup);
      sKeys.put("layout/tv_settings_channel_item_left_0", R.layout.tv_settings_channel_item_left);
      sKeys.put("layout/tv_settings_channel_item_right_0", R.layout.tv_settings_channel_item_right);
      sKeys.put("layout/tv_settings_controls_0", R.layout.tv_settings_controls);
      sKeys.put("layout/tv_settings_device_list_fragment_0", R.layout.tv_settings_device_list_fragment);
      sKeys.put("layout/tv_settings_favourite_list_0", R.layout.tv_settings_favourite_list);
      sKeys.put("layout/tv_settings_favourite_lists_list_fragment_0", R.layout.tv_settings_favourite_lists_list_fragment);
      sKeys.put("layout/tv_settings_favourite_lists_list_item_0", R.layout.tv_settings_favourite_lists_list_item);
      sKeys.put("layout/tv_settings_fragment_0", R.layout.tv_settings_fragment);
      sKeys.put("layout/tv_settings_gdpr_fragment_0", R.layout.tv_settings_gdpr_fragment);
      sKeys.put("layout/tv_settings_master_profile_0", R.layout.tv_settings_master_profile);
      sKeys.put("layout/tv_settings_menu_0", R.layout.tv_settings_menu);
      sKeys.put("layout/tv_settings_menu_item_0", R.layout.tv_settings_menu_item);
      sKeys.put("layout/tv_settings_profile_0", R.layout.tv_settings_profile);
      sKeys.put("layout/tv_settings_profile_list_fragment_0", R.layout.tv_settings_profile_list_fragment);
      sKeys.put("layout/tv_settings_profile_list_item_0", R.layout.tv_settings_profile_list_item);
      sKeys.put("layout/tv_settings_security_fragment_0", R.layout.tv_settings_security_fragment);
      sKeys.put("layout/tv_side_menu_fragment_0", R.layout.tv_side_menu_fragment);
      sKeys.put("layout/tv_side_menu_item_0", R.layout.tv_side_menu_item);
      sKeys.put("layout/tv_simple_list_item_0", R.layout.tv_simple_list_item);
      sKeys.put("layout/tv_single_choice_item_0", R.layout.tv_single_choice_item);
      sKeys.put("layout/tv_skinnable_progress_dialog_0", R.layout.tv_skinnable_progress_dialog);
      sKeys.put("layout/tv_splash_screen_activity_0", R.layout.tv_splash_screen_activity);
      sKeys.put("layout/tv_videostore_series_season_item_0", R.layout.tv_videostore_series_season_item);
      sKeys.put("layout/tv_vod_player_0", R.layout.tv_vod_player);
    }
  }
}
