/*
 * Handles the reply to an NPVR add request from the VOD player. On a true reply, it finds the
 * emission in the current channel of ChannelGuide, marks it NPVR_RECORDED and stores it back. On
 * an error, it shows a no-internet dialog or a long error toast. The progress dialog is dismissed
 * in every case.
 */
package app.vod.listeners;

import android.widget.Toast;

import app.callback.Callback;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Emission;

import java.net.UnknownHostException;
import java.text.MessageFormat;

public class NpvrRecordCallback implements Callback {

    public final TvVodPlayer player;
    public final String referenceId;

    public NpvrRecordCallback(TvVodPlayer tvVodPlayer, String emissionReferenceId) {
        this.player = tvVodPlayer;
        this.referenceId = emissionReferenceId;
    }

    @Override
    public void onError(CloudServiceException e) {
        // Only a direct UnknownHostException cause counts as no connection; every other failure
        // shows the toast.
        if (e.getCause() instanceof UnknownHostException) {
            this.player.showNoInternetDialog();
        } else {
            // The property text is used as a MessageFormat pattern, with "284" as its first
            // argument.
            Toast.makeText(this.player.getBaseContext(), MessageFormat.format(ConfigProperties.getProperty("error.general.message"), "284"), Toast.LENGTH_LONG).show();
        }
        this.player.dismissProgressDialog();
    }

    @Override
    public void onOkResult(Object obj) {
        // On a false reply, or when the emission is not in the current channel, the guide is left
        // unchanged.
        if (((Boolean) obj).booleanValue()) {
            Emission findEmission = ChannelGuide.getInstance().findEmissionInCurrentChannel(this.referenceId);
            if (findEmission != null) {
                findEmission.setNPVRIndicator(Emission.NPVR_RECORDED);
                ChannelGuide.getInstance().updateEmission(findEmission);
            }
        }
        this.player.dismissProgressDialog();
    }
}
