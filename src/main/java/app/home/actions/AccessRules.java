package app.home.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

import app.ui.binding.PinPopupBinding;
import app.pin.PinSession;
import app.epg3.ChannelGuide;
import app.epg3.SubscriptionHolder;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.ui.helpers.AppUiUtils;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import d.g.DeviceUtils;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.ContentRating;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.Profile;
import hr.cs.aviion.core.model.Subscription;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.MutableDateTime;

/** Utility class with methods to check whether the current client has access rights in specific use cases */
public final class AccessRules {

    //instance of the access rule object
    public static AccessRules instance;
    //offset in minutes between device and server clock, added to the current time
    public int offsetMinutes;

    /** Get the singleton instance */
    public static AccessRules getInstance() {
        // Created lazily on first call and kept in a public static field. The object only holds
        // the clock offset used by the time methods below.
        if (instance == null)
            instance = new AccessRules();
        return instance;
    }

    /** Find Profile by given PIN code */
    public static Profile findProfileByPin(String pin) {
        ArrayList<Profile> profiles = SessionData.instance.profiles;
        if (profiles != null) {
            for (Profile profile : profiles) {
                // The first profile whose PIN matches wins. Every profile needs a non-null PIN for
                // this call, and a null pin argument matches nothing.
                if (profile.getPIN().equals(pin))
                    return profile;
            }
        }
        return null;
    }

    /** Get maximum content rating level in profile with specified PIN code */
    public static int getMaxRatingLevel(String pin) {
        // Returns -1 when no profile has this PIN, so a rating comparison against it fails for any
        // rating.
        Profile profile = findProfileByPin(pin);
        if (profile != null) {
            if (d.e.a.b.e.n.BooleanFlags.orFalse(profile.getMasterProfile()))
                return 19;
            // The master check comes first. View-pin profiles get the master profile's rating
            // value, adult profiles 19, and all others 18.
            if (profile.getViewPinContent())
                return SessionData.instance.masterProfile.getContentRatingRaw().getValue();
            if (profile.getViewAdultContent())
                return 19;
            return 18;
        }
        return -1;
    }

    /** Get currently active user profile */
    public static Profile getActiveProfile() {
        // Only a PIN verified within the last 10 minutes counts. A stale PIN, or one that no
        // longer matches a profile, yields null.
        boolean pinEnteredCorrectly = isPinSessionValid();
        if (pinEnteredCorrectly) {
            Profile profile = findProfileByPin(SessionData.instance.pinSession.pin);
            if (profile != null)
                return profile;
        }
        return null;
    }

    /** Number of hours for historic EPG defined by current Customer and its Subscriptions */
    public static int getHistoricEpgHours() {
        // Customer base hours plus each active historic-EPG addon, e.g. 24 + 48 + 24 = 96 hours.
        int historicHours = Customer.getInstance().getHistoricEPGHours();
        if (SubscriptionHolder.getInstance().subscriptions != null) {
            /*
               If we have any "historic_epg" addon then we add "historic_epg_hours" to
               total historic epg hours.
             */
            for (Subscription subscription : SubscriptionHolder.getInstance().subscriptions) {
                if (subscription.getHistoricEpg() && SubscriptionHolder.isActive(subscription)) {
                    historicHours += subscription.getHistoricEpgHours();
                }
            }
        }
        return historicHours;
    }

    /** Number of hours for NPVR defined by current Customer and its Subscriptions */
    public static int getNpvrHours() {
        // Summed like the historic hours: base NPVR hours plus each active NPVR addon.
        int npvrHours = Customer.getInstance().getNPVRHours();
        if (SubscriptionHolder.getInstance().subscriptions != null) {
            /*
               If we have any "NPVR" addon then we add "NPVRHours" to total NPVR hours.
            */
            for (Subscription subscription : SubscriptionHolder.getInstance().subscriptions) {
                if (subscription.getNpvr() && SubscriptionHolder.isActive(subscription)) {
                    npvrHours += subscription.getNpvrHours();
                }
            }
        }
        return npvrHours;
    }

    public static boolean hasSubscriptions() {
        return SubscriptionHolder.getInstance().subscriptions != null && !SubscriptionHolder.getInstance().subscriptions.isEmpty();
    }

