/*
 * Sets up process-wide services when the app starts and reacts to the whole app moving between
 * foreground and background. onCreate runs in a fixed order: OperatorConfig gets the service URL
 * and version, the auth token is restored from default preferences, and the shared CloudService is
 * created. After that, OneSignal is configured, this object is registered as its subscription
 * observer, and a lifecycle listener, casting and the player are set up. On foreground, the
 * listener may point the activity's cloud service at a proxy URL when not on Wi-Fi, then enqueues
 * a customer check. Subscription changes store the push user id and register it with the backend.
 */
package at.rallevex.android.multiscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import at.rallevex.android.multiscreen.login.SplashScreenActivity;
import at.rallevex.android.multiscreen.notifications.AppGuardianService;
import at.rallevex.android.multiscreen.ui.player.radio.RadioHelper;

import androidx.multidex.MultiDex;

import app.login.CustomerCheckCallback;
import app.login.OpenIdLoginActivity;
import app.login.OperatorSelectActivity;
import app.cast.controls.CastManager;

import d.e.a.b.e.n.BooleanFlags;
import d.g.DeviceUtils;

import app.cloud.ServiceFactory;
import app.epg3.LifecycleHelper;
import app.drm.check.VOPlayerAdapter;
import app.drm.check.PlayerInitCallback;
import app.cloud.CloudService;
import app.cloud.RestApi;
import app.locale.OperatorConfig;
import app.ui.model.NamedValue;
import app.notifications.NotificationHelper;
import app.notifications.ContextCallback;
import app.notifications.ContextListener;
import app.ui.base.BaseActivity;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

import net.openid.appauth.AuthorizationManagementActivity;

import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

public class XploreTVApplication extends Application implements OSSubscriptionObserver {

    /**
     * Used as the breadcrumb name when the data manager is created.
     */
    public final String TAG = XploreTVApplication.class.getSimpleName();

    /**
     * The single CloudService shared by the app; it stays null until initDataManager runs.
     */
    public CloudService dataManager;
    public PlayerItem playerItem;
    public Asset currentAsset = null;
    public Emission currentEmission = null;
    /**
     * Kept across foreground events so that a check still pending or running is reused instead of
     * replaced.
     */
    public CustomerCheckCallback customerCheckCallback;

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes from secondary dex files can
        // load later in startup.
        super.attachBaseContext(base);
        // install the secondary dex files
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The service.url system property overrides the default endpoint; the version name and
        // code are passed along with it.
        OperatorConfig.initialize(this, System.getProperty("service.url", "https://tv-service.example/OTTService.svc"), "5.5.20", 2020102803);
        // Falls back to an empty string when no id is stored, and that value is passed to
        // setAuthToken unchanged.
        String idToken = PreferenceManager.getDefaultSharedPreferences(this).getString("unique_id_key", "");
        OperatorConfig.setAuthToken(idToken);
        // Must come before the OneSignal setup, because onOSSubscriptionChanged and the foreground
        // listener use dataManager without a null check.
        initDataManager();

        // Configures OneSignal with this application as context callback and listener before the
        // subscription observer is added.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.setNotificationOpenedHandler(new ContextCallback(this));
        builder.setNotificationReceivedHandler(new ContextListener(this));
        builder.init();

        OneSignal.addSubscriptionObserver(this);

        LifecycleHelper.init(this);
        LifecycleHelper.getInstance().addListener(createLifecycleListener());

        CastManager.init(this);

