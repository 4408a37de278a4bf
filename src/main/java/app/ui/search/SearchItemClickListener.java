/*
 * Forwards a tapped search result to the adapter's current context when that context implements
 * SearchAdapter.ItemSelectionListener. Otherwise, or when the item is null, the tap does nothing.
 */
package app.ui.search;

import android.view.View;

import hr.cs.aviion.core.model.generic.GenericItem;

public class SearchItemClickListener implements View.OnClickListener {

    public final SearchAdapter adapter;

    public final GenericItem item;

    public SearchItemClickListener(SearchAdapter adapter, GenericItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context instanceof SearchAdapter.ItemSelectionListener) {
            if (item != null) {
                ((SearchAdapter.ItemSelectionListener) adapter.context).onItemSelected(item);
            }
        }
    }
}
