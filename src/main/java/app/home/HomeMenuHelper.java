/*
 * Holds the shared state of the home screen and builds its menus. The singleton keeps the content
 * lists written by the home callbacks and the times of the last reloads. The static counter tracks
 * pending home requests so that callbacks reload the screen only when it returns to zero. Static
 * helpers turn ChannelGuide data into home items: the next emission of each configured channel,
 * and the pay-per-view emissions that decide whether a PPV entry appears. buildMainMenu and
 * buildSecondaryMenu assemble entries from configured titles and skin drawables, adding some only
 * when matching content exists.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.pin.AccessControl;
import app.ui.helpers.AppUiUtils;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.generic.EpgData;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;
import java.util.Date;

public class HomeMenuHelper {
    /**
     * Created lazily by getInstance on first use.
     */
    public static HomeMenuHelper instance;

    /**
     * vodItems, epgItems and videoStoreItems are replaced by the callbacks only with non-empty
     * results, so they keep the last data that had items. They stay null until first set.
     */
    public ArrayList<GenericItem> vodItems;
    public ArrayList<GenericItem> epgItems;
    public ArrayList<GenericItem> videoStoreItems;
    public ArrayList<GenericItem> catchupItems;
    /**
     * Milliseconds since the epoch of the last main-content load and the last channel load that
     * actually reloaded the home fragment; zero until that happens.
     */
    public long lastMainUpdate;
    public long lastChannelUpdate;

    // Number of home data requests still pending; the home screen reloads when it reaches zero
    public static int loadingCount = 0;

    /**
     * The counter methods synchronize on the class so that increments and decrements from
     * callbacks on different threads are not lost.
     */
    public static synchronized void beginLoading() {
        loadingCount++;
    }

    public static synchronized void endLoading() {
        loadingCount--;
    }

    /**
     * Each beginLoading needs a matching endLoading. If the calls are unbalanced the count never
     * returns to zero, and no callback reloads the screen.
     */
    public static synchronized boolean isIdle() {
        return HomeMenuHelper.loadingCount == 0;
    }

    public static HomeMenuHelper getInstance() {
        if (instance == null) {
            instance = new HomeMenuHelper();
        }
        return instance;
    }

    /**
     * setFlags first replaces any flags the intent already carried, then three more are added.
     * SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target activity and removes the
     * activities above it. The same intent is returned for chaining.
     */
    public static Intent applyLaunchFlags(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    /**
     * Copies an emission's programme fields into EpgData inside a new EPG-typed GenericItem. The
     * emission's image path becomes the landscape poster. No instance state is used.
     */
    public GenericItem toGenericItem(Emission e) {
        GenericItem item = new GenericItem();
        EpgData data = new EpgData();
        data.setAdultContent(e.getAdultContent());
        data.setCategoryReferenceId(e.getCategoryReferenceID());
        data.setChannelIcon(e.getChannelIcon());
        data.setChannelName(e.getChannelName());
        data.setChannelReferenceId(e.getChannelReferenceID());
        data.setContentRating(e.getContentRating());
        data.setDuration(e.getDuration());
        data.setHistoricEPG(e.getHistoricEPG());
        data.setHistoricEPGHours(e.getHistoricEPGHours());
        data.setNpvr(e.getNpvr());
        data.setNPVRIndicator(e.getNPVRIndicator());
        data.setTimeStart(e.getTimeStart());
        data.setTimeEnd(e.getTimeEnd());
        item.setEpgData(data);
        item.setDescriptionLong(e.getDescriptionLong());
        item.setDescriptionShort(e.getDescriptionShort());
        item.setPosterLandscape(e.getImagePath());
        item.setReferenceId(e.getReferenceID());
        item.setTitle(e.getTitle());
        item.setType(GenericItem.GenericItemType.EPG);
        return item;
    }

    // Next upcoming emission of each channel configured for the home screen
    public static ArrayList<GenericItem> getChannelHomeItems() {
        ArrayList<GenericItem> ret = new ArrayList<>();
        // Uses the adjusted date from AccessControl rather than the device clock.
        Date now = AccessControl.getInstance().getAdjustedDate();
        ArrayList<Channel> channels = ChannelGuide.getInstance().allChannels;
        if (channels != null) {
            String chanList = OperatorConfig.getStringSetting("ChannelsToShowOnHomeScreenForBoxNext", "");
            // The setting holds channel reference ids separated by commas. After trimming, the
            // split also strips spaces around each comma, so " a , b " becomes ["a", "b"].
            String[] chansToShow = chanList.trim().split("\\s*,\\s*");
            for (Channel channel : channels) {
                // Results follow the order of allChannels, not the order given in the setting.
                if (org.apache.commons.lang3.ArrayUtils.contains(chansToShow, channel.getReferenceID())) {
                    if (channel.getEpgList() != null) {
                        // Takes the first emission in list order that starts after now. It is the
                        // next programme only if the EPG list is ordered by start. A channel with
                        // no such emission adds nothing.
                        for (Emission emission : channel.getEpgList()) {
                            if (emission.getTimeStart() != null && emission.getTimeStart().after(now)) {
                                ret.add(HomeMenuHelper.getInstance().toGenericItem(emission));
                                break;
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Collects emissions from ppvChannels that can still be played. These are historic emissions
     * when the customer has replay enabled and the channel is subscribed, and otherwise any
     * emission that ends after the device's current time. The result is sorted by start time.
     */
    public static ArrayList<Emission> getPlayableEmissions(Activity a) {
        ArrayList<Emission> ret = new ArrayList<>();

        ArrayList<Channel> channels = ChannelGuide.getInstance().ppvChannels;
        for (Channel channel : channels) {
            if (channel.getEpgList() != null) {
                for (Emission emission : channel.getEpgList()) {
                    // Example: with replay disabled, a programme that ended an hour ago is dropped
                    // and one ending in ten minutes is kept.
                    if (Customer.getInstance().getReplayEnabled() && emission.getHistoricEPG()
                            && AccessControl.hasChannelSubscription(channel.getReferenceID(), a)
                    ) {
                        ret.add(emission);
                    } else if (emission.getTimeEnd().after(new Date())) {
                        ret.add(emission);
                    }
                }
            }
        }
        ChannelGuide.getInstance().sortByStartTime(ret);
        return ret;
    }

    /**
     * Builds the main menu in a fixed order: guide, favorites, wishlist and recordings, then
     * optional PPV, EPG recommendations, catch-up and optional radio. Titles come from
     * ConfigProperties and icons from skin drawables.
     */
    public ArrayList<HomeMenuItem> buildMainMenu(Activity context) {
        ArrayList<HomeMenuItem> menuItems = new ArrayList<>();
        HomeMenuItem item = new HomeMenuItem(
                ConfigProperties.getProperty("guide.title"),
                AppUiUtils.getSkinDrawable("a1_guide"),
                null,
                0,
                true
        );
        item.type = HomeMenuItem.MenuItemType.EPG_GUIDE;
        menuItems.add(item);

        item = new HomeMenuItem(
                ConfigProperties.getProperty("favorites.title"),
                AppUiUtils.getSkinDrawable("a1_mychannels"),
                null,
                0,
                true
        );
        item.type = HomeMenuItem.MenuItemType.FAVORITES;
        menuItems.add(item);

        item = new HomeMenuItem(
                ConfigProperties.getProperty("watch_later.title"),
                AppUiUtils.getSkinDrawable("a1_wishlist"),
                null,
                0,
                true
        );
        item.type = HomeMenuItem.MenuItemType.WISHLIST;
        menuItems.add(item);

        item = new HomeMenuItem(
                ConfigProperties.getProperty("recordings.title"),
                AppUiUtils.getSkinDrawable("a1_recording"),
                null,
                0,
                true
        );
        item.type = HomeMenuItem.MenuItemType.RECORDINGS;
        menuItems.add(item);
        // PPV is listed only if getPlayableEmissions finds at least one emission, which means
        // every PPV channel is scanned each time the menu is built.
        if(HomeMenuHelper.getPlayableEmissions(context).size() > 0) {
            item = new HomeMenuItem(ConfigProperties.getProperty("ppv.title"), AppUiUtils.getSkinDrawable("a1_ppv"), null, 0, true);
            item.type = HomeMenuItem.MenuItemType.PPV;
            menuItems.add(item);
        }
        item = new HomeMenuItem(
                ConfigProperties.getProperty("recommendations_epg.title"),
                AppUiUtils.getSkinDrawable("a1_recommendation"),
                null,
                0,
                true
        );
        item.type = HomeMenuItem.MenuItemType.RECOMMENDATIONS_EPG;
        menuItems.add(item);
        item = new HomeMenuItem(
                ConfigProperties.getProperty("catchup.title"),
                AppUiUtils.getSkinDrawable("a1_missed"),
                null,
                0,
                true
        );
        item.type = HomeMenuItem.MenuItemType.CATCHUP;
        menuItems.add(item);
        // Radio is shown unless the operator setting named by the string resource is false; it
        // defaults to true.
        boolean hasRadio = OperatorConfig.getBooleanSetting(context.getString(R.string.setting_radio_flag), Boolean.TRUE);
        if(hasRadio) {
            item = new HomeMenuItem(
                    ConfigProperties.getProperty("radio.title"),
                    AppUiUtils.getSkinDrawable("a1_radio"),
                    null,
                    0,
                    true
            );
            item.type = HomeMenuItem.MenuItemType.RADIO;
            menuItems.add(item);
        }
        return menuItems;
    }

    /**
     * Builds the secondary row with highlight-circle icons. PPV is added if anything is playable,
     * and both recommendation entries are always added. Then either catch-up or next-on-TV is
     * added, and recordings if any exist.
     */
    public ArrayList<HomeMenuItem> buildSecondaryMenu(Activity a) {
        ArrayList<HomeMenuItem> menuItems = new ArrayList<>();

        if(HomeMenuHelper.getPlayableEmissions(a).size() > 0) {
            HomeMenuItem ppv = new HomeMenuItem(
                    ConfigProperties.getProperty("ppv.title"),
                    AppUiUtils.getHighlightCircleDrawable("a1_ppv"),
                    null,
                    0,
                    true
            );
            ppv.type = HomeMenuItem.MenuItemType.PPV;
            menuItems.add(ppv);
        }
        HomeMenuItem recommendationsEpg = new HomeMenuItem(
                ConfigProperties.getProperty("recommendations_epg.title"),
                AppUiUtils.getHighlightCircleDrawable("a1_recommendation"),
                null,
                0,
                true
        );
        recommendationsEpg.type = HomeMenuItem.MenuItemType.RECOMMENDATIONS_EPG;
        menuItems.add(recommendationsEpg);
        HomeMenuItem recommendationsVod = new HomeMenuItem(
                ConfigProperties.getProperty("recommendations_vod.title"),
                AppUiUtils.getHighlightCircleDrawable("a1_videostore"),
                null,
                0,
                true
        );
        recommendationsVod.type = HomeMenuItem.MenuItemType.RECOMMENDATIONS_VOD;
        menuItems.add(recommendationsVod);
        // Catch-up needs more than five items. With six items the catch-up entry is added. With
        // five, none or a null list, the slot shows NEXT_ON_TV instead, with the same icon.
        if (catchupItems != null && catchupItems.size() > 5) {
            HomeMenuItem catchup = new HomeMenuItem(
                    ConfigProperties.getProperty("catchup.title"),
                    AppUiUtils.getHighlightCircleDrawable("a1_missed"),
                    null,
                    0,
                    true
            );
            catchup.type = HomeMenuItem.MenuItemType.CATCHUP;
            menuItems.add(catchup);
        } else {

            HomeMenuItem m = new HomeMenuItem(
                    ConfigProperties.getProperty("home.main.next_epg"),
                    AppUiUtils.getHighlightCircleDrawable("a1_missed"),
                    null,
                    0,
                    true
            );
            m.type = HomeMenuItem.MenuItemType.NEXT_ON_TV;
            menuItems.add(m);
        }
        // Reads the recordings held by ChannelGuide, which EmissionSortCallback stores; the entry
        // is added when that list is non-empty.
        if (ChannelGuide.getInstance().getRecordings().size() > 0) {
            HomeMenuItem item = new HomeMenuItem(
                    ConfigProperties.getProperty("recordings.title"),
                    AppUiUtils.getHighlightCircleDrawable("a1_recording"),
                    null,
                    0,
                    true
            );
            item.type = HomeMenuItem.MenuItemType.RECORDINGS;
            menuItems.add(item);
        }


        return menuItems;
    }

    /** Screens opened from the home menus and toolbar start without the system's window animation. */
    public static void applyHomeIntentFlags(android.content.Intent intent) {
        // addFlags keeps any flags already set, unlike the setFlags call in applyLaunchFlags.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }
}
