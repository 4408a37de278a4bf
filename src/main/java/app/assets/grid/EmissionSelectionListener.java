package app.assets.grid;

import hr.cs.aviion.core.model.Emission;

/**
 * Callback invoked when an {@link Emission} is selected from one of the grids.
 */
public interface EmissionSelectionListener {

    /**
     * Implemented by the grid's context; receives the asset of a clicked record button.
     */
    void onEmissionSelected(Emission emission);

}
