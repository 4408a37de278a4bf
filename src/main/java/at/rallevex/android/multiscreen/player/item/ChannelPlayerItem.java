/*
 * ConvivaPlayerItem that adds only the Channel being played, as a public field.
 */
package at.rallevex.android.multiscreen.player.item;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.player.item.ConvivaPlayerItem;

public class ChannelPlayerItem extends ConvivaPlayerItem {
    public Channel channel;
}
