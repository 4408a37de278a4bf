/*
 * Receives the profile list after the save succeeds. It closes the processing dialog, stores the
 * list in the static OperatorConfig.profiles and swaps in OperatorFragment. Errors go to the
 * shared error dialog.
 */
package app.tv.login;

import at.rallevex.android.multiscreen.R;

import app.callback.Callback;
import app.locale.OperatorConfig;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import hr.cs.aviion.core.async.listener.CloudServiceException;

import java.util.ArrayList;

public class OperatorsLoadedCallback implements Callback<ArrayList> {
    public final FirstAccessActivity2 activity;

    public OperatorsLoadedCallback(FirstAccessActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onError(CloudServiceException e) {
        FirstAccessActivity2.showCloudError(activity, e);
    }

    @Override
    public void onOkResult(ArrayList profiles) {
        FirstAccessActivity2 accessActivity = activity;
        if (accessActivity.dialog != null && accessActivity.dialog.isShowing()) {
            accessActivity.dialog.dismiss();
        }

        // The list is assigned as given, without a copy or an element type check, since this
        // callback uses a raw ArrayList.
        OperatorConfig.profiles = profiles;

        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.root, new OperatorFragment(), OperatorFragment.FRAGMENT_TAG);
        transaction.commit();
    }
}
