/*
 * Fragment that follows the cast player held by the singleton manager. onCreate picks up the
 * player, onResume registers an inner listener, and onPause removes it, so events arrive only
 * while the fragment is resumed. The listener shows bufferingView while the state is BUFFERING and
 * hides it otherwise. On PLAYING or BUFFERING it also calls updateDisplayMetrics.
 */
package app.cast.controls;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.cast.PlayerEventAdapter;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import hr.cs.aviion.player.item.PlayerItem;

public class CastPlayerFragment extends Fragment {

	public CastPlayer player;
	/**
	 * May be null; it is cleared on detach and checked before every visibility change.
	 */
	public View bufferingView;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// player is null if the manager holds no session; onPause and onResume both check for
		// that.
		player = CastManager.getInstance().castSession;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		bufferingView = null;
	}

	@Override
	public void onPause() {
		if(player != null) {
			player.listeners.remove(listener);
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Created once and reused across resumes, so the instance removed in onPause is the same
		// one added here.
		if(listener == null) {
			listener = new PlayerListener();
		}

		if(player != null) {
			player.addListener(listener);
		}

		updateDisplayMetrics();
	}

	public PlayerListener listener;

	/**
	 * Acts only when the current item has an image (mediaType) and a stream type other than "live" and "startOver";
	 * getActivity() must be non-null then.
	 */
	public void updateDisplayMetrics() {
		PlayerItem playerItem = CastManager.getInstance().currentItem;
		// The checks run left to right, so a null item stops before its fields are read; note that
		// streamUrl itself is compared against the two strings.
		if((playerItem != null) && (playerItem.mediaType != null) && ((!TextUtils.equals("live", playerItem.streamUrl)) && (!TextUtils.equals("startOver", playerItem.streamUrl)))) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		}
	}

	public class PlayerListener extends PlayerEventAdapter {

		@Override
		public void onItemChanged(PlayerItem item) {
			// Runs only when the manager has no current item but the remote client reports media
			// with metadata; the first image must then have a URL, and getActivity() must be
			// non-null.
			if((CastManager.getInstance().currentItem == null)
					&& (CastManager.getInstance().getRemoteMediaClient().getMediaInfo() != null)
					&& (CastManager.getInstance().getRemoteMediaClient().getMediaInfo().getMetadata() != null)) {
				MediaMetadata mediaMetaData = CastManager.getInstance().getRemoteMediaClient().getMediaInfo().getMetadata();
				if((mediaMetaData.getImages() != null) && !mediaMetaData.getImages().isEmpty()) {
					WebImage webImage = mediaMetaData.getImages().get(0);
					if((webImage != null) && (webImage.getUrl() != null)) {
						DisplayMetrics displaymetrics = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					}
				}
			}
		}

		@Override
		public void onPlayerStateChanged(String playerState) {
			// Only PLAYING and BUFFERING lead to updateDisplayMetrics; every other state leaves
			// the metrics alone.
			if(!"PLAYING".equals(playerState) && !"BUFFERING".equals(playerState)) {
				"INTERRUPTED".equals(playerState);
			} else {
				updateDisplayMetrics();
			}
			// Visibility is set on every state change, VISIBLE for BUFFERING and INVISIBLE
			// otherwise, so the view keeps its layout space.
			if(bufferingView != null) {
				if("BUFFERING".equals(playerState)) {
					bufferingView.setVisibility(View.VISIBLE);
				} else {
					bufferingView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
}
