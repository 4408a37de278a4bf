/*
 * On tap, puts the emission into a map under "epg" and asks AccessControl whether it may be opened
 * now. The adapter and the map are passed as the PIN listener and its parameters, matching what
 * EpgAdapter.userEnteredValidPIN reads. When the check returns true, the emission details open
 * directly.
 */
package app.ui.catalog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.BaseActivity;
import app.pin.AccessControl;
import app.videostore.ui.VideoStoreNavigator;

import hr.cs.aviion.core.model.Emission;

import java.util.HashMap;

public class EpgClickListener implements View.OnClickListener {

    public final EpgAdapter adapter;
    public final Emission emission;

    public EpgClickListener(EpgAdapter adapter, Emission emission) {
        this.adapter = adapter;
        this.emission = emission;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, Object> actionParams = new HashMap<>();
        actionParams.put("epg", emission);
        // The adapter's context must be an AppCompatActivity here and a BaseActivity on the next
        // line.
        if (AccessControl.checkEmissionAccess(emission, (AppCompatActivity) adapter.context, adapter, actionParams)) {
            VideoStoreNavigator.openEmissionDetails((BaseActivity) adapter.context, emission.getReferenceID(), emission.getChannelReferenceID(), null, null, null);
        }
    }
}
