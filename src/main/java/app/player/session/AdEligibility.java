/*
 * Decides whether an ad may be shown for a player item, using operator settings read once in the
 * constructor, the item's channel and the time since the last ad. A channel item carries its
 * channel, and an emission item's channel is looked up in the channel guide by its reference ID.
 * Interval throttling compares a stored timestamp with the access-control adjusted clock.
 */
package app.player.session;

import android.app.Activity;
import android.content.SharedPreferences;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;

import app.ads.AdMarker;
import app.epg3.ChannelGuide;
import app.locale.OperatorConfig;
import app.pin.AccessControl;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

public class AdEligibility implements AdMarker {
    public Activity activity;

    // Key settings evaluated once at creation time
    public boolean advertisingEnabled;
    public String adServerUrl;
    public int adIntervalSeconds;

    public AdEligibility(Activity activity) {
        this.activity = activity;
        advertisingEnabled = OperatorConfig.getBooleanSetting(
            activity.getResources().getString(R.string.setting_advertising_enabled),
            Boolean.FALSE);
        adServerUrl = OperatorConfig.getStringSetting(
            activity.getResources().getString(R.string.setting_ad_server_url),
            "");
        adIntervalSeconds = OperatorConfig.getIntegerSetting(
            activity.getResources().getString(R.string.setting_advertising_interval),
            0);
    }

    public boolean isAdAllowed(PlayerItem item) {
        // Item types other than channel and emission keep this freshly built Channel, so their
        // outcome rests on that object's own advertising flag.
        Channel channel = new Channel();
        if (item instanceof ChannelPlayerItem)
            channel = ((ChannelPlayerItem) item).channel;
        else if (item instanceof EmissionPlayerItem) {
            Emission emission = ((EmissionPlayerItem) item).emission;
            channel = ChannelGuide.getInstance().getChannelById(emission.getChannelReferenceID());
        }

        // Any one of these conditions vetoes the ad: a channel guide miss for an emission, a
        // missing or finishing activity, the operator switch off, an empty ad server URL, or a
        // channel that does not allow ads.
        if (channel == null || activity == null || activity.isFinishing()
            || !advertisingEnabled || !org.apache.commons.lang3.StringUtils.isNotEmpty(adServerUrl) || !channel.isAdvertisingEnabled()) {
            return false;
        }

        // An interval of 0, which is also the default, skips throttling and allows the ad right
        // away.
        if (adIntervalSeconds > 0) {
            SharedPreferences prefs = OperatorConfig.getCoreSharedPreferences(activity);
            long lastAdTimestamp = prefs.getLong("lastAdTimestamp", 0);
            long elapsed = AccessControl.getInstance().getAdjustedDate().getTime() - lastAdTimestamp;
            // The interval is in seconds and the timestamps in milliseconds, so an interval of 300
            // needs more than 300000 ms since the stored time; with no stored time the default 0
            // makes elapsed the whole clock value, so the first ad passes.
            return (elapsed > 1000 * adIntervalSeconds);
        }

        return true;
    }
}
