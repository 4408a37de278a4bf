/*
 * Base for home items that carry a VOD or EPG content type; refresh does nothing here.
 */
package app.home.actions;

import android.content.Context;

import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.AbstractHomeItem;

import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;

public abstract class RecommendableHomeItem extends AbstractHomeItem {

    public enum ContentType {VOD, EPG}
    public ContentType contentType;

    @Override
    public void refresh() {

    }

    public RecommendableHomeItem(Context context) {
        super(context);
    }

    public ArrayList<GenericItem> getRecommendationsItems() {
        // The base implementation returns null, not an empty list.
        return null;
    }
}
