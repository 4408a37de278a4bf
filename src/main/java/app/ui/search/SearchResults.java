package app.ui.search;

import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;

/**
 * The phone search's results by category: video store items, recordings, programmes that can be
 * watched now or from the past, and upcoming programmes.
 */
public class SearchResults {
    public final ArrayList<GenericItem> videoStore = new ArrayList<>();
    public final ArrayList<GenericItem> recordings = new ArrayList<>();
    public final ArrayList<GenericItem> past = new ArrayList<>();
    public final ArrayList<GenericItem> upcoming = new ArrayList<>();

    public void clear() {
        videoStore.clear();
        recordings.clear();
        past.clear();
        upcoming.clear();
    }
}
