/*
 * Starts or stops network recording of the fragment's current programme, chosen by its NPVR
 * indicator: 2 stops a recording, 0 or 1 starts one, and any other value does nothing. Both paths
 * block the overlay first and hand the fragment's npvrListener to the host activity, which must be
 * a TvLiveTVActivity for the casts to succeed.
 */
package app.tv.epg;

import android.view.View;

import app.home.actions.AccessRules;
import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;

public class NpvrClickListener implements View.OnClickListener {
    public final LiveTvFragment fragment;

    public NpvrClickListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String channelReferenceId = fragment.binding.emission.getChannelReferenceID();
        int npvrIndicator = fragment.binding.emission.getNPVRIndicator();
        switch (npvrIndicator) {
            case 2:
                // Stopping needs only channel access, with no anonymous dialog check.
                if (AccessRules.isChannelAccessible(channelReferenceId, fragment.getActivity())) {
                    ((TvLiveTVActivity) fragment.getActivity()).setOverlayBlocked(true);
                    ((TvLiveTVActivity) fragment.getActivity()).stopRecording(fragment.binding.emission.getReferenceID(), fragment.npvrListener);
                }
                break;
            case 0: case 1:
                // A true result from the anonymous dialog call or a denied channel ends the click
                // before the overlay is blocked.
                if (AppUiUtils.showAnonymousDialog(fragment.getActivity(), true) || !AccessRules.isChannelAccessible(channelReferenceId, fragment.getActivity())) {
                    return;
                }
                ((TvLiveTVActivity) fragment.getActivity()).setOverlayBlocked(true);
                ((TvLiveTVActivity) fragment.getActivity()).startRecording(fragment.binding.emission.getReferenceID(), fragment.npvrListener);
                break;

        }

    }
}
