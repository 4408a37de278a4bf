/*
 * ConvivaPlayerItem that adds only the Emission being played, as a public field.
 */
package at.rallevex.android.multiscreen.player.item;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.ConvivaPlayerItem;

public class EmissionPlayerItem extends ConvivaPlayerItem {
    public Emission emission;
}
