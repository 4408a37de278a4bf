/*
 * Loads the app's startup configuration on a background thread while the splash activity is shown,
 * in a fixed order: localization properties, operator settings, OpenID providers, the cached
 * unique id and device key, then the skin's colors, images and settings. Results land in shared
 * static state on ConfigProperties, OperatorConfig and Customer, which later code reads. Each
 * stage reads the weak activity reference again. A failed localization or settings fetch is
 * reported through MigrationResultCallback when the activity implements it. The settings stage
 * sets the anonymous Customer credentials that the unique id request reads afterwards, so the
 * stages cannot be reordered freely.
 */
package app.login2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.login.SplashScreenActivity;

import app.login.MigrationResultCallback;
import app.ui.base.ImageNames;
import app.cloud.CloudService;
import app.epg.task.LocalizationTask;
import app.epg.task.SkinImageLoader;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.ui.helpers.AppUiUtils;
import d.g.DeviceUtils;
import org.apache.commons.lang3.StringUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Language;
import hr.cs.aviion.core.model.LocalizationResult;
import hr.cs.aviion.core.model.Skin;
import hr.cs.aviion.core.model.generic.OpenIdProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Takes no parameters or progress and returns nothing; all output is written into shared static
 * configuration and default shared preferences.
 */
public class ConfigLoadTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Held weakly so a running task does not keep a closed splash activity from being collected;
     * get() can return null between stages.
     */
    public WeakReference<SplashScreenActivity> activityRef;

    public ConfigLoadTask(SplashScreenActivity activity) {
        activityRef = new WeakReference<SplashScreenActivity>(activity);
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Stops before any request when the activity is gone or finishing, leaving all
        // configuration untouched.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return null;
        }

        final ConfigProperties configProperties = ConfigProperties.getInstance();
        LocalizationResult localizationResult;
        final Context context = activityRef.get();
        final CloudService cloudService = activityRef.get().getCloudService();
        final Language defaultLanguage = new Language(OperatorConfig.languageExternalId, OperatorConfig.languageCode);
        try {
            final LocalizationTask localizationTask = new LocalizationTask(context, cloudService, defaultLanguage);
            localizationResult = localizationTask.loadLocalization();
        } catch (Exception e) {
            e.printStackTrace();
            if (context instanceof MigrationResultCallback) {
                ((MigrationResultCallback) context).onResult(false, "Failed to fetch Localizations, " + e.getMessage());
            }
            localizationResult = null;
        }
        // Without a result the properties are cleared to null rather than kept from an earlier
        // run.
        configProperties.properties = localizationResult != null ? localizationResult.getProperties() : null;

        final Context settingsContext = activityRef.get();
        // If the activity was collected meanwhile, the settings request is skipped and settings
        // stays null. No failure is reported then, because null is not an instance of
        // MigrationResultCallback.
        final CloudService settingsCloudService = settingsContext != null ? ((SplashScreenActivity) settingsContext).getCloudService() : null;
        HashMap<String, String> settings = null;

        if (settingsContext != null) {
            // comma-separated list of the setting names requested from the server
            StringBuilder settingNamesBuilder = new StringBuilder();
            // Names go out as one comma-joined string, e.g. names a and b and a language id 7
            // start as "a,b,7,..."; the customer's language external id is sent in the same list.
            settingNamesBuilder.append(settingsContext.getString(R.string.operatorSettingsList));
            settingNamesBuilder.append(",");
            settingNamesBuilder.append(Customer.getInstance().getLanguageExternalID());
            settingNamesBuilder.append(",");
            settingNamesBuilder.append(settingsContext.getString(R.string.setting_session_ping_url)).append(",").append(settingsContext.getString(R.string.setting_session_ping_interval));
            settingNamesBuilder.append(",").append(settingsContext.getString(R.string.setting_dynamic_catalogues_flag)).append(",");
            settingNamesBuilder.append(settingsContext.getString(R.string.setting_radio_flag)).append(",").append(settingsContext.getString(R.string.setting_videostore_flag));
            settingNamesBuilder.append(",").append(settingsContext.getString(R.string.setting_critical_update_url)).append(",");
            settingNamesBuilder.append(settingsContext.getString(R.string.setting_session_timeout)).append(",").append(settingsContext.getString(R.string.setting_open_id_flag));
            settingNamesBuilder.append(",").append(settingsContext.getString(R.string.setting_broadpeak_keepalive_session_interval)).append(",");
            settingNamesBuilder.append(settingsContext.getString(R.string.setting_epg_days_available_future)).append(",").append(settingsContext.getString(R.string.setting_epg_days_available_past));
            settingNamesBuilder.append(",").append(settingsContext.getString(R.string.setting_epg_file_download_enabled)).append(",");
            settingNamesBuilder.append(settingsContext.getString(R.string.setting_advertising_enabled)).append(",").append(settingsContext.getString(R.string.setting_ad_server_url));
            settingNamesBuilder.append(",").append(settingsContext.getString(R.string.setting_advertising_interval)).append(",");
            settingNamesBuilder.append(settingsContext.getString(R.string.setting_terms_url)).append(",").append(settingsContext.getString(R.string.setting_policy_url));
            settingNamesBuilder.append(",").append(settingsContext.getString(R.string.setting_policy_android_url)).append(",");
            settingNamesBuilder.append(settingsContext.getString(R.string.setting_net_perform_enabled)).append(",").append(settingsContext.getString(R.string.setting_net_perform_policy_url));
            settingNamesBuilder.append(",").append(settingsContext.getString(R.string.setting_zero_user_enabled)).append(",");
            settingNamesBuilder.append(settingsContext.getString(R.string.setting_mail_verification_deadline_in_days)).append(",").append(settingsContext.getString(R.string.setting_autologin_enabled));
            settingNamesBuilder.append(",").append(settingsContext.getString(R.string.setting_asmp_proxy_url)).append(",");
            settingNamesBuilder.append(settingsContext.getString(R.string.setting_ppv_redirect_url)).append(",").append(settingsContext.getString(R.string.setting_ppv_cancellation_period_minutes));
            settingNamesBuilder.append(",").append(settingsContext.getString(R.string.setting_vr_allowed)).append(",");
            settingNamesBuilder.append(settingsContext.getString(R.string.setting_vr_info_url)).append(",").append(settingsContext.getString(R.string.setting_subscription_upgrade_url));
            settingNamesBuilder.append(",").append(settingsContext.getString(R.string.setting_onetv_migration_asmp_subscriber_popup_enabled)).append(",");
            settingNamesBuilder.append(settingsContext.getString(R.string.setting_onetv_migration_asmp_subscriber_popup_url)).append(",").append(settingsContext.getString(R.string.setting_onetv_migration_asmp_subscriber_popup_closable));
            settingNamesBuilder.append(",").append(settingsContext.getString(R.string.setting_onetv_migration_non_subscriber_popup_enabled)).append(",");
            settingNamesBuilder   .append(settingsContext.getString(R.string.setting_onetv_migration_non_subscriber_popup_url))
                    .append(",")
                    .append(settingsContext.getString(R.string.setting_onetv_migration_non_subscriber_popup_closable));
            String settingsString = settingNamesBuilder.toString();

            // Anonymous credentials are built from the operator and suboperator reference ids,
            // e.g. ids "12" and "3" give the username "anonymous123"; they are read back below for
            // the unique id request.
            Customer.getInstance().setUsername(String.format("anonymous%s%s", OperatorConfig.getOperatorReferenceId(), OperatorConfig.suboperatorReferenceId));
            Customer.getInstance().setPassword(String.format("ANON_PASSWORD_PLACEHOLDER%s%s", OperatorConfig.getOperatorReferenceId(), OperatorConfig.suboperatorReferenceId));

            // The result is cast to HashMap, so the service must return that type or a
            // ClassCastException ends the task.
            settings = (HashMap<String, String>) settingsCloudService.getSettingValues(settingsString).getResult();
        }
        // A missing result is reported but still stored below, replacing any settings held from
        // before.
        if (settings == null) {
            if (settingsContext instanceof MigrationResultCallback) {
                ((MigrationResultCallback) settingsContext).onResult(false, "Failed to fetch Operator Settings");
            }
        }
        OperatorConfig.operatorSettings = settings;


        ArrayList<OpenIdProvider> providers;
        final Context openIdContext = activityRef.get();
        final CloudService openIdCloudService = openIdContext != null ? ((SplashScreenActivity) openIdContext).getCloudService() : null;
        // Providers are requested only when the open-id setting reads true; an unset setting
        // counts as false.
        if (openIdContext != null && OperatorConfig.getBooleanSetting(openIdContext.getResources().getString(R.string.setting_open_id_flag), Boolean.FALSE)) {
            providers = (ArrayList<OpenIdProvider>) openIdCloudService.getOpenIdProviders().getResult();
        } else {
            providers = null;
        }
        // an empty provider list is stored as null
        if (providers == null || providers.isEmpty()) {
            providers = null;
        }
        OperatorConfig.openIdProviders = providers;


        // unique id, cached in the preferences
        final String authToken;
        String username = Customer.getInstance().getUsername();
        String password = Customer.getInstance().getPassword();

        // The unique id is fetched only when none is held in memory. The cached "unique_id_key"
        // preference wins, and only on a cache miss is the server asked with the anonymous
        // credentials and its answer cached. An empty answer leaves OperatorConfig.authToken as it
        // was.
        if (TextUtils.isEmpty(OperatorConfig.authToken)) {
            authToken = PreferenceManager.getDefaultSharedPreferences(activityRef.get()).getString("unique_id_key", "");

            String uniqueId;
            if (TextUtils.isEmpty(authToken)) {

                uniqueId = (String) activityRef.get().getCloudService().getUniqueIdentifier(username, password).getResult();
                PreferenceManager.getDefaultSharedPreferences(activityRef.get()).edit().putString("unique_id_key", uniqueId).apply();
            } else {
                uniqueId = authToken;
            }

            if (!TextUtils.isEmpty(uniqueId)) {
                OperatorConfig.authToken = uniqueId;
            }
        }

        // Same caching pattern for the device key, except that a cache miss is filled locally from
        // AppUiUtils.getDeviceId instead of from the server.
        if (TextUtils.isEmpty(OperatorConfig.verimatrixKey)) {
            String verimatrixKey = PreferenceManager.getDefaultSharedPreferences(activityRef.get()).getString("unique_verimatrix_key", "");

            if (TextUtils.isEmpty(verimatrixKey)) {
                verimatrixKey = AppUiUtils.getDeviceId(activityRef.get());
                PreferenceManager.getDefaultSharedPreferences(activityRef.get()).edit().putString("unique_verimatrix_key", verimatrixKey).apply();
            }

            if (!TextUtils.isEmpty(verimatrixKey)) {
                OperatorConfig.verimatrixKey = verimatrixKey;
            }
        }

        /********** SKIN  ***********/

        SkinImageLoader loader = new SkinImageLoader(activityRef.get(), activityRef.get().getCloudService(),
                DeviceUtils.useTvLayout(activityRef.get()) ? ImageNames.IMAGE_NAMES : ImageNames.ICON_NAMES, new SkinLoadCallback(this));

        // The skin object already held by OperatorConfig is filled in place, so readers of
        // OperatorConfig.skin see each color and image as it is added.
        Skin skin = OperatorConfig.skin;
        JsonObject skinObj = (JsonObject) loader.cloudService.getSkin().getResult();
        // Both cache keys are scoped to the operator, e.g. ids "12" and "3" give
        // "123_last_downloaded_skin" and "123_skin_download_time_millis".
        String lastDownloadedSkinKey = new StringBuilder().append(OperatorConfig.getOperatorReferenceId())
                .append(OperatorConfig.suboperatorReferenceId).append("_last_downloaded_skin").toString();
        String downloadTimeKey = new StringBuilder().append(OperatorConfig.getOperatorReferenceId())
                .append(OperatorConfig.suboperatorReferenceId).append("_skin_download_time_millis").toString();

        boolean newSkinInfo;
        if (skinObj != null && !skinObj.isJsonNull()) {
            // the skin is new if it changed after the last download
            Date changeTime = loader.parseDate(skinObj.getAsJsonPrimitive("ChangeTime"));
            // The server skin counts as new when its ChangeTime is after the stored download time,
            // which defaults to 0, the epoch, so on a first run any later ChangeTime counts as
            // new. Example: a stored 1000 ms and a ChangeTime of 2000 ms give true.
            newSkinInfo = new Date(PreferenceManager.getDefaultSharedPreferences(loader.context).getLong(downloadTimeKey, 0L)).before(changeTime);
            skin.setChangeTime(changeTime);
        } else { //if there is no skin on the server side
            // The cached JSON is used instead; a cache that does not parse as an object hands null
            // to the skin callback and ends the task before colors and images are touched.
            SharedPreferences skinPrefs = PreferenceManager.getDefaultSharedPreferences(loader.context);
            String lastDownloadedSkin = skinPrefs.getString(lastDownloadedSkinKey, "");
            try {
                skinObj = new JsonParser().parse(lastDownloadedSkin).getAsJsonObject(); //take the one last downloaded skin
                // A cached skin is not counted as new, so it is not saved again at the end.
                newSkinInfo = false;
            } catch (IllegalStateException | JsonSyntaxException e) {
                ((SkinLoadCallback) loader.listener).onSkinLoaded(null);
                return null;
            }
        }

        // Each color entry carries Key and Value; the raw text is kept in colorsHex before any
        // fallback is applied.
        JsonArray colors = skinObj.getAsJsonArray("Colors");
        for (JsonElement element : colors) {
            String key = element.getAsJsonObject().get("Key").getAsString();
            String colorValue = element.getAsJsonObject().get("Value").getAsString();
            skin.getColorsHex().put(key, colorValue);


            // An empty value is replaced by the string resource named default_ plus the key, e.g.
            // key highlight_primary looks up default_highlight_primary.
            if(StringUtils.isEmpty(colorValue))
            {
                Resources resources = loader.context.getResources();
                colorValue = resources.getString(resources.getIdentifier("default_" + key, "string", loader.context.getPackageName()));
            }
            // A comma marks a gradient: "#fff,#000" splits into two parts and goes through
            // parseColors into colorsGradients, while a single part goes through expandShortHex
            // and Color.parseColor into colors.
            String[] colorArray = colorValue.split(",");

            try {
                if (colorArray.length > 1) { //gradient

                    skin.getColorsGradients().put(key, loader.parseColors(colorArray));
                    continue;

                }
                //single color
                int colorInt = Color.parseColor(loader.expandShortHex(colorArray[0]));
                skin.getColors().put(key, colorInt);
            } catch (IllegalArgumentException e) {
                Arrays.toString(colorArray);
            }
        }

        // Core and maximum size are both twice the processor count, e.g. 4 cores give 8 threads;
        // with an unbounded queue, extra tasks wait rather than being rejected.
        int cpuCount = Runtime.getRuntime().availableProcessors();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(cpuCount * 2, cpuCount * 2, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

        JsonArray images = skinObj.getAsJsonArray("Images");
        for(JsonElement element : images) {
            String key = element.getAsJsonObject().get("Key").getAsString();

            // When the loader has a name list (image names for the TV layout, icon names
            // otherwise), only listed keys are fetched, each as a SkinImageTask on the pool. With
            // no list, every image path is recorded and loaded synchronously on this thread.
            ArrayList<String> urls = loader.urls;
            if (urls != null) {
                // batchSize is the length of the name list, not the number of images that match
                // it.
                loader.batchSize = urls.size();

                if (loader.urls.contains(key)) {
                    String url = element.getAsJsonObject().get("Value").getAsString();
                    executor.execute(loader.new SkinImageTask(skin, key, url, newSkinInfo));
                }

            } else {

                String targetPath = element.getAsJsonObject().get("Value").getAsString();

                skin.getImagePaths().put(key, targetPath);
                skin.getImages().put(key, loader.loadDrawable(targetPath, newSkinInfo));
            }
        }

        // Queued image tasks still run; idle threads exit once the queue is drained.
        executor.shutdown();

        // Only TileCornerRadius is read, matched ignoring case; the value "1" turns it on and any
        // other value turns it off.
        JsonArray skinSettings  = skinObj.getAsJsonArray("Settings");
        for(JsonElement element : skinSettings) {
            String key = element.getAsJsonObject().get("Key").getAsString();
            String value = element.getAsJsonObject().get("Value").getAsString();

            if ("TileCornerRadius".equalsIgnoreCase(key)) {
                skin.setTileCornerRadius("1".equals(value));
            }
        }


        // Only a new server skin is cached, together with the current device time, which the next
        // run compares against the server's ChangeTime.
        if (newSkinInfo) {
            PreferenceManager.getDefaultSharedPreferences(loader.context).edit().putString(lastDownloadedSkinKey, skinObj.toString()).apply();
            PreferenceManager.getDefaultSharedPreferences(loader.context).edit().putLong(downloadTimeKey, new Date().getTime()).apply();
        }


        return null;
    }

}
