/*
 * Opens a section's full view when its row is clicked, by passing the row's type, title and
 * subtitle to the hosting screen.
 */
package app.home;

import android.content.Context;
import android.view.View;

import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

public class HomeSectionClickListener
implements
View.OnClickListener {

    private final Context context;
    private final HomeMenuItem.MenuItemType itemType;
    private final String title;
    private final String subtitle;

    public HomeSectionClickListener(HomeSectionAdapter homeSectionAdapter, Context context, HomeMenuItem.MenuItemType itemType, String title, String subtitle) {
        this.context = context;
        this.itemType = itemType;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens if the context is not a HomeMenuListener or the row has no type.
        if (context instanceof HomeMenuListener && itemType != null) {
            ((HomeMenuListener) context).onMenuItemWithUrl(itemType, title, subtitle);
        }
    }
}
