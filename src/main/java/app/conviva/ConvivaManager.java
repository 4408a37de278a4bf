package app.conviva;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ui.helpers.AppUiUtils;

import com.conviva.api.ConvivaException;

import sdk.session.c_2;
import sdk.session.d_2;
import sdk.session.e_2;
import sdk.session.j_2;
import sdk.session.k_2;
import sdk.session.l_2;
import sdk.session.m_2;
import sdk.session.n;
import sdk.session.o;
import sdk.session.player.i_2;
import d.c.a.q.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one process-wide client and its session in static fields, so there is at most one client
 * at a time.
 */
public class ConvivaManager
{
    public static boolean initialized = false;
    public static e_2 client = null;
    public static n sessionMonitor = null;
    public static l_2 clientSettings = null;
    public static f_2 deviceInfo = null;
    public static o settings = null;
    public static m_2 contentMetadata = null;
    public static String customerKey;
    public static String gatewayUrl;

    /**
     * -2 marks "no session". cleanupSession resets sessionId to it, and every session call returns
     * early while it holds.
     */
    public static int sessionId = -2;
    public static i_2 playerStateManager = null;


    /**
     * Does nothing when customerKey is empty or activity is null. When a gateway URL is set, debug
     * mode is switched on too. Without one, initClient uses its defaults.
     */
    public static void initWithActivity(Activity activity)
    {
        if (!TextUtils.isEmpty(customerKey) && activity != null)
        {
            if (!TextUtils.isEmpty(gatewayUrl))
            {
                final HashMap<String, Object> settings = new HashMap<>();

                settings.put("gatewayUrl", gatewayUrl);
                settings.put("settingsDebugMode", true);

                // The application context is passed, so the client is not tied to the activity's
                // lifetime.
                initClient(activity.getApplicationContext(), settings, customerKey);
            } else
            {
                initClient(activity.getApplicationContext(), null, customerKey);
            }
        }
    }

    /**
     * Only the first successful call builds a client. Later calls ignore their arguments and
     * return the existing one. If construction throws, initialized stays false and the previous
     * client is returned, which is null on the first run.
     */
    public static e_2 initClient(Context context, Map<String, Object> settingsMap, String customerKey)
    {
        try
        {
            if (!initialized)
            {
                boolean enabledDebugOutput = false;
                // The heartbeat is 5 unless the map has "heartbeat". Map values are cast directly,
                // so a non-Integer heartbeat or a non-Boolean debug flag throws
                // ClassCastException, and the catch below swallows it.
                int heartbeat = 5;

                String gatewayUrl = null;

                if (settingsMap != null)
                {
                    if (settingsMap.get("settingsDebugMode") != null)
                    {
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

                deviceInfo = AppUiUtils.buildDeviceInfo(context);
                settings = new o();
                if (enabledDebugOutput)
                {
                    settings.a = o.a_2.DEBUG;
                    settings.b = false;

                } else
                {
                    settings.a = o.a_2.NONE;
                    settings.b = true;
                }

                sessionMonitor = new n(deviceInfo, settings);

                clientSettings = new l_2(customerKey);
                clientSettings.b = heartbeat;

                if (gatewayUrl != null)
                {
                    clientSettings.c = gatewayUrl;
                }

                client = new e_2(clientSettings, sessionMonitor);
                // Set last, so a failure in any step above leaves the manager uninitialized and a
                // later call retries.
                initialized = true;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return client;
    }

    /**
     * Does nothing without a session and a client. contentMetadata must already be set. A
     * totalLength of 0 means live and anything else means VOD. Length is divided by 1000 with
     * truncation, so 125500 becomes 125.
     */
    public static void updateContentMetadata(int totalLength, String contentTitle)
    {


        if (sessionId != -2 && client != null)
        {
            if (totalLength == 0)
                contentMetadata.h = m_2.a_2.LIVE;
            else
            {
                contentMetadata.h = m_2.a_2.VOD;
            }
            contentMetadata.i = totalLength / 1000;

            contentMetadata.g = contentTitle;

            try
            {
                if (client.a())
                {
                    client.e.a(new d.c.a.i_2(client, sessionId, contentMetadata), "Client.updateContentMetadata");
                }
            } catch (ConvivaException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * sessionId is reset to -2 even when queuing the cleanup fails, so a failed cleanup is never
     * retried.
     */
    public static void cleanupSession()
    {
        if (!initialized || client == null || sessionId == -2)
        {
            return;
        }

        try
        {
            if (client.a())
            {
                client.e.a(new c_2(client, sessionId), "Client.cleanupSession");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        sessionId = -2;
    }

    /**
     * Must run before cleanupSession, which resets sessionId and would make this return early.
     */
    public static void detachPlayer()
    {
        if (!initialized || client == null || sessionId == -2)
        {
            return;
        }

        try
        {
            if (client.a())
            {
                client.e.a(new j_2(client, sessionId), "Client.detachPlayer");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Needs a live session. The state manager is created lazily. A missing manager is logged at
     * ERROR level instead of thrown.
     */
    public static void attachPlayer2()
    {
        if (!initialized || client == null || sessionId == -2)
        {
            return;
        }

        try
        {
            i_2 stateManager = getPlayerStateManager();

            if (client.a())
            {
                if (stateManager == null)
                {
                    client.a.a("attachPlayer(): expecting an instance of PlayerStateManager for playerStateManager parameter",
                            o.a_2.ERROR);
                } else
                {
                    client.e.a(new k_2(client, sessionId, stateManager), "Client.attachPlayer");
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Creates the manager at most once. Returns null when there is no client or the client is
     * inactive.
     */
    public static i_2 getPlayerStateManager()
    {

        {
            // lazily initialize if needed
            if (playerStateManager == null && client != null)
            {
                try
                {
                    if (!client.a())
                    {
                        throw new ConvivaException("This instance of Conviva.Client is not active.");
                    }
                    playerStateManager = new i_2(client.c_4);
                } catch (ConvivaException e)
                {
                    e.printStackTrace();
                }

            }

            return playerStateManager;
        }

    }

    /**
     * playerStateManager is cleared only after its release is queued. If the client is inactive,
     * the exception is swallowed and the reference is kept.
     */
    public static void releasePlayerStateManager()
    {


        try
        {
            if (playerStateManager != null && client != null)
            {
                if (!client.a())
                {
                    throw new ConvivaException("This instance of Conviva.Client is not active.");
                }
                client.e.a(new d_2(client, playerStateManager), "Client.releasePlayerStateManager");

                // set the instance to null
                playerStateManager = null;
            }
        } catch (Exception e)
        {
        }
    }
}
