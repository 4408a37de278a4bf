/*
 * Shared base activity for screens. In onCreate it takes the application's data manager, and it
 * sends the user to the splash screen when an operator is configured but stored credentials or
 * loaded configuration properties are missing. On each resume it may remind an unverified customer
 * to verify their e-mail, then starts the asynchronous DRM data source setup. Subclasses get
 * helpers for skinned progress, error and PIN dialogs, and for opening TvDetailsActivity for
 * movies, emissions, series and episodes. VOD playback runs from AssetLoadCallback into playAsset,
 * which checks rights and restrictions before storing the asset on the application and starting
 * TvVodPlayer.
 */
package app.home.actions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.login.SplashScreenActivity;
import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;
import at.rallevex.android.multiscreen.tvstarinski.epggrid.TvEpgGridActivity;
import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;
import app.player.info.PlayerItemFactory;

import app.ui.base.BaseActivity;
import app.cloud.CloudService;
import app.callback.AbstractCallback;
import app.callback.Callback;
import app.dialog.ResendEmailTask;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import app.ui.helpers.AppUiUtils;
import app.cast.controls.CastManager;
import app.epg3.SubscriptionHolder;
import app.drm.check.VOPlayerAdapter;

import d.a.a.a.DialogHelper;
import d.g.DeviceUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.LastWatched;
import hr.cs.aviion.core.model.Subscription;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.player.item.PlayerItem;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base activity for all screen elements.
 * Contains common global data access methods.
 */
public class BaseScreenActivity extends BaseActivity {

    /**
     * Set from the application's data manager in onCreate, so it is null before that.
     */
    public CloudService service;
    /**
     * The application context cast to XploreTVApplication; playAsset and onPlaybackReady pass the
     * asset or player item to TvVodPlayer through it.
     */
    public XploreTVApplication application;

    /**
     * Latest dialog from showProgressDialog. The reference stays after dismissal and is replaced
     * on the next show.
     */
    public Dialog progressDialog;
    /**
     * Set false at the end of onCreate and true after onDestroy. isActivityDestroyed does not read
     * it; it asks the framework.
     */
    public boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application = (XploreTVApplication) getApplicationContext();
        service = application.getDataManager();
        // the TV screens and fragments read it as cloudService too (BaseActivity's field)
        cloudService = service;

        // Login is forced only when an operator reference id is configured and either the username
        // or password is empty or the configuration properties are not loaded. With no operator id
        // the screen always opens.
        boolean forceLogin =
                StringUtils.isNotEmpty(OperatorConfig.getOperatorReferenceId())
                        && (StringUtils.isAnyEmpty(Customer.getInstance().getUsername(), Customer.getInstance().getPassword())
                        || !ConfigProperties.isLoaded());

        if (forceLogin) {
            Intent intentForward = new Intent(this, SplashScreenActivity.class);
            startActivity(intentForward);
            // onCreate does not return here, so the rest of the method still runs while the
            // activity finishes.
            finish();
        }

        destroyed = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        // Remind about e-mail verification at most once every 12 hours
        if (System.currentTimeMillis() >= getSharedPreferences("coreSharedPreferences", MODE_PRIVATE)
                .getLong("ppv_resend_email_verification", 0L) + 43200000L) {
            // A first run reads the default 0, so the reminder can show at once. Zero users and
            // customers who are already verified never see it.
            Customer customer = Customer.getInstance();
            if (!customer.isZeroUser() && !customer.isEmailVerified()) {
                new SkinnedAlertBuilder(this)
                        .setTitle(ConfigProperties.getProperty("my_account.verify_email"))
                        .setMessage(ConfigProperties.getProperty("my_account.verify_email.description"))
                        .setPositiveButton(
                                ConfigProperties.getProperty("common.button.send"),
                                new ConfirmClickListener(this))
                        .setNegativeButton(
                                ConfigProperties.getProperty("common.remind_later"),
                                new DismissOnClickListener(this))
                        .setCancelable(true)
                        .setOnDismissListener(new ResendEmailDismissListener(this))
                        .show();
            }
        }

