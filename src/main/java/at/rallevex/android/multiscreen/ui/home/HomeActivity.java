/*
 * Hosts the main screen: a bottom navigation bar bound to a NavController, an overlay menu
 * (fragmentContainer showing a FabMenuAdapter list) toggled by the header image, and a fab that
 * opens expanded cast controls. The overlay counts as open whenever fragmentContainer is VISIBLE;
 * that state survives recreation through the "fab_menu_visibility_key" bundle entry. While the
 * overlay is open, generic-item, URL and channel clicks are ignored. Fragment-facing work
 * (activity results, channel refreshes) goes to the first child of the nav host via
 * getCurrentFragment.
 */
package at.rallevex.android.multiscreen.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.channels.ChannelsFragment;
import at.rallevex.android.multiscreen.ui.player.MiniControlsListener;
import at.rallevex.android.multiscreen.ui.player.radio.RadioHelper;
import at.rallevex.android.multiscreen.ui.videostore.VideostoreFragment;

import app.cast.controls.CastManager;
import app.dialog.BaseActivity;
import app.drm.check.VOPlayerAdapter;
import app.home.FabMenuAdapter;
import app.home.FinishOnCancelListener;
import app.home.HomeMenuHelper;
import app.home.HomeMenuListener;
import app.home.MenuToggleListener;
import app.home.TouchConsumeListener;
import app.locale.ConfigProperties;
import app.pin.AccessControl;
import app.ui.binding.MainBinding;
import app.ui.helpers.AppUiUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends BaseActivity implements HomeMenuListener, MiniControlsListener {

	public FabMenuAdapter menuAdapter;
	public MainBinding binding;

	@Override
	public void onMenuClick(HomeMenuItem.MenuItemType type, String title) {
		// Unlike the other click callbacks, this opens the item whether or not the overlay is
		// visible.
		openFabMenuItem(type, title, null);
	}

	@Override
	public void onGenericItemClick(GenericItem item, HomeMenuItem.MenuItemType type, ArrayList<GenericItem> items, String title) {
		if (!isFabMenuVisible()) actionListItemPressed(item, type, items, title);
	}

	@Override
	public void onMenuItemWithUrl(HomeMenuItem.MenuItemType type, String title, String url) {
		if (!isFabMenuVisible()) openFabMenuItem(type, title, url);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only VideostoreFragment and ChannelsFragment get results forwarded; any other current
		// fragment, or null, receives nothing.
		Fragment curretnFragment = getCurrentFragment();
		if (curretnFragment instanceof VideostoreFragment) {
			curretnFragment.onActivityResult(requestCode, resultCode, data);
		}
		if (curretnFragment instanceof ChannelsFragment) {
			curretnFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onChannelClick(Channel channel) {
		if (!isFabMenuVisible()) {
			HashMap<String, Object> args = new HashMap<>();
			// args carry the channel under "channel" and the pinCheckOpenChannel id under the
			// came_from key. The channel opens directly only when checkChannelAccess returns true.
			args.put("channel", channel);
			args.put(getResources().getString(R.string.came_from), R.id.pinCheckOpenChannel);
			if (AccessControl.checkChannelAccess(channel, this, this, args))
				openChannel(channel);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = (MainBinding) bindContentView(R.layout.activity_home, "");

		// A null bundle means first creation. The videostore icon is set only then, while titles
		// and the other icons are set on every creation.
		boolean menuFirstOpening = savedInstanceState == null;
		binding.bottomNavigation.getMenu().findItem(R.id.navigation_home).setIcon
				(AppUiUtils.getSkinDrawable("a1_home")).setTitle(ConfigProperties.getProperty("home" +
				".title"));
		binding.bottomNavigation.getMenu().findItem(R.id.navigation_live_tv).setIcon
				(AppUiUtils.getSkinDrawable("a1_livetv")).setTitle(ConfigProperties.getProperty(
				"live_tv.title"));
		MenuItem videostore = binding.bottomNavigation.getMenu().findItem(R.id.navigation_videostore);
		videostore.setTitle(ConfigProperties.getProperty("videostore.title"));
		if (menuFirstOpening) {
			videostore.setIcon(AppUiUtils.getSkinDrawable("a1_videostore"));
		}
		binding.bottomNavigation.getMenu().findItem(R.id.navigation_settings).setIcon
				(AppUiUtils.getSkinDrawable("a1_settings")).setTitle(ConfigProperties.getProperty
				("settings.title"));

		// The overlay list starts with HomeMenuHelper's main menu. HomeFragment.reloadMenuItems
		// later swaps in a freshly built one through updateItemsList.
		menuAdapter = new FabMenuAdapter(HomeMenuHelper.getInstance().buildMainMenu
				(HomeActivity.this));
		binding.recyclerView.setAdapter(menuAdapter);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
				false));

		binding.headerImage.setOnClickListener(new MenuToggleListener(this));
		binding.fragmentContainer.setOnTouchListener(new TouchConsumeListener(this));

		NavController navController = androidx.navigation.Navigation.findNavController(
				ActivityCompat.requireViewById(this,  R.id.fragment_nav_host));
		if (navController == null) {
			throw new java.lang.IllegalStateException("Activity " + this
					+ " does not have a NavController set on 2131362300");
		}
		BottomNavigationView navView = binding.bottomNavigation;

		// Navigates to the destination whose id equals the menu item id. If the graph has no such
		// destination, the IllegalArgumentException is swallowed and false tells the bar not to
		// select the item.
		navView.setOnNavigationItemSelectedListener(
				new BottomNavigationView.OnNavigationItemSelectedListener() {
					@Override
					public boolean onNavigationItemSelected(android.view.MenuItem item) {
						try {
							navController.navigate(item.getItemId());
							return true;
						} catch (IllegalArgumentException e) {
							return false;
						}
					}
				});

		// The view is held weakly so this listener does not keep the bar alive. Once the bar is
		// gone, the listener unregisters itself on the next destination change.
		WeakReference<BottomNavigationView> weakReference = new WeakReference<>(navView);
		navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
			@Override
			public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
				BottomNavigationView view = weakReference.get();
				if (view == null) {
					controller.removeOnDestinationChangedListener(this);
					return;
				}
				// Only destinations with a matching bottom-bar item change the selection; others
				// leave the current check mark in place.
				android.view.MenuItem item = view.getMenu().findItem(destination.getId());
				if (item != null) {
					item.setChecked(true);
				}
			}
		});

		// On every destination change this closes the overlay, shows logoWrapper only when the
		// label contains "home", and shows the progress bar. The bar stays up until something such
		// as HomeFragment.reloadMenuItems hides it.
		navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener()
		{
			@Override
			public void onDestinationChanged(final NavController controller, final NavDestination destination,
			              final Bundle arguments)
			{
				if (isFabMenuVisible()) {
					setFabMenuVisible(false);
				}
				CharSequence name = destination.getLabel();

				if (name != null && ((String) name).contains("home")){
					findViewById(R.id.logoWrapper).setVisibility(View.VISIBLE);
				}
				else{
					findViewById(R.id.logoWrapper).setVisibility(View.GONE);
				}
				setProgressBar(View.VISIBLE);
			}
		});
		// Reopens the overlay if it was open when the state was saved in onSaveInstanceState.
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("fab_menu_visibility_key"))
				setFabMenuVisible(true);
		}

		binding.fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				at.rallevex.android.multiscreen.ui.cast.PlayerMiniControlsFragment.openExpandedControls(getMiniControlsFragment());
			}
		});
	}

	@Override
	public void onExpandMiniPlayer()
	{
		// The fab stays hidden while the mini player is expanded; only onShrinkMiniPlayer shows it
		// again.
		if (binding != null) {
			binding.fab.setVisibility(View.GONE);
		}
		RadioHelper.setExpanded(true);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menuItemSearch = menu.findItem(R.id.action_search_dummy);
		menuItemSearch.setVisible(true);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRemoveMiniPlayer()
	{
		if (binding != null) {
			binding.fab.setVisibility(View.GONE);
		}
		RadioHelper.setExpanded(false);
	}

		@Override
	public void onResume() {
		super.onResume();
		dismissDialog();
		// 0 is the Play services success code. Any other status shows the library's error dialog
		// with request code 101, and cancelling that dialog is handled by FinishOnCancelListener.
		int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this,
				GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
		if (status != 0) {
			Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, status, 101);

			dialog.setOnCancelListener(new FinishOnCancelListener(this));
			dialog.show();
		}
		// Registers this activity with CastManager and starts the VOPlayerAdapter data source
		// setup on every resume, not just the first.
		CastManager.getInstance().setCurrentActivity(this);
		VOPlayerAdapter.setDataSourceAsync(getApplicationContext(),
				getString(R.string.vcas_server), getString(R.string.company_name),
				getVerimatrixInitListener());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("fab_menu_visibility_key", isFabMenuVisible());
	}

	@Override
	public void onShrinkMiniPlayer() {
		if (binding != null) {
			binding.fab.setVisibility(View.VISIBLE);
		}
		RadioHelper.setExpanded(false);
	}

	/**
	 * Returns the first child fragment of the nav host. It returns null when the host is missing
	 * or has no children, and callers type-check the result before using it.
	 */
	public Fragment getCurrentFragment(){
		NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().
				findFragmentById(R.id.fragment_nav_host);
		Fragment fragment = navHostFragment;
		if (fragment != null && fragment.getChildFragmentManager().getFragments().size()>0){
			fragment = navHostFragment.getChildFragmentManager().getFragments().get(0);
			return fragment;
		}
		return null;
	}

	/**
	 * Reads binding, so it must not be called before onCreate has assigned it.
	 */
	public final boolean isFabMenuVisible() {
		return binding.fragmentContainer.getVisibility() == View.VISIBLE;
	}

	/**
	 * The header icon switches between the close and menu drawables in step with the overlay, so
	 * the two always match.
	 */
	public final void setFabMenuVisible(boolean visible) {
		binding.fragmentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		binding.headerImage.setImageDrawable(visible ?
				AppUiUtils.getHighlightCircleDrawable("a1_menu_close") :
				AppUiUtils.getHighlightCircleDrawable("a1_menu"));
	}

	public void setProgressBar(int visibility){
		binding.progressBar.setVisibility(visibility);
	}

	/**
	 * After the base refresh, the home fragment rebuilds its sections and the channels fragment
	 * rebuilds its list; other fragments get nothing extra.
	 */
	@Override
	public void updateChannelsInView(){
		super.updateChannelsInView();

		Fragment currentFragment = getCurrentFragment();

		if (currentFragment instanceof HomeFragment){
			((HomeFragment)currentFragment).reloadMenuItems();
		}
		else if (currentFragment instanceof ChannelsFragment) {
			((ChannelsFragment)currentFragment).setupChannelList();
		}

	}

}
