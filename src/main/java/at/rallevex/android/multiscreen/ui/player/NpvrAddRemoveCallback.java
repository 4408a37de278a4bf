/*
 * Handles the result of adding or removing an NPVR recording of an emission while a player
 * activity is open. On success it sets the emission's indicator, updates the shared ChannelGuide
 * recordings, and tells the activity so it can refresh its channel list, details and controls. On
 * failure it shows an alert, a no-internet dialog or a toast. The activity is held through a weak
 * reference, and each result method first checks that it is still there.
 */
package at.rallevex.android.multiscreen.ui.player;

import android.view.View;
import android.widget.Toast;

import app.callback.Callback;
import app.locale.ConfigProperties;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import app.epg3.ChannelGuide;
import d.a.a.a.DialogHelper;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Emission;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;

public class NpvrAddRemoveCallback implements Callback<Boolean> {

    /**
     * Checked for null at the start of each result method before any other use.
     */
    public WeakReference<PlayerActivity> weakReference;

    public Emission emission;
    /**
     * true for adding and false for removing. It picks both the indicator value and the alert
     * texts.
     */
    public boolean insert;

    public NpvrAddRemoveCallback(PlayerActivity activity, Emission emission, boolean insert) {
        weakReference = new WeakReference<>(activity);

        this.emission = emission;
        this.insert = insert;
    }

    @Override
    public void onOkResult(Boolean result) {
        if (weakReference.get() != null) {
            weakReference.get().dismissDialog();

            if (result && emission != null) {
                // The indicator becomes 2 after an insert and 0 after a removal.
                emission.setNPVRIndicator(insert ? 2 : 0);

                // ChannelGuide and the listener are updated only while the activity has a fragment
                // manager.
                if (weakReference.get().getFragmentManager() != null) {

                    if (insert) {
                        ArrayList<Emission> recordings = ChannelGuide.getInstance().recordings;
                        if (recordings != null) {
                            recordings.add(emission);
                        }
                    } else {
                        ChannelGuide.getInstance().removeRecording(emission);
                    }

                    // Sorting runs after both add and remove, and then updateEmission stores the
                    // changed indicator.
                    ChannelGuide.getInstance().sortRecordings();

                    ChannelGuide.getInstance().updateEmission(emission);

                    // The activity must implement LivePlayerClickListener, as the cast requires.
                    if (!weakReference.get().isFinishing()) {
                        ((LivePlayerClickListener) weakReference.get())
                                .onNpvrIndicatorChanged(emission);
                    }
                }
            } else {
                // A false result or a null emission ends here, with an alert specific to insert or
                // delete.
                if (!weakReference.get().isFinishing()) {
                    showNpvrErrorAlert();
                }
            }
        }
    }

    @Override
    public void onError(CloudServiceException e) {
        if (weakReference.get() != null) {
            // Only the progress bar is hidden on this path, whereas onOkResult calls
            // dismissDialog.
            weakReference.get().setProgressBar(View.GONE);
            showErrorAlert(e);
        }
    }

    private void showErrorAlert(CloudServiceException e) {

        // An UnknownHostException cause gets the no-internet dialog. Any other error gets a long
        // toast with the general error message formatted with the code argument.
        if (e.getCause() instanceof UnknownHostException) {
            weakReference.get().showNoInternetDialog();
        } else {

            String message = MessageFormat.format(
                    ConfigProperties.getProperty("error.general.message"),
                    "284");

            Toast.makeText(weakReference.get(), message, Toast.LENGTH_LONG).show();
        }
    }

    private void showNpvrErrorAlert() {

        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new SkinnedAlertBuilder(weakReference.get())
                .setTitle(ConfigProperties.getProperty(insert
                        ? "epgdetails.error.record.insert.title"
                        : "epgdetails.error.record.delete.title"))
                .setMessage(ConfigProperties.getProperty(insert
                        ? "epgdetails.error.record.insert.message"
                        : "epgdetails.error.record.delete.message"));

        DialogHelper.showWithButton("common.button.ok", alertBuilder, null);
    }
}
