package app.tv.details;

import app.callback.Callback;

import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Emission;

/**
 * Callback for an asset lookup that opens the details fragment with the returned emission's NPVR
 * data. On failure it dismisses the activity's progress dialog and shows a general error. The
 * reference id and title are fixed when the callback is built.
 */
public class NpvrCallback implements Callback {

    public final String referenceId;
    public final String title;
    public final TvDetailsActivity activity;

    public NpvrCallback(final TvDetailsActivity activity, final String referenceId, final String title) {
        this.activity = activity;
        this.referenceId = referenceId;
        this.title = title;
    }

    @Override
    public void onOkResult(final Object result) {
        // The result must be an Emission, or this cast throws ClassCastException.
        final Emission emission = (Emission) result;
        activity.showDetailsFragment(referenceId, title, null, null, null, emission.getNpvr());
    }

    @Override
    public void onError(final CloudServiceException exception) {
        activity.dismissProgressDialog();
        activity.showGeneralError();
    }
}
