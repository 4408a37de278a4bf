/*
 * Handles the reply to a request for the customer's selected channel reference IDs on behalf of
 * ChannelSettingsFragment. On success it splits the guide's main channels between the fragment's
 * left and right lists, refreshes both list adapters and closes the progress dialog. On error it
 * shows the no-internet dialog for unknown-host failures and closes the progress dialog in every
 * case.
 */
package app.tv.settings;

import app.callback.AbstractCallback;
import app.epg3.ChannelGuide;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;

import java.net.UnknownHostException;
import java.util.ArrayList;

public class ChannelLoadCallback extends AbstractCallback {

	public final ChannelSettingsFragment fragment;

	public ChannelLoadCallback(ChannelSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOkResult(Object response) {
		ArrayList<String> selectedCustomerChannels = (ArrayList<String>) response;

		// A null reply is treated as an empty selection, so every main channel ends up in the left
		// list.
		fragment.selectedReferenceIds = selectedCustomerChannels != null ? selectedCustomerChannels : new ArrayList<String>();
		fragment.leftChannels.clear();
		fragment.rightChannels.clear();

		if (fragment.selectedReferenceIds != null && !fragment.selectedReferenceIds.isEmpty()) {
			for (Channel channel : ChannelGuide.getInstance().mainChannels) {
				// Selected channels go to the right list and all others to the left, each list
				// keeping the order of mainChannels.
				if (fragment.selectedReferenceIds.contains(channel.getReferenceID())) {
					fragment.rightChannels.add(channel);
				} else {
					fragment.leftChannels.add(channel);
				}
			}
		} else {
			fragment.leftChannels.addAll(ChannelGuide.getInstance().mainChannels);
		}

		fragment.binding.blockedList.getAdapter().notifyDataSetChanged();
		fragment.binding.channelList.getAdapter().notifyDataSetChanged();
		fragment.settingsActivity.dismissProgressDialog();
	}

	@Override
	public void onError(CloudServiceException e) {
		if (e.getCause() instanceof UnknownHostException) {
			fragment.settingsActivity.showNoInternetDialog();
		}
		fragment.settingsActivity.dismissProgressDialog();
	}
}
