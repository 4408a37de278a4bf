/*
 * Toggles a network recording for the emission behind the current cast item. A channel item
 * resolves to the emission airing now, and an emission item uses its own. Indicator 0 sends an add
 * request. Indicator 2 sends a delete request only when the channel passes
 * AccessControl.hasChannelSubscription. On a true reply, the record button, the emission's
 * indicator and the activity's result intent are updated. The calling screen then receives the
 * NPVRchanged, npvrState, emissionID and channelID extras.
 */
package app.cast.controls;

import android.content.Intent;
import android.view.View;

import app.callback.AbstractCallback;
import d.a.a.a.DialogHelper;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.pin.AccessControl;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;
import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

/**
 * Works through the activity's playerManager, cloudService, binding and launchIntent.
 */
public class NpvrToggleClick implements View.OnClickListener {

    public final CastControlsActivity activity;

    public NpvrToggleClick(CastControlsActivity castControlsActivity) {
        this.activity = castControlsActivity;
    }

    @Override
    public void onClick(View view) {
        final Emission emission;
        // Any other item type leaves emission null.
        PlayerItem playerItem = this.activity.playerManager.playerItem;
        if (playerItem instanceof ChannelPlayerItem) {
            emission = ChannelGuide.getInstance().getCurrentEmission(((ChannelPlayerItem) playerItem).channel.getEpgList());
        } else {
            emission = playerItem instanceof EmissionPlayerItem ? ((EmissionPlayerItem) playerItem).emission : null;
        }
        // A null emission from either branch ends the click without a request.
        if (emission != null) {
            // Only the indicator values 0 and 2 lead to a request; any other value does nothing.
            int nPVRIndicator = emission.getNPVRIndicator();
            if (nPVRIndicator == 0) {
                // Final copy so the callback updates the same Emission object that was read here.
                final Emission emission2 = emission;
                this.activity.cloudService.addNpvrRecording(emission.getReferenceID()).executeAsync(new AbstractCallback() {
                    @Override
                    public void onOkResult(Object obj) {
                        // The reply is cast to Boolean. On false, the button and indicator stay as
                        // they were, and the insert-error dialog is shown.
                        if (((Boolean) obj).booleanValue()) {
                            NpvrToggleClick.this.activity.binding.recordButton.setSelected(true);
                            // Updated in place, so later reads of this Emission see the new
                            // recording state.
                            emission2.setNPVRIndicator(Emission.NPVR_RECORDED);
                            CastControlsActivity castControlsActivity7 = NpvrToggleClick.this.activity;
                            if (castControlsActivity7.launchIntent == null) {
                                castControlsActivity7.launchIntent = new Intent();
                            }
                            // Written into the shared launchIntent, which BookmarkExitClick also
                            // fills; setResult(1, ...) reports these extras to the caller.
                            // npvrState is 2 after an add and 0 after a delete.
                            NpvrToggleClick.this.activity.launchIntent.putExtra("NPVRchanged", true);
                            NpvrToggleClick.this.activity.launchIntent.putExtra("npvrState", 2);
                            NpvrToggleClick.this.activity.launchIntent.putExtra("emissionID", emission2.getReferenceID());
                            NpvrToggleClick.this.activity.launchIntent.putExtra("channelID", emission2.getChannelReferenceID());
                            CastControlsActivity castControlsActivity2 = NpvrToggleClick.this.activity;
                            castControlsActivity2.setResult(1, castControlsActivity2.launchIntent);
                            // Returning here skips the error dialog below.
                            return;
                        }
                        DialogHelper.showWithButton("common.button.ok", new SkinnedAlertBuilder(NpvrToggleClick.this.activity).setMessage(ConfigProperties.getProperty("epgdetails.error.record.insert.message")).setTitle(ConfigProperties.getProperty("epgdetails.error.record.insert.title")), null);
                    }
                });
            } else if (nPVRIndicator == 2 && AccessControl.hasChannelSubscription(emission.getChannelReferenceID(), this.activity)) {
                final Emission emission3 = emission;
                this.activity.cloudService.deleteNpvrRecording(emission.getReferenceID()).executeAsync(new AbstractCallback() {
                    @Override
                    public void onOkResult(Object obj) {
                        // Unlike the add path, a false reply here shows no dialog and changes
                        // nothing.
                        if (((Boolean) obj).booleanValue()) {
                            NpvrToggleClick.this.activity.binding.recordButton.setSelected(false);
                            emission3.setNPVRIndicator(Emission.NPVR_POSSIBLE);
                            CastControlsActivity castControlsActivity6 = NpvrToggleClick.this.activity;
                            if (castControlsActivity6.launchIntent == null) {
                                castControlsActivity6.launchIntent = new Intent();
                            }
                            NpvrToggleClick.this.activity.launchIntent.putExtra("NPVRchanged", true);
                            NpvrToggleClick.this.activity.launchIntent.putExtra("npvrState", 0);
                            NpvrToggleClick.this.activity.launchIntent.putExtra("emissionID", emission3.getReferenceID());
                            NpvrToggleClick.this.activity.launchIntent.putExtra("channelID", emission3.getChannelReferenceID());
                            CastControlsActivity castControlsActivity3 = NpvrToggleClick.this.activity;
                            castControlsActivity3.setResult(1, castControlsActivity3.launchIntent);
                        }
                    }
                });
            }
        }
    }
}
