/*
 * Shows a video store screen in the dual-pane home layout with its menu hidden, creating the store
 * fragment once and reloading its wishlist each time the activity restarts.
 */
package at.rallevex.android.multiscreen.tvstarinski.videostore;

import android.os.Bundle;

import app.home.actions.DualPaneHomeActivity;

import app.locale.ConfigProperties;

import app.tv.videostore.VideoStoreFragment;

public class TvVideostoreActivity extends DualPaneHomeActivity {
	
	public VideoStoreFragment videostoreFragment;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	// Assigned before super.onCreate, so these base-class fields already hold their values
    	// when the superclass setup runs.
    	super.menuMode = MenuMode.HIDDEN;
    	super.menuVisible = false;
    	
    	super.onCreate(savedInstanceState);
    	
    	this.setTitle(ConfigProperties.getProperty("home.menu.videostore"));
		if(this.videostoreFragment == null){
			this.videostoreFragment = new VideoStoreFragment();
			showContentFragment(this.videostoreFragment);
		}
		
	}
	
    @Override
    public void onRestart() {
    	super.onRestart();
    	
    	// Refreshes the wishlist when the activity returns from being stopped.
    	if(this.videostoreFragment != null){
    		this.videostoreFragment.loadWishlist();
    	}
    }
    
    /**
     * Left empty, so menu item clicks do nothing.
     */
    @Override
	public void onItemClicked(Object menuItem, int listItemPosition) {
	}

}