    /** Check if channel is accessible to current user by his active subscriptions */
    public static boolean isChannelAccessible(String channelId, Activity activity) {

        // Anonymous customers see every channel without any subscription check.
        if (Customer.getInstance().getAnonymous())
            return true;

        if (SubscriptionHolder.getInstance().subscriptions != null) {
            for (Subscription subscription : SubscriptionHolder.getInstance().subscriptions) {
                // A subscription counts only if it lists the channel and is active.
                if (subscription.getChannelReferenceIDs().contains(channelId) && SubscriptionHolder.isActive(subscription))
                    return true;
            }
        }
        //if there is no active Subscription
            showNoSubscriptionDialog(activity);
            // Reached when no active subscription covers the channel. The dialog appears only when
            // the activity is a SkinnedActivity.
            return false;
    }

    /** Check if user has access rights for settings, by entering PIN code of Master profile */
    public static boolean checkSettingsAccess(AppCompatActivity activity, Serializable userData, int level) {
        Profile activeProfile = getActiveProfile();
        // A PIN is needed unless the active profile passes the master or changes-allowed check.
        // The activity itself must implement PinListener, or the cast fails.
        if (activeProfile == null || (!d.e.a.b.e.n.BooleanFlags.orFalse(activeProfile.getMasterProfile()) && !d.e.a.b.e.n.BooleanFlags.orFalse(activeProfile.getChangesAllowed()))) {
            // Rating 0 is passed, and the caller's level becomes the dialog strategy.
            showPinDialog(activity, (PinDialogFragment.PinListener)activity, 0, userData, level);
            return false;
        }
        return true;
    }

    /** Check if user has access rights for given Channel */
    public static boolean checkChannelAccess(Channel channel, AppCompatActivity activity, PinDialogFragment.PinListener pinListener, Serializable userData) {

        if (channel == null) {
            if (activity instanceof BaseScreenActivity) {
                ((BaseScreenActivity) activity).showGeneralError();
            }
            return false;
        }

        // PPV channels skip the subscription check. For other channels, a failed check has already
        // shown the no-subscription dialog.
        if (!channel.getIsPPVChannel() && !isChannelAccessible(channel.getReferenceID(), activity))
            return false;

        if (ChannelGuide.getInstance().isFavourite(channel)) {
            Profile activeProfile = AccessRules.getActiveProfile();
            // userData must be a HashMap. The key picks the strategy: "channel" gives 2 and
            // "video_store_item" gives 5. Any other key falls through to the rating check.
            if (activeProfile == null || d.e.a.b.e.n.BooleanFlags.isNotTrue(activeProfile.getBlockedChannelsAllowed())) {
                if (((HashMap)userData).containsKey("channel")) {
                    showPinDialog(activity, pinListener, 0, userData, 2);
                    return false;
                } else if (((HashMap)userData).containsKey("video_store_item")) {
                    showPinDialog(activity, pinListener, 0, userData, 5);
                    return false;
                }
            }
        }

        // The rating of the emission on now takes priority. The channel's rating is used when no
        // current emission is found.
        Emission emission = ChannelGuide.getInstance().getCurrentEmission(channel.getEpgList());
        return AccessRules.checkRatingAccess(emission == null? channel.getContentRating() : emission.getContentRating(), channel.getAdultContent(), activity, pinListener, userData, 2);
    }

    /** Check if user has access rights for given Emission */
    public static boolean checkEmissionAccess(Emission emission, AppCompatActivity activity, PinDialogFragment.PinListener pinListener, Serializable userData) {

        // emission must not be null. When the channel check fails, access is refused even without
        // a listener, only with no dialog.
        Channel channel = ChannelGuide.getInstance().getChannelById(emission.getChannelReferenceID());
        if (ChannelGuide.getInstance().isFavourite(channel)) {
            Profile activeProfile1 = AccessRules.getActiveProfile();
            if (activeProfile1 == null || d.e.a.b.e.n.BooleanFlags.isNotTrue(activeProfile1.getBlockedChannelsAllowed())) {
                if (pinListener != null)
                    showPinDialog(activity, pinListener, 0, userData, 3);
                return false;
            }
        }

        return AccessRules.checkRatingAccess(emission.getContentRating(), emission.getAdultContent(), activity, pinListener, userData, 3);
    }

