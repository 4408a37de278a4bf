/*
 * Supplies the channel grid with its channel list by handing the list to ChannelAdapterBase, typed
 * to the emission item binding.
 */
package app.epg2;

import app.tv.epg.grid.adapter.ChannelAdapterBase;

import app.ui.binding.EpgGridEmissionItemBinding;

import hr.cs.aviion.core.model.Channel;

import java.util.ArrayList;

public class ChannelListAdapter extends ChannelAdapterBase<EpgGridEmissionItemBinding> {

	public ChannelListAdapter(ArrayList<Channel> channels) {
		super(channels);
	}
}
