/*
 * Runs the app's launch screen: it shows a tinted splash, identifies a set-top-box customer when
 * the device is recognised, and then decides where the user goes: operator selection, login,
 * first-access setup, home, or an error dialog. onResume starts the chain. It runs
 * DeviceCustomerTask or calls continueStartup directly, and continueStartup runs
 * OperatorSelectionTask or StartupCheckTask. Results from the operator screen (request code 1) and
 * the login screen (request code 2) come back through onActivityResult, which feeds the chain
 * again. The background tasks share this activity's fields and the static OperatorConfig,
 * Customer, SessionData and ChannelGuide state. This is how the skin, settings, operator ids and
 * the network client move between steps.
 */
package at.rallevex.android.multiscreen.tvstarinski.ropotarnica;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity;
import at.rallevex.android.multiscreen.tvstarinski.login.TvFirstAccessActivity;
import at.rallevex.android.multiscreen.tvstarinski.login.TvLoginActivity;
import at.rallevex.android.multiscreen.tvstarinski.login.TvOperatorSelectionActivity;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.login.FirstAccessActivity;
import at.rallevex.android.multiscreen.ui.login.LoginActivity;
import at.rallevex.android.multiscreen.ui.login.OperatorSelectionActivity;

import app.pin.AccessControl;
import app.ui.base.BaseActivity;
import app.ui.base.ImageNames;
import app.ui.binding.ProgressImageBinding;
import app.home.actions.AccessRules;
import app.home.actions.FinishActivityOnClickListener;
import app.home.actions.LoginTask;
import app.home.actions.ProgressColorAnimator;
import app.home.actions.SessionData;
import app.home.actions.SplashCompletionListener;
import app.home.actions.UpdateOnClickListener;
import app.login.MigrationDialog;
import app.epg.EpgMergeTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import d.a.a.a.DialogHelper;
import d.g.DeviceUtils;
import com.onesignal.OneSignal;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.ApplicationOperator;
import hr.cs.aviion.core.model.CategoryImage;
import hr.cs.aviion.core.model.ChannelCategory;
import hr.cs.aviion.core.model.ChannelFavouriteList;
import hr.cs.aviion.core.model.ContentRating;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.Language;
import hr.cs.aviion.core.model.Localization;
import hr.cs.aviion.core.model.LocalizationResult;
import hr.cs.aviion.core.model.Profile;
import hr.cs.aviion.core.model.Subscription;
import hr.cs.aviion.core.model.Skin;
import hr.cs.aviion.core.model.generic.OpenIdProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import app.cloud.CloudService;
import app.cloud.RestApi;
import app.cloud.ServiceFactory;
import app.callback.Callback;
import app.epg.task.LocalizationTask;
import app.epg.task.SkinImageLoader;
import app.service.parse.CustomerService;
import app.network.rest.request.BaseRequest;
import app.network.rest.request.ObjectRequest;
import app.service.parse.CustomerParser;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.stb.StbDetector;
import app.stb.SupportedDevice;
import app.epg3.ChannelGuide;
import app.epg3.SubscriptionHolder;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import app.ui.helpers.AppUiUtils;

/**
 * Each AsyncTask here is an inner class that reads and writes the outer fields directly. They are
 * started with execute(), so they run one after another on AsyncTask's shared serial executor.
 */
public class TvSplashScreenActivity extends BaseActivity {

    /**
     * Taken from the application in onCreate, but StartupCheckTask may swap it for a new
     * CloudService, either for a proxy host or after the device lookup. Later tasks then use that
     * instance.
     */
    public CloudService cloudClient;

    /**
     * Set only when the backend returns operator id -9 for a customer who is not logged in.
     * onActivityResult then reads it to send that user straight home after a successful login.
     */
    public boolean forceLogin = false;
    /**
     * Read from the launch intent. continueStartup clears it after it opens the login screen, so a
     * later onResume runs the normal startup check instead.
     */
    public boolean userRequestLogin = false;
    /**
     * Holds the STB detector's verdict. It is passed only to the non-TV operator selection screen.
     */
    public boolean tvGuiCheckbox = false;
    /**
     * Cleared once an operator has been picked on the selection screen. After that, onResume skips
     * the device-customer lookup and calls continueStartup directly.
     */
    public boolean loadRequired = true;
    /**
     * Filled by a background fetch and then put into the operator selection intent together with
     * localization. A null list means the fetch failed.
     */
    public ArrayList<ApplicationOperator> operators;
    public Localization localization;

    /**
     * Set once the skin has been parsed, so later StartupCheckTask runs in the same activity skip
     * the skin download and parsing.
     */
    public boolean skinLoaded = false;

