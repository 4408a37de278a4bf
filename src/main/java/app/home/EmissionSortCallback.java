/*
 * Takes the recordings result of an asynchronous request, stores it in ChannelGuide, sorts it
 * newest first and then, if no other home request is still pending, reloads the menu of the
 * current HomeFragment. The constructor counts one pending request with
 * HomeMenuHelper.beginLoading and onOkResult releases it with endLoading, so each instance is
 * meant to receive one result call. On error the recordings already held by ChannelGuide are sent
 * through the same success path, which keeps the pending count balanced.
 */
package app.home;

import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.home.HomeFragment;

import app.callback.Callback;
import app.epg3.ChannelGuide;
import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Emission;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class EmissionSortCallback implements Callback<ArrayList<Emission>> {
    /**
     * Held weakly so a pending request does not keep a closed activity reachable; get() can return
     * null by the time the result arrives.
     */
    public WeakReference<HomeActivity> activityRef;

    public EmissionSortCallback(HomeActivity activity) {
        HomeMenuHelper.beginLoading();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onOkResult(ArrayList<Emission> genericItems) {
        ChannelGuide.getInstance().setRecordings(genericItems);
        // Newest first, by modification date or else by start time
        Collections.sort(genericItems, new Comparator<Emission>() {
            @Override
            public int compare(Emission e1, Emission e2) {
                // An emission lacking both dates sorts after those that have one.
                Date t1 = e1.getModificationDate() != null ? e1.getModificationDate() : e1.getTimeStart();
                Date t2 = e2.getModificationDate() != null ? e2.getModificationDate() : e2.getTimeStart();
                if (t1 == null || t2 == null) {
                    // If t1 is null and t2 is set, the result is 1 and e1 goes after e2. If t1 is
                    // set and t2 is null, the result is -1. If both are null they compare equal.
                    return t1 == null ? (t2 == null ? 0 : 1) : -1;
                }
                // The arguments are reversed to get descending order, so a date two hours old
                // sorts ahead of one five hours old.
                return t2.compareTo(t1);
            }
        });
        // The count is lowered before isIdle is checked, so this request no longer counts as
        // pending when the check runs.
        HomeMenuHelper.endLoading();
        boolean currentFragmentReloaded = false;
        HomeActivity activity = activityRef.get();
        if (HomeMenuHelper.isIdle() && activity != null) {
            Object current = activity.getCurrentFragment();
            if (current instanceof HomeFragment) {
                currentFragmentReloaded = true;
                ((HomeFragment) current).reloadMenuItems();
            }
        }

        // The timestamp is written only when a fragment was actually reloaded, not merely when
        // data arrived.
        if (currentFragmentReloaded) {
            HomeMenuHelper.getInstance().lastMainUpdate = System.currentTimeMillis();
        }
    }

    @Override
    public void onError(CloudServiceException error) {
        onOkResult(ChannelGuide.getInstance().getRecordings());
    }
}
