/*
 * Runs a login off the main thread and reduces the server's answer to an integer result code that
 * drives the UI. onPreExecute shows a progress dialog. doInBackground fetches and caches an
 * identifier and device key when no auth token is held, may route the call through an operator
 * proxy, then logs in. onPostExecute dismisses the progress dialog, maps the code to title and
 * message keys, and either opens the home screen or shows a result dialog before reporting to the
 * callback. The public flags and callback must be set before execute(), and state is shared
 * through static OperatorConfig fields and Customer.setInstance.
 */
package app.home.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity;

import app.ui.binding.TvProgressDialogBinding;

import d.g.DeviceUtils;

import app.cloud.CloudService;
import app.cloud.RestApi;
import app.cloud.ServiceFactory;
import app.locale.OperatorConfig;
import app.locale.ConfigProperties;
import app.ui.base.BaseActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import app.ui.helpers.AppUiUtils;

import org.apache.commons.lang3.StringUtils;

import hr.cs.aviion.core.model.Customer;

import java.lang.ref.WeakReference;

public class LoginTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Weak so the task does not keep the activity alive while the request runs; UI steps check
     * get() and isFinishing() before using it.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Set by onPreExecute only when showProgress is true and the activity is alive; otherwise it
     * stays null, which onPostExecute tolerates.
     */
    public AlertDialog progressDialog;
    /**
     * Starts as the application's data manager and is replaced by freshly built CloudService
     * instances during doInBackground.
     */
    public CloudService service;
    public String username;
    public String password;
    /**
     * A non-null secret selects loginExternal instead of loginGlobal.
     */
    public String secret = null;

    /**
     * When true, a 0 result restarts at the home screen in a new, cleared task.
     */
    public boolean showHomeOnSuccess = false;
    public boolean showProgress = true;
    public boolean showResultDialog = true;
    public boolean started = false;
    /**
     * Although typed as Callback, it is cast to FinishOnResultCallback in onPostExecute, so any
     * value set must implement that type.
     */
    public Callback callback = null;

    public LoginTask(Activity activity, String username, String password, String secret) {
        activityRef = new WeakReference<>(activity);
        this.username = username;
        this.password = password;
        if (secret != null)
            this.secret = secret;
        service = ((XploreTVApplication) activity.getApplicationContext()).getDataManager();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Integer result;
        // Checked before any request, so offline attempts never reach the server.
        if (!DeviceUtils.hasNetworkConnection(activityRef.get())) {
            // no network connection
            result = -69;
        } else {
            // If the activity is gone or finishing, this block is skipped and the result falls
            // through to null, shown as a general error.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                // The identifier is fetched only while OperatorConfig.authToken is empty; after
                // that the static value is reused.
                if (activityRef.get() != null && !activityRef.get().isFinishing() && StringUtils.isEmpty(OperatorConfig.authToken)) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
                    // The result is kept both in default preferences under unique_id_key and in
                    // the static field.
                    String uniqueKey = (String) service.getUniqueIdentifier(username, password).execute();
                    sharedPrefs.edit().putString("unique_id_key", uniqueKey).apply();
                    OperatorConfig.authToken = uniqueKey;

                    String verimatrixKey = AppUiUtils.getDeviceId(activityRef.get());
                    sharedPrefs.edit().putString("unique_verimatrix_key", verimatrixKey).apply();
                    OperatorConfig.verimatrixKey = verimatrixKey;
                }

                // route the login through the operator's proxy when one is configured
                if (!d.g.DeviceUtils.isWifiConnected(activityRef.get()) && OperatorConfig.operatorSettings != null) {
                    // The proxy applies only off Wi-Fi and only when operator settings hold a
                    // non-blank value under the proxy URL setting key.
                    String preferredName = OperatorConfig.operatorSettings.get(activityRef.get().getResources().getString(R.string.setting_asmp_proxy_url));
                    if (StringUtils.isNotBlank(preferredName)) {
                        OperatorConfig.preferredName = preferredName;
                        RestApi api = ServiceFactory.createFresh(RestApi.class);
                        service = new CloudService(api);
                    }
                }

                String accountDevice = d.g.DeviceUtils.getNetworkType(activityRef.get());

                Customer customer;
                if (secret != null)
                    customer = (Customer) service.loginExternal(username, password, secret, accountDevice).execute();
                else
                    customer = (Customer) service.loginGlobal(username, password, accountDevice).execute();

                // drop the proxy again and recreate the service
                OperatorConfig.preferredName = null;
                RestApi api = ServiceFactory.createFresh(RestApi.class);
                service = new CloudService(api);

                // A null customer falls through to result null and the general error dialog.
                if (customer != null) {
                    // On non-TV devices a zero user is stored as the current customer but stopped
                    // with -1000, which selects the app_blocked.zero message.
                    if (!DeviceUtils.isTv(activityRef.get()) && customer.isZeroUser()) {
                        Customer.setInstance(customer);
                        return -1000;
                    }
                    boolean validOperatorReference;
                    try {
                        // The operator reference ID doubles as the result code: "-4" parses to -4
                        // and selects the trial expired dialog, while a null or non-numeric value
                        // throws and leads to 0.
                        Integer.parseInt(customer.getOperatorReferenceID());
                        validOperatorReference = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        validOperatorReference = false;
                    }
                    // The customer becomes the shared instance, and the config is marked
                    // initialized, only when it has a non-empty reference ID, whatever the result
                    // code.
                    if (StringUtils.isNotEmpty(customer.getReferenceID())) {
                        Customer.setInstance(customer);
                        OperatorConfig.initialized = true;
                    }
                    // An unparsable reference counts as success: access rules get the last update
                    // offset and 0 takes the success path.
                    if (!validOperatorReference) {
                        AccessRules.getInstance().updateOffset(OperatorConfig.lastUpdated);
                        return 0;
                    }
                    return Integer.valueOf(customer.getOperatorReferenceID());
                }
            }
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(final Integer resultCode) {
        super.onPostExecute(resultCode);
        // The progress dialog is only dismissed while the activity is still alive.
        if (activityRef.get() != null && !activityRef.get().isFinishing())
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

        String titleKey;
        String messageKey;
        // Null comes from a missing customer or a gone activity; it is handled before the switch,
        // which would otherwise unbox null.
        if (resultCode == null) {
            titleKey = "error.general.title";
            messageKey = "login.error.general.message";
        } else {
            // Each code selects ConfigProperties keys for title and message; unlisted codes,
            // including other positive operator references, fall to the general error.
            switch (resultCode) {
                case -10:
                case -6:
                case -1:
                    titleKey = "login.error.wrong_data.title";
                    messageKey = "login.error.wrong_data.message";
                    break;
                case -4:
                    titleKey = "login.error.trial_expired.title";
                    messageKey = "login.error.trial_expired.message";
                    break;
                case -2:
                    titleKey = "login.error.device.title";
                    messageKey = "login.error.device.message";
                    break;
                case -11:
                    titleKey = "common.warning";
                    messageKey = "login.error.not_activated";
                    break;
                case -69:
                    titleKey = "error.nointernet.title";
                    messageKey = "error.nointernet.message";
                    break;
                case -22:
                    titleKey = "login.error.general.title";
                    messageKey = "login.error.device_inactive";
                    break;
                case -5:
                    // trial expired title with the general message
                    titleKey = "login.error.trial_expired.title";
                    messageKey = "login.error.general.message";
                    break;
                case -3:
                    titleKey = "login.error.no_licences.title";
                    messageKey = "login.error.no_licences.message";
                    break;
                case -1000:
                    titleKey = "error.general.title";
                    messageKey = "app_blocked.zero";
                    break;
                // No dialog here: a zero user's activity is finished and the callback is told
                // true.
                case -14:
                    if (Customer.getInstance().isZeroUser() && activityRef.get() != null && !activityRef.get().isFinishing())
                        activityRef.get().finish();
                    if (callback != null)
                        ((FinishOnResultCallback) callback).onLoginResult(true);
                    return;
                // Success without a dialog; with showHomeOnSuccess the home screen replaces the
                // whole task and the skipCheckByIdentifier extra is passed as true.
                case 0:
                    if (showHomeOnSuccess && activityRef.get() != null && !activityRef.get().isFinishing()) {
                        Intent intent = new Intent(activityRef.get(), TvHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(activityRef.get().getString(R.string.skipCheckByIdentifier), true);
                        activityRef.get().startActivity(intent);
                        activityRef.get().finish();
                    }
                    if (callback != null)
                        ((FinishOnResultCallback) callback).onLoginResult(true);
                    return;

                default:
                    titleKey = "error.general.title";
                    messageKey = "login.error.general.message";
                    break;
            }
        }
        // The dialog is only built and shown while the activity is alive and showResultDialog is
        // set, and building it requires the activity to be a BaseActivity.
        final Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing() && showResultDialog) {
            // The OK button and the dismiss listener both receive this task; the dismiss listener
            // also gets the result code.
            final Dialog dialog = new SkinnedAlertBuilder((BaseActivity) activity)
                    .setTitle(ConfigProperties.getProperty(titleKey))
                    .setMessage(ConfigProperties.getProperty(messageKey))
                    .setPositiveButton(ConfigProperties.getProperty("common.button.ok"),
                            new ProcessKillOnClickListener(this))
                    .setOnDismissListener(new LoginDismissListener(this, resultCode)).create();
            dialog.show();
        }

        // Every path reaching here reports false, dialog or not; only the 0 and -14 cases report
        // true.
        if (callback != null)
            ((FinishOnResultCallback) callback).onLoginResult(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground; with showProgress false or no live
        // activity no dialog is built.
        if (activityRef.get() != null && !activityRef.get().isFinishing() && showProgress) {
            AlertDialog.Builder builder = new SkinnedAlertBuilder((BaseActivity) activityRef.get())
                    .setTitle(ConfigProperties.getProperty("login.prcessingDialog.title"));
            // Non-TV devices get a coded ProgressBar plus a message; TV devices inflate a layout
            // binding and get no message.
            if (!DeviceUtils.isTv(activityRef.get())) {
                ProgressBar progressBar = new ProgressBar(activityRef.get(), null, android.R.attr.progressBarStyle);
                progressBar.setIndeterminate(true);

                Drawable progessDrawable = progressBar.getIndeterminateDrawable();
                // Both variants tint the spinner with the skin colour colour_shape_1 using
                // MULTIPLY.
                progessDrawable.setColorFilter(
                        AppUiUtils.getColor("colour_shape_1").intValue(),
                        PorterDuff.Mode.MULTIPLY);
                // setPadding takes pixels, so this 75 is not scaled by screen density.
                progressBar.setPadding(0, 75, 0, 0);
                builder.setMessage(ConfigProperties.getProperty("login.prcessingDialog.message")).setView(progressBar);
            } else {
                TvProgressDialogBinding binding = TvProgressDialogBinding.inflate(activityRef.get().getLayoutInflater());
                Drawable progessDrawable = binding.progressBar.getIndeterminateDrawable();
                progessDrawable.setColorFilter(AppUiUtils.getColor("colour_shape_1").intValue(), PorterDuff.Mode.MULTIPLY);
                builder.setView(binding.getRoot());
            }
            // show() builds and displays the dialog; the reference is kept so onPostExecute can
            // dismiss it.
            progressDialog = builder.show();
        }
    }

    /**
     * Declares no methods, so it only serves as the type of the callback field.
     */
    public interface Callback {
    }
}