    public static boolean checkItemAccess(GenericItem item, AppCompatActivity activity, PinDialogFragment.PinListener pinListener, Serializable userData) {
        if (item.getEpgData() != null) {
            Channel channel = ChannelGuide.getInstance().getChannelById(item.getEpgData().getChannelReferenceId());
            if (ChannelGuide.getInstance().isFavourite(channel)) {
                Profile activeProfile1 = AccessRules.getActiveProfile();
                if (activeProfile1 == null || d.e.a.b.e.n.BooleanFlags.isNotTrue(activeProfile1.getBlockedChannelsAllowed())) {
                    showPinDialog(activity, pinListener, 0, userData, 3);
                    return false;
                }
            }

            // EPG items get the same channel check as emissions and use strategy 3.
            return checkRatingAccess(
                    item.getEpgData().getContentRating(),
                    item.getEpgData().isAdultContent(),
                    activity,
                    pinListener,
                    userData,
                    3);
        } else {
            // Other items take the VOD, then episode, then series rating, never count as adult,
            // and use strategy 4.
            return checkRatingAccess(
                    item.getVodData() != null ? item.getVodData().getContentRating() :
                            item.getEpisodeData() != null ? item.getEpisodeData().getContentRating() :
                                    item.getSeriesData() != null ? item.getSeriesData().getContentRating() : "",
                    Boolean.FALSE,
                    activity,
                    pinListener,
                    userData,
                    4);
        }
    }

    /** Check if user has access rights for given ContentRating. Show PIN dialog if not. Return false if PIN required */
    public static boolean checkRatingAccess(String ratingName, Boolean isAdult, AppCompatActivity activity, PinDialogFragment.PinListener pinListener, Serializable userData, int level) {
        // Zero user is never restricted
        if (Customer.getInstance().isZeroUser())
            return true;

        int rating;
        // A named rating that is unknown grants access. With no name, only the adult flag
        // restricts, mapped to level 19.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(ratingName)) {
            ContentRating contentRating = SessionData.instance.findContentRating(ratingName);
            if (contentRating != null) {
                rating = contentRating.getValue();
            } else {
                return true;
            }
        } else {
            if (d.e.a.b.e.n.BooleanFlags.orFalse(isAdult)) {
                rating = 19;
            } else {
                return true;
            }
        }

        //do not check anything in case master profile is missing
        if (SessionData.instance.masterProfile == null) {
            // While no master profile is loaded, restricted content is refused without a dialog.
            return false;
        }

        //get ContentRating value of the master profile
        int activeProfileRating =  SessionData.instance.masterProfile.getContentRatingRaw().getValue();
        //if it is larger or equal, no need to ask user for correct PIN code
        if (rating <= activeProfileRating)
            return true;
        // Second chance: a PIN verified within 10 minutes whose profile allows this level, as
        // computed by getMaxRatingLevel.
        if (isPinSessionValid() && rating <= getMaxRatingLevel(SessionData.instance.pinSession.pin)) {
            return true;
        }

