/*
 * Shows the channel list in a RecyclerView and keeps it current while the screen is visible.
 * onViewCreated calls setupChannelList, which takes either the pay-per-view or the active channels
 * from ChannelGuide, depending on the host activity's "usePpvChannels" intent extra, and builds a
 * ChannelAdapter. Inside PlayerActivity the adapter uses single radio selection and preselects the
 * current channel. Between onResume and onPause, a one-thread scheduled executor refreshes the
 * adapter on the UI thread once a minute. onActivityResult reloads the list when request 0 returns
 * RESULT_OK.
 */
package at.rallevex.android.multiscreen.ui.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.player.PlayerActivity;

import app.ui.binding.ChannelsBinding;

import app.dialog.BaseActivity;

import app.epg.list.ChannelAdapter;

import app.epg3.ChannelGuide;

import app.locale.ConfigProperties;
import app.locale.SelectableAdapter;

import app.cloud.NamedThreadFactory;

import d.g.DeviceUtils;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.Channel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ChannelsFragment extends Fragment
{
	/**
	 * Set in onCreateView, so onViewCreated and setupChannelList depend on inflation having run
	 * first.
	 */
	public ChannelsBinding binding;
	/** Executor za osvježavanje liste kanala */
	public ScheduledExecutorService executor;
	/** Adapter za listu kanala */
	public ChannelAdapter adapter;
	/** Lista za kanale */
	public ArrayList<Channel> channels;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = ChannelsBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// postavi layout manager u recyclerViewu
		binding.channelList.setLayoutManager(new LinearLayoutManager(getActivity()));

		// postavi listu kanala
		setupChannelList();
	}

	/**
	 * Postavlja naslov toolbara u {@link BaseActivity}
	 */
	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if(getActivity() != null) {
			final BaseActivity ba = (BaseActivity) getActivity();
			// dohvati ime naslova iz propertija i postavi
			ba.setToolbarTitleAndSubtitle(ConfigProperties.getProperty("live_tv.title"), "");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if(this.getActivity() instanceof BaseActivity) {
			BaseActivity ba = (BaseActivity) this.getActivity();
			// osvježi listu kanala u base activityju
			ba.refreshChannels();
		}

		if(adapter != null) {
			adapter.refresh();
		}

		// A new executor is created on each resume because onPause calls shutdownNow, and a
		// shut-down executor accepts no new tasks. The initial delay lines refreshes up with whole
		// minutes: at second 45 the first run comes after 15 s, then every 60 s; at second 0 the
		// delay is a full 60 s.
		executor = Executors.newScheduledThreadPool(1, new NamedThreadFactory("XploreTV-channelList"));
		// zakazivanje osvježavanja
		executor.scheduleAtFixedRate(new RefreshTask(), 60 - Calendar.getInstance().get(Calendar.SECOND), 60, TimeUnit.SECONDS);
	}

	@Override
	public void onPause() {
		super.onPause();

		// shutdownNow cancels the pending runs and interrupts a running one; the field is not
		// cleared, and the next onResume replaces it.
		if(executor != null) {
			executor.shutdownNow();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// postavi da ovaj fragment ima options menu
		setHasOptionsMenu(true);
	}

	/**
	 * Metoda za postavljanje menija
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The guide and favorites items are switched on only when the host is HomeActivity; other
		// hosts keep the visibility the menu already has.
		if (getActivity() instanceof HomeActivity) {
			MenuItem actionGuide = menu.findItem(R.id.action_guide);
			actionGuide.setVisible(true);

			MenuItem favItem = menu.findItem(R.id.action_favorites);
			favItem.setVisible(true);
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onAttach(Context context) {
		BooleanFlags.logBreadcrumb(DeviceUtils.createAttachBreadcrumb(this.getClass().getSimpleName()));
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		BooleanFlags.logBreadcrumb(DeviceUtils.createDetachBreadcrumb(this.getClass().getSimpleName()));
		super.onDetach();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK triggers a reload, and only once an adapter exists.
		if(adapter != null && requestCode == 0 && resultCode == Activity.RESULT_OK) {
			// osvježavanje
			if(getActivity() != null) {
				// iz extra-a povuci koja je lista
				Intent intent = getActivity().getIntent();
				// The list type comes from the activity's own launch intent, not from the returned
				// data intent, so the reload picks the same source as setupChannelList.
				boolean usePpvChannels = intent.getBooleanExtra("usePpvChannels", false);
				if( usePpvChannels ) {
					channels = new ArrayList<>(ChannelGuide.getInstance().ppvChannels);
				} else {
					channels = new ArrayList<>(ChannelGuide.getInstance().getActiveChannels());
				}
			}
			adapter.updateItemsList(channels);
		}
	}

	/** Task za osvježavanje liste kanala */
	public class RefreshTask implements Runnable
	{

		@Override
		public void run() {
			// The task runs on the executor thread, so adapter work is posted to the UI thread;
			// once the fragment is detached getActivity is null and the tick does nothing.
			if(getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(adapter != null) {
							adapter.refresh();
						}
					}
				});
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void setupChannelList() {
		if (getActivity() instanceof HomeActivity) {
			HomeActivity ha = (HomeActivity) getActivity();
			ha.setProgressBar(View.GONE);
		} else if (getActivity() instanceof PlayerActivity) {
			PlayerActivity pa = (PlayerActivity) getActivity();
			pa.setProgressBar(View.GONE);
		}

		// In landscape, and outside PlayerActivity, the list is stretched to the full parent
		// width.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (!(getActivity() instanceof PlayerActivity)) {
				ViewGroup.LayoutParams params = binding.channelList.getLayoutParams();
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				binding.channelList.setLayoutParams(params);
			}
		}
		if (getActivity() != null) {
			Intent intent = getActivity().getIntent();
			boolean usePpvChannels = intent.getBooleanExtra("usePpvChannels", false);

			// Both branches copy the guide's channels into a new ArrayList, so the fragment's list
			// is separate from ChannelGuide's collection.
			if (usePpvChannels) {
				channels = new ArrayList<>(ChannelGuide.getInstance().ppvChannels);
			} else {
				//working channels list (only activated)
				channels = new ArrayList<>(ChannelGuide.getInstance().getActiveChannels());
			}
		}
		if(getActivity() instanceof PlayerActivity) {
			adapter = new ChannelAdapter<>(channels, SelectableAdapter.SelectionType.SINGLE_RADIO);
			// A selection is made only when the adapter starts with none (-1). ChannelGuide's
			// current index is used when it lies within the list; otherwise the first row is
			// selected. For example, index 5 with 3 channels selects row 0.
			if (adapter.getSelectedItemPosition() == -1) {
				// check for active channel...
				int activeChannelIndex = ChannelGuide.getInstance().currentChannelIndex;
				if ((activeChannelIndex < 0) || (activeChannelIndex >= channels.size())) {
					// invalid index, instead select first channel in list...
					adapter.selectItem(0);
				} else {
					adapter.selectItem(activeChannelIndex);
				}
			}
		} else {
			adapter = new ChannelAdapter<>(channels, SelectableAdapter.SelectionType.NONE);
		}
		binding.channelList.setAdapter(adapter);;
	}

	/**
	 * Looks up a channel's position by comparing reference IDs. A null channel and a channel with
	 * no match both return 0, the same value as a match in the first row.
	 */
	public int indexOfChannel(Channel channel) {
		if (channel != null) {
			int i = 0;
			for (Channel ch : channels) {
				if (ch.getReferenceID().equals(channel.getReferenceID())) {
					return i;
				}
				i++;
			}
		}
		return 0;
	}
}
