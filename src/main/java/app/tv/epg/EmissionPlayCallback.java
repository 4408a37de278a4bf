/*
 * Async callback that turns the returned EPG details into an emission player item and passes it,
 * with the channel given at construction, to the activity's channel list fragment for playback.
 * PlaybackControlsFragment's live restart button uses it, and errors go straight to
 * AbstractCallback.
 */
package app.tv.epg;

import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;
import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;

import app.callback.AbstractCallback;
import app.player.info.PlayerItemFactory;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

public class EmissionPlayCallback extends AbstractCallback {

    public final TvLiveTVActivity activity;
    public final Channel channel;

    public EmissionPlayCallback(TvLiveTVActivity activity, Channel channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onError(CloudServiceException e) {
        super.onError(e);
    }

    @Override
    public void onOkResult(Object value) {
        // The reply value must be an Emission; any other type fails this cast.
        Emission emission = (Emission) value;

        EmissionPlayerItem item = PlayerItemFactory.createEmissionItem(activity, emission);
        activity.channelListFragment.playItem(item, channel);
    }

}
