/*
 * Splash screen for the phone interface that decides which startup task runs next. onCreate
 * records once whether the device is a set-top box and hands off to TvSplashScreenActivity if so.
 * It also tints the splash image and progress bar and seeds consentGiven from
 * ConfigProperties.isLoaded. When the network is available, onResume picks one of SplashLoginTask,
 * ConfigLoadTask, LocalizationLoadTask or OperatorLoadTask from the stored operator state and
 * consent; otherwise it shows a no-internet dialog. onActivityResult stores an operator returned
 * for request code 1, and onResult receives the consent decision.
 */
package at.rallevex.android.multiscreen.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.binding.ProgressImageBinding2;
import app.ui.helpers.AppUiUtils;
import app.login.MigrationResultCallback;
import app.login.SplashProgressColorRunnable;
import app.login2.ConfigLoadTask;
import app.login2.LocalizationLoadTask;
import app.login2.OperatorLoadTask;
import app.login2.SplashLoginTask;

import d.g.DeviceUtils;

import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.stb.StbDetector;
import app.ui.base.BaseActivity;

import hr.cs.aviion.core.model.ApplicationOperator;
import hr.cs.aviion.core.model.Localization;

import org.apache.commons.lang3.StringUtils;

public class SplashScreenActivity extends BaseActivity implements MigrationResultCallback {

    public static final String TAG = SplashScreenActivity.class.getName();

    /**
     * A null value makes onResume choose LocalizationLoadTask over OperatorLoadTask.
     */
    public Localization localization;
    public ProgressImageBinding2 binding;
    public XploreTVApplication app;
    /**
     * Starts from whether ConfigProperties is loaded and is overwritten by each consent result.
     */
    public boolean consentGiven;
    /**
     * The last ConfigLoadTask started. It is checked so that a second one is not launched while it
     * is RUNNING, and it is cancelled when consent is refused.
     */
    public ConfigLoadTask operatorTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // app, cloudService and sharedPreferences are all assigned before super.onCreate runs.
        app = (XploreTVApplication) getApplicationContext();
        cloudService = app.getDataManager();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Detection runs only when no tv_gui value is stored; later launches reuse the saved
        // value.
        if (!sharedPreferences.contains("tv_gui")) {
            boolean isTvGui = StbDetector.getInstance(this).isStbDevice();
            sharedPreferences.edit().putBoolean("tv_gui", isTvGui).apply();
        }

        if (isTvGui()) {
            // No return follows, so the rest of onCreate still runs for this finishing instance.
            finish();
            Intent intent = new Intent(SplashScreenActivity.this, TvSplashScreenActivity.class);
            startActivity(intent);
        }

        super.onCreate(savedInstanceState);

