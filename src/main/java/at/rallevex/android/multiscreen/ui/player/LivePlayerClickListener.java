/*
 * Adds live callbacks to PlayerClickListener: recording indicator changes, opening a channel's EPG
 * list and picking a channel.
 */
package at.rallevex.android.multiscreen.ui.player;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

public interface LivePlayerClickListener extends PlayerClickListener {

    void onNpvrIndicatorChanged(Emission emission);

    void onOpenEpgList(Channel channel, int selectedPos);

    void onChannelClick(Channel channel);
}
