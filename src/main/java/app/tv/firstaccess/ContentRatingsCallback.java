/*
 * Handles the reply to a cloud request. An error goes to the activity's error dialog. A successful
 * list result closes any open progress dialog, is stored through SessionData.setProfiles, and
 * replaces the root container with the confirmation screen using fade transitions.
 */
package app.tv.firstaccess;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.login.TvFirstAccessActivity;

import app.callback.Callback;
import app.home.actions.SessionData;

import hr.cs.aviion.core.async.listener.CloudServiceException;

import java.util.ArrayList;

public class ContentRatingsCallback implements Callback {
    public final TvFirstAccessActivity activity;

    public ContentRatingsCallback(TvFirstAccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(CloudServiceException exception) {
        TvFirstAccessActivity.showErrorDialog2(activity, exception);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onOkResult(Object result) {
        // The result is cast unchecked to a raw ArrayList, so a result that is not an ArrayList
        // throws ClassCastException here.
        ArrayList contentRatings = (ArrayList) result;
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        SessionData.instance.setProfiles(contentRatings);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.root, new ConfirmFirstAccessFragment(), ConfirmFirstAccessFragment.TAG);
        // commitAllowingStateLoss lets the swap happen even after the activity has saved its
        // state, at the cost of losing this change if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
