/*
 * Common base for the app's activities. On creation it sets orientation, transitions and
 * background. It lazily provides the cloud service and an init ResultListener, and it builds skin
 * colors that switch between a TV palette and a phone palette. The TV choice reads a stored
 * preference that defaults to set-top-box detection, and it is evaluated on every color call. It
 * also supplies shared error and no-internet dialogs and tracks a pending timeout flag until the
 * next resume.
 */
package app.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.login.SplashScreenActivity;
import at.rallevex.android.multiscreen.tvstarinski.search.TvSearchActivity;
import at.rallevex.android.multiscreen.ui.player.LivePlayerActivity;
import at.rallevex.android.multiscreen.ui.player.VodPlayerActivity;

import app.login.DeviceDeleteCallback;
import app.cloud.CloudService;
import app.cloud.RestApi;
import app.cloud.ServiceFactory;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.drm.check.ResultListener;
import app.ui.model.NamedValue;
import app.ui.skin.SkinColors;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import app.stb.StbDetector;
import app.session.TimeoutDialogHost;

import d.e.a.b.e.n.BooleanFlags;
import d.g.DeviceUtils;

public class BaseActivity extends SkinnedActivity implements TimeoutDialogHost {
    public static final String TAG = BaseActivity.class.getCanonicalName();

    /**
     * Preference key read by isTvGui.
     */
    public static final String PREFERENCE_TV_GUI = "tv_gui";

    /**
     * Set to this in onCreate. The skin colors read it, so getBackgroundSecondaryColor must not
     * run before onCreate.
     */
    public Context context;
    public SharedPreferences sharedPreferences;
    public CloudService cloudService;
    /**
     * Set from outside via setTimeoutDialogPending. onResume checks it, and showTimeoutDialog
     * clears it.
     */
    public boolean timeoutDialogPending;
    public ResultListener vmxInitListener;

    @Override
    public CloudService getCloudService() {
        if (cloudService == null) {
            cloudService = ((XploreTVApplication) getApplicationContext()).getDataManager();
        }
        return cloudService;
    }

