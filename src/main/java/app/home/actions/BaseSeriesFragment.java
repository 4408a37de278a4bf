/*
 * Base fragment for series screens, whose host activity and asset are read by click listeners such
 * as the watch and wishlist handlers. onAttach takes the data service from the application object,
 * then onCreate fills the series fields from the fragment arguments.
 */
package app.home.actions;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.XploreTVApplication;

import app.cloud.CloudService;
import app.videostore.ui.VideoStoreNavigator;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.LastWatched;
import hr.cs.aviion.core.model.VideoStoreItem;

import java.util.ArrayList;

public abstract class BaseSeriesFragment extends Fragment implements VideoStoreNavigator.TextCallback {
	public CloudService vodPresenter;
	public String seriesName2;
	public String seriesRef;
	public String seriesRefId;
	public String seriesName;
	public Asset asset;
	public LastWatched lastWatched;
	public ArrayList<VideoStoreItem> seasons;
	public ArrayList<VideoStoreItem> seasonItems;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Requires the application context to be the application class that exposes
		// getDataManager; any other type throws ClassCastException here.
		this.vodPresenter = ((XploreTVApplication) getActivity().getApplicationContext()).getDataManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// The ref id argument is stored in seriesRef. seriesRefId, seriesName, asset and
			// seasonItems are not assigned in this class.
			this.seriesRef = getArguments().getString("videostore_series_ref_id");
			this.seriesName2 = getArguments().getString("videostore_series_name");
			this.lastWatched = (LastWatched) getArguments().getParcelable("videostore_series_last_watched");
			this.seasons = getArguments().getParcelableArrayList("videostore_seasons");
		}
	}
}
