package app.assets.grid;

import android.view.View;

import hr.cs.aviion.core.model.AssetInterface;
import hr.cs.aviion.core.model.Emission;

/**
 * Listener that is invoked on clicks for the "record" button.
 */
public class EmissionSelectClickListener implements View.OnClickListener{

    public final AssetGridAdapter adapter;
    public final AssetInterface asset;

    /**
     * Create a record button click listener.
     *
     * @param adapter Parent adapter.
     * @param asset   Asset associated with the clicked button.
     */
    public EmissionSelectClickListener(AssetGridAdapter adapter, AssetInterface asset) {
        this.adapter = adapter;
        this.asset = asset;
    }

    @Override
    public void onClick(View v) {
        // Only a context that implements EmissionSelectionListener is told; otherwise the click
        // does nothing.
        if (adapter.context instanceof EmissionSelectionListener) {
            EmissionSelectionListener listener = (EmissionSelectionListener) adapter.context;
            // The asset must be an Emission, or the cast fails.
            listener.onEmissionSelected((Emission) asset);
        }
    }
}