        // Without a listener no dialog is shown, but access is still refused.
        if (pinListener != null) {
            //show the PIN code modal dialog
            showPinDialog(activity, pinListener, rating, userData, level);
        }
        return false;
    }

    /** Check if user has access rights for given ContentRating while browsing profiles */
    public static boolean isProfileAllowedRating(Profile rowProfile, String ratingName, Boolean isAdult) {
        //if current profile is master, allow access to everything
        if (d.e.a.b.e.n.BooleanFlags.orFalse(rowProfile.getMasterProfile()))
            return true;
        //get ContentRating value
        int rating;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(ratingName)) {
            ContentRating contentRating = SessionData.instance.findContentRating(ratingName);
            if (contentRating == null)
                return true;
            rating = contentRating.getValue();
        } else {
            if (d.e.a.b.e.n.BooleanFlags.orFalse(isAdult))
                rating = 19;
            else
                return true;
        }
        // View-pin profiles are limited by the master profile's rating. Other profiles are limited
        // only at the adult level 19.
        if (d.e.a.b.e.n.BooleanFlags.orFalse(rowProfile.getViewPinContent())) {
            int masterRating = SessionData.instance.masterProfile.getContentRatingRaw().getValue();
            return rating <= masterRating;
        }
        //only case we will check is if current profile does not have Adult access and we are accessing Adult content
        //(in such case, we also need to check "Adult" box, otherwise no need)
        return !(rating >= 19 && !d.e.a.b.e.n.BooleanFlags.orFalse(rowProfile.getViewAdultContent()));
    }

    /** Show the dialog requesting from user to enter correct PIN code. Pass back the actual instance of request.pin dialog and user given PIN code */
    public static void showPinDialog(final AppCompatActivity activity, final PinDialogFragment.PinListener pinListener, final int level, final Serializable userData, final int maxLevel) {

        // Nothing is shown for a missing or finishing activity, so the listener gets no callback.
        if (activity == null || activity.isFinishing())
            return;

        // Screen activities get an inline dialog; all others get a PinDialogFragment.
        if (activity instanceof BaseScreenActivity) {
            final PinPopupBinding binding = PinPopupBinding.inflate(activity.getLayoutInflater(),null,false);

            final SkinnedAlertBuilder dialogBuilder = (SkinnedAlertBuilder) new SkinnedAlertBuilder((BaseScreenActivity) activity)
                    .setView(binding.getRoot())
                    .setPositiveButton(ConfigProperties.getProperty("pin.button.next"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // AlertDialog buttons dismiss the dialog after their click listener
                            // runs, so no explicit dismiss is needed here.
                            AppUiUtils.validatePin(pinListener, binding.pinInput.getText().toString(), maxLevel, (HashMap)userData);
                        }
                    })
                    .setNegativeButton(ConfigProperties.getProperty("common.button.cancel"), null);

            if (activity instanceof TvLiveTVActivity)
                dialogBuilder.blurBackground = true;

            final AlertDialog dialog = dialogBuilder.create();
            binding.pinInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // The keyboard action is not a dialog button, so the dialog is dismissed here
                    // before validating.
                    if (actionId == EditorInfo.IME_ACTION_DONE || (actionId == EditorInfo.IME_ACTION_PREVIOUS && DeviceUtils.isTvDevice(activity.getBaseContext()))) {
                        dialog.dismiss();
                        AppUiUtils.validatePin(pinListener, binding.pinInput.getText().toString(), maxLevel, (HashMap)userData);
                        return true;
                    }
                    return false;
                }
            });

            // On Fire TV the on-screen numpad types into the field through its input connection.
            // The field is kept unfocusable so that focus stays on the numpad.
            if (activity.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
                binding.numpadKeyboard.setVisibility(View.VISIBLE);
                binding.keyboardContainer.setVisibility(View.VISIBLE);
                binding.numpadKeyboard.setNextButtonVisible(false);
                binding.pinInput.setRawInputType(1);
                binding.pinInput.setTextIsSelectable(false);
                binding.pinInput.setSelected(true);
                binding.pinInput.setFocusable(false);
                InputConnection connection = binding.pinInput.onCreateInputConnection(new EditorInfo());
                binding.numpadKeyboard.setInputConnection(connection);
                binding.numpadKeyboard.button1.requestFocus();
            }

            dialog.show();
        } else {
            //prepare custom data to pass to PIN modal dialog
            Bundle args = new Bundle();
            // Mapping to note: level goes out as the content rating value, and maxLevel as the
            // strategy.
            args.putSerializable(activity.getString(R.string.pinPopupUserData), userData);
            args.putInt("contentRatingValue", level);
            args.putInt("strategy", maxLevel);

            //create the pin popup dialog
            PinDialogFragment pinDialog = new PinDialogFragment();
            pinDialog.setArguments(args);
            pinDialog.listener = pinListener;
            if (!activity.isFinishing())
                pinDialog.show(activity.getSupportFragmentManager(), PinDialogFragment.TAG);
        }
    }

    /** Determine if replay feature should be accessible to the user (by his customer and subscription profile) */
    public static boolean isReplayAllowed() {
        // With subscriptions loaded, replay needs the customer flag plus an NPVR source. Without
        // them, only NPVR hours count.
        if (SubscriptionHolder.getInstance().subscriptions != null)
            return Customer.getInstance().getReplayEnabled() && hasNpvrSubscription();
        else
            return Customer.getInstance().getNPVRHours() > 0;
    }

    /** Determine if restart feature should be accessible to the user (by his customer and subscription profile) */
    public static boolean isRestartAllowed(Emission emission) {
        if (emission == null)
            return false;

        // The customer-level restart flag, or else any active restart-TV subscription. The
        // emission must also allow start-over and be on now or inside the historic window.
        boolean restartSubscription = Customer.getInstance().getRestartTVEnabled();
        if (!restartSubscription) {
            if (SubscriptionHolder.getInstance().subscriptions == null) {
                restartSubscription = false;
            } else {
                for (Subscription subscription : SubscriptionHolder.getInstance().subscriptions) {
                    if (subscription.getRestartTv() && SubscriptionHolder.isActive(subscription)) {
                        restartSubscription = true;
                        break;
                    }
                }
            }
        }

        return emission.getStartOver() && restartSubscription &&
                (ChannelGuide.getInstance().isOnNow(emission) || isWithinHistoricWindow(emission));
    }

    // NPVR or historic epg for Emission
    public static boolean isNpvrPlayable(Emission emission) {
        if (emission == null)
            return false;

        // All four conditions must hold. Indicators 0 and 1 then also need the replay start and
        // historic access, 2 is always playable, and any other value is not.
        if (!hasNpvrSubscription() || !Customer.getInstance().getReplayEnabled() || !emission.getNpvr() || !emission.getHistoricEPG())
            return false;

        switch (emission.getNPVRIndicator()) {
            case 0:
            case 1:
                return isReplayAvailableAt(emission.getTimeStart()) && isHistoricAllowed(emission);
            case 2:
                return true;
        }
        return false;
    }

    /** Historic EPG is allowed for this emission, depending on Customer, Subscriptions, etc. */
    public static boolean isHistoricAllowed(Emission emission) {

        // The customer flag, or else any active historic-EPG addon, and the emission must also lie
        // inside the window.
        boolean historicEPGAllowed = Customer.getInstance().getHistoricEPGEnabled();

        if (!historicEPGAllowed) {
            if (SubscriptionHolder.getInstance().subscriptions != null) {
                for (Subscription subscription : SubscriptionHolder.getInstance().subscriptions) {
                    if (subscription.getHistoricEpg() && SubscriptionHolder.isActive(subscription)) {
                        historicEPGAllowed = true;
                        break;
                    }
                }
            }
        }

        return historicEPGAllowed && isWithinHistoricWindow(emission);
    }

    /** Check if emission started within the historic EPG window (the smaller of channel and customer historic hours) */
    public static boolean isWithinHistoricWindow(Emission emission) {
        if (emission != null) {
            Channel channel = ChannelGuide.getInstance().getChannelById(emission.getChannelReferenceID());
            int channelHours = channel != null ? channel.getHistoricEPGHours() : 0;

            // The window is the smaller of the two, e.g. customer 72 h and channel 48 h give 48 h.
            // An unknown channel gives 0 and so no window.
            int hours = Math.min(getHistoricEpgHours(), channelHours);
            if (hours > 0) {
                DateTime now = new DateTime(AccessRules.getInstance().getNowInCet());
                Date earliestHistoric = now.minusHours(hours).toDate();
                // The start must be strictly after now minus the window, with now taken in CET
                // plus the offset.
                return earliestHistoric.before(emission.getTimeStart());
            }
        }
        return false;
    }

    /** Replay is enabled for the customer and the given date is not before the replay service start */
    public static boolean isReplayAvailableAt(Date date) {
        // A date exactly equal to the service start is allowed. With no date or no start, only the
        // replay flag decides.
        if (date != null && Customer.getInstance().getReplayServiceStart() != null) {
            return Customer.getInstance().getReplayEnabled()
                    && !Customer.getInstance().getReplayServiceStart().after(date);
        }
        return Customer.getInstance().getReplayEnabled();
    }

    /** Returns true when Emission is available in historic epg */
    public static boolean isHistoricPlayable(Emission emission) {
        if (emission.getChannelReferenceID() != null) {
            Date historicEpgCutoff = AppUiUtils.getHistoricEpgStart(emission.getChannelReferenceID());

            // The start must also be strictly after the channel's historic cutoff.
            return isReplayAvailableAt(emission.getTimeStart())
                    && ChannelGuide.getInstance().isOnNow(emission)
                    && emission.getHistoricEPG()
                    && emission.getTimeStart().after(historicEpgCutoff);
        }

        return false;
    }

    /** We have an active subscription with NPVR and NPVR flag */
    public static boolean hasNpvrSubscription() {
        /*
           Replay access rights are controlled by customer and subscriptions:

           Require an active subscription with NPVR flag,
           or else NPVRHours > 0

         */

        // Check for subscriptions
        if (SubscriptionHolder.getInstance().subscriptions != null) {
            for (Subscription subscription : SubscriptionHolder.getInstance().subscriptions) {
                // Any active NPVR subscription, or else positive customer NPVR hours.
                if (subscription.getNpvr() && SubscriptionHolder.isActive(subscription))
                    return true;
            }
        }

        if (Customer.getInstance().getNPVRHours() > 0) {

            return true;
        }

        showNoSubscriptionDialog(null);

        return false;
    }

    public static void showNoSubscriptionDialog(final Activity activity) {
        if (activity instanceof SkinnedActivity) {
        final SkinnedAlertBuilder builder = new SkinnedAlertBuilder((SkinnedActivity)activity);
        if ((activity instanceof TvLiveTVActivity)
                || (activity instanceof TvVodPlayer))
            builder.blurBackground = true;
        builder.setTitle(ConfigProperties.getProperty("voddetails.error.no_subscription.title"))
                .setMessage(ConfigProperties.getProperty("voddetails.error.no_subscription.message"))
                .setPositiveButton(ConfigProperties.getProperty("common.upgrade"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The customer reference ID fills {0} via MessageFormat, so single quotes
                        // in the URL act as quoting. A missing setting only shows a toast.
                        String upgradeUrl = OperatorConfig.operatorSettings.get(activity.getString(R.string.setting_subscription_upgrade_url));
                        if (upgradeUrl != null) {
                            upgradeUrl = MessageFormat.format(upgradeUrl, new Object[]{Customer.getInstance().getReferenceID()});
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeUrl));
                            activity.startActivity(i);
                        } else {
                            Toast.makeText(activity, "Missing URL in operator settings", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(ConfigProperties.getProperty("common.button.cancel"), null)
                .setCancelable(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .show();
        }
    }

    /** We have entered the PIN code we think is OK (only keep it for 10 minutes)  */
    public static boolean isPinSessionValid() {
        PinSession pinSession = SessionData.instance.pinSession;

        // Valid up to 10 min = 600000 ms after verification, inclusive. A missing session or
        // timestamp means invalid.
        return pinSession != null && pinSession.verifiedAt != null &&
                (new Date().getTime() - pinSession.verifiedAt.getTime()) <= 10 * 60 * 1000; // 10 minutes
    }

    /*
     * Time warping methods
     */

    /** Calculate current time in CET timezone with time offset */
    public MutableDateTime getNowInCet() {

        // CET with the stored offset added, e.g. an offset of 3 turns 12:00 CET into 12:03.
        MutableDateTime now = MutableDateTime.now(DateTimeZone.forID("CET"));
        now.addMinutes(offsetMinutes);
        return now;
    }

    /** Calculate current time (using server time offset) */
    public Date getTimeWithOffset() {
        Date d = new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Same offset as getNowInCet, applied in the device default zone.
        c.add(Calendar.MINUTE, offsetMinutes);
        return c.getTime();
    }

    /** Check the server time. If synced, offset is set to 0 */
    public void updateOffset(Date currentServer) {

        if (currentServer == null)
            return;

        //Calculate the offset, in minutes
        Date currentDevice = new Date();
        Calendar cDevice = Calendar.getInstance();
        cDevice.setTime(currentDevice);
        Calendar cServer = Calendar.getInstance();
        cServer.setTime(currentServer);

        if (cDevice.getTimeInMillis() >= cServer.getTimeInMillis()) {
            // Whole minutes of the difference, truncated and negative: device 150 s ahead gives -2,
            // and under 60 s gives 0.
            offsetMinutes  = -(int)((cDevice.getTimeInMillis() - cServer.getTimeInMillis()) / (60 * 1000));
        } else {
            offsetMinutes = (int)((cServer.getTimeInMillis() - cDevice.getTimeInMillis()) / (60 * 1000));
        }
    }

    /*
     * The names the TV screens call, mapped to the checks above.
     */

    /** Current time with the server offset (getTimeWithOffset). */
    public static Date now() {
        return getInstance().getTimeWithOffset();
    }

    /** A past emission can be played again (NPVR or historic EPG). */
    public static boolean isReplayAvailable(Emission emission) {
        return isNpvrPlayable(emission) || (emission != null && emission.getHistoricEPG()
                && isReplayAvailableAt(emission.getTimeStart()) && isHistoricAllowed(emission));
    }

    /** The emission's channel is in an active subscription (an anonymous customer has none). */
    public static boolean isEntitled(Emission emission) {
        if (SubscriptionHolder.getInstance().subscriptions != null) {
            for (Subscription subscription : SubscriptionHolder.getInstance().subscriptions) {
                if (subscription.getChannelReferenceIDs().contains(emission.getChannelReferenceID()) && SubscriptionHolder.isActive(subscription))
                    return true;
            }
        }
        return false;
    }

    /** Replay reaches back to the given date (isReplayAvailableAt). */
    public static boolean isTimeAvailable(Date date) {
        return isReplayAvailableAt(date);
    }

    /** A PIN was entered within the last 10 minutes (isPinSessionValid). */
    public static boolean isUnlocked() {
        return isPinSessionValid();
    }
}
