/*
 * Callback through which a tapped radio tile reports its channel.
 */
package at.rallevex.android.multiscreen.ui.player.radio;

import hr.cs.aviion.core.model.Channel;

public interface RadioPlayerClickListener {
    void onChannelClick(Channel channel);
}
