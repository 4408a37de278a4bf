/*
 * Runs a customer login off the main thread and turns its outcome into an integer code that drives
 * the UI. onPreExecute shows a progress dialog. doInBackground checks the network, stores a device
 * unique identifier when no auth token is held, logs in (first through a proxy when off Wi-Fi) and
 * maps the customer to a code. onPostExecute dismisses the progress dialog and either reports
 * success to the callback or shows a message dialog. Callers set the public flags and the callback
 * before execute(), since the phases read them. The dialog's OK button and dismissal are handled
 * by KillAppOnClickListener and LoginProcessingDismissListener, which read exitOnClick and the
 * code.
 */
package app.login2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;

import app.cloud.CloudService;
import app.login.LoginFinishedListener;
import app.login.OpenIdLoginActivity;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.pin.AccessControl;
import app.ui.binding.ProgressDialogBinding;
import app.ui.helpers.AppUiUtils;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import d.g.DeviceUtils;

import hr.cs.aviion.core.async.NonFatalException;
import hr.cs.aviion.core.model.Customer;

import org.apache.commons.lang3.StringUtils;

import java.lang.ref.WeakReference;

/**
 * Logs in the customer, fetching the unique identifier first if none is stored.
 * The result is 0 or the operator reference id on success, a negative error code otherwise
 * (-69 no internet connection, -1111 unknown state).
 */
