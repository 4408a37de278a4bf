/*
 * Keeps one Cast session's device, media client and receiver state: each media status update
 * starts the notification service, and end() stops that service, releases the client and then
 * tells each Cast listener that the application disconnected.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.MediaNotificationService;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Cast framework's CastSession and the receiver app behind it (stubs/cast). It
 * holds the chosen device and its media client, and answers the app's receiver messages
 * ({"request": ..., "value": ...}) as the receiver does: "device_setid" is answered with
 * "device_newid", "set_currenttime" seeks (seconds), "audio_changestream" and
 * "subtitle_changetext" switch the active track language, "skinning_update" is kept. As the
 * framework's session does, it has the library's MediaNotificationService show the loaded item
 * (with the app's notification options) from each media status, and stops it when the session ends.
 */
public class CastSession extends Session {
    private final CastDevice device;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();
    private final List<Cast.Listener> castListeners = new ArrayList<>();
    private final List<JSONObject> receivedMessages = new ArrayList<>();
    private String deviceSetId;
    private JSONObject skin;
    private double volume = 1.0;
    private boolean mute;

    CastSession(Context context, String sessionId, CastDevice device) {
        super(context, "cast", sessionId);
        this.device = device;
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                MediaInfo info = remoteMediaClient.getMediaInfo();
                CastContext castContext = CastContext.getSharedInstance();
                if (info != null && castContext != null && MediaNotificationService.isNotificationOptionsValid(castContext.getCastOptions())) {
                    getContext().startService(new Intent(getContext(), MediaNotificationService.class)
                            .putExtra("extra_media_info", info)
                            .putExtra("extra_remote_media_client_player_state", remoteMediaClient.getPlayerState())
                            .putExtra("extra_cast_device", device));
                }
            }
        });
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() || isConnecting() ? remoteMediaClient : null;
    }

    public CastDevice getCastDevice() {
        return device;
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) throws java.io.IOException {
        messageCallbacks.put(namespace, callback);
    }

    public void removeMessageReceivedCallbacks(String namespace) throws java.io.IOException {
        messageCallbacks.remove(namespace);
    }

    public PendingResult<Status> sendMessage(final String namespace, String message) {
        if (!isConnected()) {
            return PendingResults.immediatePendingResult(new Status(2100, "not connected"));
        }
        try {
            JSONObject request = new JSONObject(message);
            receivedMessages.add(request);
            String name = request.optString("request");
            switch (name) {
                case "device_setid":
                    deviceSetId = request.optString("value");
                    JSONObject reply = new JSONObject();
                    reply.put("request", "device_newid");
                    reply.put("value", deviceSetId);
                    reply(namespace, reply.toString());
                    break;
                case "set_currenttime":
                    remoteMediaClient.seek(request.optLong("value") * 1000L);
                    break;
                case "audio_changestream":
                    remoteMediaClient.setActiveLanguage("audio", request.optString("value"));
                    break;
                case "subtitle_changetext":
                    remoteMediaClient.setActiveLanguage("text", request.optString("value"));
                    break;
                case "skinning_update":
                    skin = request.optJSONObject("value");
                    break;
                default:
                    break;
            }
            return PendingResults.immediatePendingResult(new Status(0));
        } catch (JSONException e) {
            return PendingResults.immediatePendingResult(new Status(2001, "invalid message"));
        }
    }

    private void reply(final String namespace, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Cast.MessageReceivedCallback callback = messageCallbacks.get(namespace);
                if (callback != null) {
                    callback.onMessageReceived(device, namespace, message);
                }
            }
        });
    }

    /** The messages the receiver got, oldest first. */
    public List<JSONObject> getReceivedMessages() {
        return receivedMessages;
    }

    /** The device name the app set with "device_setid", or null. */
    public String getDeviceSetId() {
        return deviceSetId;
    }

    /** The skin the app sent with "skinning_update", or null. */
    public JSONObject getSkin() {
        return skin;
    }

    /**
     * The volume is only stored here; the library's CastSession sends it to the receiver device,
     * so getVolume gives back the last value set here rather than the device's own volume.
     */
    public void setVolume(double volume) throws java.io.IOException {
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }

    /**
     * Mute is likewise only stored and reported back by isMute, with no receiver device to tell as
     * the library's session has.
     */
    public void setMute(boolean mute) throws java.io.IOException {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void addCastListener(Cast.Listener listener) {
        castListeners.add(listener);
    }

    public void removeCastListener(Cast.Listener listener) {
        castListeners.remove(listener);
    }

    void end() {
        getContext().stopService(new Intent(getContext(), MediaNotificationService.class));
        remoteMediaClient.release();
        for (Cast.Listener listener : new ArrayList<>(castListeners)) {
            listener.onApplicationDisconnected(0);
        }
    }
}
