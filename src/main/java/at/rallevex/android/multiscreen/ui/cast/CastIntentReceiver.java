/*
 * Handles taps on the cast media notification's buttons for the session that CastManager holds. It
 * handles stop casting, disconnect and toggle playback itself. Any other action goes to
 * MediaIntentReceiver, as does an action whose hash matches a case but whose text differs. Stop
 * and toggle act only while the session holder reports a connection; disconnect needs only a
 * non-null player.
 */
package at.rallevex.android.multiscreen.ui.cast;

import android.content.Context;
import android.content.Intent;

import app.cast.controls.CastManager;
import app.cast.controls.CastPlayer;

import com.google.android.gms.cast.framework.media.MediaIntentReceiver;

import hr.cs.aviion.player.item.PlayerItem;

public class CastIntentReceiver extends MediaIntentReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            // The player is read once per broadcast; each handled action returns quietly when it
            // is null.
            CastPlayer player = CastManager.getInstance().castSession;
            int i = -1;
            // The hash narrows the choice and equals confirms it, so an unknown action keeps i at
            // -1 and reaches the superclass.
            switch (action.hashCode()) {
                case -668151673:
                    if (action.equals(ACTION_STOP_CASTING)) {
                        i = 0;
                        break;
                    }
                    break;
                case -124479363:
                    if (action.equals(ACTION_DISCONNECT)) {
                        i = 1;
                        break;
                    }
                    break;
                case 235550565:
                    if (action.equals(ACTION_TOGGLE_PLAYBACK)) {
                        i = 2;
                        break;
                    }
                    break;
            }
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        super.onReceive(context, intent);
                        return;
                    } else if (player != null && player.sessionHolder.isConnected()) {
                        // A paused session resumes; any other state takes the stop path below.
                        if ("PAUSED".equals(player.state)) {
                            player.play();
                            return;
                        }
                        PlayerItem item = CastManager.getInstance().currentItem;
                        // A non-null item that is neither a live nor a startOver stream is halted;
                        // with no current item, or for live and startOver, the player is disposed
                        // instead.
                        if (item != null && !"live".equals(item.streamUrl) && !"startOver".equals(item.streamUrl)) {
                            player.halt();
                        } else {
                            player.dispose();
                        }
                        return;
                    } else {
                        return;
                    }
                } else if (player != null) {
                    if (player.view != null) {
                        player.view.removeConcurrency(5);
                    }
                    try {
                        // Passing false ends the sender session without asking the Cast SDK to
                        // stop the receiver app; any exception here is swallowed and the broadcast
                        // ends.
                        player.sessionHolder.castContext.getSessionManager().endCurrentSession(false);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                // Stop is applied only to a connected session; with no session the action is
                // ignored. The notification shows it as Disconnect: the item stops, then the
                // session ends, and with it the notification.
                if (player != null && player.sessionHolder.isConnected()) {
                    player.dispose();
                    // Here true also asks the SDK to stop the receiver app, unlike the disconnect
                    // branch, which passes false.
                    player.sessionHolder.castContext.getSessionManager().endCurrentSession(true);
                    return;
                }
                return;
            }
        }
    }
}
