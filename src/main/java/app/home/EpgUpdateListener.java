/*
 * Listens for the result of an EPG load. It merges the loaded channels into ChannelGuide and
 * reloads the current HomeFragment once no other home request is pending. Construction counts one
 * pending request. Each of the four outcomes (retry, empty, loaded, error) goes through
 * refreshHome, which releases that request.
 */
package app.home;

import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.home.HomeFragment;

import app.epg.EpgListener;
import app.epg3.ChannelGuide;
import hr.cs.aviion.core.model.Channel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

public class EpgUpdateListener implements EpgListener {
    public WeakReference<HomeActivity> activityRef;

    public EpgUpdateListener(HomeActivity activity) {
        HomeMenuHelper.beginLoading();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void retryForRange(Date start, Date end) {
        refreshHome();
    }

    @Override
    public void onEmpty() {
        refreshHome();
    }

    @Override
    public void onLoaded(ArrayList<Channel> channels) {
        ChannelGuide.getInstance().mergeEpg(channels);
        activityRef.get();
        // lastChannelUpdate is stamped only when the current fragment was actually reloaded.
        boolean currentFragmentReloaded = refreshHome();
        if (currentFragmentReloaded) {
            HomeMenuHelper.getInstance().lastChannelUpdate = System.currentTimeMillis();
        }
    }

    @Override
    public void onError2() {
        refreshHome();
    }

    /**
     * Lowers the pending count, then returns true only if the count is now zero and the live
     * activity is showing a HomeFragment, whose items it reloads. Each call lowers the count once,
     * so it belongs at the end of a single outcome.
     */
    public final boolean refreshHome() {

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
}