        binding = (ProgressImageBinding2) DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);

        // A ConsentFragment restored by the fragment manager is removed. commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("ConsentFragment");
        if (existingFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(existingFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        // set background splash image
        ImageView splashImageView = binding.imageView;
        Drawable splashImage = getResources().getDrawable(R.drawable.splash_landscape);
        // SRC_ATOP paints the colour over every visible pixel while keeping the image's alpha, so
        // the splash shape appears solid white.
        splashImage.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        splashImageView.setImageDrawable(splashImage);

        // set progress bar primary color
        int primaryColorPB = getResources().getColor(R.color.colorPrimary);
        // The colour is kept as a view tag under a resource id as well as applied as the tint.
        binding.progressBar.setTag(R.id.key_splash_screen_progress_bar_color, primaryColorPB);
        binding.progressBar.getIndeterminateDrawable().setColorFilter(primaryColorPB, PorterDuff.Mode.SRC_ATOP);

        consentGiven = ConfigProperties.isLoaded();

        // Push notification broadcast
        Intent i = new Intent("com.tv.za.van.NOTIFICATION_BROADCAST");
        sendBroadcast(i);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (DeviceUtils.isNetworkAvailable(this)) {
            app = (XploreTVApplication) getApplicationContext();
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(app);

            // check if stb gui is set
            boolean tvGui = isTvGui();
            if (tvGui) {
                if (StbDetector.getInstance(this).supportedDevice != null) {
                    StbDetector.getInstance(this).supportedDevice.init();
                }
                // On the set-top box path, the detected device is initialised if present, the TV
                // GUI flag is set, and OperatorConfig.deviceType becomes "201".
                DeviceUtils.setTvGui(this, true);
                OperatorConfig.deviceType = "201";
            }

            // The operator counts as missing if StringUtils.isNotEmpty holds for either the stored key or the
            // configured reference id.
            boolean missingOperator = StringUtils.isNotEmpty(sharedPreferences.getString("operator_key", ""))
                    || StringUtils.isNotEmpty(OperatorConfig.getOperatorReferenceId());

            // if operator cant be read from preferences or operator config, open operator activity
            if (missingOperator) {
                // Taken when an operator id is stored or configured. For example, a stored
                // operator_key with consent runs SplashLoginTask, while without consent
                // ConfigLoadTask starts unless one is RUNNING.
                if (consentGiven) {
                    new SplashLoginTask(this).execute();
                } else {
                    if (this.operatorTask == null || this.operatorTask.getStatus() != AsyncTask.Status.RUNNING) {
                        this.operatorTask = (ConfigLoadTask) new ConfigLoadTask(this).execute();
                    }
                }
            } else if (localization == null) {
                // Reached when neither a stored nor a configured operator id exists.
                new LocalizationLoadTask(this).execute();
            } else {
                new OperatorLoadTask(this).execute();
            }
        } else {
            // This is reached when DeviceUtils.isNetworkAvailable returns false.
            showNoInternetDialog();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Any non-OK result, whatever the request code, ends the splash screen.
        if (responseCode != Activity.RESULT_OK) {
            finish();
        } else if (requestCode == 1) {
            // When this extra is true, or the operator is null, nothing is stored; the onResume
            // that follows decides the next step.
            boolean loadLocalization = data.getBooleanExtra("missiong_localization", false);
            if (!loadLocalization) {
                ApplicationOperator operator = (ApplicationOperator) data.getSerializableExtra("selected_operator");
                if (operator != null) {

                    // The config task is started before the operator ids are copied into
                    // OperatorConfig.
                    if (this.operatorTask == null || this.operatorTask.getStatus() != AsyncTask.Status.RUNNING) {
                        this.operatorTask = (ConfigLoadTask) new ConfigLoadTask(this).execute();
                    }

                    OperatorConfig.operatorReferenceId = operator.getOperatorReferenceID();
                    OperatorConfig.suboperatorReferenceId = operator.getSuboperatorReferenceID();
                    OperatorConfig.languageExternalId = operator.getDefaultLanguageReferenceID();
                    OperatorConfig.languageCode = operator.getCountryIsoCode();
                    operator.getCountryReferenceID();

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor preferencesEditor = preferences.edit();
                    // Saved under operator_key, the key onResume checks, so the next resume takes
                    // the consent or config branch.
                    preferencesEditor.putString("operator_key", OperatorConfig.getOperatorReferenceId());
                    preferencesEditor.putString("suboperator_key", OperatorConfig.suboperatorReferenceId);
                    preferencesEditor.putString("language_code", OperatorConfig.languageCode);
                    preferencesEditor.putString("language_external_id", OperatorConfig.languageExternalId);

                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    preferencesEditor.apply();
                }
            }
        }
    }

    @Override
    public void onResult(boolean isGiven, String result) {
        this.consentGiven = isGiven;
        if (isGiven) {
            new SplashLoginTask(this).execute();

            // The progress colour is repainted on the UI thread only when the operator's
            // colour_shape_1 differs from the default resource colour.
            Integer colour = AppUiUtils.getColor("colour_shape_1");
            int primaryColorPB = getResources().getColor(R.color.default_colour_shape_1);
            if (colour != primaryColorPB) {
                runOnUiThread(new SplashProgressColorRunnable(this));
            }
        } else {
            // cancel(false) marks the task cancelled without interrupting a thread that is already
            // running it.
            operatorTask.cancel(false);
        }
    }

    @Override
    public void onBackPressed() {
        // While the ConsentFragment is shown, back finishes the whole activity instead of popping
        // the fragment.
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("ConsentFragment");
        if (existingFragment == null) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

}