        initLibrary();
    }

    /**
     * Creates the service on first use if onCreate has not done so yet, so this getter returns a
     * non-null instance once initDataManager completes.
     */
    public CloudService getDataManager() {
        if (dataManager == null) {
            initDataManager();
        }
        return dataManager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the current display size in pixels after every configuration change. A rotation
        // from 1080x1920 to landscape, for example, sends 1920x1080.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        OperatorConfig.setScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    public final void initDataManager() {
        // The null check means that repeated calls from onCreate and getDataManager build only one
        // CloudService.
        if (dataManager == null) {
            BooleanFlags.logBreadcrumb(BooleanFlags.createInitBreadcrumb(TAG));
            RestApi restApi = ServiceFactory.create(RestApi.class);
            dataManager = new CloudService(restApi);
        }
    }

    public final void initLibrary() {
        PlayerInitCallback callback = new PlayerInitCallback() {};
        // Player setup runs asynchronously, so onCreate returns without waiting for it.
        VOPlayerAdapter.initPlayerAsync(this, callback);
    }

    public final LifecycleHelper.LifecycleListener createLifecycleListener() {
        return new LifecycleHelper.LifecycleListener() {

            @Override
            public void onBackground() {
                BooleanFlags.logBreadcrumb(new NamedValue("Lifecycle", "became background"));
                OperatorConfig.initialized = false;

                // The guardian service is started only when the radio is playing, the service is
                // not already running, and the SDK is below API 26. On API 26 and above this
                // branch never runs.
                if (RadioHelper.isPlaying() && !isServiceRunning(AppGuardianService.class) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Intent intent = new Intent(XploreTVApplication.this, AppGuardianService.class);
                    XploreTVApplication.this.startService(intent);
                }
            }

            @Override
            public void onForeground(Activity activity) {
                BooleanFlags.logBreadcrumb(new NamedValue("Lifecycle", "became foreground"));
                NotificationHelper.clearRadioNotification(XploreTVApplication.this.getApplicationContext());

                // Stops the service on return under the same API limit, whether or not the radio
                // is still playing.
                if (isServiceRunning(AppGuardianService.class) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Intent intent = new Intent(XploreTVApplication.this, AppGuardianService.class);
                    XploreTVApplication.this.stopService(intent);
                }

                // skip operator selection, login and splash screens
                if (!(activity instanceof OperatorSelectActivity)
                        && !(activity instanceof OpenIdLoginActivity)
                        && !(activity instanceof SplashScreenActivity)
                        && !(activity instanceof AuthorizationManagementActivity)) {

                    String tag = LifecycleHelper.TAG;
                    // Every activity other than the four excluded ones must extend BaseActivity,
                    // because resetCloudService is reached through a cast.
                    boolean wifiConnected = DeviceUtils.isWifiConnected(activity);
                    // The proxy switch is applied only when DeviceUtils.isWifiConnected returns false and operator
                    // settings are loaded.
                    if (!wifiConnected) {
                        HashMap<String, String> settings = OperatorConfig.operatorSettings;
                        if (settings != null) {
                            // The setting key comes from a string resource. A missing or blank
                            // value leaves the cloud service unchanged.
                            String asmpUrl = settings.get(getResources().getString(R.string.setting_asmp_proxy_url));
                            // switch the cloud service to the ASMP proxy url
                            if (StringUtils.isNotBlank(asmpUrl)) {
                                ((BaseActivity) activity).resetCloudService(asmpUrl);
                            }
                        }
                    }

                    // start customer check
                    if (customerCheckCallback == null || (customerCheckCallback.customerCheckTask == null || customerCheckCallback.customerCheckTask.getStatus() == AsyncTask.Status.FINISHED)) {
                        // A new callback is made when none exists, when its task was never
                        // created, or when the task is FINISHED. A PENDING or RUNNING task keeps
                        // the current callback.
                        customerCheckCallback = new CustomerCheckCallback(activity);
                    }

                    // Sent on every qualifying foreground event, after the optional proxy switch
                    // and before resetCloudService(null) is called on the activity.
                    dataManager.getCustomerByDevice().enqueue(customerCheckCallback);
                    ((BaseActivity) activity).resetCloudService(null);

                }
            }

            // Compares fully qualified class names against every running service the system
            // reports; Integer.MAX_VALUE places no cap on the list.
            public final boolean isServiceRunning(Class<?> serviceClass) {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (serviceClass.getName().equals(service.service.getClassName())) {
                        return true;
                    }
                }
                return false;
            }

        };
    }

    /**
     * Saves the new OneSignal user id under notification_token_key, then sends it to the backend
     * synchronously with execute on the calling thread. Only IllegalStateException is caught, and
     * it is logged as non-fatal.
     */
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges subscriptionStateChanges) {
        String message = "onOSSubscriptionChanged: " + subscriptionStateChanges;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("notification_token_key", subscriptionStateChanges.getTo().getUserId()).apply();

        try {
            dataManager.registerPushToken(subscriptionStateChanges.getTo().getUserId()).execute();
        } catch (IllegalStateException ex) {
            BooleanFlags.logNonFatal(ex);
        }
    }

}
