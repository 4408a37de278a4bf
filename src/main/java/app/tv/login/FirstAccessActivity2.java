/*
 * Hosts the first-access setup. It creates a master profile and shows PinFragment in the root
 * container. The fragments and callbacks then swap the container's content step by step, writing
 * into the shared profile field as they go. The dialog field holds whichever dialog is current, so
 * the static helpers can dismiss it before showing another.
 */
package app.tv.login;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import at.rallevex.android.multiscreen.R;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.locale.ConfigProperties;
import app.ui.base.BaseActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Profile;

import java.net.UnknownHostException;

import org.apache.commons.lang3.StringUtils;

public class FirstAccessActivity2 extends BaseActivity {
    public Profile profile;
    public AlertDialog dialog;

    /**
     * Dismisses any showing dialog, then shows an error with an OK button that only closes it. By
     * default only the message key error.general.title is set and the title stays null, so
     * setTitle is skipped. A cause of UnknownHostException switches to the no-internet title and
     * message.
     */
    public static void showCloudError(FirstAccessActivity2 activity, CloudServiceException e) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }

        String errorTitle = null, errorMessage = "error.general.title";
        if (e.getCause() instanceof UnknownHostException) {
            errorTitle = "error.nointernet.title";
            errorMessage = "error.nointernet.message";
        }

        SkinnedAlertBuilder builder = new SkinnedAlertBuilder(activity);
        if (StringUtils.isNotEmpty(errorTitle))
            builder.setTitle(ConfigProperties.getProperty(errorTitle));
        if (StringUtils.isNotEmpty(errorMessage))
            builder.setMessage(ConfigProperties.getProperty(errorMessage));

        builder.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), null);
        // Storing the new dialog lets a later dismiss find it.
        activity.dialog = builder.show();
    }

    public static void loadOperators(FirstAccessActivity2 activity) {
        activity.getCloudService().getProfiles().enqueue(new OperatorsLoadedCallback(activity));
    }

    /**
     * Back leaves the whole flow, since none of these fragment transactions are added to the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.tv_first_access);

        profile = app.ui.helpers.AppUiUtils.createMasterProfile(this, null, null, null);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.root, new PinFragment(), PinFragment.FRAGMENT_TAG);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
