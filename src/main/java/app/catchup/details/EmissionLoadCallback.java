/*
 * Hands a loaded catchup emission to DetailsActivity for display, passing its npvr value along; a
 * failed load closes the dialog and shows an error.
 */
package app.catchup.details;

import at.rallevex.android.multiscreen.ui.details.DetailsActivity;

import app.callback.Callback;
import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Emission;

/**
 * Callback that is invoked when the catchup emission has been loaded.
 */
public class EmissionLoadCallback implements Callback {
    public final DetailsActivity activity;

    public EmissionLoadCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(CloudServiceException error) {
        activity.dismissDialog();
        activity.showErrorMessage();
    }

    @Override
    public void onOkResult(Object result) {
        Emission emission = (Emission) result;
        // A null result is ignored, and the dialog is not dismissed here.
        if (emission != null) {
            activity.showCatchupDetails(emission, null, null, null, emission.getNpvr());
        }
    }
}
