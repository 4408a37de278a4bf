/*
 * Shows the home screen's section list, built by HomeMenuHelper's secondary menu, and decides on
 * each resume how much data to refetch. If the menu is non-empty and lastMainUpdate is under 30
 * minutes old, it either starts an EPG download or, when none is needed, rebuilds the list at
 * once. Otherwise it starts the EPG check and enqueues recommendation, editors' choice, catch-up
 * and (when replay is available) recording requests, each callback getting the HomeActivity. The
 * fragment assumes a HomeActivity host wherever it casts unconditionally.
 */
package at.rallevex.android.multiscreen.ui.home;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.epg3.ChannelGuide;
import app.home.EmissionSortCallback;
import app.home.EpgSplitCallback;
import app.home.EpgUpdateListener;
import app.home.HomeMenuHelper;
import app.home.HomeSectionAdapter;
import app.home.HomeViewModel;
import app.home.ResultListCallback;
import app.home.StopScrollTouchListener;
import app.home.VodResultCallback;
import app.network.rest.request.ListRequest;
import app.service.parse.BaseService;
import app.epg.ChannelEpgTask;
import app.ui.binding.HomeBinding;
import app.pin.AccessControl;
import app.dialog.BaseActivity;
import app.ui.helpers.AppUiUtils;

import d.e.a.b.e.n.BooleanFlags;
import d.g.DeviceUtils;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HomeFragment extends Fragment {

	public HomeBinding binding;
	public ArrayList<HomeMenuItem> menuItems = new ArrayList<>();
	public HomeViewModel viewModel;

	/**
	 * Rebuilds the secondary menu, hides the activity's progress bar and refreshes the overlay's
	 * main menu, then installs a new adapter. It needs binding, so it is valid only after
	 * onCreateView.
	 */
	public void reloadMenuItems(){
		menuItems = HomeMenuHelper.getInstance().buildSecondaryMenu(getActivity());
		if (getActivity() instanceof HomeActivity){
			((HomeActivity) getActivity()).setProgressBar(View.GONE);

			HomeActivity activity = (HomeActivity)getActivity();
			if (activity.menuAdapter != null) {
				activity.menuAdapter.updateItemsList(HomeMenuHelper.getInstance().buildMainMenu(activity));
			}
		}
		binding.list.setAdapter(new HomeSectionAdapter(menuItems));
	}

	/**
	 * Returns true only when an EPG download was actually started; onResume relies on that to skip
	 * its own reload. With no ppv channels it returns false without fetching.
	 */
	public final boolean loadChannelEpg(){

		ArrayList<Channel> channels = ChannelGuide.getInstance().ppvChannels;
		boolean isReList = false;
		if (channels != null && !channels.isEmpty()){
			isReList = true;
		}

		if (!isReList) return false;


		Date from = AppUiUtils.getEpgPastLimit(getResources());
		Date to = AppUiUtils.getEpgFutureLimit(getResources());

		// Both range ends are compared as yyyyMMdd strings against the first and last cached days.
		// For example, a range from 20240101 to 20240108 counts as covered only if cachedDays runs
		// exactly from 20240101 to 20240108.
		ChannelGuide guide = ChannelGuide.getInstance();
		// EPG for the whole range is already downloaded
		if (!guide.cachedDays.isEmpty()
				&& BooleanFlags.formatWithPattern(from, "yyyyMMdd").equals(guide.cachedDays.first())
				&& BooleanFlags.formatWithPattern(to, "yyyyMMdd").equals(guide.cachedDays.last()))	{
			// 300000 ms is 5 minutes: a fully cached range is downloaded again only when
			// lastChannelUpdate is at least that old.
			if (System.currentTimeMillis() < HomeMenuHelper.getInstance().lastChannelUpdate + 300000){
				return false;
			}
		}

		ArrayList<String> ids = ChannelGuide.getInstance().toReferenceIds(
				ChannelGuide.getInstance().ppvChannels);
		// Runs on the thread-pool executor instead of AsyncTask's default serial one. The cast
		// requires the host to be a HomeActivity.
		new ChannelEpgTask(new EpgUpdateListener((HomeActivity) getActivity()))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, from, to, ids);
		return true;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Blanks the toolbar title and closes the overlay so the home screen appears with the menu
		// collapsed.
		if (getActivity() != null) {
			((BaseActivity) getActivity()).setToolbarTitleAndSubtitle(" ",
					"");
			if (getActivity() instanceof HomeActivity) {
				HomeActivity activity = (HomeActivity)getActivity();
				if (activity.isFabMenuVisible())
					activity.setFabMenuVisible(false);
			}
		}

	}

	@Override
	public void onAttach(Context context) {
		BooleanFlags.logBreadcrumb(DeviceUtils.createAttachBreadcrumb(HomeFragment.class
				.getSimpleName()));
		super.onAttach(context);
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState
	) {
		// The ViewModel is scoped to this fragment's own store, and its message observer does
		// nothing.
		binding = HomeBinding.inflate(inflater, container, false);
		viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory())
				.get(HomeViewModel.class);
		viewModel.message.observe(getViewLifecycleOwner(), new Observer<String>() {
			@Override
			public void onChanged(final String message)
			{
				// no-op
			}
		});

		// The items are built here, but the list gets an adapter only when reloadMenuItems runs.
		menuItems = HomeMenuHelper.getInstance().buildSecondaryMenu(getActivity());

		binding.list.setLayoutManager(new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false));
		binding.list.addOnItemTouchListener(new StopScrollTouchListener(HomeMenuHelper.getInstance
				()));
		return binding.getRoot();
	}

	@Override
	public void onDetach() {
		BooleanFlags.logBreadcrumb(DeviceUtils.createDetachBreadcrumb(HomeFragment.class
				.getSimpleName()));
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the PIN session on every resume, before any data work.
		AccessControl.clearPinSession();

		if (getActivity() instanceof BaseActivity){
			((BaseActivity) getActivity()).refreshChannels();
		}

		// menu is still fresh: only reload it unless an EPG download was started
		if (menuItems != null && !menuItems.isEmpty()
				&& System.currentTimeMillis() < HomeMenuHelper.getInstance().lastMainUpdate + 1800000) {
			if (!loadChannelEpg()) {
				reloadMenuItems();
			}
			return;
		}

		// On the stale path the EPG result is ignored and all requests below are enqueued
		// regardless.
		loadChannelEpg();

		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).getCloudService().getRecommendations(40, 40).enqueue(new EpgSplitCallback(
					(HomeActivity) getActivity()));
			BaseService contentService = ((HomeActivity) getActivity()).getCloudService().recommendationApi;
			HashMap<String, Object> params = new HashMap<>();
			params.put("showEpisodes", Boolean.TRUE);
			new ListRequest<>("EditorsChoiceGet", contentService.restApi, params, GenericItem.class, false)
					.enqueue(new VodResultCallback((HomeActivity)getActivity()));
			((HomeActivity) getActivity()).getCloudService().getCatchupRecommendations(40).enqueue(new ResultListCallback((HomeActivity)getActivity()));
			// NPVR recordings are requested only when replay is available.
			if (AccessControl.isReplayAvailable()){
				((HomeActivity) getActivity()).getCloudService().getNpvrRecordings().enqueue(new EmissionSortCallback((HomeActivity)getActivity()));
			}
		}

	}

}
