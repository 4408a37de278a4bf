/*
 * Keeps the Conviva analytics state for the whole process in static fields: whether the SDK is set
 * up, the video analytics client, the session marker and whether player reports are attached.
 * initWithActivity turns the stored customer key and gateway URL into a settings map for
 * initClient. initClient initializes the SDK and builds the client once, until initialized is
 * cleared again. The session calls check initialized, client and sessionKey before they touch the
 * client. getPlayerStateManager reuses the client as the state manager, and
 * releasePlayerStateManager clears that and detaches.
 */
package app.conviva;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.conviva.api.AndroidSystemInterfaceFactory;
import com.conviva.api.ClientSettings;
import com.conviva.api.ContentMetadata;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemFactory;
import com.conviva.api.SystemSettings;
import com.conviva.api.system.SystemInterface;
import com.conviva.sdk.ConvivaAnalytics;
import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;

import java.util.HashMap;
import java.util.Map;

public class ConvivaManager
{
    /**
     * Set only after the SDK has been initialized and the client built. While it is true,
     * initClient skips all setup and returns the existing client. The tracker's terminal-state
     * cleanup clears it.
     */
    public static boolean initialized = false;
    /**
     * Built by initClient. getPlayerStateManager also hands it out as the player state manager.
     */
    public static ConvivaVideoAnalytics client = null;
    public static SystemFactory sessionMonitor = null;
    public static ClientSettings clientSettings = null;
    public static SystemInterface deviceInfo = null;
    public static SystemSettings settings = null;
    public static ContentMetadata contentMetadata = null;
    public static String customerKey;
    public static String gatewayUrl;

    /**
     * -2 marks "no session". endSession resets sessionKey to it, and every session call returns
     * early while it holds.
     */
    public static int sessionKey = -2;
    public static ConvivaVideoAnalytics playerStateManager = null;
    /** Whether the player's state reports reach the session (attachPlayer2 / detachPlayer). */
    public static boolean playerAttached = false;


    /**
     * Does nothing if customerKey is empty or activity is null. The application context is passed
     * on, so the SDK keeps no reference to the activity. The client that initClient returns is
     * discarded here.
     */
    public static void initWithActivity(Activity activity)
    {
        if (!TextUtils.isEmpty(customerKey) && activity != null)
        {
            if (!TextUtils.isEmpty(gatewayUrl))
            {
                final HashMap<String, Object> settings = new HashMap<>();

                settings.put("gatewayUrl", gatewayUrl);
                // Debug mode is forced on whenever a gateway URL is set, so initClient uses DEBUG
                // logging with uncaught exceptions disallowed.
                settings.put("settingsDebugMode", true);

                initClient(activity.getApplicationContext(), settings, customerKey);
            } else
            {
                // With no map, initClient uses its defaults: heartbeat 5, no debug output and no
                // gateway URL.
                initClient(activity.getApplicationContext(), null, customerKey);
            }
        }
    }

