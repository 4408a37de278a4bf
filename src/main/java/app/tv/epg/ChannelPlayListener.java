/*
 * Handles a click on the programme held in the live TV fragment's binding. It first runs the
 * anonymous-user and channel-access checks, then closes the EPG and info panels, stops pending
 * hide and refresh work, and records the channel's position in the guide. It then either plays the
 * programme through the fragment when it is on now, or launches it as a separate player item.
 */
package app.tv.epg;

import android.view.View;

import app.epg3.ChannelGuide;
import app.home.actions.AccessRules;
import app.player.info.PlayerItemFactory;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.player.item.PlayerItem;

public class ChannelPlayListener implements View.OnClickListener {
    public final LiveTvFragment fragment;

    public ChannelPlayListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String channelReferenceId = fragment.binding.emission.getChannelReferenceID();
        // Stops here when the anonymous dialog call returns true or the channel is not accessible,
        // so nothing is hidden or played.
        if (AppUiUtils.showAnonymousDialog(fragment.getActivity(), true) || !AccessRules.isChannelAccessible(channelReferenceId, fragment.getActivity())) {
            return;
        }
        if (ChannelGuide.getInstance().isOnNow(fragment.binding.emission)) {
            fragment.hideEpgPanel();
            fragment.hideInfoPanel();
            fragment.cancelChannelListHide();
            LiveTvFragment.cancelEpgRefresh(fragment);
            Channel channel = ChannelGuide.getInstance().getChannelById(fragment.binding.emission.getChannelReferenceID());
            // indexOf gives -1 when the channel is not in the fragment's list.
            ChannelGuide.getInstance().currentChannelIndex = fragment.channels.indexOf(channel);
            fragment.loadAndPlayEmission(fragment.binding.emission);
        } else {
            fragment.hideEpgPanel();
            fragment.hideInfoPanel();
            fragment.cancelChannelListHide();
            LiveTvFragment.cancelEpgRefresh(fragment);
            Channel channel = ChannelGuide.getInstance().getChannelById(fragment.binding.emission.getChannelReferenceID());
            ChannelGuide.getInstance().currentChannelIndex = fragment.channels.indexOf(channel);
            // A programme that is not on now is played as its own emission item, which is also
            // stored on fragment.app before the launcher is called.
            PlayerItem mPlayerItem = PlayerItemFactory.createEmissionItem(fragment.getActivity(), fragment.binding.emission);
            mPlayerItem.duration = 0;
            fragment.app.playerItem = mPlayerItem;
            fragment.playerLauncher.playItem(mPlayerItem, fragment.getActivity());
        }
    }
}
