/*
 * Contract for reacting to home screen clicks. It covers a plain menu entry with its section
 * title, a content item together with its list and category, an entry that carries a URL, and a
 * channel.
 */
package app.home;

import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;

public interface HomeMenuListener {
    void onMenuClick(HomeMenuItem.MenuItemType type, String sectionTitle);

    void onGenericItemClick(GenericItem item, HomeMenuItem.MenuItemType type, ArrayList<GenericItem> list, String categoryName);

    void onMenuItemWithUrl(HomeMenuItem.MenuItemType type, String url, String sectionTitle);

    void onChannelClick(Channel channel);
}