    public XploreTVApplication application;
    /**
     * Assigned in onResume. Methods that can run earlier must therefore create it themselves, as
     * saveOperatorPreferences does.
     */
    public SharedPreferences preferences;
    public ProgressImageBinding binding;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, including a cancelled login or operator screen, closes
        // the splash and ends startup.
        if (resultCode == RESULT_OK) {

            // Request code 1 is the operator selection screen started by OperatorSelectionTask or
            // by the NOT_LOGGED_IN branch of StartupCheckTask.
            if (requestCode == 1) {
                // The selection screen can report that its localization was missing. In that case
                // nothing is applied and the following onResume decides the next step.
                boolean isMissiongLocalization = data.getBooleanExtra("missiong_localization", false);
                if (isMissiongLocalization)
                    return;

                ApplicationOperator selectedOperator = (ApplicationOperator) data.getSerializableExtra("selected_operator");
                // Cleared before the operator check, so it applies even when no operator came
                // back. The onResume that follows this callback then skips DeviceCustomerTask.
                loadRequired = false;
                if (selectedOperator != null) {
                    applyOperatorSelection(selectedOperator.getOperatorReferenceID(),
                            selectedOperator.getSuboperatorReferenceID(),
                            selectedOperator.getCountryReferenceID(),
                            selectedOperator.getDefaultLanguageReferenceID());
                    // Loads localization, settings, auth token and device key for the new
                    // operator. Because tasks run serially, this work ends before any task queued
                    // by the next onResume begins.
                    new LoadSettingsTask(TvSplashScreenActivity.this).execute();
                }
            } else if (requestCode == 2) { //logged in
                saveOperatorPreferences();
                //send device instance name to server
                if (org.apache.commons.lang3.StringUtils.isEmpty(Customer.getInstance().getDeviceInstanceName())) {
                    String manufacturer = Build.BRAND;
                    String model = Build.MODEL;
                    manufacturer = manufacturer.substring(0,1).toUpperCase(Locale.getDefault()) +
                            manufacturer.substring(1);
                    String deviceInstanceName = manufacturer + " " + model;

                    if(org.apache.commons.lang3.StringUtils.isNotEmpty(deviceInstanceName)) {
                        // Sent fire-and-forget with no callback, and the local customer is updated
                        // without waiting for the server.
                        cloudClient.operatorApi.setDeviceName(deviceInstanceName, null, null).executeAsync(null);

                        Customer.getInstance().setDeviceInstanceName(deviceInstanceName);
                    }
                }
                // Only demo, anonymous or force-login sessions go home from here. Other logged-in
                // users wait for the following onResume, which runs the startup check again.
                if(Customer.getInstance().getDemo() || Customer.getInstance().getAnonymous() || forceLogin) {
                    Customer.getInstance().setForceLogin(forceLogin);
                    Intent homeIntent;
                    if(DeviceUtils.useTvLayout(this))
                        homeIntent = new Intent(this, TvHomeActivity.class);
                    else homeIntent = new Intent(this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK removes the splash and anything below it from the
                    // back stack. The skip-check extra is passed to the home screen.
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    homeIntent.putExtra(getString(R.string.skipCheckByIdentifier),true);
                    startActivity(homeIntent);
                    finish();
                }
            }

        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding gives the task classes access to the progress bar that they show before
        // their background work.
        binding = DataBindingUtil.setContentView(this, R.layout.tv_splash_screen_activity);

        // The skin colour is stored both as a view tag and as the spinner tint, so later code can
        // read the colour the spinner currently has.
        int colour = AppUiUtils.getColor("colour_shape_1");
        binding.progressBar.setTag(R.id.key_splash_screen_progress_bar_color, colour);
        binding.progressBar.getIndeterminateDrawable().setColorFilter(colour, PorterDuff.Mode.SRC_ATOP);

        application = (XploreTVApplication) getApplicationContext();

        cloudClient = application.getDataManager();

        // Fonts are set up only when SessionData has no instance yet, so a second splash in the
        // same process keeps the existing session data.
        if(SessionData.instance == null)
            SessionData.initFonts(application);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userRequestLogin = extras.getBoolean("userRequestLogin", false);
        }

        binding.backgroundImage.setBackgroundColor(ContextCompat.getColor(this, R.color.default_background_secondary));

        // Loading the large splash drawable can run out of memory. The catch falls back to a plain
        // secondary background colour instead of crashing.
        try {
            Drawable image = getResources().getDrawable(R.drawable.splash_landscape);
            image.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            binding.backgroundImage.setImageDrawable(image);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            binding.backgroundImage.setBackgroundColor(ContextCompat.getColor(this, R.color.default_background_secondary));
        }

        // An implicit broadcast with a fixed action is sent on every creation of the splash, with
        // no extras.
        Intent i = new Intent("com.tv.za.van.NOTIFICATION_BROADCAST");
        sendBroadcast(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a network connection nothing is started. The no-internet dialog closes the
        // splash when the user confirms.
        if (DeviceUtils.isNetworkAvailable(this)) {

            application = (XploreTVApplication) getApplicationContext();
            preferences = PreferenceManager.getDefaultSharedPreferences(application);

            StbDetector detector = StbDetector.getInstance(this);
            detector.describe();
            // Any STB verdict is recorded, but only a detector that resolved a supported device
            // model takes the STB path below.
            tvGuiCheckbox = detector.isStbDevice();
            SupportedDevice supportedDevice = detector.supportedDevice;

            // A recognised device forces the TV GUI and the device type code before the
            // device-specific customer lookup.
            if (supportedDevice != null) {
                Boolean isSTB = true;
                d.g.DeviceUtils.setTvGui(this, isSTB);
                OperatorConfig.deviceType = "201";
                if (loadRequired) {
                    // The device id and the device type are passed as params[0] and params[1] of
                    // DeviceCustomerTask.
                    new DeviceCustomerTask(this).execute(detector.supportedDevice.id, OperatorConfig.deviceType);
                } else {
                    continueStartup(true);
                }
            } else {
                // Unrecognised devices skip the device lookup and run the startup check in non-STB
                // mode.
                continueStartup(false);
            }

        } else {
            showNoInternetDialog2();
        }
    }

    public final void continueStartup(boolean isSTB) {
        boolean operatorKnown;
        String operatorReferenceID;
        // The operator counts as known when either the saved preference or OperatorConfig's
        // current id is non-empty. A first launch with neither goes to operator selection.
        String operatorSavedInPrefs = preferences.getString("operator_key", "");

        operatorReferenceID = OperatorConfig.getOperatorReferenceId();
        operatorKnown = org.apache.commons.lang3.StringUtils.isNotEmpty(operatorSavedInPrefs) || org.apache.commons.lang3.StringUtils.isNotEmpty(operatorReferenceID);


        if(operatorKnown) {
            // Logs OperatorConfig's id, which may be empty when the operator is known only from
            // preferences.
            d.e.a.b.e.n.BooleanFlags.logOperator(operatorReferenceID);

            if(userRequestLogin) {
                //show login
                Intent intent;
                userRequestLogin = false;
                if(DeviceUtils.useTvLayout(this))
                    intent = new Intent(TvSplashScreenActivity.this, TvLoginActivity.class);
                else intent = new Intent(TvSplashScreenActivity.this, LoginActivity.class);
                // Request code 2 routes the login result through the logged-in branch of
                // onActivityResult.
                startActivityForResult(intent, 2);

            } else {
                // The STB flag becomes param[0] of StartupCheckTask, which selects the
                // device-customer branch there.
                new StartupCheckTask(this).execute(isSTB);
            }

        } else {
            new OperatorSelectionTask(this).execute();
        }
    }


    /**
     * Makes the chosen operator the active one and derives anonymous credentials from it. The
     * default language replaces only the customer's external language id.
     */
    public final void applyOperatorSelection(String operatorID, String suboperatorID, String countryReferenceID, String defaultLanguageReferenceID) {
        OperatorConfig.operatorReferenceId = operatorID;
        // OperatorConfig copies the customer's language values before the default language
        // overrides the customer below, so OperatorConfig keeps the earlier external id.
        OperatorConfig.languageCode = Customer.getInstance().getLanguageCode();
        OperatorConfig.languageExternalId = Customer.getInstance().getLanguageExternalID();
        OperatorConfig.suboperatorReferenceId = suboperatorID;

        org.apache.commons.lang3.StringUtils.isNotEmpty(countryReferenceID);
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(defaultLanguageReferenceID)) {
            Customer.getInstance().setLanguageExternalID(defaultLanguageReferenceID);
        }

        // For example, operator "12" and suboperator "3" give username "anonymous123". The
        // password uses a fixed prefix with the same ids appended, and the anonymous login in
        // StartupCheckTask builds the identical pair.
        Customer.getInstance().setUsername(String.format("anonymous%s%s", OperatorConfig.getOperatorReferenceId(), OperatorConfig.suboperatorReferenceId));
        Customer.getInstance().setPassword(String.format("ANON_PASSWORD_PLACEHOLDER%s%s", OperatorConfig.getOperatorReferenceId(),OperatorConfig.suboperatorReferenceId));
    }

