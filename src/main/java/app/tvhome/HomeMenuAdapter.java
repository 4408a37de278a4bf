/*
 * Binds each side-menu row: the holder, which must be a TvHomeMenuItemHolder, keeps the
 * HomeMenuItem for clicks and shows its title.
 */
package app.tvhome;

import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import app.locale.SelectableAdapter;
import app.tv.sidemenu.SideMenuFragment;

public class HomeMenuAdapter extends SideMenuFragment<HomeMenuItem> {

	public void bind(SelectableAdapter.BindingViewHolder holder, HomeMenuItem item) {
		TvHomeMenuItemHolder mHolder = (TvHomeMenuItemHolder) holder;
		mHolder.menuItem = item;
		mHolder.title.setText(item.title);
	}
}
