/*
 * Builds the home screen menu, formats programme times and moves from a channel load to the EPG
 * grid. buildHomeMenu appends entries in a fixed order, and operator settings, the PPV channel
 * list and the customer's anonymous state decide which optional entries appear.
 * ChannelsLoadedCallback refreshes the shared ChannelGuide when channels arrive.
 * EpgNavigationCallback extends it, then loads favourite lists and opens the grid activity on TV
 * devices whether the loads succeed or fail.
 */
package app.home.actions;

import app.ui.helpers.AppUiUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.cloud.CloudService;
import app.callback.Callback;
import app.epg.EpgListener;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.epggrid.TvEpgGridActivity;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.generic.GenericItem;

import d.g.DeviceUtils;
import d.a.a.a.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HomeMenuHelper {
    public long lastUpdateTime;
    public static HomeMenuHelper instance;

    /**
     * Creates the single shared instance on first call and returns that same object afterwards;
     * buildHomeMenu is an instance method, so callers reach it through here.
     */
    public static HomeMenuHelper getInstance() {
        if (instance == null) {
            instance = new HomeMenuHelper();
        }
        return instance;
    }

    /**
     * Layout is "month date / start - end". The date uses dd.MM.yyyy in the default locale, and
     * the other three parts come from BooleanFlags.
     */
    public static String formatEmissionTime(Emission emission) {
        String month = BooleanFlags.formatWeekday(emission.getTimeStart());
        String date = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(emission.getTimeStart());
        String startTime = BooleanFlags.formatTime(emission.getTimeStart());
        String endTime = BooleanFlags.formatTime(emission.getTimeEnd());

        String result = String.format("%s %s / %s - %s", month, date, startTime, endTime);
        return result;
    }

    /**
     * Same layout as formatEmissionTime but read from the item's EPG data, which must be non-null
     * because it is dereferenced for every part.
     */
    public static String formatItemTime(GenericItem item) {
        String month = BooleanFlags.formatWeekday(item.getEpgData().getTimeStart());
        String date = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(item.getEpgData().getTimeStart());
        String startTime = BooleanFlags.formatTime(item.getEpgData().getTimeStart());
        String endTime = BooleanFlags.formatTime(item.getEpgData().getTimeEnd());

        String result = String.format("%s %s / %s - %s", month, date, startTime, endTime);
        return result;
    }

    /**
     * Example: with zeroUserOnly true, an anonymous customer and default settings, the order is
     * START, LIVE_TV, RADIO, EPG_GUIDE, VIDEOSTORE, RECORDINGS, SETTINGS, LOGIN. With zeroUserOnly
     * false, PPV channels loaded and VR allowed, it is LIVE_TV, RADIO, EPG_GUIDE, VIDEOSTORE, PPV,
     * XPLORE_VR, RECORDINGS, FAVORITES, SETTINGS.
     */
    public ArrayList<HomeMenuItem> buildHomeMenu(Context context, boolean useZeroFeatures, boolean zeroUserOnly) {
        ArrayList<HomeMenuItem> menuItems = new ArrayList<>();

        // The START entry is created without an icon and appears only in the zeroUserOnly menu,
        // always as the first item.
        if (zeroUserOnly) {
            HomeMenuItem item = new HomeMenuItem(ConfigProperties.getProperty("home.menu.start"), null, null, 0, true);
            item.type = HomeMenuItem.MenuItemType.START;
            menuItems.add(item);
        }

        Drawable tab0 = AppUiUtils.getIcon("icon_livetv");
        String title0 = ConfigProperties.getProperty("home.menu.live_tv");
        HomeMenuItem item0 = new HomeMenuItem(title0, tab0, null, 0, true);
        item0.type = HomeMenuItem.MenuItemType.LIVE_TV;
        menuItems.add(item0);

        // Radio and videostore default to visible when the operator setting is absent; VR below
        // defaults to hidden.
        boolean isRadioVisible = OperatorConfig.getBooleanSetting(context.getString(R.string.setting_radio_flag), true);

        if (isRadioVisible) {
            Drawable tab2 = AppUiUtils.getIcon("icon_radio");
            String title2 = ConfigProperties.getProperty("home.menu.radio");
            HomeMenuItem item2 = new HomeMenuItem(title2, tab2, null, 0, true);
            item2.type = HomeMenuItem.MenuItemType.RADIO;
            menuItems.add(item2);
        }

        Drawable tab1 = AppUiUtils.getIcon("icon_tvschedule");
        String title1 = ConfigProperties.getProperty("home.menu.epg_grid");
        HomeMenuItem item1 = new HomeMenuItem(title1, tab1, null, 0, true);
        item1.type = HomeMenuItem.MenuItemType.EPG_GUIDE;
        menuItems.add(item1);

        boolean isVideoStoreVisible = OperatorConfig.getBooleanSetting(context.getString(R.string.setting_videostore_flag), true);
        if (isVideoStoreVisible) {
            Drawable tab7 = AppUiUtils.getIcon("icon_videostore");
            String title7 = ConfigProperties.getProperty("home.menu.videostore");
            HomeMenuItem item7 = new HomeMenuItem(title7, tab7, null, 0, true);
            item7.type = HomeMenuItem.MenuItemType.VIDEOSTORE;
            menuItems.add(item7);
        }

        // PPV shows only when ChannelGuide already holds at least one PPV channel, so the menu
        // depends on channels having loaded before this call.
        ArrayList<Channel> ppvChannels = ChannelGuide.getInstance().ppvChannels;
        boolean isPPVVisible = ppvChannels != null && !ppvChannels.isEmpty();
        if (!zeroUserOnly && isPPVVisible) {
            Drawable tab3 = AppUiUtils.getIcon("icon_ppv_ticket");
            String title3 = ConfigProperties.getProperty("home.menu.ppv");
            HomeMenuItem item3 = new HomeMenuItem(title3, tab3, null, 0, true);
            item3.type = HomeMenuItem.MenuItemType.PPV;
            menuItems.add(item3);
        }

        // VR, recordings and favourites pass false as the last constructor argument when
        // useZeroFeatures is set; the other entries always pass true.
        boolean vrAllowed = OperatorConfig.getBooleanSetting(context.getString(R.string.setting_vr_allowed), false);
        if (!zeroUserOnly && vrAllowed) {
            Drawable tab4 = AppUiUtils.getIcon("icon_vr");
            String title4 = ConfigProperties.getProperty("home.menu.vr");
            HomeMenuItem item4 = new HomeMenuItem(title4, tab4, null, 0, !useZeroFeatures);
            item4.type = HomeMenuItem.MenuItemType.XPLORE_VR;
            menuItems.add(item4);
        }

        Drawable tab8 = AppUiUtils.getIcon("icon_recordings");
        String title8 = ConfigProperties.getProperty("home.menu.recordings");
        HomeMenuItem item8 = new HomeMenuItem(title8, tab8, null, 0, !useZeroFeatures);
        item8.type = HomeMenuItem.MenuItemType.RECORDINGS;
        menuItems.add(item8);

        if (!zeroUserOnly) {
            Drawable tab5 = AppUiUtils.getIcon("icon_favourites");
            String title5 = ConfigProperties.getProperty("home.menu.favorites");
            HomeMenuItem item5 = new HomeMenuItem(title5, tab5, null, 0, !useZeroFeatures);
            item5.type = HomeMenuItem.MenuItemType.FAVORITES;
            menuItems.add(item5);
        }

        Drawable tab6 = AppUiUtils.getIcon("icon_settings");
        String title6 = ConfigProperties.getProperty("home.menu.settings");
        HomeMenuItem item6 = new HomeMenuItem(title6, tab6, null, 0, true);
        item6.type = HomeMenuItem.MenuItemType.SETTINGS;
        menuItems.add(item6);

        // LOGIN is added last, and only when both zeroUserOnly and the customer's anonymous flag
        // are true.
        if (zeroUserOnly && Customer.getInstance().getAnonymous()) {
            HomeMenuItem item = new HomeMenuItem(ConfigProperties.getProperty("login.title"), null, null, 0, true);
            item.type = HomeMenuItem.MenuItemType.LOGIN;
            menuItems.add(item);
        }

        return menuItems;
    }

    /**
     * The setting key is "VODPromoName" followed by the customer's language external ID, so each
     * language can have its own title; the videostore home property is passed as the second
     * argument.
     */
    public static String getVodPromoTitle() {
        String promoTitle = OperatorConfig.getStringSetting(DialogHelper.newStringBuilder("VODPromoName").append(Customer.getInstance().getLanguageExternalID()).toString(),
                ConfigProperties.getProperty("home.main.videostore"));
        return promoTitle;
    }

    /**
     * Inner class: each instance belongs to a HomeMenuHelper. All three outcomes of the channel
     * load end in navigateToEpgGrid, so the grid opens even when channels are empty or failed.
     */
    public class EpgNavigationCallback extends ChannelsLoadedCallback {
        public CloudService vodPresenter;
        public Activity activity;

        public EpgNavigationCallback(Activity activity, CloudService vodPresenter) {
            super();
            this.activity = activity;
            this.vodPresenter = vodPresenter;
        }

        @Override
        public void onEmpty() {
            this.navigateToEpgGrid();
        }

        @Override
        public void onLoaded(ArrayList<Channel> result) {
            // The super call refreshes ChannelGuide with the new channels before navigation;
            // onEmpty and onError2 navigate without touching it.
            super.onLoaded(result);
            this.navigateToEpgGrid();
        }

        @Override
        public void onError2() {
            this.navigateToEpgGrid();
        }

        /**
         * Fetches favourite lists asynchronously and only then opens the grid, so the grid starts
         * with favourites applied or, on error, with the first favourite activated.
         */
        public final void navigateToEpgGrid() {
            this.vodPresenter.getFavoriteLists().enqueue(new Callback() {
                @Override
                public void onError(CloudServiceException ex) {
                    ChannelGuide.getInstance().activateFirstFavourite();
                    openEpgGrid();
                }

                @SuppressWarnings("unchecked")
                @Override
                public void onOkResult(Object response) {
                    ArrayList favouriteLists = (ArrayList) response;
                    // The "all channels" label from config is passed along with the lists, so the
                    // guide gets a display name for that list.
                    ChannelGuide.getInstance().setFavouriteLists(activity, favouriteLists, ConfigProperties.getProperty("favoriteActivate.list.all_channels"));
                    openEpgGrid();
                }

                public final void openEpgGrid() {
                    // On non-TV devices nothing happens. On TV devices the activity must be a
                    // TvHomeActivity, or the cast throws, and its progress dialog closes before
                    // the grid activity starts.
                    if (DeviceUtils.isTvDevice(activity)) {
                        TvHomeActivity homeActivity = (TvHomeActivity) activity;
                        homeActivity.dismissProgressDialog();
                        Intent intent = new Intent(activity, TvEpgGridActivity.class);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Default EpgListener whose only work is in onLoaded; the empty, error and retry callbacks are
     * no-ops.
     */
    public static class ChannelsLoadedCallback implements EpgListener {
        @Override
        public void onEmpty() {
        }

        @Override
        public void onError2() {
        }

        @Override
        public void onLoaded(ArrayList<Channel> result) {
            // Stamps the update with the device clock, as needsRefresh compares, then replaces all channels.
            ChannelGuide.getInstance().lastUpdate = System.currentTimeMillis();

            ChannelGuide.getInstance().clearChannels();
            ChannelGuide.getInstance().setChannels(result);

            // Fetched dates are reset to the current day only, recorded twice, once with each flag
            // value, so later range fetches start from today.
            ChannelGuide.getInstance().clearFetchedDates();
            ChannelGuide.getInstance().addFetchedDate(new Date(), false);
            ChannelGuide.getInstance().addFetchedDate(new Date(), true);
        }

        @Override
        public void retryForRange(Date startDate, Date endDate) {
        }
    }
}