public class LoginTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Preference keys under which doInBackground saves the unique identifier and the device id.
     * The same values are also kept in OperatorConfig.
     */
    private static final String KEY_UNIQUE_ID = "unique_id_key";

    private static final String KEY_VERIMATRIX = "unique_verimatrix_key";
    /**
     * Username
     */
    public String username;
    /**
     * Password
     */
    public String password;
    /**
     * Pin
     */
    public String pin = null;
    /**
     * flag is whether a progress dialog must be shown
     */
    public boolean showProgress = true;

    /**
     * When false, onPostExecute still builds the result dialog but does not show it, and the
     * callback is still called.
     */
    public boolean showResult = true;
    /**
     * Flag on whether ok click will kill the application process
     */
    public boolean exitOnClick = false;
    /**
     * A callback, that will be fired when the task is done if user waits for result
     */
    public LoginFinishedListener callback = null;

    /**
     * Progress dialog
     */
    public AlertDialog progressDialog;
    /**
     * Activity reference
     */
    public final WeakReference<OpenIdLoginActivity> activityRef;
    /**
     * Cloud Service
     */
    public CloudService cloudService;

    /**
     * @param activity OpenIdLoginActivity activity instance
     * @param username Username
     * @param password Password
     * @param pin      Pin
     */
    public LoginTask(OpenIdLoginActivity activity, String username, String password, String pin) {
        // Held weakly so the task does not keep a closed activity alive. The phases check get()
        // for null or isFinishing before showing dialogs.
        activityRef = new WeakReference<>(activity);
        this.username = username;
        this.password = password;
        if (pin != null) {
            this.pin = pin;
        }
        // The activity must be non-null here. This service is replaced by the activity's own
        // service whenever doInBackground resets it for the proxy.
        cloudService = ((XploreTVApplication) activity.getApplicationContext()).getDataManager();
    }

    /**
     * A non-null pin selects the external login with that pin. Null selects the global login. Both
     * send the connection type.
     */
    public final Customer fetchCustomer(String pinUsed) {
        // The network type is read from the activity at call time. Either result is cast to
        // Customer, so a null result gives a null customer.
        return pinUsed != null
                ? (Customer) cloudService.loginExternal(username, password, pinUsed, d.g.DeviceUtils.getNetworkType(activityRef.get()))
                .getResult()
                : (Customer) cloudService.loginGlobal(username, password, d.g.DeviceUtils.getNetworkType(activityRef.get()))
                .getResult();
    }

    @Override
    public Integer doInBackground(Void... v) {
        Customer customer = null;
        // fetch customer
        if (!DeviceUtils.isNetworkAvailable(activityRef.get())) {
            // This check runs first, so being offline wins over a finishing activity.
            // onPostExecute maps -69 to the no-internet message.
            return -69;
        }
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            // -1111 reaches the unknown-state branch of onPostExecute, which logs a non-fatal
            // exception before showing the general error.
            return -1111;
        }

        // get unique identifier (thus check device)
        String tempUsername = username;
        String tempPassword = password;

        // Runs only while no auth token is held (null or empty). The identifier fetched with these
        // credentials becomes OperatorConfig.authToken and is saved along with the device id, so
        // later runs in the same process skip this block. apply() writes the preferences
        // asynchronously.
        if (activityRef.get() != null && !activityRef.get().isFinishing() && StringUtils.isEmpty(OperatorConfig.authToken)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
            String uniqueIdentifier = (String) cloudService.getUniqueIdentifier(tempUsername, tempPassword).getResult();
            prefs.edit().putString(KEY_UNIQUE_ID, uniqueIdentifier).apply();
            OperatorConfig.authToken = uniqueIdentifier;

            String verimatrixKey = AppUiUtils.getDeviceId(activityRef.get());
            prefs.edit().putString(KEY_VERIMATRIX, verimatrixKey).apply();
            OperatorConfig.verimatrixKey = verimatrixKey;
        }

        boolean customerSet = false;
        // Off Wi-Fi, if the operator settings map the proxy-URL key to a non-empty value, the
        // login is tried once through that proxy. The service is reset to the proxy and then back
        // with null. cloudService is re-read after each reset so that fetchCustomer uses the
        // current instance.
        if (!d.g.DeviceUtils.isWifiConnected(activityRef.get())) {
            if (OperatorConfig.operatorSettings != null) {
                String proxyUrl = OperatorConfig.operatorSettings.get(activityRef.get().getResources().getString(R.string.setting_asmp_proxy_url));
                if (StringUtils.isNotEmpty(proxyUrl)) {
                    activityRef.get().resetCloudService(proxyUrl);
                    cloudService = activityRef.get().getCloudService();
                    customer = fetchCustomer(pin);
                    activityRef.get().resetCloudService(null);
                    cloudService = activityRef.get().getCloudService();
                    // A customer from the proxy is kept as the singleton and skips the direct
                    // login below. A null result falls through to a direct attempt on the restored
                    // service.
                    if (customer != null) {
                        customerSet = true;
                        Customer.setInstance(customer);
                    }
                }
            }
        }

        if (!customerSet) {
            customer = fetchCustomer(pin);
        } else {
            // This is the same object that was stored at the proxy step.
            customer = Customer.getInstance();
        }

        // A login that returned no customer is also reported as the unknown state.
        if (customer == null) {
            return -1111;
        }

        // Anonymous and zero users both get -6, which onPostExecute shows as wrong login data.
        if (customer.getAnonymous() || customer.isZeroUser()) {
            return -6;
        }

        if (DeviceUtils.isTablet(activityRef.get()) && customer.isZeroUser()) { // One user - logging in
            Customer.setInstance(customer);
            // -1000 makes onPostExecute show the blocked message. LoginProcessingDismissListener
            // then requests device deletion when that dialog is dismissed.
            return -1000;
        }

        // First check if there is a user, then set the instance
        if (StringUtils.isNotBlank(customer.getReferenceID())) {
            // Only a customer with a non-blank reference id becomes the singleton and marks the
            // operator config initialized. The checks below still return a code either way.
            Customer.setInstance(customer);
            OperatorConfig.initialized = true;
        }
        if (customer.getOperatorReferenceID() == null) {
            return -6;
        }
        // A value that is not an optional minus followed by digits counts as success. For example,
        // "ABC" sets the access-control time offset and returns 0. A numeric value is returned as
        // the code: "-4" gives -4 and the trial-expired dialog, and "0" returns 0 without setting
        // the offset. A digit string beyond int range makes Integer.valueOf throw
        // NumberFormatException.
        if (!customer.getOperatorReferenceID().matches("-?[0-9]\\d*")) {
            AccessControl.getInstance().setTimeOffset(OperatorConfig.lastUpdated);
            return 0;
        }
        return Integer.valueOf(customer.getOperatorReferenceID());
    }

    @Override
    public void onPostExecute(Integer aResult) {
        super.onPostExecute(aResult);
        // The progress dialog is dismissed only while the activity is alive. It is null when
        // showProgress was false or the activity was gone at the start.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
        String aTitle, aMessage;
        // Each failure code selects a pair of ConfigProperties keys for the dialog title and
        // message. Unlisted codes, including positive numeric operator reference ids, fall to the
        // general error.
        switch (aResult) {
            // Success returns early, with no dialog and no onFinished(false).
            case 0:
                if (callback != null) {
                    callback.onFinished(true);
                }
                return;

            case -69:
                aTitle = "error.nointernet.title";
                aMessage = "error.nointernet.message";
                break;

            case -5:
                aTitle = "login.error.trial_expired.title";
                aMessage = "login.error.general.message";
                break;

            case -14:
                // -14 is treated as success. For a zero user with a live activity, HomeActivity is
                // started as a fresh task and the login screen is finished.
                if (Customer.getInstance().isZeroUser() && activityRef.get() != null && !activityRef.get().isFinishing()) {   // Zero user goes straight to HomeActivity
                    Intent intent = new Intent(activityRef.get(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activityRef.get().startActivity(intent);
                    activityRef.get().finish();
                }
                if (callback != null) {
                    callback.onFinished(true);
                }
                return;

            case -4:
                aTitle = "login.error.trial_expired.title";
                aMessage = "login.error.trial_expired.message";
                break;

            case -3:
                aTitle = "login.error.no_licences.title";
                aMessage = "login.error.no_licences.message";
                break;

            case -2:
                aTitle = "login.error.device.title";
                aMessage = "login.error.device.message";
                break;

            case -11:
                aTitle = "common.warning";
                aMessage = "login.error.not_activated";
                break;

            case -1:
            case -6:
            case -10:
                aTitle = "login.error.wrong_data.title";
                aMessage = "login.error.wrong_data.message";
                break;

            case -22:
                aTitle = "login.error.general.title";
                aMessage = "login.error.device_inactive";
                break;

            case -1000:
                aTitle = "error.general.title";
                aMessage = "app_blocked.zero";
                break;

            case -1111:
                d.e.a.b.e.n.BooleanFlags.logNonFatal(new NonFatalException("Reached state UNKNOWN in login flow. "));
                aTitle = "error.general.title";
                aMessage = "login.error.general.message";
                break;

            default:
                aTitle = "error.general.title";
                aMessage = "login.error.general.message";
                break;
        }
        // OK kills the process only if exitOnClick is true at the moment of the click.
        DialogInterface.OnClickListener exitListener = new KillAppOnClickListener(LoginTask.this);

        // The dialog is created only for a live activity. The dismiss listener receives the code
        // so it can act on -1000.
        if (this.activityRef.get() != null && !activityRef.get().isFinishing()) {
            Dialog notificationDialog = new SkinnedAlertBuilder(this.activityRef.get())
                    .setTitle(ConfigProperties.getProperty(aTitle))
                    .setMessage(ConfigProperties.getProperty(aMessage))
                    .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), exitListener)
                    .setOnDismissListener(new LoginProcessingDismissListener(LoginTask.this, aResult))
                    .create();
            if (showResult) {
                notificationDialog.show();
            }
        }

        // Each path that did not return early reaches here, so the callback hears false once
        // whether or not the dialog was shown.
        if (callback != null) {
            callback.onFinished(false);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Shown only when showProgress is set and the activity is alive. The handle is kept so
        // onPostExecute can dismiss it.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            if (showProgress) {
                AlertDialog.Builder progressDialogBuilder = new SkinnedAlertBuilder(activityRef.get())
                        .setTitle(ConfigProperties.getProperty("login.prcessingDialog.title"));
                // Tablets get a tinted spinner with a message and 75 px of top padding. Other
                // devices use the inflated progress layout without a message.
                if (DeviceUtils.isTablet(activityRef.get())) {
                    ProgressBar progressBar = new ProgressBar(activityRef.get(), null, android.R.attr.progressBarStyle);
                    progressBar.setIndeterminate(true);
                    progressBar.getIndeterminateDrawable().setColorFilter(AppUiUtils.getColor("colour_shape_1"), PorterDuff.Mode.MULTIPLY);
                    progressBar.setPadding(0, 75, 0, 0);

                    progressDialogBuilder.setMessage(ConfigProperties.getProperty("login.prcessingDialog.message"))
                            .setView(progressBar);
                } else {
                    ProgressDialogBinding binding = ProgressDialogBinding.inflate(activityRef.get().getLayoutInflater());
                    binding.progressBar.getIndeterminateDrawable().setColorFilter(AppUiUtils.getColor("colour_shape_1"), PorterDuff.Mode.MULTIPLY);
                    progressDialogBuilder.setView(binding.getRoot());
                }
                progressDialog = progressDialogBuilder.show();
            }
        }
    }
}
