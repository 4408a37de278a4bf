/*
 * Adapts the base cast player for the controls package. Audio and subtitle choices go to the
 * receiver as JSON messages through the singleton manager and are remembered locally. The getters
 * return these remembered tracks and do not query the receiver. Disposal also clears the manager's
 * current item when the session holder is a controls-package manager.
 */
package app.cast.controls;

import android.content.Context;

import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

import app.player.core.ConcurrencyController;

import hr.cs.aviion.player.item.PlayerItem;
import hr.cs.aviion.player.model.PlayerAudioTrack;
import hr.cs.aviion.player.model.PlayerSubtitleTrack;

import org.json.JSONException;
import org.json.JSONObject;

import app.cast.CastProvider;

public class CastPlayer extends app.cast.CastPlayer {

	public CastControlsActivity controlsActivity;


	public CastPlayer(Context context, app.cast.CastManager castSession, CastProvider listener, ConcurrencyController concurrency) {
		super(context, castSession, listener, concurrency);
	}

	@Override
	public PlayerAudioTrack getAudioTrack() {
		return defaultAudioTrack;
	}

	@Override
	public PlayerSubtitleTrack getSubtitleTrack() {
		return defaultSubtitleTrack;
	}

	@Override
	public void setAudioTrack(PlayerAudioTrack audioTrack) {
		// A null track is ignored and the previous selection stays in place.
		if(audioTrack != null) {
			try {
				JSONObject msg = new JSONObject();
				msg.put("request", "audio_changestream");
				// value is the language when StringUtils.isNotEmpty accepts it, otherwise the empty string; the
				// subtitle message follows the same rule.
				msg.put("value", org.apache.commons.lang3.StringUtils.isNotEmpty(audioTrack.language) ? audioTrack.language : "");
				CastManager.getInstance().sendMessage(msg);
				// The track is stored only after sendMessage returns; a JSONException from put
				// skips both the send and the store and is swallowed.
				defaultAudioTrack = audioTrack;
			} catch(JSONException jsonException) {
			}
		}
	}

	@Override
	public void setSubtitleTrack(PlayerSubtitleTrack subtitleTrack) {
		if(subtitleTrack != null) {
			try {
				JSONObject msg = new JSONObject();
				msg.put("request", "subtitle_changetext");
				msg.put("value", org.apache.commons.lang3.StringUtils.isNotEmpty(subtitleTrack.language) ? subtitleTrack.language : "");
				CastManager.getInstance().sendMessage(msg);
				defaultSubtitleTrack = subtitleTrack;
			} catch(JSONException jsonException) {
			}
		}
	}

	@Override
	public void load(PlayerItem playerItem) {
		super.load(playerItem);
	}

	@Override
	public void dispose() {
		super.dispose();

		// sessionHolder is typed as the base manager, and only the controls-package subclass has
		// clearCurrentItem, hence the instanceof check.
		app.cast.CastManager holder = this.sessionHolder;
		if(holder instanceof CastManager) {
			((CastManager)holder).clearCurrentItem();
		}

		// Both are reset only after the superclass has finished its own disposal.
		playerItem = null;
		state = null;
	}
}