    public final void showNoInternetDialog2() {
        // Skipped while the activity is finishing. The dialog can't be cancelled, so OK, which
        // also finishes the activity, is the only way out.
        if(!isFinishing()) {
            SkinnedAlertBuilder builder = new SkinnedAlertBuilder(this);

            builder.setTitle(getString(R.string.error_no_internet_title))
                    .setMessage(getString(R.string.error_no_internet_message))
                    .setCancelable(false);
            builder.setPositiveButton(getString(R.string.common_ok_button), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.show();
        }
    }

    public final void saveOperatorPreferences() {
        // A build with a fixed operator id in resources never persists operator choices. An empty
        // resource lets the user's or server's operator be remembered across launches.
        String operatorRefID = application.getResources().getString(R.string.operatorReferenceID);

        if(org.apache.commons.lang3.StringUtils.isEmpty(operatorRefID)) {
            // onActivityResult can reach here before onResume has assigned preferences, so the
            // field is filled on demand.
            if(preferences == null)
                preferences = PreferenceManager.getDefaultSharedPreferences(application);

            SharedPreferences.Editor prefsEditor = preferences.edit();

            prefsEditor.putString("operator_key", OperatorConfig.getOperatorReferenceId());
            prefsEditor.putString("suboperator_key", OperatorConfig.suboperatorReferenceId);
            prefsEditor.putString("language_code", OperatorConfig.languageCode);
            prefsEditor.putString("language_external_id", OperatorConfig.languageExternalId);

            // apply() writes asynchronously. In-memory reads of these keys, such as the one in
            // continueStartup, see the new values at once.
            prefsEditor.apply();
        }
    }

    /**
     * Decides the startup outcome off the main thread: it loads the skin, settings and customer,
     * and for a logged-in user preloads guide data. onPostExecute then maps the StartupResult to a
     * screen or dialog.
     */
    public class StartupCheckTask extends AsyncTask<Boolean, Void, StartupResult> {

        public WeakReference<TvSplashScreenActivity> activityRef;

        public StartupCheckTask(TvSplashScreenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // The spinner is shown only while the activity is alive. The background work still
            // runs either way.
            if (activityRef.get() != null && !activityRef.get().isFinishing())
                binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public StartupResult doInBackground(Boolean... param) {
            // UNKNOWN is returned whenever the code exits early without picking a result, and
            // onPostExecute shows the no-internet dialog for it.
            StartupResult retValue = StartupResult.UNKNOWN;
            Customer customer = null;

            boolean isSTB = param[0];

            if (!skinLoaded) {
                // The TV layout loads the full image name list, the other layout loads only icon
                // names. Images not in the list are skipped in the Images loop below.
                boolean includePictures = DeviceUtils.useTvLayout(TvSplashScreenActivity.this);
                SkinImageLoader imageLoader = new SkinImageLoader(TvSplashScreenActivity.this, cloudClient,
                        includePictures ? ImageNames.IMAGE_NAMES : ImageNames.ICON_NAMES);
                Skin skin;

                JsonObject jsonSkin;
                boolean needsReloading = false;

                // The parsed colours, images and settings are written into the existing
                // OperatorConfig.skin object, not into a new one.
                skin = OperatorConfig.skin;

                BaseRequest<JsonObject> skinRequest = imageLoader.cloudService.getSkin();
                jsonSkin = skinRequest.execute();

                // Both keys include the operator and suboperator ids, so each operator keeps its
                // own cached skin JSON and download time.
                String prefsKey = OperatorConfig.getOperatorReferenceId() + OperatorConfig.suboperatorReferenceId + "_last_downloaded_skin";
                String timeKey = OperatorConfig.getOperatorReferenceId() + OperatorConfig.suboperatorReferenceId + "_skin_download_time_millis";

                if (jsonSkin != null && !jsonSkin.isJsonNull()) {
                    JsonPrimitive changeTimeJson = jsonSkin.getAsJsonPrimitive("ChangeTime");
                    Date changeTimeDate = imageLoader.parseDate(changeTimeJson);
                    Date downloadTime = new Date(PreferenceManager.getDefaultSharedPreferences(imageLoader.context).getLong(timeKey, 0));
                    // A stored time of 0 or any time older than the server's ChangeTime marks the
                    // skin as changed. Images are then re-downloaded and the cache is rewritten
                    // below.
                    needsReloading = downloadTime.before(changeTimeDate);
                    skin.setChangeTime(changeTimeDate);
                } else {
                    // use previously saved skin
                    String jsonSkinString = PreferenceManager.getDefaultSharedPreferences(imageLoader.context).getString(prefsKey, "");
                    // When the server returns nothing, the last cached JSON is used. Cached text
                    // that can't be parsed as an object leaves no skin, and the task ends with
                    // UNKNOWN.
                    try {
                        jsonSkin = new JsonParser().parse(jsonSkinString).getAsJsonObject();
                    } catch (IllegalStateException | JsonSyntaxException e) {
                        jsonSkin = null;
                        skin = null;
                    }
                }

                if (jsonSkin == null) {
                    skin = null;
                } else {

                    // Each entry is a Key/Value pair. The raw value is kept in the hex map before
                    // any fallback or parsing.
                    for (JsonElement json : jsonSkin.getAsJsonArray("Colors")) {
                        String key = DialogHelper.readString(json, "Key");
                        String value = DialogHelper.readString(json, "Value");
                        skin.getColorsHex().put(key, value);

                        // An empty value falls back to a string resource named "default_" plus the
                        // key, in this app's package.
                        if (org.apache.commons.lang3.StringUtils.isEmpty(value)) {
                            // use default color for key
                            Resources res = imageLoader.context.getResources();
                            int id = res.getIdentifier("default_" + key, "string", imageLoader.context.getPackageName());
                            value = res.getString(id);
                        }

                        // A comma-separated value such as "#000000,#ffffff" becomes a gradient. A
                        // single value goes through expandShortHex before Color.parseColor.
                        String[] colors = value.split(",");

                        // A value that can't be parsed makes the parse call throw
                        // IllegalArgumentException. The catch skips only that key and the loop
                        // carries on.
                        try {
                            if (colors.length > 1) {
                                skin.getColorsGradients().put(key, imageLoader.parseColors(colors));
                            } else {
                                String finalColor = imageLoader.expandShortHex(colors[0]);
                                skin.getColors().put(key, Color.parseColor(finalColor));
                            }
                        } catch (IllegalArgumentException ex) {
                            Arrays.toString(colors);
                        }
                    }

                    for (JsonElement json : jsonSkin.getAsJsonArray("Images")) {
                        String key = DialogHelper.readString(json, "Key");
                        // A null url list accepts every image key. Otherwise only keys named in
                        // the loader's list are stored and loaded.
                        if (imageLoader.urls == null || imageLoader.urls.contains(key)) {
                            String value = DialogHelper.readString(json, "Value");
                            skin.getImagePaths().put(key, value);
                            // needsReloading is passed to loadDrawable, so a changed skin
                            // refreshes the images and an unchanged one keeps them.
                            skin.getImages().put(key, imageLoader.loadDrawable(value, needsReloading));
                        }
                    }

                    for (JsonElement json : jsonSkin.getAsJsonArray("Settings")) {
                        String key = DialogHelper.readString(json, "Key");
                        String value = DialogHelper.readString(json, "Value");

                        // Only TileCornerRadius is read from Settings, and only the exact value
                        // "1" turns it on. Any other key is ignored.
                        if ("TileCornerRadius".equalsIgnoreCase(key)) {
                            skin.setTileCornerRadius("1".equals(value));
                        }

                    }
                    // The cache is written only for a changed remote skin. A skin read back from
                    // the cache, or one whose ChangeTime is not newer, leaves the stored JSON and
                    // time unchanged.
                    if (needsReloading) {

                        PreferenceManager.getDefaultSharedPreferences(imageLoader.context).edit().putString(prefsKey, jsonSkin.toString()).apply();
                        PreferenceManager.getDefaultSharedPreferences(imageLoader.context).edit().putLong(timeKey, new Date().getTime()).apply();
                    }
                }

                // Without a skin, startup ends with UNKNOWN before settings or customer are
                // loaded.
                if (skin == null) {
                    return retValue;
                }
                OperatorConfig.skin = skin;

                skinLoaded = true;
            }


            TvSplashScreenActivity activity = TvSplashScreenActivity.this;
            // The spinner was tinted in onCreate with the colour available then. If the loaded
            // skin's colour differs from the built-in default, ProgressColorAnimator is posted to
            // the main thread.
            int newColour = AppUiUtils.getColor("colour_shape_1");
            int oldColour = Color.parseColor(OperatorConfig.skin.getResources().getString(R.string.default_colour_shape_1));
            if (newColour != oldColour) {
                runOnUiThread(new ProgressColorAnimator(activity));
            }

            if(SessionData.instance == null)
                SessionData.initFonts(activityRef.get().getApplicationContext());

            // Operator settings are fetched here only when none are loaded yet. The logged-in path
            // fetches them again later.
            if(OperatorConfig.operatorSettings == null)
                OperatorConfig.operatorSettings = AppUiUtils.fetchSettingsKeyValues(activityRef.get(), cloudClient);

            // Boolean.valueOf is true only for "true" in any letter case. A missing setting or
            // missing settings map means anonymous mode is off.
            boolean anonymousMode = (OperatorConfig.operatorSettings == null) ? false : Boolean.valueOf(OperatorConfig.operatorSettings.get(getResources().getString(R.string.settings_anonymous_mode)));
            Boolean anonymousModeValue = anonymousMode;
            if (anonymousModeValue != null)
                SessionData.instance.anonymousMode = anonymousModeValue;

            // The proxy and auto-login rules apply only when the device is not on Wi-Fi.
            if(!d.g.DeviceUtils.isWifiConnected(activityRef.get())) {
                if (OperatorConfig.operatorSettings != null) {
                    // A non-blank proxy URL becomes the preferred host, and a new CloudService is
                    // created. All later requests in this run, and the shared cloudClient field,
                    // use it.
                    String proxyUrl = OperatorConfig.operatorSettings.get(getResources().getString(R.string.setting_asmp_proxy_url));
                    if(org.apache.commons.lang3.StringUtils.isNotBlank(proxyUrl)) {
                        OperatorConfig.preferredName = proxyUrl;

                        RestApi webApi = ServiceFactory.createFresh(RestApi.class);
                        cloudClient = new CloudService(webApi);
                    }
                    boolean autologinEnabled = OperatorConfig.getBooleanSetting(getResources().getString(R.string.setting_autologin_enabled), false);
                    // Auto-login runs only when no customer reference is set yet and the setting
                    // is on.
                    if (Customer.getInstance().getReferenceID() == null && autologinEnabled) {
                        BaseRequest<Customer> globalLoginRequest = cloudClient.loginGlobal(null, null, d.g.DeviceUtils.getNetworkType(activityRef.get()));
                        Customer customerFromGlobalAPI = globalLoginRequest.execute();
                        if (customerFromGlobalAPI != null && !customerFromGlobalAPI.getAnonymous()) {
                            // A non-anonymous global login result with operator id -22 ends with
                            // DEVICE_NOT_ACTIVE. Any other non-anonymous result becomes the
                            // current customer, and an anonymous result is ignored.
                            if (customerFromGlobalAPI.getOperatorReferenceID() != null && customerFromGlobalAPI.getOperatorReferenceID().equals("-22")) {
                                retValue = StartupResult.DEVICE_NOT_ACTIVE;
                                return retValue;
                            } else {
                                Customer.setInstance(customerFromGlobalAPI);
                            }
                        }
                    }
                }
            }

            // On an STB in non-anonymous mode, the customer set by DeviceCustomerTask is reused
            // instead of looking the device up again. Operator id -14 ends with ZEROUSER_EXPIRED.
            if (isSTB && !anonymousMode) {

                customer = Customer.getInstance();

                if (customer != null && customer.getOperatorReferenceID() != null) {
                    String operatorReferenceID = customer.getOperatorReferenceID();
                    if (operatorReferenceID.equals("-14")) {
                        retValue = StartupResult.ZEROUSER_EXPIRED;
                        return retValue;
                    }
                }

            } else if (!OperatorConfig.initialized) {
                BaseRequest<Customer> loginRequest;

                // The device lookup runs only when OperatorConfig.initialized is false. Otherwise
                // the else branch uses the existing customer and resets the flag, so the skip
                // applies to a single run.
                loginRequest = cloudClient.getCustomerByDevice();
                customer = loginRequest.execute();
                if(customer != null) {
                    // On the TV layout, a customer for whom isZeroUser is true has this device
                    // instance deleted. DeviceCheckListener handles the async reply, and the task
                    // returns NOT_LOGGED_IN right away.
                    if(DeviceUtils.useTvLayout(TvSplashScreenActivity.this) && customer.isZeroUser()) {
                        TvSplashScreenActivity activity1 = TvSplashScreenActivity.this;
                        activity1.getCloudService().deleteDeviceInstance().executeAsync(activity1.new DeviceCheckListener(activity1));

                        retValue = StartupResult.NOT_LOGGED_IN;
                        return retValue;
                    } else if (org.apache.commons.lang3.StringUtils.isNotEmpty(customer.getOperatorReferenceID())) {
                        // Operator id -14 installs the customer and loads localization, so the
                        // ZEROUSER_EXPIRED dialog can read its localized texts.
                        if(customer.getOperatorReferenceID().equals("-14")) {
                            Customer.setInstance(customer);
                            loadLocalizationProperties();

                            ConfigProperties props = ConfigProperties.getInstance();
                            Properties properties = loadLocalizationProperties();
                            props.properties = properties;
                            retValue = StartupResult.ZEROUSER_EXPIRED;
                            return retValue;
                        }
                    }
                }

                // After the lookup, the preferred host is cleared and a new CloudService is
                // created, so later calls no longer go through a proxy host.
                OperatorConfig.preferredName = null;

                RestApi webApi = ServiceFactory.createFresh(RestApi.class);
                cloudClient = new CloudService(webApi);
            } else {
                OperatorConfig.initialized = false;
                customer = Customer.getInstance();
            }

            // Leaving here when the activity is gone or finishing avoids the remaining network
            // calls, whose results only this screen uses.
            if (activityRef.get() == null || activityRef.get().isFinishing())
                return retValue;


            // A customer with an empty operator id, or no customer, gives NOT_LOGGED_IN.
            if (customer != null && org.apache.commons.lang3.StringUtils.isNotEmpty(customer.getOperatorReferenceID())) {
                String operatorReferenceID = customer.getOperatorReferenceID();

                Customer.setInstance(customer);
                // The server-time offset must be updated before the trial-end check, which
                // compares against AccessRules' offset time.
                AccessRules.getInstance().updateOffset(OperatorConfig.lastUpdated);

                // A non-empty customer reference id means an account session. Otherwise the
                // operator id code decides the result in the switch below.
                boolean loggedIn = org.apache.commons.lang3.StringUtils.isNotEmpty(customer.getReferenceID());

                // The checks run in order and only the first match counts: trial end, then version
                // limit, then an anonymous customer while anonymous mode is off, which clears the
                // customer. Only a session passing all three preloads guide data.
                if (loggedIn) {

                    // load operator settings
                    OperatorConfig.operatorSettings = AppUiUtils.fetchSettingsKeyValues(activityRef.get(), cloudClient);

                    if(Customer.getInstance().getTrialEnd() != null && Customer.getInstance().getTrialEnd().before(AccessRules.getInstance().getTimeWithOffset()))
                        retValue = StartupResult.TRIAL_EXPIRED;
                    else if(OperatorConfig.isVersionLimitExceeded()) {
                        retValue = StartupResult.CRITICAL_UPDATE;
                    } else if(customer.getAnonymous() && !SessionData.instance.anonymousMode) {
                        Customer.clear();
                        retValue = StartupResult.NOT_LOGGED_IN;
                    }
                    else {

                        //load localization properties
                        Properties properties = loadLocalizationProperties();

                        // The loaded properties replace the global ones. A failed load leaves
                        // ConfigProperties with null properties.
                        ConfigProperties props = ConfigProperties.getInstance();
                        props.properties = properties;

                        //load category images if any
                        BaseRequest<ArrayList<CategoryImage>> categoryImageDataRequest = cloudClient.getCategoryImages();
                        // Category images are turned into ChannelCategory entries with only the id
                        // and image path set. An empty or failed reply leaves the guide's existing
                        // categories in place.
                        ArrayList<CategoryImage> categoryImageArrayList = categoryImageDataRequest.execute();

                        if(categoryImageArrayList != null && !categoryImageArrayList.isEmpty()) {
                            ArrayList<ChannelCategory> categories = new ArrayList<>();
                            for (CategoryImage image : categoryImageArrayList) {
                                ChannelCategory category = new ChannelCategory(image.getReferenceID(), null, null, image.getPath());
                                categories.add(category);
                            }

                            ChannelGuide.getInstance().categories = categories;
                        }

                        ArrayList<ContentRating> contentRatings = (ArrayList<ContentRating>) cloudClient.getContentRatings().execute();
                        // The content ratings are read again below to choose between UNKNOWN and
                        // MASTER_PROFILE_MISSING.
                        SessionData.instance.contentRatings = contentRatings;
                        // Customers for whom isZeroUser is true get null profiles, which also
                        // keeps them out of the missing-profile check below.
                        if (!Customer.getInstance().isZeroUser()) {
                            ArrayList<Profile> profiles = (ArrayList<Profile>) cloudClient.getProfiles().execute();
                            SessionData.instance.setProfiles(profiles);
                        } else {
                            SessionData.instance.setProfiles(null);
                        }

                        SubscriptionHolder.getInstance().subscriptions = (ArrayList<Subscription>) cloudClient.getSubscription(d.g.DeviceUtils.getNetworkType(TvSplashScreenActivity.this)).execute();

                        // When the merged channels load, the guide is reset to the first channel,
                        // the fetch date is recorded for both flag values, and PPV purchases are
                        // attached. A null channel list clears the guide.
                        ArrayList channels = new EpgMergeTask(cloudClient, null).loadMergedChannels();
                        ArrayList<Emission> emissions = (ArrayList<Emission>) cloudClient.getPpvPurchases().execute();
                        if (channels != null) {
                            ChannelGuide.getInstance().lastUpdate = System.currentTimeMillis();
                            ChannelGuide.getInstance().setChannels(channels);
                            ChannelGuide.getInstance().currentChannelIndex = 0;
                            ChannelGuide.getInstance().addFetchedDate(new Date(), false);
                            ChannelGuide.getInstance().addFetchedDate(new Date(), true);
                            ChannelGuide.getInstance().setPurchasedEmissions(emissions);
                        } else {
                            ChannelGuide.getInstance().clearChannels();
                        }

                        //setting favourite lists
                        ArrayList<ChannelFavouriteList> favouriteLists;
                        // A non-empty favourite list is installed, with a localized label for the
                        // all-channels list. Otherwise the guide activates its first favourite.
                        BaseRequest<ArrayList<ChannelFavouriteList>> favouritesDataRequest = cloudClient.getFavoriteLists();
                        favouriteLists = favouritesDataRequest.execute();
                        if (favouriteLists != null && !favouriteLists.isEmpty()) {
                            ChannelGuide.getInstance().setFavouriteLists(
                                    TvSplashScreenActivity.this, favouriteLists,
                                    ConfigProperties.getProperty("favoriteActivate.list.all_channels"));
                        } else {
                            ChannelGuide.getInstance().activateFirstFavourite();
                        }


                        BaseRequest<ArrayList<String>> dataRequest  = cloudClient.getBlockedChannels();
                        // The blocked-channel id list from the server is what gets assigned to
                        // favouriteChannelIds.
                        ArrayList<String> blockedChannels = dataRequest.execute();
                        ChannelGuide.getInstance().favouriteChannelIds = blockedChannels;

                        // The check fires only for a successfully loaded but empty profile list, a
                        // customer for whom isZeroUser is false, and an account that has
                        // subscriptions.
                        if(SessionData.instance.profiles != null && SessionData.instance.profiles.isEmpty() && !customer.isZeroUser()
                        && AccessRules.hasSubscriptions()) {
                            // Missing (failed request) or empty content ratings are treated as a
                            // failed load. They produce UNKNOWN, which shows the no-internet dialog,
                            // rather than sending the user to first-access setup.
                            if (SessionData.instance.contentRatings == null || SessionData.instance.contentRatings.isEmpty())
                                retValue = StartupResult.UNKNOWN;
                            else
                                retValue = StartupResult.MASTER_PROFILE_MISSING;
                            return retValue;
                        }

                        try {
                            final int hisEpgHours = AccessRules.getHistoricEpgHours();
                            final int remainingHisEpgHours = AccessRules.getNpvrHours();

                            // The figure is the used share of historic EPG hours as a whole
                            // percent. For example, 100 hours with 25 left gives (75 / 100) * 100
                            // = 75. Zero total hours gives NaN or an infinity, which the int cast
                            // turns into 0 or an int extreme without throwing.
                            final int npvrUsage = (int) ((float) (hisEpgHours - remainingHisEpgHours) / hisEpgHours * 100.0F);

                            final int catchupEnabled = Customer.getInstance().getHistoricEPGEnabled() ? 1 : 0;

                            String dealNames = "";
                            String packages = "";
                            if(SubscriptionHolder.getInstance() != null) {
                                dealNames = SubscriptionHolder.getInstance().getDealNames();
                                packages = SubscriptionHolder.getInstance().getPackageNames();
                            }

                            // Blank names become null. JSONObject.put with a null value removes
                            // the key, so blank deal or package names are left out of the tags.
                            if(org.apache.commons.lang3.StringUtils.isBlank(dealNames)) dealNames = null;
                            if(org.apache.commons.lang3.StringUtils.isBlank(packages)) packages = null;

                            JSONObject tags = new JSONObject();
                            tags.put("userid", Customer.getInstance().getReferenceID());
                            tags.put("opco", Customer.getInstance().getOperatorReferenceID());
                            tags.put("dealname", dealNames);
                            tags.put("package", packages);
                            tags.put("npvrusage", npvrUsage);
                            tags.put("catchupenabled", catchupEnabled);

                            // The tags are sent to the push notification SDK. A JSONException
                            // skips the tags but the result stays LOGGED_IN.
                            OneSignal.sendTags(tags);

                        } catch (JSONException ignored) {
                        }

                        retValue = StartupResult.LOGGED_IN;
                    }
                } else {

                    // The operator id codes map to results: -8 to DEMO_EXPIRED, -9 to FORCE_LOGIN,
                    // -14 to LOGGED_IN_UNVERIFIED, and anything else to NOT_LOGGED_IN.
                    switch (operatorReferenceID) {
                        case "-8":
                            retValue = StartupResult.DEMO_EXPIRED;
                            break;
                        case "-9":
                            // For -9, a saved operator is restored with its anonymous credentials.
                            // Its settings, OpenID providers and localization are loaded so the
                            // login screen can use them.
                            String operatorSavedInPrefs = preferences.getString("operator_key", "");
                            String suboperatorSavedInPrefs = preferences.getString("suboperator_key", "");
                            if (org.apache.commons.lang3.StringUtils.isNotBlank(operatorSavedInPrefs)) {
                                applyOperatorSelection(operatorSavedInPrefs, suboperatorSavedInPrefs, null, null);

                                // load operator settings
                                OperatorConfig.operatorSettings = AppUiUtils.fetchSettingsKeyValues(activityRef.get(), cloudClient);

                                //get openId providers if any
                                ArrayList<OpenIdProvider> providers;
                                BaseRequest<ArrayList<OpenIdProvider>> providerListRequest = cloudClient.getOpenIdProviders();
                                providers = providerListRequest.execute();
                                // Providers are replaced only by a non-empty reply, so an empty or
                                // failed request keeps whatever SessionData already had.
                                if(providers != null && !providers.isEmpty())
                                    SessionData.instance.openIdProviders = providers;

                                //load localization properties
                                Properties properties = loadLocalizationProperties();

                                ConfigProperties props = ConfigProperties.getInstance();
                                props.properties = properties;
                            }
                            // forceLogin stays true for the activity's lifetime, so any later
                            // successful login in onActivityResult goes straight home.
                            forceLogin = true;
                            retValue = StartupResult.FORCE_LOGIN;
                            break;
                        case "-14":
                            retValue = StartupResult.LOGGED_IN_UNVERIFIED;
                            break;
                        default:
                            retValue = StartupResult.NOT_LOGGED_IN;
                            break;
                    }
                }
            } else {
                retValue = StartupResult.NOT_LOGGED_IN;
            }

            return retValue;
        }

        @Override
        public void onPostExecute(StartupResult result) {
            super.onPostExecute(result);

            // DEMO_EXPIRED and TRIAL_EXPIRED have no case here and reach default, which takes no
            // action.
            switch (result) {
                case NOT_LOGGED_IN:
                    // A saved operator is dropped and the operator list, loaded off the main thread, is
                    // shown with request code 1. The list and localization are attached only when both loaded.
                    if(org.apache.commons.lang3.StringUtils.isNotEmpty(preferences.getString("operator_key", ""))){
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.remove("operator_key");
                        editor.remove("suboperator_key");
                        editor.apply();

                        OperatorConfig.operatorReferenceId = "";
                        OperatorConfig.suboperatorReferenceId = "";

                        AsyncTask.execute(() -> {
                            // These three localization keys match the ones OperatorSelectionTask
                            // requests for the selection screen.
                            ArrayList<String> list = new ArrayList<>();
                            list.add("operator.select_country");
                            list.add("common.button.next");
                            list.add("gui.layout.tv");

                            BaseRequest<Localization> request = cloudClient.getLocalizations("A1Now", list);
                            localization = request.execute();

                            BaseRequest<ArrayList<ApplicationOperator>> operatorRequest = cloudClient.getApplicationOperators("A1Now");
                            operators = operatorRequest.execute();

                            Intent intent;
                            if(DeviceUtils.useTvLayout(TvSplashScreenActivity.this)) intent = new Intent(activityRef.get(), TvOperatorSelectionActivity.class);
                            else {
                                intent = new Intent(activityRef.get(), OperatorSelectionActivity.class);
                                intent.putExtra("tv_gui_checkbox", tvGuiCheckbox);
                            }

                            ChannelGuide.getInstance().clearFetchedDates();
                            if(localization!=null && operators!=null){
                                intent.putExtra("operators_list", operators);
                                intent.putExtra("localization", localization);
                            }

                            runOnUiThread(() -> {
                                if (activityRef.get() != null && !activityRef.get().isFinishing())
                                    activityRef.get().startActivityForResult(intent, 1);
                            });
                        });
                    } else if (SessionData.instance.anonymousMode) {
                        String login = String.format("anonymous%s%s", OperatorConfig.getOperatorReferenceId(), OperatorConfig.suboperatorReferenceId);
                        String password = String.format("ANON_PASSWORD_PLACEHOLDER%s%s", OperatorConfig.getOperatorReferenceId(), OperatorConfig.suboperatorReferenceId);

                        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                            LoginTask loginTask = new LoginTask(activityRef.get(), login, password, null);
                            loginTask.showHomeOnSuccess = true;
                            loginTask.showProgress = false;
                            loginTask.showResultDialog = false;
                            loginTask.execute();
                        }
                    } else {
                        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                            Intent intent;
                            if(DeviceUtils.useTvLayout(TvSplashScreenActivity.this))
                                intent = new Intent(activityRef.get(), TvLoginActivity.class);
                            else intent = new Intent(activityRef.get(), LoginActivity.class);
                            activityRef.get().startActivityForResult(intent, 2);
                        }
                    }
                    break;
                // The login screen's result reaches onActivityResult, where the forceLogin flag
                // set in the background sends the user home.
                case FORCE_LOGIN:
                    if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                        Intent intent;
                        if(DeviceUtils.useTvLayout(TvSplashScreenActivity.this))
                            intent = new Intent(activityRef.get(), TvLoginActivity.class);
                        else intent = new Intent(activityRef.get(), LoginActivity.class);
                        activityRef.get().startActivityForResult(intent, 2);
                    }
                    break;
                // Both results show one dialog with localized title and message texts and an OK
                // button with no listener. The splash stays open underneath.
                case ZEROUSER_EXPIRED:
                case DEVICE_NOT_ACTIVE:
                    DialogHelper.showWithButton("common.button.ok",
                            new SkinnedAlertBuilder(TvSplashScreenActivity.this).setTitle(ConfigProperties.getProperty("login.error.general.title")).setMessage(ConfigProperties.getProperty("login.error.device_inactive")), null);
                    break;
                case LOGGED_IN:
                    Boolean showMigrationPopup = false;
                    // Only a non-anonymous session copies its operator and language into
                    // OperatorConfig and saves them, so anonymous logins don't overwrite the saved
                    // operator.
                    if (!Customer.getInstance().getAnonymous()) {
                        OperatorConfig.operatorReferenceId = Customer.getInstance().getOperatorReferenceID();
                        OperatorConfig.languageCode = Customer.getInstance().getLanguageCode();
                        OperatorConfig.languageExternalId = Customer.getInstance().getLanguageExternalID();

                        saveOperatorPreferences();
                    }

                    // The application is read from the activity reference, which this case uses
                    // without a null check.
                    final Application application = activityRef.get().application;

                    // The migration popup never shows on the TV layout. Elsewhere, a settings flag
                    // decides it for non-subscribers, and for subscribers a second flag plus the
                    // billing type of the first subscription.
                    if (DeviceUtils.useTvLayout(application)) {
                        showMigrationPopup = false;
                    } else {
                        boolean isSubscriber = AccessControl.hasActiveSubscription()
                                && SubscriptionHolder.isActive(SubscriptionHolder.getInstance().subscriptions.get(0));
                        if (!isSubscriber) {
                            showMigrationPopup = OperatorConfig.getBooleanSetting(application.getString(R.string.setting_onetv_migration_non_subscriber_popup_enabled), false);
                        } else {
                            showMigrationPopup = OperatorConfig.getBooleanSetting(application.getString(R.string.setting_onetv_migration_asmp_subscriber_popup_enabled), false)
                                    && SubscriptionHolder.hasMonthlyOrFamilyBilling(SubscriptionHolder.getInstance().subscriptions.get(0));
                        }
                    }

                    if (showMigrationPopup) {
                        SplashCompletionListener completionListener = new SplashCompletionListener(this);
                        // An existing dialog with the same tag is reused instead of stacking a
                        // second copy. A found dialog leaves the task with no further action.
                        MigrationDialog fragment = (MigrationDialog) activityRef.get().getFragmentManager().findFragmentByTag("dialog_migration");

                        if (fragment == null) {
                            if (!isDestroyed() && !isFinishing()) {
                                fragment = new MigrationDialog();
                                fragment.loginFinishedListener = completionListener;

                                // show() throws IllegalStateException once the activity's state is
                                // saved. The fallback adds the fragment with
                                // commitAllowingStateLoss, which accepts that it may be lost on
                                // restore.
                                try {
                                    fragment.show(activityRef.get().getFragmentManager(), "dialog_migration");
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    if (getFragmentManager() != null) {
                                        getFragmentManager()
                                                .beginTransaction()
                                                .add(fragment, "dialog_migration")
                                                .commitAllowingStateLoss();
                                    }
                                }
                                // A non-cancelable dialog leaves SplashCompletionListener, built
                                // from this task, as the only way forward. The splash is not
                                // finished here.
                                fragment.setCancelable(false);
                            }
                        }
                        break;
                    } else {
                        launchHome();
                        break;
                    }

                // An unverified login saves the operator like LOGGED_IN, then goes straight home
                // without the migration check.
                case LOGGED_IN_UNVERIFIED:
                    if (!Customer.getInstance().getAnonymous()) {
                        OperatorConfig.operatorReferenceId = Customer.getInstance().getOperatorReferenceID();
                        OperatorConfig.languageCode = Customer.getInstance().getLanguageCode();
                        OperatorConfig.languageExternalId = Customer.getInstance().getLanguageExternalID();

                        saveOperatorPreferences();
                    }
                    if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                        Intent intent;
                        if(DeviceUtils.useTvLayout(TvSplashScreenActivity.this)) {
                            intent = new Intent(activityRef.get(), TvHomeActivity.class);
                        } else {
                            intent = new Intent(activityRef.get(), HomeActivity.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(activityRef.get().getString(R.string.skipCheckByIdentifier),true);
                        TvSplashScreenActivity.this.startActivity(intent);
                        activityRef.get().finish();
                    }
                    break;
                case MASTER_PROFILE_MISSING:
                    if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                        // An anonymous customer with no profiles is sent to login. Everyone else
                        // goes to first-access setup, which clears the task only on the TV layout.
                        if (Customer.getInstance().getAnonymous() &&
                                (SessionData.instance.profiles == null || SessionData.instance.profiles.isEmpty())) {
                            Intent intent;
                            if (DeviceUtils.useTvLayout(TvSplashScreenActivity.this)){
                                intent = new Intent(activityRef.get(), TvLoginActivity.class);
                            }else {
                                intent = new Intent(activityRef.get(), LoginActivity.class);
                            }
                            activityRef.get().startActivityForResult(intent, 2);

                        } else {
                            Intent intent;
                            if (DeviceUtils.useTvLayout(TvSplashScreenActivity.this)) {
                                intent = new Intent(activityRef.get(), TvFirstAccessActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            }else {
                                intent = new Intent(activityRef.get(), FirstAccessActivity.class);
                            }
                            activityRef.get().startActivity(intent);
                        }
                    }
                    break;

                // Localization is loaded on the main thread so the critical-update dialog can show
                // translated texts.
                case CRITICAL_UPDATE:
                    ConfigProperties props = ConfigProperties.getInstance();
                    props.properties = loadLocalizationProperties();

                    // Devices that report this system feature get an OK button with
                    // FinishActivityOnClickListener. All others get an update button with
                    // UpdateOnClickListener. Neither dialog can be cancelled.
                    if(getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) { // firetv
                        new SkinnedAlertBuilder(TvSplashScreenActivity.this).setTitle(ConfigProperties.getProperty("error.critical_update.title")).setMessage(ConfigProperties.getProperty("error.critical_update.message"))
                                .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new FinishActivityOnClickListener(this))
                                .setCancelable(false).show();
                    } else {
                        new SkinnedAlertBuilder(TvSplashScreenActivity.this).setTitle(ConfigProperties.getProperty("error.critical_update.title")).setMessage(ConfigProperties.getProperty("error.critical_update.message"))
                                .setPositiveButton(ConfigProperties.getProperty("common.button.update"), new UpdateOnClickListener(this))
                                .setCancelable(false).show();
                    }
                    break;
                // UNKNOWN comes from a missing skin, failed content ratings or an early exit. Each
                // of these shows the no-internet dialog, which closes the splash.
                case UNKNOWN:
                    showNoInternetDialog2();
                    break;
                default:
                    break;
            }
        }

