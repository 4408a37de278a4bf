/*
 * Opens a search-result asset when the user clicks it, but only after the rating check passes. The
 * clicked asset goes into a parameter map under the "asset" key. That map is passed to
 * AccessRules.checkRatingAccess together with the host activity and the number 4. A false result
 * leaves the screen as it is.
 */
package app.tv.search.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epg3.ItemClickHelper;
import app.home.actions.AccessRules;

import at.rallevex.android.multiscreen.tvstarinski.search.TvSearchActivity;

import hr.cs.aviion.core.model.Asset;

import java.util.HashMap;

public class AssetItemClickListener implements ItemClickHelper.OnItemClickListener {

    public final TvSearchActivity.SectionAdapter host;

    public AssetItemClickListener(TvSearchActivity.SectionAdapter host) {
        this.host = host;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        // Clicks from rows backed by any other adapter are ignored.
        if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof TvSearchActivity.AssetAdapter) {
            TvSearchActivity.AssetAdapter adapter =  (TvSearchActivity.AssetAdapter) recyclerView.getAdapter();
            Asset asset = (Asset) adapter.getItems().get(position);
            HashMap<String, Object> params = new HashMap<>();
            params.put("asset", asset);
            if (AccessRules.checkRatingAccess(asset.getContentRating(), false, host.activity, host.activity, params, 4)) {
                TvSearchActivity.openAsset(host.activity, asset);
            }
        }
    }

}
