/*
 * Dismiss listener that makes the tvFragmentMediaPlayer view of the host's activity visible again
 * once the dialog goes away.
 */
package app.tv.epg;

import android.content.DialogInterface;
import android.view.View;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;

public class ShowPlayerOnDismissListener implements DialogInterface.OnDismissListener {

    public final TvLiveTVActivity.DialogHost host;

    public ShowPlayerOnDismissListener(TvLiveTVActivity.DialogHost host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The view is looked up on each dismiss, so the activity's layout must contain it at that
        // moment.
        host.activity.findViewById(R.id.tvFragmentMediaPlayer).setVisibility(View.VISIBLE);
    }
}
