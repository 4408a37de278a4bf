/*
 * Click handler that plays the emission currently bound to LiveTvFragment. It acts only after the
 * anonymous-user check and an access check on the emission's channel. An emission that is on now
 * switches the fragment to that channel's position in its list. Any other emission is launched as
 * its own player item. The EPG and info panels are hidden, and the pending channel-list hide and
 * EPG refresh are cancelled, on both paths, but on the on-now path only when the channel is found.
 */
package app.tv.epg;

import android.view.View;

import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;

import app.home.actions.AccessRules;
import app.epg3.ChannelGuide;
import app.player.info.PlayerItemFactory;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Channel;

public class ChannelSwitchClickListener implements View.OnClickListener {

    public final LiveTvFragment fragment;

    public ChannelSwitchClickListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String channelRefId = fragment.binding.emission.getChannelReferenceID();
        // Nothing happens when showAnonymousDialog returns true or the channel is not accessible.
        if (!AppUiUtils.showAnonymousDialog(fragment.getActivity(), true) && AccessRules.isChannelAccessible(channelRefId, fragment.getActivity())) {
            if (ChannelGuide.getInstance().isOnNow(fragment.binding.emission)) {
                // The list index is found by matching reference IDs; when no channel matches,
                // newIndex stays -1 and the click ends with no change at all.
                int newIndex = -1;
                for (Channel c : fragment.channels) {
                    if (fragment.binding.emission.getChannelReferenceID().equals(c.getReferenceID())) {
                        newIndex = fragment.channels.indexOf(c);
                        break;
                    }
                }
                if (newIndex > -1) {
                    fragment.changeChannel(newIndex);
                    fragment.hideEpgPanel();
                    fragment.hideInfoPanel();
                    fragment.cancelChannelListHide();
                    LiveTvFragment.cancelEpgRefresh(fragment);
                }
                return;
            }
            fragment.hideEpgPanel();
            fragment.hideInfoPanel();
            fragment.cancelChannelListHide();
            LiveTvFragment.cancelEpgRefresh(fragment);

            Channel channel = ChannelGuide.getInstance().getChannelById(fragment.binding.emission.getChannelReferenceID());
            // PlaybackControlsFragment looks channels up through currentChannelIndex, so the index
            // is set before launch; List.indexOf gives -1 when the channel is not in the
            // fragment's list.
            ChannelGuide.getInstance().currentChannelIndex = fragment.channels.indexOf(channel);

            EmissionPlayerItem item = PlayerItemFactory.createEmissionItem(fragment.getActivity(), fragment.binding.emission);
            // The item is stored on the app object as well as handed to playerLauncher.
            fragment.app.playerItem = item;
            fragment.playerLauncher.playItem(item, fragment.getActivity());
        }
    }
}