    public ResultListener getVerimatrixInitListener() {
        // Created once per activity and then reused. A false result shows a network-restriction
        // dialog unless the activity is finishing, and a true result does nothing.
        if (vmxInitListener == null) {
            vmxInitListener = new ResultListener() {
                @Override
                public void onResult(boolean success) {
                    if (!success && !BaseActivity.this.isFinishing()) {
                        d.a.a.a.DialogHelper.withMessage("player.error.network_restriction", new SkinnedAlertBuilder(BaseActivity.this).setTitle(ConfigProperties.getProperty("error.nointernet.title")), true)
                                .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }

                @Override
                public void onError(String error) {
                    // Errors only go to BooleanFlags.logError. No dialog is shown for them.
                    BooleanFlags.logError(error);
                }
            };
        }
        return vmxInitListener;
    }

    @Override
    public SkinColors initSkinColors() {
        // Each getter checks isTvGui at call time, so changing the tv_gui preference changes the
        // colors returned afterwards without rebuilding this object. Only the highlight color is
        // the same in both modes. For example, on a set-top box with no stored preference,
        // getTextColor returns colour_text_2; otherwise it returns text_primary.
        return new SkinColors() {
            @Override
            public int getBackgroundColor() {
                if (isTvGui()) {
                    return app.ui.helpers.AppUiUtils.getColor("colour_application_background");
                } else {
                    return app.ui.helpers.AppUiUtils.getColor("background_primary");
                }
            }

            @Override
            public int getBackgroundSecondaryColor() {
                if (isTvGui()) {
                    // Unlike the other getters, the TV value here is a fixed app color resource
                    // rather than a skin key.
                    return ContextCompat.getColor(context, R.color.default_background_secondary);
                } else {
                    return app.ui.helpers.AppUiUtils.getColor("background_secondary");
                }
            }

            @Override
            public int getShapeColor() {
                if (isTvGui()) {
                    return app.ui.helpers.AppUiUtils.getColor("colour_shape_1");
                } else {
                    return app.ui.helpers.AppUiUtils.getColor("highlight_primary");
                }
            }

            @Override
            public int getTextColor() {
                if (isTvGui()) {
                    return app.ui.helpers.AppUiUtils.getColor("colour_text_2");
                } else {
                    return app.ui.helpers.AppUiUtils.getColor("text_primary");
                }
            }

            @Override
            public int getTextPrimaryColor() {
                if (isTvGui()) {
                    return app.ui.helpers.AppUiUtils.getColor("colour_text_2");
                } else {
                    return app.ui.helpers.AppUiUtils.getColor("text_primary");
                }
            }

            @Override
            public int getTextSecondaryColor() {
                if (isTvGui()) {
                    return app.ui.helpers.AppUiUtils.getColor("colour_text_3");
                } else {
                    return app.ui.helpers.AppUiUtils.getColor("text_secondary");
                }
            }

            @Override
            public int getHighlightColor() {
                return app.ui.helpers.AppUiUtils.getColor("highlight_primary");
            }
        };
    }

    public boolean isTvGui() {
        // A stored preference wins when present, and the set-top-box check only supplies the
        // default. sharedPreferences is set in onCreate, so this needs onCreate to have run.
        boolean stbDevice = StbDetector.getInstance(this).isStbDevice();
        return sharedPreferences.getBoolean(PREFERENCE_TV_GUI, stbDevice);
    }

    public void logOutCurrentUser(boolean showInitialPage) {
        // Runs asynchronously. DeviceDeleteCallback receives the result along with
        // showInitialPage.
        getCloudService().deleteDeviceInstance().enqueue(new DeviceDeleteCallback(this, showInitialPage));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super, so later calls in this activity can rely on context and
        // sharedPreferences.
        context = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        setOrientation();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        View view = findViewById(android.R.id.content);
        view.setBackgroundColor(app.ui.helpers.AppUiUtils.getColor("colour_application_background"));
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public void onResume() {
        super.onResume();
        String currentScreen = this.getClass().getSimpleName();
        // Logs a breadcrumb such as "resuming activity FirstAccessActivity2", using the runtime
        // subclass name.
        BooleanFlags.logBreadcrumb(new NamedValue("CurrentContext", String.format("resuming activity %s", currentScreen)));
        // A timeout flagged through setTimeoutDialogPending is handled here. In this class,
        // showTimeoutDialog only clears the flag.
        if (timeoutDialogPending) {
            showTimeoutDialog();
        }
    }

    @Override
    public boolean onSearchRequested() {
        Intent searchIntent = new Intent(this, TvSearchActivity.class);
        startActivity(searchIntent);
        return true;
    }
    
    /**
     * Stores the preferred operator name, then replaces the cached service with one built from a
     * freshly created RestApi.
     */
    public void resetCloudService(String operatorName) {
        OperatorConfig.preferredName = operatorName;
        cloudService = new CloudService(ServiceFactory.createFresh(RestApi.class));
    }

    public void setOrientation() {
        // Checks run in order. The VOD player and the two TV checks force landscape even on
        // tablets. The live player and tablets allow any user orientation. Everything else is
        // portrait.
        if (this instanceof VodPlayerActivity || DeviceUtils.useTvLayout(this) || d.g.DeviceUtils.isTvDevice(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else if (this instanceof LivePlayerActivity || getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setTimeoutDialogPending(boolean pending) {
        this.timeoutDialogPending = pending;
    }

    public void showErrorDialog(String titleKey, String messageKey) {
        // Both keys are looked up in config properties, and OK only dismisses the dialog.
        new SkinnedAlertBuilder(this)
                .setTitle(ConfigProperties.getProperty(titleKey))
                .setMessage(ConfigProperties.getProperty(messageKey))
                .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void showNoInternetDialog() {
        if (!this.isFinishing()) {
            String title;
            String message;
            String okText;
            DialogInterface.OnClickListener okListener = null;
            // On the splash screen the texts come from string resources, and OK also finishes the
            // activity. Elsewhere they come from config properties, and the null listener lets the
            // button simply close the dialog. Either way the dialog cannot be cancelled by back or
            // an outside touch.
            if (this instanceof SplashScreenActivity) {
                title = getString(R.string.error_no_internet_title);
                message = getString(R.string.error_no_internet_message);
                okText = getString(R.string.common_ok_button);
                okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BaseActivity.this.finish();
                    }
                };
            } else {
                title = ConfigProperties.getProperty("error.nointernet.title");
                message = ConfigProperties.getProperty("error.nointernet.message");
                okText = ConfigProperties.getProperty("common.button.ok");
            }
            new SkinnedAlertBuilder(this).setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton(okText, okListener)
                    .show();
        }
    }

    public void showTimeoutDialog() {
        // Only clears the flag; no dialog is shown by this class.
        this.timeoutDialogPending = false;
    }
}
