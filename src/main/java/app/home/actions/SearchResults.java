package app.home.actions;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;

/**
 * One search's results, sorted by kind: VOD assets, recordings, emissions that can be watched now
 * (on air or replayable) and future emissions.
 */
public class SearchResults {
    public final ArrayList<Asset> assets = new ArrayList<>();
    public final ArrayList<Emission> recordings = new ArrayList<>();
    public final ArrayList<Emission> available = new ArrayList<>();
    public final ArrayList<Emission> future = new ArrayList<>();

    public void clear() {
        assets.clear();
        recordings.clear();
        available.clear();
        future.clear();
    }
}