    /**
     * The customerKey parameter shadows the static field. On any exception the stack trace is
     * printed, initialized stays false and the method returns whatever client held before, which
     * is null on a first failed call.
     */
    public static ConvivaVideoAnalytics initClient(Context context, Map<String, Object> settingsMap, String customerKey)
    {
        try
        {
            if (!initialized)
            {
                boolean enabledDebugOutput = false;
                int heartbeat = 5;

                String gatewayUrl = null;

                if (settingsMap != null)
                {
                    if (settingsMap.get("settingsDebugMode") != null)
                    {
                        // These casts require the exact types Boolean, Integer and String. For
                        // example, "heartbeat" given as the string "5" throws ClassCastException,
                        // which is caught below and abandons the whole setup.
                        enabledDebugOutput = (boolean) settingsMap.get("settingsDebugMode");
                    }

                    if (settingsMap.get("heartbeat") != null)
                    {
                        heartbeat = (int) settingsMap.get("heartbeat");
                    }

                    if (settingsMap.get("gatewayUrl") != null)
                    {
                        gatewayUrl = (String) settingsMap.get("gatewayUrl");
                    }
                }

                deviceInfo = AndroidSystemInterfaceFactory.build(context);
                settings = new SystemSettings();
                if (enabledDebugOutput)
                {
                    settings.logLevel = SystemSettings.LogLevel.DEBUG;
                    settings.allowUncaughtExceptions = false;

                } else
                {
                    settings.logLevel = SystemSettings.LogLevel.NONE;
                    settings.allowUncaughtExceptions = true;
                }

                sessionMonitor = new SystemFactory(deviceInfo, settings);

                clientSettings = new ClientSettings(customerKey);
                clientSettings.heartbeatInterval = heartbeat;

                if (gatewayUrl != null)
                {
                    clientSettings.gatewayUrl = gatewayUrl;
                }

                final HashMap<String, Object> sdkSettings = new HashMap<>();
                // The SDK map is filled from clientSettings rather than settingsMap, so the
                // default heartbeat of 5 is sent even when the map has no such key.
                sdkSettings.put(ConvivaSdkConstants.HEARTBEAT_INTERVAL, clientSettings.heartbeatInterval);
                if (clientSettings.gatewayUrl != null)
                {
                    sdkSettings.put(ConvivaSdkConstants.GATEWAY_URL, clientSettings.gatewayUrl);
                }
                // The log level is converted by enum constant name. A SystemSettings level with no
                // SDK constant of the same name makes valueOf throw IllegalArgumentException,
                // which is caught.
                sdkSettings.put(ConvivaSdkConstants.LOG_LEVEL, ConvivaSdkConstants.LogLevel.valueOf(settings.logLevel.name()));
                ConvivaAnalytics.init(context, customerKey, sdkSettings, deviceInfo);
                client = ConvivaAnalytics.buildVideoAnalytics(context);
                // Set last, so a failure in any earlier step leaves it false and the next call
                // retries the whole setup.
                initialized = true;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return client;
    }

    /**
     * totalLength is in milliseconds, and contentTitle is stored as the stream URL. The fields of
     * the existing contentMetadata object are overwritten in place.
     */
    public static void updateContentMetadata(int totalLength, String contentTitle)
    {


        if (sessionKey != -2 && client != null)
        {
            if (totalLength == 0)
                contentMetadata.streamType = ContentMetadata.StreamType.LIVE;
            else
            {
                contentMetadata.streamType = ContentMetadata.StreamType.VOD;
            }
            // Integer division truncates. For example, 125500 gives VOD with duration 125, while 0
            // gives LIVE with duration 0.
            contentMetadata.duration = totalLength / 1000;

            contentMetadata.streamUrl = contentTitle;

            // The metadata fields are updated even when inactive, but they are only sent to the
            // client while initialized.
            if (initialized)
            {
                client.setContentInfo(contentInfo(contentMetadata));
            }
        }
    }

    /**
     * sessionKey is reset to -2 even when ending the session fails, so a failed cleanup is never
     * retried.
     */
    public static void endSession()
    {
        if (!initialized || client == null || sessionKey == -2)
        {
            return;
        }

        try
        {
            client.reportPlaybackEnded();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        sessionKey = -2;
    }

    /** The session's content info, from the item's content metadata. */
    public static Map<String, Object> contentInfo(ContentMetadata metadata)
    {
        // Custom entries are copied first, so any standard key below overwrites a custom entry of
        // the same name.
        final HashMap<String, Object> info = new HashMap<>();
        if (metadata.custom != null)
        {
            info.putAll(metadata.custom);
        }
        if (metadata.assetName != null) info.put(ConvivaSdkConstants.ASSET_NAME, metadata.assetName);
        if (metadata.streamUrl != null) info.put(ConvivaSdkConstants.STREAM_URL, metadata.streamUrl);
        if (metadata.viewerId != null) info.put(ConvivaSdkConstants.VIEWER_ID, metadata.viewerId);
        if (metadata.applicationName != null) info.put(ConvivaSdkConstants.PLAYER_NAME, metadata.applicationName);
        // IS_LIVE is true for LIVE and false for VOD, and it is left out for UNKNOWN. A duration
        // of 0 or less is also left out.
        if (metadata.streamType != ContentMetadata.StreamType.UNKNOWN) info.put(ConvivaSdkConstants.IS_LIVE, metadata.streamType == ContentMetadata.StreamType.LIVE);
        if (metadata.duration > 0) info.put(ConvivaSdkConstants.DURATION, metadata.duration);
        return info;
    }

    /**
     * Must run before endSession, which resets sessionKey and would make this return early.
     */
    public static void detachPlayer()
    {
        if (!initialized || client == null || sessionKey == -2)
        {
            return;
        }

        playerAttached = false;
    }

    /**
     * Called when the player reports PREPARED. It marks the player attached only if a state
     * manager can be obtained, and otherwise logs an error through the client.
     */
    public static void attachPlayer2()
    {
        if (!initialized || client == null || sessionKey == -2)
        {
            return;
        }

        try
        {
            ConvivaVideoAnalytics stateManager = getPlayerStateManager();

            if (stateManager == null)
            {
                client.log("attachPlayer(): expecting an instance of PlayerStateManager for playerStateManager parameter",
                        SystemSettings.LogLevel.ERROR);
            } else
            {
                playerAttached = true;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Lazily takes the current client as the state manager. If the client is not initialized, the
     * ConvivaException is thrown and caught at once, and the method returns null. Once set, the
     * field is returned unchanged until releasePlayerStateManager clears it.
     */
    public static ConvivaVideoAnalytics getPlayerStateManager()
    {

        {
            // lazily initialize if needed
            if (playerStateManager == null && client != null)
            {
                try
                {
                    if (!initialized)
                    {
                        throw new ConvivaException("This instance of Conviva.Client is not active.");
                    }
                    // The video analytics object takes the player's state reports itself.
                    playerStateManager = client;
                } catch (ConvivaException e)
                {
                    e.printStackTrace();
                }

            }

            return playerStateManager;
        }

    }

    /**
     * Acts only when both the state manager and the client are set. If initialized is false, the
     * thrown exception is swallowed silently and the state manager is kept.
     */
    public static void releasePlayerStateManager()
    {


        try
        {
            if (playerStateManager != null && client != null)
            {
                if (!initialized)
                {
                    throw new ConvivaException("This instance of Conviva.Client is not active.");
                }
                playerAttached = false;

                // set the instance to null
                playerStateManager = null;
            }
        } catch (Exception e)
        {
        }
    }
}
