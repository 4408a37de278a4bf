/*
 * Base activity for the app's screens. On create it sends the user to the splash screen when an
 * auth token exists but the stored credentials are empty or the config properties are not loaded,
 * and it applies the skinned background. It builds a skinned toolbar and options menu whose icon
 * action views send their taps back into onOptionsItemSelected. It attaches cast session and state
 * listeners in onResume and removes them in onPause. The dialog field is a single slot for the
 * progress or error dialog, shared by showProgressDialog, dismissDialog and showErrorMessage;
 * HomeActivity and PlayerActivity subclasses use their own progress bar instead. It also holds
 * navigation to details and player screens, routing of PIN results, and startup checks that turn
 * conditions into integer strategy codes, which the matching doResultProcessing method turns into
 * dialogs.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.login.SplashScreenActivity;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.ui.cast.CastActionProvider;
import at.rallevex.android.multiscreen.ui.cast.PlayerMiniControlsFragment;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;
import at.rallevex.android.multiscreen.ui.favorites.FavoriteChannelsActivity;
import at.rallevex.android.multiscreen.ui.grid.GridActivity;
import at.rallevex.android.multiscreen.ui.guide.EpgGuideActivity;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;
import at.rallevex.android.multiscreen.ui.player.LivePlayerActivity;
import at.rallevex.android.multiscreen.ui.player.PlayerActivity;
import at.rallevex.android.multiscreen.ui.player.PlayerClickListener;
import at.rallevex.android.multiscreen.ui.player.VodPlayerActivity;
import at.rallevex.android.multiscreen.ui.player.VodPlayerClickListener;
import at.rallevex.android.multiscreen.ui.player.radio.RadioHelper;
import at.rallevex.android.multiscreen.ui.player.radio.RadioPlayerActivity;
import at.rallevex.android.multiscreen.ui.ppv.PpvActivity;
import at.rallevex.android.multiscreen.ui.search.SearchActivity;

import app.ui.binding.ProgressDialogBinding;
import app.epg.EpgListener;
import app.epg.EpgMergeTask;
import app.login.MigrationDialog;
import app.pin.AccessControl;
import app.pin.PinDialogFragment;
import app.player.session.PlaybackLauncher;
import app.player.info.PlayerItemFactory;
import app.cast.controls.CastManager;
import app.home.HomeMenuHelper;
import app.videostore.ui.VideoStoreNavigator;

import app.cloud.CloudService;
import app.callback.AbstractCallback;
import app.callback.Callback;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.epg3.ChannelGuide;
import app.epg3.SubscriptionHolder;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import skin.inflate.SkinViewInflater;

import app.cast.CastSessionCallback;
import app.cast.CastSessionHandler;

import app.ui.helpers.AppUiUtils;

import d.g.DeviceUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.AssetInterface;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.LastWatched;
import hr.cs.aviion.core.model.Subscription;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.AssetType;
import hr.cs.aviion.core.model.generic.GenericItem;
import hr.cs.aviion.player.item.PlayerItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Much of the behaviour here branches on instanceof checks against concrete subclasses
 * (HomeActivity, PlayerActivity, LivePlayerActivity, RadioPlayerActivity, VodPlayerActivity), so
 * the same call can act differently depending on which screen runs it.
 */
