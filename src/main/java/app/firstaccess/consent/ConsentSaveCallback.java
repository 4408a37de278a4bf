/*
 * Handles the reply to a consent save sent by ConsentSaveClickListener. The switch state is
 * captured when the callback is built, at send time, and written to the Customer singleton only on
 * success, so toggles made while waiting do not change what is stored. Both outcomes hide the
 * progress bar; success notifies the fragment's listener, failure shows an error through the
 * activity.
 */
package app.firstaccess.consent;

import android.view.View;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;

import app.callback.AbstractCallback;
import app.dialog.ProgressDialogActivity;
import app.ui.base.BaseActivity;

public class ConsentSaveCallback extends AbstractCallback {

    public final ConsentSaveClickListener saveListener;
    public final BaseActivity activity;
    /**
     * Switch value captured at construction, matching the value sent in the request.
     */
    private final boolean sentConsent;

    public ConsentSaveCallback(ConsentSaveClickListener saveListener, BaseActivity activity) {
        this.saveListener = saveListener;
        this.activity = activity;
        this.sentConsent = saveListener.fragment.binding.consentSwitch.isChecked();
    }

    @Override
    public void onError(CloudServiceException cse) {
        super.onError(cse);
        saveListener.fragment.binding.progressBar.setVisibility(View.GONE);
        // ProgressDialogActivity hosts show their own error message; any other BaseActivity gets
        // the general error dialog.
        if (activity instanceof ProgressDialogActivity) {
            ((ProgressDialogActivity) activity).showErrorMessage();
        } else {
            activity.showErrorDialog("error.general.title",
                    "error.general.title");
        }
    }

    @Override
    public void onOkResult(Object result) {
        // The cast requires a Boolean result; any other type throws ClassCastException before
        // consent is stored.
        super.onOkResult((Boolean) result);
        // Stores the switch state as it was when the request was sent.
        Customer.getInstance().setConsent(sentConsent);
        saveListener.fragment.binding.progressBar.setVisibility(View.GONE);
        // Hosts that set no listener get no notification; the save still completes.
        if (saveListener.fragment.listener != null) {
            saveListener.fragment.listener.onConsentSaved();
        }
    }
}