        /**
         * Opens the layout's home screen in a new cleared task with the skip-check extra, then
         * finishes the splash. Nothing happens when the activity is gone or finishing.
         */
        public final void launchHome() {
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                Intent intent;

                if(DeviceUtils.useTvLayout(TvSplashScreenActivity.this)) {
                    intent = new Intent(activityRef.get(), TvHomeActivity.class);
                } else {
                    intent = new Intent(activityRef.get(), HomeActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(activityRef.get().getString(R.string.skipCheckByIdentifier), true);
                TvSplashScreenActivity.this.startActivity(intent);
                activityRef.get().finish();
            }
        }

    }

    /**
     * The results decided in StartupCheckTask.doInBackground and mapped to screens and dialogs in
     * its onPostExecute.
     */
    public enum StartupResult {
        LOGGED_IN, NOT_LOGGED_IN, LOGGED_IN_UNVERIFIED, FORCE_LOGIN, DEMO_EXPIRED, TRIAL_EXPIRED, ZEROUSER_EXPIRED, MASTER_PROFILE_MISSING, CRITICAL_UPDATE, DEVICE_NOT_ACTIVE, UNKNOWN
    }

    /**
     * Loads localization for the customer's language, or for OperatorConfig's language when the
     * customer has neither a language code nor an external id. Any exception, or a missing result,
     * gives null.
     */
    public final Properties loadLocalizationProperties() {
        Properties properties = null;

        // For a customer, the external id and the code are used as a pair even if only one of them
        // is set.
        Language language = org.apache.commons.lang3.StringUtils.isEmpty(Customer.getInstance().getLanguageCode()) && org.apache.commons.lang3.StringUtils.isEmpty(Customer.getInstance().getLanguageExternalID()) ?
                new Language(OperatorConfig.languageExternalId, OperatorConfig.languageCode) :
                new Language(Customer.getInstance().getLanguageExternalID(), Customer.getInstance().getLanguageCode());
        LocalizationResult r = null;

        try {
            // The exception is printed and swallowed, so callers must handle a null return.
            r = new LocalizationTask(this, cloudClient, language).loadLocalization();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (r != null)
            properties = r.getProperties();

        return properties;
    }

    /**
     * Handles the reply to the device-instance deletion that StartupCheckTask requests for a user
     * for whom isZeroUser is true on the TV layout.
     */
    public class DeviceCheckListener implements Callback {

        public WeakReference<TvSplashScreenActivity> activityRef;

        public DeviceCheckListener(TvSplashScreenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onOkResult(Object o) {
            // The reply object is cast to Boolean. Only true, with the activity still alive, logs
            // out to the TV splash.
            Boolean success = (Boolean) o;

            if(activityRef.get() != null && !activityRef.get().isFinishing()) {
                if(success)
                    AppUiUtils.logoutToTvSplash(activityRef.get(), (XploreTVApplication) TvSplashScreenActivity.this.getApplicationContext());
            }
        }

        @Override
        public void onError(CloudServiceException e) {

            if (activityRef.get() != null && !activityRef.get().isFinishing()) {

                // A failure with no network shows the no-internet dialog. Otherwise a localized
                // delete-error dialog appears, and OK only dismisses it.
                if (!DeviceUtils.isNetworkAvailable(activityRef.get()))
                    TvSplashScreenActivity.this.showNoInternetDialog2();
                else {
                    new SkinnedAlertBuilder(activityRef.get())
                            .setTitle(ConfigProperties.getProperty("deviceDetails.error.delete.title"))
                            .setMessage(ConfigProperties.getProperty("deviceDetails.error.delete.message"))
                            .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Fetches the localization texts and operator list for the selection screen. Both must load
     * before the screen opens.
     */
    public class OperatorSelectionTask extends AsyncTask<Void, Void, Boolean> {
        public final WeakReference<TvSplashScreenActivity> activityRef;

        public OperatorSelectionTask(TvSplashScreenActivity tvSplashScreenActivity) {
            activityRef = new WeakReference<>(tvSplashScreenActivity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // A finished or collected activity returns false at once, and onPostExecute then also
            // returns without acting.
            if (activityRef.get() == null || activityRef.get().isFinishing()) return false;
            ArrayList<String> list = new ArrayList<>();
            list.add("operator.select_country");
            list.add("common.button.next");
            list.add("gui.layout.tv");

            BaseRequest<Localization> request = cloudClient.getLocalizations("A1Now", list);
            localization = request.execute();

            BaseRequest<ArrayList<ApplicationOperator>> operatorRequest = cloudClient.getApplicationOperators("A1Now");
            operators = operatorRequest.execute();

            // A failure of either request counts as failure. onPostExecute then shows the
            // no-internet dialog instead of opening a screen without data.
            if(localization != null && operators != null)
                return true;

            return false;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (activityRef.get() == null || activityRef.get().isFinishing()) return;

            if(success) {
                Intent intent;
                if(DeviceUtils.useTvLayout(TvSplashScreenActivity.this)) intent = new Intent(TvSplashScreenActivity.this,
                        TvOperatorSelectionActivity.class);
                else {
                    intent = new Intent(TvSplashScreenActivity.this,
                            OperatorSelectionActivity.class);
                    // Only the non-TV selection screen receives the STB verdict.
                    intent.putExtra("tv_gui_checkbox", tvGuiCheckbox);
                }

                intent.putExtra("operators_list", operators);
                intent.putExtra("localization", localization);

                // Request code 1 sends the chosen operator back through onActivityResult, which
                // applies it and starts LoadSettingsTask.
                startActivityForResult(intent, 1);
            } else {
                showNoInternetDialog2();
            }
        }
    }

    /**
     * Looks up the customer registered for this set-top box by its device id. onPostExecute always
     * continues startup in STB mode, whether or not a customer is found.
     */
    public class DeviceCustomerTask extends AsyncTask<String, Void, Customer> {
        public WeakReference<TvSplashScreenActivity> activityRef;

        public DeviceCustomerTask(TvSplashScreenActivity tvSplashScreenActivity) {
            activityRef = new WeakReference<>(tvSplashScreenActivity);
        }

        @Override
        public void onPreExecute() {
            // This check only hides the spinner. The lookup in doInBackground still runs.
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) return;
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Customer doInBackground(String... params) {

            // The device id doubles as the auth token before the request is built. When the token
            // is set here, LoadSettingsTask keeps it instead of deriving a unique identifier.
            OperatorConfig.authToken = params[0];
            CustomerService customerService = cloudClient.customerApi;
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceSerial", params[0]);
            map.put("deviceType", params[1]);
            map.put("connectionType", "wired");
            map.put("appVersion", OperatorConfig.appVersion);
            map.put("clientType", Build.MODEL);
            map.put("osVersion", customerService.getOsVersion());
            // The request carries a fixed wired connection type and the device model as client
            // type, and CustomerParser turns the reply into a Customer.
            return (Customer) new ObjectRequest<>("CustomerGetByDeviceIdentifier", customerService.restApi, map, Customer.class,
                    new CustomerParser(customerService), false).execute();
        }

        @Override
        public void onPostExecute(Customer customer) {
            super.onPostExecute(customer);

            // A found customer replaces the global one, and its operator and language are copied
            // into OperatorConfig and saved before continueStartup.
            if (customer != null) {
                Customer.setInstance(customer);

                //save operator ref for further use
                OperatorConfig.operatorReferenceId = Customer.getInstance().getOperatorReferenceID();
                OperatorConfig.languageCode = Customer.getInstance().getLanguageCode();
                OperatorConfig.languageExternalId = Customer.getInstance().getLanguageExternalID();

                saveOperatorPreferences();
                continueStartup(true);

            } else {
                // Without a customer, startup continues only while the activity is alive.
                // continueStartup then sees the saved operator from earlier runs, or none.
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing())
                    continueStartup(true);
            }
        }
    }

    /**
     * Prepares a newly selected operator: localization, settings, OpenID providers, an auth token
     * and a device key. No onPostExecute follows. The next step is left to the onResume after
     * onActivityResult.
     */
    public class LoadSettingsTask extends AsyncTask<Void, Void, Object> {
        public WeakReference<TvSplashScreenActivity> activityRef;

        public LoadSettingsTask(TvSplashScreenActivity tvSplashScreenActivity) {
            activityRef = new WeakReference<>(tvSplashScreenActivity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Void... params) {
            // load localization properties
            Properties properties = loadLocalizationProperties();
            // A null result from loadLocalizationProperties replaces the global properties with
            // null.
            ConfigProperties props = ConfigProperties.getInstance();
            props.properties = properties;

            // load operator settings
            OperatorConfig.operatorSettings = AppUiUtils.fetchSettingsKeyValues(activityRef.get(), cloudClient);

            // get openId providers if any
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                // This block runs only while the activity is alive. It always overwrites
                // openIdProviders, with null when the open-id setting is off or the reply is
                // missing or empty.
                SessionData sessionData = SessionData.instance;
                Context context = activityRef.get();
                CloudService service = cloudClient;
                ArrayList<OpenIdProvider> providers;
                if (context == null || !OperatorConfig.getBooleanSetting(context.getResources().getString(R.string.setting_open_id_flag), false)
                        || (providers = (ArrayList<OpenIdProvider>) service.getOpenIdProviders().execute()) == null || providers.isEmpty()) {
                    providers = null;
                }
                sessionData.openIdProviders = providers;
            }

            // An auth token set earlier, such as the device id from DeviceCustomerTask, is kept.
            // Otherwise a cached unique identifier is used, or one is requested once.
            if(TextUtils.isEmpty(OperatorConfig.authToken)) {
                String unique_identifier = PreferenceManager.getDefaultSharedPreferences(TvSplashScreenActivity.this).getString("unique_id_key", "");
                if(TextUtils.isEmpty(unique_identifier)) {
                    // The request uses the username and password that applyOperatorSelection just
                    // built for the operator.
                    BaseRequest<String> uniqueIdentifierRequest = cloudClient.getUniqueIdentifier(Customer.getInstance().getUsername(), Customer.getInstance().getPassword());

                    unique_identifier = uniqueIdentifierRequest.execute();
                    // The fetched value is cached under unique_id_key whatever it is, so a valid
                    // id is reused on later launches without a request.
                    PreferenceManager.getDefaultSharedPreferences(TvSplashScreenActivity.this).edit().putString("unique_id_key", unique_identifier).apply();
                }

                if(!TextUtils.isEmpty(unique_identifier)) {
                    OperatorConfig.authToken = unique_identifier;
                }
            }

            //if verimatrix key is empty, use device id
            if(TextUtils.isEmpty(OperatorConfig.verimatrixKey)) {
                // With no key configured, a cached device id is used, or AppUiUtils.getDeviceId is
                // called once and its result cached.
                String deviceId = PreferenceManager.getDefaultSharedPreferences(TvSplashScreenActivity.this).getString("unique_verimatrix_key", "");
                if(TextUtils.isEmpty(deviceId)) {
                    deviceId = AppUiUtils.getDeviceId(TvSplashScreenActivity.this);
                    PreferenceManager.getDefaultSharedPreferences(TvSplashScreenActivity.this).edit().putString("unique_verimatrix_key", deviceId).apply();
                }

                if(!TextUtils.isEmpty(deviceId)) {
                    OperatorConfig.verimatrixKey = deviceId;
                }
            }

            // The result is null and unused, since the task defines no onPostExecute.
            return null;
        }
    }
}
