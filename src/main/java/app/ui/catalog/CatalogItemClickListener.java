/*
 * Opens GridActivity for one catalog row when its title is tapped. The intent carries the row's
 * subtitle, its item type and the start time of the row's first emission as extras.
 */
package app.ui.catalog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import at.rallevex.android.multiscreen.ui.grid.GridActivity;
import at.rallevex.android.multiscreen.ui.home.CatalogItem;

import app.home.HomeMenuHelper;

public class CatalogItemClickListener implements View.OnClickListener {

    public final CatalogAdapter adapter;
    public final CatalogItem item;
    public final long epgTimeStart;

    public CatalogItemClickListener(CatalogAdapter adapter, CatalogItem item, long epgTimeStart) {
        this.adapter = adapter;
        this.item = item;
        this.epgTimeStart = epgTimeStart;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context comes from its most recent bind, which has happened by the time
        // any title can be tapped.
        Intent intent = new Intent(adapter.context, GridActivity.class);
        intent.putExtra("catalog_title", item.subtitle);
        // The type is sent as its enum constant name, not as an ordinal.
        intent.putExtra("catalog_type", item.itemType.name());
        intent.putExtra("ppv_epg_time_start", epgTimeStart);
        Context context = adapter.context;
        // HomeMenuHelper adjusts the intent's flags before launch.
        HomeMenuHelper.applyHomeIntentFlags(intent);
        context.startActivity(intent);
    }
}
