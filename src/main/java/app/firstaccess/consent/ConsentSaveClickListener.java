/*
 * Sends the consent switch state to the cloud service when save is tapped, showing the progress
 * bar until ConsentSaveCallback hides it.
 */
package app.firstaccess.consent;

import android.view.View;

import app.ui.base.BaseActivity;

public class ConsentSaveClickListener implements View.OnClickListener {
    public final ConsentFragment fragment;

    public ConsentSaveClickListener(ConsentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A detached fragment ignores the tap; the host must be a BaseActivity.
        if (fragment.getActivity() != null) {
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            fragment.binding.progressBar.setVisibility(View.VISIBLE);
            // The callback is built in the same step as the request, so it records the same switch
            // value that is sent.
            activity.getCloudService()
                    .setConsent(fragment.binding.consentSwitch.isChecked())
                    .execute(new ConsentSaveCallback(this, activity));
        }
    }
}
