/*
 * Base for home content callbacks. Construction counts one pending request with HomeMenuHelper.
 * Subclasses store their data and then call onItemsLoaded, while errors go straight to
 * refreshHomeFragment. Both routes end the request once and reload the current HomeFragment only
 * when every request has finished, so several concurrent loads lead to a single rebuild of the
 * home menu.
 */
package app.home;

import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.home.HomeFragment;

import app.callback.Callback;
import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class HomeBaseCallback implements Callback<ArrayList<GenericItem>> {
    public static final String TAG = EpgSplitCallback.class.getSimpleName();
    public WeakReference<HomeActivity> activityRef;

    public HomeBaseCallback(HomeActivity activity) {
        HomeMenuHelper.beginLoading();
        activityRef = new WeakReference<>(activity);
    }

    // Reloads the home fragment once all pending home requests have finished
    public final boolean refreshHomeFragment() {
        // Ending the request first lets the last callback to finish see zero and reload. For
        // example, with three requests started the count goes 3, 2, 1, 0, and only the third call
        // returns true.
        HomeMenuHelper.endLoading();
        HomeActivity activity = activityRef.get();
        if (HomeMenuHelper.isIdle() && activity != null) {
            Object current = activity.getCurrentFragment();
            if (current instanceof HomeFragment) {
                ((HomeFragment) current).reloadMenuItems();
                return true;
            }
        }
        return false;
    }

    /**
     * The items are not read here; subclasses store what they need before calling. lastMainUpdate
     * is stamped only when a reload happened.
     */
    public void onItemsLoaded(ArrayList<GenericItem> genericItems) {
        boolean currentFragmentReloaded = refreshHomeFragment();
        if (currentFragmentReloaded) {
            HomeMenuHelper.getInstance().lastMainUpdate = System.currentTimeMillis();
        }
    }

    @Override
    public void onError(CloudServiceException error) {
        refreshHomeFragment();
    }
}