public abstract class BaseActivity
        extends app.ui.base.BaseActivity
        implements PinDialogFragment.PinListener, ProgressDialogActivity
{
    public static final String TAG = "BaseActivity";
    public static boolean isApplicationInBackground()
    {
        return applicationInBackground;
    }

    /**
     * Static, so one value is shared by every activity instance in the process;
     * isApplicationInBackground only reads it.
     */
    public static boolean applicationInBackground;

    /**
     * Set in onCreate from the application context; doCheckingOneTime and doCheckingEachTime still
     * test it for null before use.
     */
    public XploreTVApplication global;
    public MenuItem itemWishlist;
    /**
     * Holds the outcome of the most recent doCheckingOneTime or doCheckingEachTime call; each call
     * overwrites it.
     */
    public StrategyHolder result;
    /**
     * This first instance is only used for the isAdded test in onResume;
     * showEmailVerificationDialog replaces it with a fresh fragment each time it shows one.
     */
    public EmailVerificationDialog emailVerificationDialogFragment = new EmailVerificationDialog();
    public static final String TAG_CONSENT_FRAGMENT = "ConsentFragment";

    public CloudService cloudService;
    /**
     * Filled lazily by getMiniControlsFragment; read it through that method rather than directly.
     */
    public PlayerMiniControlsFragment miniControlsFragment;

    /**
     * Only one dialog reference is kept, so showing a second dialog without dismissDialog would
     * lose the handle to the first one.
     */
    public AlertDialog dialog;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The cast requires the process's Application to be that class; any other type throws
        // ClassCastException here.
        global = ((XploreTVApplication)getApplicationContext());
        cloudService = global.getDataManager();

        // Example: a stored auth token with an empty password gives shouldUpdate true and
        // emptyCredentials true, so the splash screen is started. With no token, nothing is
        // redirected, whatever the other two flags are.
        boolean shouldUpdate = StringUtils.isNotEmpty(OperatorConfig.authToken);
        boolean emptyCredentials = StringUtils.isAnyEmpty(Customer.getInstance().getUsername (),
                                                                           Customer.getInstance ().getPassword ());
        boolean needsUpdate = !ConfigProperties.isLoaded();

        if (shouldUpdate && (emptyCredentials || needsUpdate))
        {
            startActivity(new Intent (BaseActivity.this,
                                      SplashScreenActivity.class));
            // finish does not return from onCreate, so the background colour and inflater changes
            // below still run for a redirected activity.
            finish ();
        }

        findViewById(android.R.id.content).setBackgroundColor(AppUiUtils.getColor("colour_application_background"));
        // SkinViewInflater.instance is reached through the class, so it is shared; removing these
        // factories affects every later inflation of these view types, not only this activity's.
        SkinViewInflater.instance.factories.remove("EditText");
        SkinViewInflater.instance.factories.remove("android.support.v7.widget.Toolbar");
        SkinViewInflater.instance.factories.remove("android.support.v7.widget.SearchView$SearchAutoComplete");
    }

    /**
     * The key is passed as the message key, so it ends up as the dialog's message text, not as a
     * title.
     */
    public void showErrorMessage()
    {
        showErrorMessage("error.general.title", false);
    }

    /**
     * Inflates with no parent and without attaching, then sets the root as content. initToolbar
     * has to run after setContentView because it looks the toolbar up in the new layout. The
     * binding is returned so the caller can bind data to it.
     */
    public ViewDataBinding bindContentView(int layoutId, String title)
    {
        ViewDataBinding helperBinding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, null, false);
        setContentView(helperBinding.getRoot());
        initToolbar(title);
        return helperBinding;
    }

    /**
     * Each view is changed only if the current layout contains it, so layouts without a header or
     * logo are accepted.
     */
    public void setToolbarVisibility(int visibility)
    {
        Toolbar toolbar = findViewById(R.id.toolbarHeader);
        if (toolbar != null)
        {
            toolbar.setVisibility(visibility);
        }

        LinearLayout logoWrapper = findViewById(R.id.logoWrapper);
        if (logoWrapper != null)
        {
            logoWrapper.setVisibility(visibility);
        }
    }

    /**
     * Same order as bindContentView: the content is set first, so initToolbar can find the
     * toolbar.
     */
    public void setContentView(int layoutResID, String title)
    {
        super.setContentView(layoutResID);
        initToolbar(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // prepareCustomMenuOption dereferences each item and its action view. Every id used below
        // must therefore exist in toolbar_menu with an action layout containing
        // imageview_menu_icon, or this method throws.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        itemWishlist = menu.findItem(R.id.action_wishlist);
        prepareCustomMenuOption(itemWishlist, "a1_wishlist");
        // Titles come from the config properties at menu creation time, so a config reload shows
        // up only after the menu is rebuilt, for example by invalidateOptionsMenu in onResume.
        itemWishlist.setTitle(ConfigProperties.getProperty("videostore.package.wishlist.title"));

        MenuItem guideItem = menu.findItem(R.id.action_guide);
        prepareCustomMenuOption(guideItem, "a1_guide");
        guideItem.setTitle(ConfigProperties.getProperty("guide.title"));

        MenuItem favoritesItem = menu.findItem(R.id.action_favorites);
        prepareCustomMenuOption(favoritesItem, "a1_mychannels");
        favoritesItem.setTitle(ConfigProperties.getProperty("favorites.title"));

        // these icons start disabled, so tapping their action view does nothing
        prepareCustomMenuOption(menu.findItem(R.id.action_playlist), "a1_episodes", false);
        prepareCustomMenuOption(menu.findItem(R.id.action_captions), "a1_subtitles", false);
        prepareCustomMenuOption(menu.findItem(R.id.action_player_details), "a1_info", false);

        CastManager castControlManager = CastManager.getInstance();
        // The cast item is wired only when a cast context exists and the menu has the item. Its
        // action provider must be a CastActionProvider, or the cast below fails.
        if (castControlManager.castContext != null && menu.findItem(R.id.action_chromecast) != null)
        {
            castControlManager.castMenuItem = menu.findItem(R.id.action_chromecast);

            CastActionProvider mediaRouteActionProvider =
                (CastActionProvider) MenuItemCompat.getActionProvider(castControlManager.castMenuItem);
            // The route selector comes from the cast context, so the button lists the routes that
            // context accepts.
            mediaRouteActionProvider.setRouteSelector(castControlManager.castContext.getMergedSelector());
        }

        // pick up a connected cast session that is not tracked yet
        CastManager sessionManager = CastManager.getInstance();
        if (sessionManager.isConnected() && sessionManager.getCastSession() == null)
        {
            com.google.android.gms.cast.framework.CastSession session = sessionManager.castContext.getSessionManager().getCurrentCastSession();
            if (session != null && session.isConnected())
            {
                // Hands the already running session to the manager as if it had just started, with
                // this activity as context.
                sessionManager.onSessionStarted(this, session);
            }
        }

        // The search item is enabled; the three player icons above start disabled.
        prepareCustomMenuOption(menu.findItem(R.id.action_search_dummy), "a1_search");
        prepareCustomMenuOption(menu.findItem(R.id.action_add), "a1_add");

        // Whatever the menu holds, the return value is the superclass's decision.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Called both by the framework and by the click listeners that prepareCustomMenuOption
        // puts on the action views. Every branch falls through to the super call, so its return
        // value is what the caller gets.
        switch (item.getItemId())
        {
            case R.id.action_wishlist:
                // The wishlist opens only while its menu item is visible. A call that arrives
                // while it is hidden does nothing.
                if (itemWishlist != null && itemWishlist.isVisible())
                {
                    Intent catalogIntent = new Intent(this, GridActivity.class);
                    catalogIntent.putExtra("catalog_title", ConfigProperties.getProperty("watch_later.title"));
                    catalogIntent.putExtra("catalog_type", "WISHLIST");
                    HomeMenuHelper.applyHomeIntentFlags(catalogIntent);
                    startActivity(catalogIntent);
                }

                break;
            case R.id.action_guide:
                Intent guideIntent = new Intent(this, EpgGuideActivity.class);
                HomeMenuHelper.applyHomeIntentFlags(guideIntent);
                startActivity(guideIntent);
                break;
            case R.id.action_favorites:
                Intent favoritesIntent = new Intent(this, FavoriteChannelsActivity.class);
                HomeMenuHelper.applyHomeIntentFlags(favoritesIntent);
                // Unlike guide and search, favorites is opened for a result, with request code 0.
                startActivityForResult(favoritesIntent, 0);
                break;
            case R.id.action_search_dummy:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                HomeMenuHelper.applyHomeIntentFlags(searchIntent);
                startActivity(searchIntent);
                break;

            case R.id.action_captions:
                // The three player actions need the concrete activity to implement the matching
                // interface or class. On any other screen they do nothing.
                if (this instanceof PlayerClickListener)
                {
                    ((PlayerClickListener) this).onOpenCaptionList();
                }
                break;
            case R.id.action_playlist:
                if (this instanceof VodPlayerClickListener)
                {
                    ((VodPlayerClickListener) this).onOpenEpisodeList();
                }
                break;
            case R.id.action_player_details:
                if (this instanceof PlayerActivity)
                {
                    PlayerActivity activity = (PlayerActivity) BaseActivity.this;
                    // Shows details for the item the player controller currently holds.
                    activity.showDetails(activity.getVOPlayerController().playerItem);
                }
                break;

            case android.R.id.home:
                // The up arrow set in initToolbar acts like the back button.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause()
    {
        app.cast.CastManager castHandler = CastManager.getInstance();
        try
        {
            // Removes the same callback objects that onResume stored on the CastManager. Any
            // exception, such as a null cast context, is caught and ignored, so pause always
            // reaches super.onPause.
            castHandler.castContext.getSessionManager().removeSessionManagerListener(castHandler.sessionCallback, com.google.android.gms.cast.framework.CastSession.class);
            castHandler.castContext.removeCastStateListener(castHandler.stateCallback);
        }
        catch (Exception e)
        {
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        app.cast.CastManager castHandler = CastManager.getInstance();
        try
        {
            // New callbacks bound to this activity are created on each resume and stored on the
            // shared manager, so the next onPause can remove exactly these instances. A failure
            // here is swallowed and only skips cast tracking.
            castHandler.sessionCallback = new CastSessionHandler(castHandler, this);
            castHandler.castContext.getSessionManager().addSessionManagerListener(castHandler.sessionCallback, com.google.android.gms.cast.framework.CastSession.class);
            CastSessionCallback stateCallback = new CastSessionCallback(castHandler, this);
            castHandler.stateCallback = stateCallback;
            castHandler.castContext.addCastStateListener(stateCallback);
        }
        catch (Exception e)
        {
        }
        super.onResume();

        // While online the menu is rebuilt, which refreshes titles and cast state, and the email
        // reminder may be shown. While offline only the no-internet dialog is shown.
        if (DeviceUtils.isNetworkAvailable(global))
        {
            invalidateOptionsMenu();

            // isAdded keeps a second reminder from stacking on one that is already showing.
            if (!emailVerificationDialogFragment.isAdded())
            {
                // A missing preference reads as 0, so the reminder is due at once. Example: a
                // stored value of 1000 ms makes it due once currentTimeMillis reaches 43201000.
                long lastReminderTime = this.getSharedPreferences ("coreSharedPreferences",
                                                                    MODE_PRIVATE).getLong("ppv_resend_email_verification", 0L);
                // remind at most once every 12 hours
                if (System.currentTimeMillis() >= lastReminderTime + 43200000 &&
                    !Customer.getInstance().isZeroUser() &&
                    !Customer.getInstance().isEmailVerified())
                {
                    showEmailVerificationDialog();
                }
            }
        }
        else
        {
            showNoInternetDialog();
        }
    }

    public void actionListItemPressed(final GenericItem genericItem, HomeMenuItem.MenuItemType homeMenuItemType, ArrayList<GenericItem> fullList, String title)
    {
        // Item kinds are tested in order EPG, VOD, series, episode. An item that matches none of
        // them does nothing. The title and menu type are passed on only for EPG items.
        if (genericItem.isEpg())
        {
            VideoStoreNavigator.openEmissionDetails(BaseActivity.this, genericItem.getReferenceId(),
                    genericItem.getEpgData().getChannelReferenceId(), null, title, homeMenuItemType.toString ());
        }
        else if (genericItem.isVod())
        {
            VideoStoreNavigator.openMovieDetails(BaseActivity.this, genericItem.getReferenceId(), null, "", null);
        }
        else if (genericItem.isSeries())
        {
            goToSeriesDetails(genericItem.getReferenceId(), genericItem.getTitle(), null);
        }
        else if (genericItem.isEpisode())
        {
            // Only the branch that fetches the details runs the PIN check before opening. An
            // episode that already carries its series reference opens directly.
            if (StringUtils.isEmpty(genericItem.getSeriesReferenceID()))
            {
                // series data is missing, so load it from the episode's asset details first
                cloudService.getAssetDetails(genericItem.getReferenceId()).enqueue(new Callback()
                {
                    @Override
                    public void onError(CloudServiceException error)
                    {
                        showErrorMessage();
                    }

                    @Override
                    public void onOkResult(Object o)
                    {
                        // The result is cast to Asset, so the service must deliver an Asset for
                        // this request.
                        Asset detailedEpisodeAsset = (Asset)o;

                        // These setters change the caller's genericItem in place, so the item
                        // keeps the season and series data after this call.
                        genericItem.setParentReferenceId(detailedEpisodeAsset.getSeasonReferenceId());
                        genericItem.getEpisodeData().setSeasonNr(detailedEpisodeAsset.getSeasonNr());
                        genericItem.getEpisodeData().setSeriesReferenceID(detailedEpisodeAsset.getSeriesReferenceId());
                        genericItem.getEpisodeData().setSeriesName(detailedEpisodeAsset.getSeriesName());

                        HashMap<String,Object> pinDataGenericItem = new HashMap<>();
                        pinDataGenericItem.put("generic_item", genericItem);
                        // Under the came_from key, the id pinCheckOpenEpisodeDetails tells
                        // userEnteredValidPIN to open the episode once the PIN is accepted.
                        pinDataGenericItem.put(BaseActivity.this.getResources().getString(R.string.came_from), R.id.pinCheckOpenEpisodeDetails);
                        // When checkGenericItemAccess returns false, opening the details is left to the PIN
                        // flow, which receives this map.
                        if (AccessControl.checkGenericItemAccess(genericItem, BaseActivity.this,
                                                                                    BaseActivity.this, pinDataGenericItem))
                        {
                            goToEpisodeDetails(genericItem.getReferenceId(), genericItem.getParentReferenceId(),
                                               genericItem.getSeasonNr(), genericItem.getSeriesReferenceID(),
                                               genericItem.getSeriesName());
                        }
                    }
                });
            }
            else
            {
                goToEpisodeDetails(genericItem.getReferenceId(), genericItem.getParentReferenceId(), genericItem.getSeasonNr(),
                                   genericItem.getSeriesReferenceID(), genericItem.getSeriesName());
            }
        }
    }

    /**
     * DetailsActivity receives the episode through the action string together with these extras.
     * The season number is stored as an int extra. Request code 0.
     */
    public void goToEpisodeDetails(String episodeID, String parentReferenceID,
                                   int episodeSeasonNumber, String seriesReferenceID, String seriesName)
    {
        Intent detailsIntent = new Intent(BaseActivity.this, DetailsActivity.class);
        detailsIntent.setAction("com.tv.za.van.ACTION_OPEN_EPISODE");
        detailsIntent.putExtra("referenceID", episodeID);
        detailsIntent.putExtra("parentReferenceID", parentReferenceID);
        detailsIntent.putExtra("seasonNumber", episodeSeasonNumber);

        detailsIntent.putExtra("seriesReferenceID", seriesReferenceID);
        detailsIntent.putExtra("seriesName", seriesName);

        HomeMenuHelper.applyHomeIntentFlags(detailsIntent);
        startActivityForResult(detailsIntent, 0);
    }

    public void goToSeriesDetails(String seriesReferenceID, String seriesName, LastWatched lastWatched)
    {
        Intent detailsIntent = new Intent(BaseActivity.this, DetailsActivity.class);
        detailsIntent.setAction("com.tv.za.van.ACTION_OPEN_SERIES");
        detailsIntent.putExtra("referenceID", seriesReferenceID);
        detailsIntent.putExtra("name", seriesName);
        // The cast to Parcelable lets the overload resolve; a null lastWatched is stored as a null
        // extra.
        detailsIntent.putExtra("lastWatched", (Parcelable) lastWatched);

        HomeMenuHelper.applyHomeIntentFlags(detailsIntent);
        startActivityForResult(detailsIntent, 0);
    }

    /**
     * Does nothing when the layout has no toolbar. For HomeActivity the layout must also contain
     * logoIcon and logoWrapper, which are dereferenced without null checks.
     */
    public void initToolbar(String title)
    {
        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null)
        {
            setSupportActionBar(toolbar);

            if (this instanceof HomeActivity)
            {
                ImageView mLogo = findViewById(R.id.logoIcon);
                mLogo.setImageDrawable(AppUiUtils.getSkinDrawable("a1_logo"));

                View mWrapper = findViewById(R.id.logoWrapper);
                mWrapper.setBackgroundColor(AppUiUtils.getColor("background_primary"));
                mWrapper.setVisibility(View.VISIBLE);
            }
            else
            {
                // Every non-home screen gets the up arrow, which onOptionsItemSelected maps to
                // onBackPressed.
                if (getSupportActionBar() != null)
                {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }

            if (this instanceof PlayerActivity)
            {
                // Player screens get a transparent toolbar so the content behind it stays visible.
                // All other screens use the skin's primary background.
                toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
            else
            {
                toolbar.setBackgroundColor(AppUiUtils.getColor("background_primary"));
            }

            toolbar.setTitleTextColor(AppUiUtils.getColor("text_primary"));
            // The title is set on the toolbar directly, and the toolbar is then registered again
            // as the support action bar.
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Example: title "News" with subtitle "News" gives title "News" and an empty subtitle. A null
     * title gives "". Nothing happens when there is no support action bar.
     */
    public void setToolbarTitleAndSubtitle(String title, String subtitle)
    {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            if (StringUtils.isNotEmpty(title))
            {
                actionBar.setTitle(title);
            }
            else
            {
                actionBar.setTitle("");
            }

            if (StringUtils.isNotEmpty(subtitle) && !StringUtils.equals(title, subtitle))
            {
                actionBar.setSubtitle(subtitle);
            }
            else
            {
                actionBar.setSubtitle("");
            }
        }
    }

    public PlayerMiniControlsFragment getMiniControlsFragment()
    {
        // The lookup is retried on every call while it finds nothing, so layouts without the mini
        // controls fragment always get null.
        if (miniControlsFragment == null)
        {
            miniControlsFragment = (PlayerMiniControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_player_mini_controls);
        }
        return miniControlsFragment;
    }

    private void prepareCustomMenuOption(final MenuItem item,
                                         String icon)
    {
        prepareCustomMenuOption(item, icon, true);
    }

    /**
     * The action view replaces the item's normal click handling, so the listener forwards taps to
     * onOptionsItemSelected. The enabled state lives on the icon ImageView, not on the MenuItem,
     * and is checked at tap time, so enabling that view later makes the icon respond.
     */
    private void prepareCustomMenuOption(final MenuItem item,
                                         String icon,
                                         boolean enabled)
    {
        ImageView iconView = item.getActionView().findViewById(R.id.imageview_menu_icon);
        iconView.setImageDrawable(AppUiUtils.getDrawableWithColor(icon, "highlight_primary"));

        item.getActionView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A disabled icon swallows the tap and never reaches onOptionsItemSelected.
                if (item.getActionView().findViewById(R.id.imageview_menu_icon).isEnabled())
                {
                    onOptionsItemSelected(item);
                }
            }
        });

        if (!enabled)
        {
            item.getActionView().findViewById(R.id.imageview_menu_icon).setEnabled(false);
        }
    }

    @Override
    public void logOutCurrentUser(final boolean startLoginAfterLDC)
    {
        // The progress is shown before the superclass starts logging out.
        showProgressDialog();
        super.logOutCurrentUser(startLoginAfterLDC);
    }

    @SuppressWarnings("deprecation")
    public void showProgressDialog()
    {
        // Home and player screens only show their own progress bar and never build the dialog.
        if (this instanceof HomeActivity)
        {
            ((HomeActivity) this).setProgressBar(View.VISIBLE);
        }
        else if (this instanceof PlayerActivity)
        {
            ((PlayerActivity) this).setProgressBar(View.VISIBLE);
        }
        else
        {
            // dismissDialog returns true when it hid something, and a new dialog is built only
            // when it returns false. A second call while this dialog is up therefore closes it and
            // leaves nothing showing. ChannelLoadListener closes it through updateChannelsInView,
            // which calls dismissDialog.
            if (!dismissDialog())
            {
                ViewDataBinding progressDialogBinding = ProgressDialogBinding.inflate(getLayoutInflater());

                // Building the binding happens anyway, but the dialog is not shown on an activity
                // that is finishing, so no window is attached to a screen that is going away.
                if (!isFinishing())
                {
                    // Not cancelable, so back cannot close it; it goes away through dismissDialog,
                    // for example from showErrorMessage or updateChannelsInView.
                    dialog = new SkinnedAlertBuilder(this)
                            .setTitle(ConfigProperties.getProperty("login.prcessingDialog.title"))
                            .setCancelable(false)
                            .setView(progressDialogBinding.getRoot())
                            .show();
                }
            }
        }
    }

    public void showErrorMessage(boolean finishOnDismiss)
    {
        showErrorMessage("error.general.title", finishOnDismiss);
    }

    /**
     * Public and not final, so a subclass may override it; here it only closes the progress.
     */
    public void updateChannelsInView()
    {
        dismissDialog();
    }

    private void showAppInfo()
    {
        // %n inserts the platform line separator, so the integer appears on its own line. The
        // layout must contain textview_home_appinfo, or the lookup and cast fail.
        String appInfo = String.format(Locale.getDefault(), "%s - %s %n %d", "5.5.20", "production", Integer.valueOf(2020102803));
        ((TextView) findViewById(R.id.textview_home_appinfo)).setText(appInfo);
    }

    public void openFabMenuItem(HomeMenuItem.MenuItemType homeMenuItemType, String videoStoreTitle,
                                   String videoStoreRefId)
    {
        // The menu type is matched by its ordinal, so these branches depend on the declaration
        // order of MenuItemType. Reordering or inserting constants changes which screen opens.
        // Any ordinal other than 2, 3, 4 and 11 falls through to the catalog grid, which receives
        // the type's name as catalog_type.
        int ordinal = homeMenuItemType.ordinal();

        if (ordinal == 2)
        {
            Intent radioIntent = new Intent(this, RadioPlayerActivity.class);
            HomeMenuHelper.applyHomeIntentFlags(radioIntent);
            startActivity(radioIntent);
        }
        else if (ordinal == 3)
        {
            Intent guideIntent = new Intent(this, EpgGuideActivity.class);
            HomeMenuHelper.applyHomeIntentFlags(guideIntent);
            startActivity(guideIntent);
        }
        else if (ordinal == 4)
        {
            Intent favoritesIntent = new Intent(this, FavoriteChannelsActivity.class);
            HomeMenuHelper.applyHomeIntentFlags(favoritesIntent);
            // Favorites is opened for a result here, with request code 0, the same as from the
            // toolbar menu.
            startActivityForResult(favoritesIntent, 0);
        }
        else if (ordinal == 11)
        {
            Intent ppvIntent = new Intent(this, PpvActivity.class);
            HomeMenuHelper.applyHomeIntentFlags(ppvIntent);
            startActivity(ppvIntent);
        }
        else
        {
            Intent catalogIntent = new Intent(this, GridActivity.class);
            catalogIntent.putExtra("catalog_title", videoStoreTitle);
            // The grid receives the constant's name, not its ordinal, together with the title and
            // reference id given by the caller.
            catalogIntent.putExtra("catalog_type", homeMenuItemType.name());
            catalogIntent.putExtra("videostore_catalog_ref_id", videoStoreRefId);
            HomeMenuHelper.applyHomeIntentFlags(catalogIntent);
            startActivity(catalogIntent);
        }
    }

    private void showEmailVerificationDialog()
    {
        FragmentManager manager = getSupportFragmentManager();
        // A new fragment is stored in the field before it is shown, so the isAdded test in
        // onResume checks the dialog that is actually on screen.
        emailVerificationDialogFragment = new EmailVerificationDialog();
        Bundle args = new Bundle ();
        // The fragment reads this argument to choose which dialog content to show.
        args.putString ("currentDialog", "dialog_unverified_email");
        emailVerificationDialogFragment.setArguments (args);
        emailVerificationDialogFragment.show(manager,TAG);
        emailVerificationDialogFragment.setCancelable(true);
    }

    /**
     * For home and player screens this returns true even when the progress bar was already hidden.
     * For the others it returns true only when a stored dialog was dismissed. Clearing the field
     * means the next showProgressDialog builds a new dialog.
     */
    public boolean dismissDialog()
    {
        if (this instanceof HomeActivity)
        {
            ((HomeActivity) this).setProgressBar(View.GONE);
            return true;
        }
        else if (this instanceof PlayerActivity)
        {
            ((PlayerActivity) this).setProgressBar(View.GONE);
            return true;
        }
        else if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
            return true;
        }
        return false;
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> pinData)
    {
        // The came_from entry names the action that asked for the PIN. A missing entry or an id
        // not listed below does nothing. Map values of the wrong type throw ClassCastException.
        Integer parseObject = (Integer) pinData.get(getString(R.string.came_from));

        if (parseObject != null)
        {
            switch (parseObject)
            {
                case R.id.pinCheckOpenChannel:
                    openChannel((Channel) pinData.get("channel"));
                    break;
                case R.id.pinCheckOpenEpgDetails:
                    openDetails((Emission) pinData.get("epg"));
                    break;
                case R.id.pinCheckOpenSeriesDetails:
                    // The series case accepts either a video_store_item or a generic_item entry.
                    // The first is preferred when both are present.
                    VideoStoreItem item = (VideoStoreItem) pinData.get("video_store_item");
                    if (item != null)
                    {
                        goToSeriesDetails(item.getReferenceId(), item.getTitle(), item.getLastWatched());
                    }
                    else
                    {
                        GenericItem genericItem = (GenericItem) pinData.get("generic_item");
                        if (genericItem != null)
                        {
                            goToSeriesDetails(genericItem.getReferenceId(), genericItem.getTitle(), genericItem.getLastWatched());
                        }
                    }
                    break;
                case R.id.pinCheckOpenEpisodeDetails:
                    GenericItem genericItem = (GenericItem) pinData.get("generic_item");
                    if (genericItem != null)
                    {
                        goToEpisodeDetails(genericItem.getReferenceId(), genericItem.getParentReferenceId(),
                                genericItem.getSeasonNr(), genericItem.getSeriesReferenceID(),
                                genericItem.getSeriesName());
                    }
                    break;
                case R.id.pinCheckSettingsIntent:
                    // The settings intent stored by the caller is started as is.
                    this.startActivity((Intent) pinData.get("settings_intent"));
                    break;
            }
        }
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> pinData, int errorCode)
    {
        // Every failure goes to the same dialog logic, which decides by error code.
        showPinInvalidDialog(errorCode);
    }

    public void showPinInvalidDialog(int errorCode)
    {
        String message;
        String title;

        // A dismissed PIN prompt ends silently, with no dialog.
        if (R.id.profilePinDismissed == errorCode)
        {
            return;
        }

        // The wrong-PIN text is the default. The no-rights and empty codes replace it, and any
        // other code keeps it.
        title = ConfigProperties.getProperty("pin.error.wrong_pin.title");
        message = ConfigProperties.getProperty("pin.error.wrong_pin.message");

        if (R.id.profilePinNoRights == errorCode)
        {
            title = ConfigProperties.getProperty("pin.warning.no_rights.title");
            message = ConfigProperties.getProperty("pin.warning.no_rights.message");
        }
        else if (R.id.profilePinEmpty == errorCode)
        {
            title = ConfigProperties.getProperty("pin.error.empty.title");
            message = ConfigProperties.getProperty("pin.error.empty.message");
        }

        d.a.a.a.DialogHelper.showWithButton("common.button.ok", new SkinnedAlertBuilder(this)
                .setTitle(title)
                .setMessage(message), null);
    }

    /**
     * An inner class, so its callbacks act on the enclosing activity's progress and dialogs.
     */
    public class ChannelLoadListener implements EpgListener
    {
        @Override
        public void onLoaded(ArrayList<Channel> channels)
        {
            ChannelGuide guide = ChannelGuide.getInstance();
            // Records the update time, then replaces the whole channel list instead of merging
            // into it.
            guide.lastUpdate = System.currentTimeMillis();
            guide.clearChannels();
            guide.setChannels(channels);
            // The fetched-date record is reset to the current date only, entered once with each
            // flag value.
            guide.clearFetchedDates();
            guide.addFetchedDate(new Date(), false);
            guide.addFetchedDate(new Date(), true);

            // updateChannelsInView closes the progress that refreshChannels showed.
            updateChannelsInView();
        }

        /**
         * Empty and retry results leave the guide and any progress indicator as they are. A failure
         * closes the progress and shows an error.
         */
        @Override
        public void onEmpty()
        {
        }

        @Override
        public void onError2()
        {
            // showErrorMessage calls dismissDialog first, so the progress from refreshChannels is
            // closed before the error appears.
            showErrorMessage();
        }

        @Override
        public void retryForRange(Date from, Date to)
        {
        }
    }

    private void openDetails(Emission emission)
    {
        // A null emission is ignored. Player screens show the details in place; other screens open
        // the emission details screen with no title or menu type.
        if (emission != null)
        {
            if (this instanceof PlayerActivity)
            {
                ((PlayerActivity) this).showDetails(emission);
            }
            else
            {
                VideoStoreNavigator.openEmissionDetails(BaseActivity.this, emission.getReferenceID(),
                        emission.getChannelReferenceID(), null, null, null);
            }
        }
    }

    public void openChannel(Channel channel)
    {
        // Does nothing for a null channel or a finishing activity.
        if (channel == null || isFinishing())
        {
            return;
        }

        // The live player switches stream in place and the radio screen plays through its mini
        // controls; neither goes through the channel guide.
        if (this instanceof LivePlayerActivity)
        {
            ((LivePlayerActivity)BaseActivity.this).startStream(channel);
        }
        else if (this instanceof RadioPlayerActivity)
        {
            getMiniControlsFragment ().playChannel(channel);
        }
        else
        {
            // The chosen channel and its index in the guide are stored before playback starts, on
            // either path below.
            ChannelGuide.getInstance().setCurrentChannel(channel);
            ChannelGuide.getInstance().currentChannelIndex = ChannelGuide.getInstance()
                                                             .indexOfChannel(channel.getReferenceID(), false);
            if (CastManager.getInstance().isConnected())
            {
                // While a cast session is connected the channel goes to the cast device and no
                // local player screen is opened.
                ChannelPlayerItem channelItem = PlayerItemFactory.createChannelItem(BaseActivity.this, channel);
                new PlaybackLauncher().startChannelPlayback(channelItem, BaseActivity.this);
            }

            else
            {
                if (RadioHelper.getPlayerController() != null)
                {
                    // When a radio player controller exists, its playback is stopped before the
                    // live player is opened.
                    getMiniControlsFragment().stopPlayback(true);
                }
                Intent playIntent = new Intent(BaseActivity.this, LivePlayerActivity.class);
                HomeMenuHelper.applyHomeIntentFlags(playIntent);
                // Request code 0, the same as the other screens opened from here.
                startActivityForResult(playIntent, 0);
            }
        }
    }

    public void refreshChannels()
    {
        ChannelGuide guide = ChannelGuide.getInstance();

        // Nothing happens unless the guide needs a refresh. The progress shown here is closed
        // again through ChannelLoadListener.onLoaded or onError2.
        if (guide.needsRefresh())
        {
            showProgressDialog();

            // The listener is bound to this activity, so onLoaded or onError2 closes the progress
            // shown just above.
            EpgMergeTask mergeTask = new EpgMergeTask(getCloudService(), new ChannelLoadListener());
            mergeTask.execute();
        }
    }

    public void watchAsset(AssetInterface serie)
    {
        // Same as the two-argument form with no playlist.
        watchAsset(serie, null);
    }

    public void watchAsset(AssetInterface serie, ArrayList<VideoStoreItem> videoStoreItems)
    {
        // The full asset is loaded first and handled in AssetResultCallback. VOD and episode items
        // are fetched by their own reference; other items need a last-watched episode, which is
        // then fetched instead.
        if (serie != null)
        {
            if (serie.getAssetType() == AssetType.VOD)
            {
                cloudService.getAssetDetails(serie.getReferenceId()).enqueue(new AssetResultCallback(videoStoreItems));
            }
            else if (serie.getAssetType() == AssetType.EPISODE)
            {
                cloudService.getAssetDetails(serie.getReferenceId()).enqueue(new AssetResultCallback(videoStoreItems));
            }
            else if (serie.getLastWatched() != null)
            {
                cloudService.getAssetDetails(serie.getLastWatched().getLastWatchedEpisodeReferenceId()).enqueue(new AssetResultCallback(videoStoreItems));
            }
            else
            {
                // Without a last-watched record, a non-VOD, non-episode item cannot be played and
                // only shows the stream error.
                showErrorMessage("player.error.starting_stream.message", false);
            }
        }
        else
        {
            showErrorMessage("player.error.starting_stream.message", false);
        }
    }

    public void watchAsset(Asset asset)
    {
        watchAsset(asset, null);
    }

    /**
     * The checks run in order and the first one that fails decides the outcome. Example: rights
     * enabled, subscription matching and geoblocking allowing, but playback disabled on mobile
     * while on a mobile connection gives the 3g message. Playback starts only when every check
     * passes.
     */
    public void watchAsset(Asset asset, ArrayList<VideoStoreItem> videoStoreItems)
    {
        boolean canPlay = false;
        boolean showError = true;
        String titleKey = null;
        String messageKey = null;

        if (!Customer.getInstance().getAssetEnabled ())
        {
            titleKey = "voddetails.error.no_rights.title";
            messageKey = "voddetails.error.no_rights.message";
        }
        else if (!canViewBySubscription(asset))
        {
            AccessControl.showNoSubscriptionDialog(this);
            // A missing subscription uses its own dialog from AccessControl, so the generic error
            // dialog is suppressed.
            showError = false;
        }
        else if (!Customer.getInstance().getEnabledPlayByGeoblockingRule())
        {
            titleKey = "error.geoblocking.title";
            messageKey = "error.geoblocking.message";
        }
        else if (Customer.getInstance().getDeviceInstanceDisabledOn3g() && DeviceUtils.isMobileConnected(this))
        {
            titleKey = "reproduction.disabled_on_3g.error.title";
            messageKey = "reproduction.disabled_on_3g.error.message";
        }
        else if (StringUtils.isEmpty(asset.getFileName()))
        {
            // No title key is set for this case; only the message key is.
            messageKey = "voddetails.error.not_available.message";
        }
        else
        {
            canPlay = true;
            showError = false;
        }

        // The generic dialog needs a message key and a live activity.
        if (showError && StringUtils.isNotEmpty(messageKey) && !isFinishing())
        {
            d.a.a.a.DialogHelper.showWithButton("common.button.ok", new SkinnedAlertBuilder(this)
                    .setTitle(ConfigProperties.getProperty(titleKey))
                    .setMessage(ConfigProperties.getProperty(messageKey)), null);
        }

        if (canPlay)
        {
            // A connected cast session takes priority over local playback; the playlist goes with
            // the item to the cast manager.
            if (CastManager.getInstance().isConnected())
            {
                CastManager castManager = CastManager.getInstance();
                PlayerItem playerItem = PlayerItemFactory.createAssetItem(BaseActivity.this, asset);
                playerItem.thumbnailUrl = asset.getFilenameChromecast();
                castManager.play(playerItem, videoStoreItems);
            }
            else if (this instanceof VodPlayerActivity)
            {
                // The player is already on screen, so its own intent is updated with the new item
                // and playlist and the stream restarts in place.
                getIntent().putExtra("player_item", (Parcelable) asset);
                getIntent().putParcelableArrayListExtra("playlist", videoStoreItems);
                ((VodPlayerActivity)BaseActivity.this).startStream();
            }
            else
            {
                Intent playerIntent = new Intent(BaseActivity.this, VodPlayerActivity.class);
                playerIntent.putExtra("player_item", (Parcelable) asset);
                playerIntent.putParcelableArrayListExtra("playlist", videoStoreItems);
                startActivityForResult(playerIntent,0);
            }
        }
    }

    /**
     * Returns true only if some active subscription shares at least one videostore id with the
     * asset's SVOD list. Example: subscription [A, B] and asset [B, C] leave [B] after retainAll,
     * which is true if the subscription is active. An asset with a null or empty SVOD list, or no
     * loaded subscriptions, gives false.
     */
    private boolean canViewBySubscription(Asset asset)
    {
        if (asset.getSVODVideostores() == null || asset.getSVODVideostores().isEmpty() ||
            SubscriptionHolder.getInstance().subscriptions == null)
        {
            return false;
        }

        for (Subscription subscription : SubscriptionHolder.getInstance().subscriptions)
        {
            // The list is copied so retainAll does not change the subscription's own list.
            List<String> videoStoreConditions = new ArrayList<>(subscription.getVideostoreReferenceIDs());
            videoStoreConditions.retainAll(asset.getSVODVideostores());

            boolean videoStoreConditionFulfilled = !videoStoreConditions.isEmpty();
            boolean alwaysAllowed = SubscriptionHolder.isActive(subscription);

            if (videoStoreConditionFulfilled && alwaysAllowed)
            {
                return true;
            }
        }

        return false;
    }

    public void watchTrailer(Asset asset)
    {
        // On a cast session the trailer url and trailer reference replace the asset's thumbnail
        // and content code. Locally, a player screen is started with play_trailer set and no
        // result requested.
        if (CastManager.getInstance().isConnected())
        {
            PlayerItem playerItem = PlayerItemFactory.createAssetItem(BaseActivity.this, asset);
            playerItem.thumbnailUrl = asset.getTrailerUrl();
            playerItem.contentCode = asset.getTrailerReferenceID();
            CastManager.getInstance().play(playerItem, null);
        }
        else if (!isFinishing())
        {
            Intent playerIntent = new Intent(BaseActivity.this, VodPlayerActivity.class);
            playerIntent.putExtra("player_item", (Parcelable) asset);
            playerIntent.putExtra("play_trailer", true);
            startActivity(playerIntent);
        }
    }

    public void updateWishlist(final String referenceID)
    {
        // The progress closes through dismissDialog on success. On error, showErrorMessage closes
        // it before showing the error.
        showProgressDialog();

        // dismissDialog runs on success; on error showErrorMessage closes the dialog.
        cloudService.addWatchLater(referenceID).enqueue(new AbstractCallback()
        {
            @Override
            public void onError(CloudServiceException error)
            {
                showErrorMessage();
            }
            @Override
            public void onOkResult(Object data)
            {
                dismissDialog();

                PlayerItem item = CastManager.getInstance().currentItem;

                // Only when the cast manager's current item is the content just added is its live
                // flag flipped.
                if (item != null && StringUtils.equals(referenceID, item.contentCode))
                {
                    item.live = !item.live;
                }
            }
        });
    }

    public class AssetResultCallback implements Callback
    {
        /**
         * The playlist to play with the loaded asset; it may be null.
         */
        public ArrayList<VideoStoreItem> videoStoreItems;

        public AssetResultCallback(ArrayList<VideoStoreItem> videoStoreItems)
        {
            this.videoStoreItems = videoStoreItems;
        }

        @Override
        public void onOkResult(Object result)
        {
            Asset asset = (Asset)result;
            // Series names are copied only when the first item has none and the loaded asset has
            // one; the loop then writes the name into every item.
            if (videoStoreItems != null && !videoStoreItems.isEmpty())
            {
                // fill in missing series names from the loaded asset
                if (asset != null && StringUtils.isNotEmpty(asset.getSeriesName()) &&
                    StringUtils.isEmpty(videoStoreItems.get(0).getSeriesName()))
                {
                    for (VideoStoreItem videoStoreItem : videoStoreItems)
                    {
                        videoStoreItem.setSeriesName(asset.getSeriesName());
                    }
                }
                // The static type is Asset, so this calls the checking overload watchAsset(Asset,
                // ArrayList), not the AssetInterface one.
                watchAsset(asset, videoStoreItems);
            }
            else
            {
                watchAsset(asset);
            }
        }

        @Override
        public void onError(CloudServiceException error)
        {
            // A failed detail load shows the stream error without closing the activity.
            showErrorMessage("player.error.starting_stream.message", false);
        }
    }

    public void onCastApplicationConnected()
    {
        // Without mini controls nothing happens. Otherwise the mini player is set up for casting,
        // and any radio playback is stopped first.
        if (getMiniControlsFragment() != null)
        {
            PlayerMiniControlsFragment miniControls = getMiniControlsFragment();
            if (!RadioHelper.isPlaying() && !RadioHelper.isBuffering())
            {
                miniControls.setupPlayer();
            }
            else
            {
                // keep the radio list selection after stopping local playback
                int radioIndex = ChannelGuide.getInstance().currentRadioIndex;
                miniControls.stopPlayback(true);
                miniControls.setupPlayer();
                // The saved index is selected again after setupPlayer, because stopping playback
                // runs before it.
                RadioHelper.getInstance().selectItemInList(radioIndex);
            }
        }
    }

    public void onCastApplicationDisconnected()
    {
        if (getMiniControlsFragment() != null)
        {
            // Only the mini controls' root view is hidden; the fragment stays attached.
            getMiniControlsFragment().binding.getRoot().setVisibility(View.GONE);
        }
    }

    public void showErrorMessage(String messageKey, final boolean finishActivity)
    {
        // Any progress is closed first. The error dialog then takes the same slot, so a later
        // dismissDialog closes the error.
        dismissDialog();

        dialog = new SkinnedAlertBuilder(this)
                 .setMessage(ConfigProperties.getProperty(messageKey))
                 .setPositiveButton(ConfigProperties.getProperty("common.button.ok"),
                                    new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // With finishActivity set, OK acts like the back button; otherwise it only
                        // closes the dialog.
                        if (finishActivity)
                        {
                            onBackPressed();
                        }
                    }
                }).show();
    }

    public void doCheckingOneTime()
    {
        // Checks run in order and the first match picks the code: 4 no application, 5 no network,
        // 8 migration needed, 3 version limit exceeded, 6 trial expired, 7 expired demo, 0
        // success. doResultProcessingOneTime turns each code into its dialog or action.
        StrategyHolder result;

        if (global == null)
        {
            result = new StrategyHolder("Application context is null", 4);
        }
        else
        {
            // needsMigration below receives this context, so it is set before the checks run.
            AppUiUtils.context = global;

            if (!DeviceUtils.isNetworkAvailable(global))
            {
                // no network connection
                result = new StrategyHolder(null, 5);
            }
            else if (AppUiUtils.needsMigration(AppUiUtils.context))
            {
                result = new StrategyHolder(null, 8);
            }
            else if (OperatorConfig.isVersionLimitExceeded())
            {
                result = new StrategyHolder(null, 3);
            }
            else if (isTrialPeriodExpired())
            {
                result = new StrategyHolder(null, 6);
            }
            else if (isAccountDemoAndExpired())
            {
                result = new StrategyHolder(null, 7);
            }
            else
            {
                result = new StrategyHolder("Success", 0);
            }
        }

        this.result = result;
        doResultProcessingOneTime(result);
    }

    /**
     * Only three outcomes: 1 no application, 2 no active connected network, 0 success.
     * doResultProcessingEachTime shows a dialog for 1 and 2.
     */
    public void doCheckingEachTime()
    {
        StrategyHolder result;

        if (global != null)
        {
            AppUiUtils.application = global;
        }
        if (!Boolean.valueOf(global != null))
        {
            // no application context
            result = new StrategyHolder(null, 1);
        }
        else
        {
            // "connectivity" is the name of the platform connectivity service. A null active
            // network counts as disconnected.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) AppUiUtils.application.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (!Boolean.valueOf(activeNetworkInfo != null && activeNetworkInfo.isConnected()))
            {
                // no network connection
                result = new StrategyHolder(null, 2);
            }
            else
            {
                result = new StrategyHolder("Success", 0);
            }
        }

        this.result = result;
        doResultProcessingEachTime(result);
    }

    private boolean isTrialPeriodExpired()
    {
        // With no trial end date the trial never counts as expired. Otherwise it is expired when
        // the end date lies before the time provider's current date.
        return Customer.getInstance().getTrialEnd() == null ?
                       Boolean.FALSE:
                 Customer.getInstance().getTrialEnd().before(AccessControl.getTimeProvider().getCurrentDate());
    }

    private boolean isAccountDemoAndExpired()
    {
        // Non-demo accounts give false. For demo accounts the expiry date is compared with the
        // same time provider as the trial check.
        return !Customer.getInstance().getDemo() ?
                        Boolean.FALSE:
                        Customer.getInstance().getDemoAccountExpirationDate().before(AccessControl.getTimeProvider().getCurrentDate());
    }

    /**
     * Codes 4 and 5 share the no-internet dialog. Code 7 finishes without a message. Code 0 and
     * any code not listed fall to default and do nothing. Every dialog case is skipped while the
     * activity is finishing.
     */
    public void doResultProcessingOneTime(StrategyHolder holder)
    {
        XploreTVApplication global = this.global;
        switch (holder.strategy)
        {
            case 1:
            {
                startActivity(new Intent(BaseActivity.this, SplashScreenActivity.class));
                finish();
                break;
            }
            case 2:
            {
                // content blocked by geoblocking
                if (!isFinishing())
                {
                    new SkinnedAlertBuilder(this)
                        .setMessage(R.string.ContentBlockedByGeoblockingRule)
                        .setPositiveButton(R.string.common_ok_button, new ExitActivityClickListener(this))
                        .show();
                }
                break;
            }
            case 3:
            {
                // critical update required
                if (!isFinishing())
                {
                    // Not cancelable, so the user can only press the update button.
                    new SkinnedAlertBuilder(this)
                        .setTitle(ConfigProperties.getProperty("error.critical_update.title"))
                        .setMessage(ConfigProperties.getProperty("error.critical_update.message"))
                        .setPositiveButton(ConfigProperties.getProperty("common.button.update"),
                            new OpenUpdateClickListener(global, this))
                        .setCancelable(false)
                        .show();
                }
                break;
            }
            case 4:
            case 5:
            {
                if (!isFinishing())
                {
                    new SkinnedAlertBuilder(this)
                            .setMessage(R.string.error_no_internet_message)
                            .setTitle(R.string.error_no_internet_title)
                            .setPositiveButton(R.string.common_ok_button, new CloseActivityClickListener(this))
                            .show();
                }
                break;
            }
            case 6:
            {
                if (!isFinishing())
                {
                    new SkinnedAlertBuilder(this)
                        .setMessage(R.string.TrialPeriodExpiredMessage)
                        .setPositiveButton(R.string.common_ok_button, new DismissAndFinishClickListener(this))
                        .show();
                }

                break;
            }
            case 7:
            {
                finish();
                break;
            }
            case 8:
            {
                if (!isFinishing())
                {
                    MigrationDialog migrationDialog = new MigrationDialog();
                    // With no finished listener set, nothing is told when the migration dialog
                    // completes.
                    migrationDialog.loginFinishedListener = null;
                    // Shown through the framework fragment manager, not the support manager that
                    // the email dialog uses.
                    migrationDialog.show(getFragmentManager(), "dialog_migration");
                    migrationDialog.setCancelable(false);
                }

                break;
            }
            default:
                break;
        }
    }

    public void doResultProcessingEachTime(StrategyHolder holder)
    {
        int strategy = holder.strategy;

        // Codes 1 to 3 all show the same no-internet dialog, whose button finishes the activity.
        // Any other code does nothing.
        if ((strategy == 1 || strategy == 2 || strategy == 3) && !isFinishing())
        {
            new SkinnedAlertBuilder(this)
                .setMessage(R.string.error_no_internet_message)
                .setTitle(R.string.error_no_internet_title)
                .setPositiveButton(R.string.common_ok_button, new FinishActivityClickListener(this))
                .show();
        }
    }
}