        // Runs on every resume, even while the reminder dialog is showing. The server and company
        // values come from string resources.
        VOPlayerAdapter.setDataSourceAsync(
                getApplicationContext(),
                getString(R.string.vcas_server),
                getString(R.string.company_name),
                getVerimatrixInitListener());
    }

    public boolean isActivityDestroyed() {
        boolean activityDestroyedProperCheck = super.isDestroyed();
        return activityDestroyedProperCheck;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the Guide key opens the EPG grid and is consumed. Its key-up and
        // all other keys go to the default dispatch.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_GUIDE) {
            startActivity(new Intent(this, TvEpgGridActivity.class));
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Update wishlist, adding the asset to user's wishlist.
     * @param referenceID - reference ID of the asset
     */
    public void updateWishlist(String referenceID) {
        // The dialog is shown as cancelable before the request and is dismissed in onOkResult.
        showProgressDialog(true);
        service.addWatchLater(referenceID).enqueue(new AbstractCallback() {
            @Override
            public void onOkResult(Object result) {
                Boolean success = (Boolean)result;
                dismissProgressDialog();
                PlayerItem currentItem = CastManager.getInstance().currentItem;
                if(currentItem!=null && StringUtils.equals(referenceID, currentItem.contentCode)) {
                    currentItem.live = !currentItem.live;
                }
            }
        });
    }

    public void showProgressDialog(boolean cancelable) {
        // Any earlier progress dialog is dismissed first, so at most one tracked progress dialog
        // is visible.
        dismissProgressDialog();
        // An indeterminate spinner, tinted with the skin colour using MULTIPLY and pushed down by
        // 75 pixels of top padding.
        ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        bar.setIndeterminate(true);
        bar.getIndeterminateDrawable().setColorFilter(AppUiUtils.getColor("colour_shape_1"), PorterDuff.Mode.MULTIPLY);
        bar.setPadding(0, 75, 0, 0);
        // A finishing activity gets no new dialog. progressDialog then keeps its earlier
        // reference, which is already dismissed.
        if(!isFinishing()) {
            progressDialog = new SkinnedAlertBuilder(this)
                    .setTitle(ConfigProperties.getProperty("login.prcessingDialog.title"))
                    .setMessage(ConfigProperties.getProperty("login.prcessingDialog.message"))
                    .setView(bar)
                    .setCancelable(cancelable)
                    .show();
        }
    }

    public void dismissProgressDialog() {
        if(progressDialog!=null)
            progressDialog.dismiss();
    }
    /**
     * Passes the general error text as the message with a null title, so showErrorDialog shows a
     * message-only dialog.
     */
    public void showGeneralError() {
        showErrorDialog(null, ConfigProperties.getProperty("error.general.title"));
    }
    @Override
    public void showNoInternetDialog() {
        DialogHelper.showWithButton("common.button.ok",
                new SkinnedAlertBuilder(this)
                        .setTitle(ConfigProperties.getProperty("error.nointernet.title"))
                        .setMessage(ConfigProperties.getProperty("error.nointernet.message")),
                null);
    }


    /* Show error dialog with the given title and/or message */
    @Override
    public void showErrorDialog(String title, String msg) {
        // Returns without a dialog when both title and message are null or empty. Otherwise only
        // the non-empty parts are set.
        if(!StringUtils.isNotEmpty(title) && !StringUtils.isNotEmpty(msg))
            return;
        SkinnedAlertBuilder alertDialog = new SkinnedAlertBuilder(this);
        alertDialog.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), null);
        if(StringUtils.isNotEmpty(title))
            alertDialog.setTitle(title);
        if(StringUtils.isNotEmpty(msg))
            alertDialog.setMessage(msg);
        alertDialog.show();
    }

    /**
     * Show PIN invalid dialog, using given PIN result to identify type of PIN error.
     * @param pinResult - PIN result after entering pin
     */
    public void showPinInvalidDialog(int pinResult) {
        // A dismissed PIN prompt shows nothing. No-rights and empty-PIN results get their own
        // texts, and any other result keeps the wrong-PIN texts set just below.
        if(R.id.profilePinDismissed==pinResult)
            return;
        String title = ConfigProperties.getProperty("pin.error.wrong_pin.title");
        String message = ConfigProperties.getProperty("pin.error.wrong_pin.message");
        if(R.id.profilePinNoRights==pinResult) {
            title = ConfigProperties.getProperty("pin.warning.no_rights.title");
            message = ConfigProperties.getProperty("pin.warning.no_rights.message");
        } else if(R.id.profilePinEmpty==pinResult) {
            title = ConfigProperties.getProperty("pin.error.empty.title");
            message = ConfigProperties.getProperty("pin.error.empty.message");
        }
        SkinnedAlertBuilder builder = (SkinnedAlertBuilder) new SkinnedAlertBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), null);
        // Only the live TV screen blurs what lies behind the dialog.
        if(this instanceof TvLiveTVActivity)
            builder.blurBackground = true;
        builder.show();
    }

    /**
     * Method starts new TvDetailsActivity with the movie port shown based on the arguments.
     * @param movie referenceID
     * @param moviesList list of all movies
     * @param otherItemsTitle title of the list
     * @param caller String indicating the caller
     */
    public void goToMovieDetails(final String movie, final ArrayList<? extends Parcelable> moviesList, String otherItemsTitle, String caller) {
        // The action string marks the item as a movie. The list and its title go as extras, and
        // any result comes back under request code 0.
        Intent intent = new Intent(this, TvDetailsActivity.class);
        intent.setAction("com.tv.za.van.ACTION_OPEN_MOVIE");
        intent.putExtra("referenceID", movie);
        intent.putExtra("caller", caller);
        intent.putExtra("otherItemsTitle", otherItemsTitle);
        intent.putParcelableArrayListExtra("otherItems", moviesList);
        startActivityForResult(intent, 0);
    }


    /**
     * Method starts new TvDetailsActivity with the emission port shown based on the arguments.
     * @param emission referenceID
     * @param channelReferenceID channel referenceID
     * @param emissionsList list of all emissions
     * @param otherItemsTitle title of the list
     * @param caller String indicating the caller
     */
    public void goToEmissionDetails(final String emission, final String channelReferenceID, final ArrayList<? extends Parcelable> emissionsList, String otherItemsTitle, String caller) {
        // Same extras as for a movie, plus the channel reference id, under the emission action.
        Intent intent = new Intent(this, TvDetailsActivity.class);
        intent.setAction("com.tv.za.van.ACTION_OPEN_EMISSION");
        intent.putExtra("referenceID", emission);
        intent.putExtra("channelReferenceID", channelReferenceID);
        intent.putParcelableArrayListExtra("otherItems", emissionsList);
        intent.putExtra("otherItemsTitle", otherItemsTitle);
        intent.putExtra("caller", caller);
        startActivityForResult(intent, 0);
    }


    /**
     * Method starts new TvDetailsActivity with the series port shown based on the arguments.
     * @param series
     * @param name
     * @param lastWatched
     */
    public void goToSeriesDetails(final String series, final String name, final LastWatched lastWatched) {
        Intent intent = new Intent(this, TvDetailsActivity.class);
        intent.setAction("com.tv.za.van.ACTION_OPEN_SERIES");
        intent.putExtra("referenceID", series);
        intent.putExtra("name", name);
        // The cast selects the Parcelable overload of putExtra for the LastWatched value.
        intent.putExtra("lastWatched", (Parcelable) lastWatched);
        startActivityForResult(intent, 0);
    }


    /**
     * Method starts new TvDetailsActivity with the episode port shown based on the arguments.
     * @param episode
     * @param season
     * @param seasonNumber
     */
    public void goToEpisodeDetails(final String episode, final String season, final int seasonNumber, final String seriesID, final String seriesName) {
        // The season goes as parentReferenceID, alongside the season number and the series id and
        // name.
        Intent intent = new Intent(this, TvDetailsActivity.class);
        intent.setAction("com.tv.za.van.ACTION_OPEN_EPISODE");
        intent.putExtra("referenceID", episode);
        intent.putExtra("parentReferenceID", season);
        intent.putExtra("seasonNumber", seasonNumber);
        intent.putExtra("seriesReferenceID", seriesID);
        intent.putExtra("seriesName", seriesName);
        startActivityForResult(intent, 0);
    }

    /**
     * Non-static inner class, so its callbacks act on the enclosing activity. Each result first
     * dismisses the progress dialog, then either shows the general error or hands the asset to
     * playAsset.
     */
    public class AssetLoadCallback implements Callback {

        @Override
        public void onError(CloudServiceException ex) {
            dismissProgressDialog();
            showGeneralError();
        }

        @Override
        public void onOkResult(Object result) {
            Asset asset = (Asset) result;
            dismissProgressDialog();
            playAsset(asset);
        }
    }

    /**
     * Checks the customer's rights for the given asset and starts VOD playback when allowed,
     * otherwise shows the matching error dialog.
     */
    public void playAsset(Asset asset) {

        // Stays false unless every check below passes, and only then is the player started.
        boolean startPlayback = false;

        // When showAnonymousDialog returns true, none of the checks run and nothing plays.
        if (!AppUiUtils.showAnonymousDialog(this, true)) {
            String titleKey = null;
            String messageKey = null;

            // A customer with assets disabled gets the no-rights texts without any subscription
            // check.
            if (!Customer.getInstance().getAssetEnabled()) {
                titleKey = "voddetails.error.no_rights.title";
                messageKey = "voddetails.error.no_rights.message";
            } else {
                // SVOD assets need a valid subscription sharing one of their videostores,
                // other assets need to be among the customer's videostore items
                boolean hasRights = false;
                // The subscription path is taken only when the asset lists SVOD videostores and
                // subscriptions are loaded. Otherwise, even for an SVOD asset, rights come from
                // the session's videostore items.
                if (asset.getSVODVideostores() != null && !asset.getSVODVideostores().isEmpty()
                        && SubscriptionHolder.getInstance().subscriptions != null) {
                    Iterator<Subscription> iterator = SubscriptionHolder.getInstance().subscriptions.iterator();
                    // The loop stops at the first active subscription that shares a store.
                    while (!hasRights && iterator.hasNext()) {
                        Subscription subscription = iterator.next();
                        // Copies the subscription's store ids before retainAll, so the
                        // subscription's own list is not changed. For example, stores [A, B]
                        // against asset stores [B, C] leave [B], which grants rights if the
                        // subscription is active.
                        ArrayList<?> commonStores = new ArrayList<>(subscription.getVideostoreReferenceIDs());
                        commonStores.retainAll(asset.getSVODVideostores());
                        hasRights = !commonStores.isEmpty() && SubscriptionHolder.isActive(subscription);
                    }
                } else {
                    for (VideoStoreItem item : SessionData.instance.videoStoreItems) {
                        if (item.getReferenceID().equals(asset.getReferenceID())) {
                            hasRights = true;
                            break;
                        }
                    }
                }

                // Checks run in order: rights, geoblocking, mobile-network restriction, then file
                // name. The first failing check picks the texts. Missing rights show the
                // subscription dialog directly and set no keys.
                if (!hasRights) {
                    AccessRules.showNoSubscriptionDialog(this);
                } else if (!Customer.getInstance().getEnabledPlayByGeoblockingRule()) {
                    titleKey = "error.geoblocking.title";
                    messageKey = "error.geoblocking.message";
                } else if (Customer.getInstance().getDeviceInstanceDisabledOn3g()
                        && DeviceUtils.isOnMobileNetwork(this)) {
                    titleKey = "reproduction.disabled_on_3g.error.title";
                    messageKey = "reproduction.disabled_on_3g.error.message";
                } else if (StringUtils.isEmpty(asset.getFileName())) {
                    messageKey = "voddetails.error.not_available.message";
                } else {
                    startPlayback = true;
                }
            }

            // The dialog appears only when a message key was chosen and the activity is not
            // finishing.
            if (messageKey != null && StringUtils.isNotEmpty(messageKey) && !isFinishing()) {
                DialogHelper.showWithButton("common.button.ok",
                        new SkinnedAlertBuilder(this)
                                .setTitle(ConfigProperties.getProperty(titleKey))
                                .setMessage(ConfigProperties.getProperty(messageKey)),
                        null);
            }
        }

        if (startPlayback) {
            // The asset goes through the application object, since the intent carries no extras.
            // Any result comes back under request code 1129.
            application.currentAsset = asset;
            Intent intentForward = new Intent(this, TvVodPlayer.class);
            startActivityForResult(intentForward, 1129);
        }
    }

    /**
     * Plays the asset's trailer in the TV player, as BaseActivity.watchTrailer does on the phone. The
     * item is made with the trailer flag set, and the shown asset keeps its own flag for its play button;
     * a subscription movie's item stays the film (PlayerItemFactory), so it gets the trailer's stream
     * and id, from its start.
     */
    public void onPlaybackReady(Asset asset) {
        // Saving and restoring the flag limits the trailer setting to the factory call.
        Boolean trailer = asset.getTrailer();
        asset.setTrailer(true);
        PlayerItem item = PlayerItemFactory.createAssetItem(this, asset);
        asset.setTrailer(trailer);
        item.thumbnailUrl = asset.getTrailerUrl();
        item.contentCode = asset.getTrailerReferenceID();
        item.duration = 0; // the start position (PlayerItemFactory), the film's bookmark
        // Unlike playAsset, the player gets a ready-made item through the application,
        // currentAsset is cleared, and no result is requested.
        application.playerItem = item;
        application.currentAsset = null;
        startActivity(new Intent(this, TvVodPlayer.class));
    }

    /**
     * Sends a verification email for the current customer.
     * @param activity
     * @param dialog
     */
    public static void sendVerificationEmail(BaseScreenActivity activity, DialogInterface dialog) {
        // The progress dialog is shown before the task starts. ResendEmailCallback receives both
        // the activity and the dialog that triggered the send.
        activity.showProgressDialog(true);
        new ResendEmailTask(
                new ResendEmailCallback(activity, dialog),
                OperatorConfig.getOperatorReferenceId(),
                Customer.getInstance().getReferenceID()).execute();
    }
}
