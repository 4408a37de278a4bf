package at.rallevex.android.multiscreen.ui.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.player.MiniControlsListener;
import at.rallevex.android.multiscreen.ui.player.radio.RadioHelper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.BaseActivity;

import app.ui.binding.FabLayoutBinding;

import app.catchup.details.AssetDataCallback;
import app.catchup.details.AssetLoadCallback;
import app.catchup.details.CatchupDetailsFragment;
import app.catchup.details.EmissionLoadCallback;
import app.catchup.details.EpisodeLoadCallback;
import app.catchup.details.LoadSimilarItemsTask;
import app.catchup.details.SeriesFragment;
import app.catchup.details.SeriesSeasonsCallback;
import app.catchup.details.SimilarItemsFragment;

import app.videostore.ui.AssetDetailsFragment;
import app.videostore.ui.EmissionDetailsFragment;
import app.videostore.ui.UpdateWishlistCallback;
import app.videostore.ui.VideoStoreNavigator;

import app.home.HomeTileAdapter;

import app.epg3.ChannelGuide;

import org.apache.commons.lang3.StringUtils;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.LastWatched;
import hr.cs.aviion.core.model.VideoStoreItem;

import java.util.ArrayList;

/**
 * Aktivnost na kojoj se prikazuju detalji
 */

public class DetailsActivity extends BaseActivity implements EmissionDetailsFragment.EmissionListener, MiniControlsListener {
	/** Binding layouta aktivnosti */
	public FabLayoutBinding binding;

	public Intent data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// postavi layout aktivnosti
		binding = (FabLayoutBinding) bindContentView(R.layout.activity_details, " ");

		// Runs only on first creation. After recreation savedInstanceState is non-null, so the
		// fragment is not added again and nothing is refetched.
		if (getIntent().getAction() != null && savedInstanceState == null) {
			switch (getIntent().getAction()) {
				case "com.tv.za.van.ACTION_OPEN_MOVIE":
					showAssetDetails((Asset) getIntent().getParcelableExtra("asset"),
							getIntent().getParcelableArrayListExtra("otherItems"),
							getIntent().getStringExtra("otherItemsTitle"),
							getIntent().getStringExtra("caller"), false);
					break;
				case "com.tv.za.van.ACTION_OPEN_SERIES":
					goToSeriesDetails(getIntent().getStringExtra("referenceID"),
							getIntent().getStringExtra("name"),
							getIntent().getParcelableExtra("lastWatched"));
					break;
				case "com.tv.za.van.ACTION_OPEN_EPISODE":
					// The extras map onto the parameters by position: parentReferenceID becomes
					// seriesReferenceId, seriesReferenceID becomes registerId and seriesName
					// becomes nameId. The season defaults to 1 when missing.
					goToEpisodeDetails(getIntent().getStringExtra("referenceID"),
							getIntent().getStringExtra("parentReferenceID"),
							getIntent().getIntExtra("seasonNumber", 1),
							getIntent().getStringExtra("seriesReferenceID"),
							getIntent().getStringExtra("seriesName"));
					break;
				case "com.tv.za.van.ACTION_OPEN_EMISSION":
					showCatchupDetails((Emission) getIntent().getParcelableExtra("emission"),
							getIntent().getParcelableArrayListExtra("otherItems"),
							getIntent().getStringExtra("otherItemsTitle"),
							getIntent().getStringExtra("caller"),
							false);
					break;
				case "com.tv.za.van.ACTION_OPEN_ASSET_NOTIFICATION": {
					final String assetRefId = getIntent().getStringExtra("referenceID");
					// Notification intents carry only IDs. The asset is fetched asynchronously,
					// and the callback handles what is shown.
					cloudService.getAssetDetails(assetRefId)
							.enqueue(new AssetLoadCallback(this, assetRefId));
					break;
				}
				case "com.tv.za.van.ACTION_OPEN_EPG_NOTIFICATION": {
					final String referenceID = getIntent().getStringExtra("referenceID");
					final String channelReferenceID = getIntent().getStringExtra("channelReferenceID");
					// Both the channel ID and the emission ID are needed to fetch the emission;
					// EmissionLoadCallback handles the response.
					cloudService.getEpgDetails(channelReferenceID, referenceID)
							.enqueue(new EmissionLoadCallback(this));
					break;
				}
			}
		}

