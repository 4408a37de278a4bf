/*
 * Applies a PlayerItem to the fragment and configures its player. The item is stored first; the
 * rest runs only if the fragment has a player. v0 gets the item's thumbnailUrl, the data-source
 * message is logged with the item fields, and x0(true) is called for start-over items. An adaptive
 * bitrate value goes to u0, then s0(3) is called, ads are requested and l0 is called, and the
 * prepare message is logged. A null item only logs a null marker. The four caught exception types
 * are logged as an error extra; any other runtime exception propagates to the caller.
 */
package app.drm.check;

import android.text.TextUtils;

import app.debug.PlayerLogMessages;

import hr.cs.aviion.player.item.PlayerItem;

import java.io.IOException;
import java.util.HashMap;

/**
 *
 * Set playerItem to player
 *
 */
public class SetItemTask implements VoPlayerFragment.PlaybackCallback
{
    public final VoPlayerFragment player;
    public final PlayerItem item;

    public SetItemTask( VoPlayerFragment player, PlayerItem item)
    {
        this.player = player;
        this.item = item;
    }

    @Override
    public void onComplete()
    {
        try
        {
            if ( item != null)
            {
                // Stored even when the fragment has no player yet, so the item is kept either way.
                player.item = item;

                if (player.player != null)
                {
                    player.player.v0(player.item.thumbnailUrl);
                    PlayerLogMessages.LogMessage message = PlayerLogMessages.setDataSourceMessage();
                    message.extras.put("type", item.streamUrl);
                    message.extras.put("title", item.title);
                    message.extras.put("reference id", item.contentCode);
                    message.extras.put("url", item.thumbnailUrl);
                    player.logEvent(message.toString());

                    // Only the exact streamUrl value "startOver" triggers x0(true).
                    if (TextUtils.equals(player.item.streamUrl, "startOver"))
                    {
                        player.player.x0(true);
                    }

                    // For example, "live" or "radio" gives 2, and any other value, including null,
                    // gives 1.
                    int adaptiveBitrateSensitivity;
                    if (TextUtils.equals(player.item.streamUrl, "live") || TextUtils.equals(player
                            .item
                            .streamUrl, "radio"))
                    {
                        adaptiveBitrateSensitivity = 2;
                    } else
                    {
                        adaptiveBitrateSensitivity = 1;
                    }

                    final HashMap map = new HashMap<>();
                    map.put("AdaptiveBitrateSensitivity", adaptiveBitrateSensitivity);
                    player.player.u0(map);
                    player.player.s0(3);
                    player.requestAds();
                    player.player.l0();

                    player.logEvent(PlayerLogMessages.prepareAsyncMessage().toString());
                }
            } else
            {
                PlayerLogMessages.LogMessage message = PlayerLogMessages.setDataSourceMessage();
                message.extras.put("player item", "null");
                player.logEvent(message.toString());
            }

        } catch (IOException | IllegalStateException | IllegalArgumentException | UnsupportedOperationException e)
        {
            e.printStackTrace();
            PlayerLogMessages.LogMessage message = PlayerLogMessages.setDataSourceMessage();
            message.extras.put("error", String.valueOf(e));
            player.logEvent(message.toString());
        }
    }

}
