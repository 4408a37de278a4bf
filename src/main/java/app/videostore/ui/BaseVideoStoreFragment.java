/*
 * Keeps host and appServices pointing at the attached BaseActivity and its application's data
 * manager. Subclasses and the click listeners read host and skip their work when it is null.
 */
package app.videostore.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.XploreTVApplication;

import app.cloud.CloudService;
import app.dialog.BaseActivity;

import d.e.a.b.e.n.BooleanFlags;
import d.g.DeviceUtils;

/**
 * Fragment implementation that provides access to the {@link BaseActivity} instance.
 */
public abstract class BaseVideoStoreFragment extends Fragment implements VideoStoreNavigator.TextCallback {

    /**
     * The activity host reference.
     */
    public BaseActivity host;
    /**
     * The cloud service object.
     */
    public CloudService appServices;

    @Override
    public void onAttach(Context context) {
        BooleanFlags.logBreadcrumb(DeviceUtils.createAttachBreadcrumb(getClass().getSimpleName()));
        super.onAttach(context);
        // If the activity is not a BaseActivity, host and appServices keep their earlier values,
        // which are null on the first attach.
        if (getActivity() instanceof BaseActivity) {
            host = (BaseActivity) getActivity();
            appServices = ((XploreTVApplication) host.getApplicationContext()).getDataManager();
        }
    }

    @Override
    public void onDetach() {
        BooleanFlags.logBreadcrumb(DeviceUtils.createDetachBreadcrumb(getClass().getSimpleName()));
        super.onDetach();
        // host is cleared after super.onDetach so that listeners checking it for null stop acting;
        // appServices is not cleared.
        host = null;
    }
}