		// The fab only expands the mini controls. The mini player callbacks below hide it while
		// the player is expanded or removed and show it when the player is shrunk.
		binding.fab.setOnClickListener(view -> {
			at.rallevex.android.multiscreen.ui.cast.PlayerMiniControlsFragment.openExpandedControls(getMiniControlsFragment());
		});
	}

	/**
	 * Metoda koja će od servisa dohvatiti series o kojem se sve podataka radi
	 *
	 * @param assetId referenca na asset serije
	 */
	public static void loadSeriesForWatched(DetailsActivity activity, final String assetId, final LastWatched lastWatched) {
		activity.cloudService.getAssetDetails(assetId)
				.enqueue(new EpisodeLoadCallback(activity, lastWatched, assetId));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so only that result code is
		// handled here.
		if (requestCode == 0 && 1 == resultCode) {
			if (data != null) {
				if (data.getBooleanExtra("wishlistChanged", false)) {
					final String resultReferenceId = data.getStringExtra("wishlistReferenceId");
					if (StringUtils.isNotEmpty(resultReferenceId))
						updateWishlistRelatedViews(resultReferenceId);
				}
				// The result is forwarded only when one of these three fragment types is in the
				// main container.
				final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.framelayout_details_main_content);
				if (fragment instanceof SeriesFragment
						|| fragment instanceof SimilarItemsFragment
						|| fragment instanceof CatchupDetailsFragment)
					fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Metoda za prikaz {@link CatchupDetailsFragment}
	 * prosljeđuje sve podatke detaljima
	 *
	 * @param emission          {@link Emission} za koji se prikazuju detalji
	 * @param otherEmissions    lista drugih emisija
	 * @param otherItemsTitle   naslov liste drugih emisija
	 * @param caller            pozivatelj
	 */
	public void showCatchupDetails(Emission emission, ArrayList<? extends Parcelable> otherEmissions,
	                               String otherItemsTitle, String caller, boolean isCatchupDetails) {
		final Fragment fragment = new CatchupDetailsFragment<>();
		final Bundle args = new Bundle();
		args.putParcelable("videostore_catchup_emission", emission);
		args.putParcelableArrayList("videostore_other_emissions_extra", otherEmissions);
		args.putString("videostore_catchup_caller", caller);
		args.putString("videostore_catchup_other_items_title", otherItemsTitle);
		args.putBoolean("videostore_is_catchup_details_extra", isCatchupDetails);

		fragment.setArguments(args);
		// The toolbar is cleared before the catch-up fragment is shown.
		this.setToolbarTitleAndSubtitle("", "");
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.replace(R.id.framelayout_details_main_content, fragment, CatchupDetailsFragment.TAG);
		// All detail screens use this back stack name.
		transaction.addToBackStack("videostore_details_back_stack");
		transaction.commit();
	}

	/**
	 * Metoda jer prikazuje detalje za {@link SimilarItemsFragment}
	 *
	 * @param referenceId referenca na content za koji se traže detalji
	 */
	public void fetchAndShowAsset(final String referenceId) {
		showProgressDialog();
		new LoadSimilarItemsTask(this, null,null, null,
				new VideoStoreNavigator.DetailsResultCallback() {
					@Override
					public void onError() {
						dismissDialog();
						showErrorMessage();
					}

					@Override
					public void onOkResult(Asset asset, String caller,
					                       ArrayList<VideoStoreItem> otherAssets, String otherItemsTitle) {
						// True means the result is put into the SimilarItemsFragment already shown
						// instead of adding a new one. The dialog is dismissed only after that.
						showAssetFromCallback(DetailsActivity.this, asset, otherAssets, otherItemsTitle, caller, true);
						dismissDialog();
					}
				})
				.execute(referenceId);
	}

	/**
	 * Metoda koja dohvaća podatke o {@link Asset}
	 *
	 * @param referenceID referenca na objekt koji je potrebno dohvatiti
	 */
	public static void fetchAssetInBackground(DetailsActivity caller, String referenceID) {
		caller.showProgressDialog();
		new LoadSimilarItemsTask(caller, null, null, null,
				new AssetDataCallback(caller))
				.execute(referenceID);
	}

	/**
	 * Metoda koja se poziva nakon što je dohvaćen {@link Asset}
	 * poziva poziva metodu za prikaz {@link SimilarItemsFragment}
	 * i ubaci odgovarajuće parametre
	 *
	 * prosljeđuje sve podatke detaljima
	 *
	 * @param asset         {@link Asset} za koji se prikazuju detalji
	 * @param otherAssets   lista drugih filmova
	 * @param otherItemsTitle   naslov liste drugih filmova
	 * @param caller            pozivatelj
	 */
	public static void showAssetFromCallback(DetailsActivity activity, Asset asset,
	                                         ArrayList<VideoStoreItem> otherAssets,
	                                         final String otherItemsTitle, final String caller,
	                                         final boolean transaction) {
		activity.showAssetDetails(asset, otherAssets, otherItemsTitle, caller, transaction);
	}

	/**
	 * Poziva se nakon što se dohvati {@link Emission}
	 *
	 * @param channel      kanal emisije
	 * @param emission     zapis o emisiji
	 */
	@Override
	public void onEmissionReady(Channel channel, Emission emission) {
		ChannelGuide.getInstance().updateEmission(emission);
	}


	@Override
	public void updateWishlist(final String referenceId) {
		showProgressDialog();
		cloudService.addWatchLater(referenceId).enqueue(new UpdateWishlistCallback(this, referenceId));
	}

	/**
	 * Metoda postavlja rezultat aktivnosti i obavještava fragment o promjeni wishliste
	 *
	 * @param referenceID   referenca na promijenjeni sadržaj
	 */
	public void updateWishlistRelatedViews(final String referenceID) {
		// While finishing, no result is set. On the first call the launching intent is reused as
		// result data, so the result keeps its original extras. Later calls overwrite the same
		// key, so the last reference ID wins.
		if (!isFinishing()) {
			if (data == null) {
				data = getIntent();
			}
			data.putExtra("resultReferenceIdValue", referenceID);
			setResult(Activity.RESULT_OK, data);
		}
		// The current fragment is notified even while the activity is finishing.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.framelayout_details_main_content);
		if (fragment instanceof VideoStoreNavigator.TextCallback)
			((VideoStoreNavigator.TextCallback) fragment).onText(referenceID);
	}

	@Override
	public void onExpandMiniPlayer() {
		if (binding != null) {
			binding.fab.setVisibility(View.GONE);
		}
		// RadioHelper is updated even when binding is null.
		RadioHelper.setExpanded(true);
	}

	@Override
	public void onShrinkMiniPlayer() {
		if (binding != null) {
			binding.fab.setVisibility(View.VISIBLE);
		}
		RadioHelper.setExpanded(false);
	}

	@Override
	public void onRemoveMiniPlayer() {
		if (binding != null) {
			binding.fab.setVisibility(View.GONE);
		}
		RadioHelper.setExpanded(false);
	}

	/**
	 * Dohvaća sezone serije i prikazuje detalje epizode
	 *
	 * @param referenceId   referenca na episode kojemu je potrebno prikazati detalje
	 */
	@Override
	public void goToEpisodeDetails(String referenceId, String seriesReferenceId, int seasonNumber, String registerId, String nameId) {
		showProgressDialog();
		LastWatched lastWatched = new LastWatched(seriesReferenceId, referenceId);
		lastWatched.setLastWatchedSeasonNumber(seasonNumber);
		// Seasons are requested by the series ID (registerId), not the episode ID. lastWatched
		// carries the episode and season for the callback.
		cloudService.getSeriesContent(registerId, null, 1)
				.enqueue(new SeriesSeasonsCallback(this, registerId, nameId, lastWatched));
	}

	/**
	 * Dohvaća sezone serije i prikazuje njene detalje
	 *
	 * @param assetId   referenca na {@link Asset}
	 * @param name  naziv serije
	 */
	@Override
	public void goToSeriesDetails(String assetId, String name, LastWatched lastWatched) {
		showProgressDialog();
		cloudService.getSeriesContent(assetId, null, 1)
				.enqueue(new SeriesSeasonsCallback(this, assetId, name, lastWatched));
	}

	@Override
	public void onBackPressed() {
		// && binds tighter than ||. The activity finishes when the count is 0, or when the count
		// is above 0 and popping the back stack returned false. Otherwise it stays open.
		if (!getSupportFragmentManager()
											.popBackStackImmediate()
				&& getSupportFragmentManager().getBackStackEntryCount() > 0
				|| getSupportFragmentManager().getBackStackEntryCount() == 0) {
			finish();
		}
	}

	/**
	 * Metoda koja {@link SimilarItemsFragment}
	 * u kojem se prikazuju detalji filmova u listi
	 *
	 * @param asset       {@link Asset} za koji se prikazuju detalji
	 * @param otherAssets lista drugih assetova
	 * @param caller         pozivatelj
	 */
	public final void showAssetDetails(Asset asset, ArrayList<VideoStoreItem> otherAssets,
	                              String otherItemsTitle,
	                              String caller, boolean updateCurrent) {
		// Updating in place adds no back stack entry. If the container holds any other fragment
		// type, nothing happens.
		if (updateCurrent) {
			Fragment fragment = getSupportFragmentManager()
					.findFragmentById(R.id.framelayout_details_main_content);
			if (fragment instanceof SimilarItemsFragment) {
				SimilarItemsFragment f = (SimilarItemsFragment) fragment;
				// u fragmentu postavi novi asset koji je dohvaćen
				f.asset = asset;
				// pomakni scroll gore
				((SimilarItemsFragment) fragment).binding.scrollView.smoothScrollTo(0,0);
				f.binding.setAsset(asset);
				// A null list keeps the items already shown.
				if(otherAssets != null) {
					// dohvati adapter i zamijeni listu
					HomeTileAdapter adapter = (HomeTileAdapter) f.binding.recyclerView.getAdapter();
					adapter.items.clear();
					adapter.items.addAll(otherAssets);
					adapter.notifyDataSetChanged();
				}
				// postavi naslov toolbara
				f.host.setToolbarTitleAndSubtitle(asset.getTitle(), asset.getOriginalTitle());
			}
		} else {
			final Fragment fragment = new SimilarItemsFragment();
			final Bundle args =
					AssetDetailsFragment.createArguments(asset, otherAssets, otherItemsTitle, caller);
			fragment.setArguments(args);
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = supportFragmentManager.beginTransaction();
			transaction.replace(R.id.framelayout_details_main_content, fragment, null);
			// New detail screens share one back stack name.
			transaction.addToBackStack("videostore_details_back_stack");
			transaction.commit();
		}
	}
}
