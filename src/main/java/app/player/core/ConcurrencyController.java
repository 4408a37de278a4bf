package app.player.core;

import android.net.Uri;

import hr.cs.aviion.player.item.PlayerItem;

import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import util.io.StreamUtils;

/**
 * Base class for concurrency (block usage of player on multiple devices) controller.
 */
public abstract class ConcurrencyController {
    public static final String TAG = "AbConcurrencyController";
    public BasePlayerController playerController;
    public ScheduledExecutorService scheduleTaskExecutor;
    /**
     * Status codes meant for the stopContentStatus argument of removeConcurrency.
     */
    public static final int SESSION_PAUSED = 2;
    public static final int SESSION_STOPPED = 5;

    /**
     * Concurrency check for movie replay or live channel.
     *
     * @param playerItem Player item.
     * @return {@code True}, if play is allowed, {@code false} if we should block player.
     */
    public boolean checkConcurrency(PlayerItem playerItem) {
        // Passes null deviceId and customerUUID, so implementations must accept nulls for both.
        return checkConcurrency(playerItem, null, null);
    }

    /**
     * Removes our concurrency session on the server.
     *
     * @param stopContentStatus Status (stopped/paused/etc) of the current playing content.
     */
    public void removeConcurrency(int stopContentStatus) {
        // Passes null deviceId and customerUUID; implementations must accept them.
        removeConcurrency(null, null, stopContentStatus);
    }

    /**
     * Concurrency check for movie replay or live channel.
     *
     * @param playerItem   Player item.
     * @param deviceId     Serial number of device.
     * @param customerUUID Customer UUID
     * @return {@code True}, if play is allowed, {@code false} if we should block player.
     */
    public abstract boolean checkConcurrency(PlayerItem playerItem, String deviceId, String customerUUID);

    /**
     * Removes our concurrency session on the server.
     *
     * @param deviceId          Serial number of device
     * @param customerUUID      Customer UUID.
     * @param stopContentStatus Status of the current playing content.
     */
    public abstract void removeConcurrency(String deviceId, String customerUUID, int stopContentStatus);

    /**
     * Starts a task which pings server periodically, so it doesn't remove our session on the server.
     *
     * @param sessionId           Session (device) ID.
     * @param operator            Operator sent with the ping.
     * @param customerId          Customer UUID
     * @param pingUrl             Server ping URL.
     * @param pingSessionInterval Ping interval in milliseconds.
     */
    public void startPinging(String sessionId, String operator, String customerId, String pingUrl, int pingSessionInterval) {
        // A zero or negative interval starts nothing; scheduleAtFixedRate would throw for a
        // non-positive period.
        if (pingSessionInterval > 0) {
            // Threads are named "DemoStream-sessionPinging-1" and so on; a single thread means
            // pings never overlap.
            stopPinging();
            this.scheduleTaskExecutor = Executors.newScheduledThreadPool(1, new NamedThreadFactory("DemoStream-sessionPinging"));
            // The initial delay of 0 sends the first ping immediately.
            this.scheduleTaskExecutor.scheduleAtFixedRate(new PingTask(sessionId, operator, customerId, pingUrl), 0, pingSessionInterval, TimeUnit.MILLISECONDS);
        }
    }

    public void startPingingWithBookmark(String sessionId,
                                         String operator,
                                         String customerId,
                                         String pingUrl,
                                         int pingSessionInterval,
                                         BasePlayerController playerController) {

        if (pingSessionInterval > 0) {
            // The old executor is shut down first, so only one ping loop keeps running.
            stopPinging();
            this.scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
            this.scheduleTaskExecutor.scheduleAtFixedRate(
                    new PingTask(sessionId, operator, customerId, pingUrl, playerController),
                    0,
                    pingSessionInterval,
                    TimeUnit.MILLISECONDS
            );
        }
    }

    public void stopPinging() {
        // shutdown lets a ping already in progress finish but cancels later runs; the field is not
        // cleared, so repeated calls are harmless.
        if (this.scheduleTaskExecutor != null) {
            this.scheduleTaskExecutor.shutdown();
        }
    }

    public void setPlayerController(BasePlayerController playerController) {
        this.playerController = playerController;
    }


    /**
     * Ping task that is send to server.
     */
    public class PingTask implements Runnable {
        public String sessionId, operator, customerId, pingUrl;
        public BasePlayerController controller = null;

        public PingTask(String sessionId, String operator, String customerId, String pingUrl) {
            this.sessionId = sessionId;
            this.operator = operator;
            this.customerId = customerId;
            this.pingUrl = pingUrl;
        }

        public PingTask(String sessionId, String operator, String customerId, String pingUrl, BasePlayerController controller) {
            this.sessionId = sessionId;
            this.operator = operator;
            this.customerId = customerId;
            this.pingUrl = pingUrl;
            this.controller = controller;
        }

        @Override
        public void run() {
            // Every exception is caught, because a task that throws would stop all later scheduled
            // pings.
            try {
                String pingResponse;
                if (this.controller != null) {
                    // The bookmark is the position divided by 1000 and truncated: 125400 gives
                    // "125". This is read on the ping thread.
                    String bookmark = String.valueOf(controller.getCurrentPosition() / 1000);
                    pingResponse = StreamUtils.readUrl(new URL(getPingUrl(this.sessionId, this.operator, this.customerId, this.pingUrl, bookmark)));
                } else {
                    pingResponse = StreamUtils.readUrl(new URL(getPingUrl(this.sessionId, this.operator, this.customerId, this.pingUrl, null)));
                }
                if (!pingResponse.equals("OK")) {

                }
            } catch (Exception ex) {

            }

        }
    }

    /**
     * Generates concurrency ping url using session id.
     */
    private String getPingUrl(String sessionId, String operator, String customerId, String pingUrl, String bookmark) {
        // Values are added as query parameters device, customer and operator, with bookmark only
        // when present; Uri.Builder encodes them.
        Uri.Builder pingUriBuilder = Uri.parse(pingUrl).
                buildUpon()
                .appendQueryParameter("device", sessionId)
                .appendQueryParameter("customer", customerId)
                .appendQueryParameter("operator", operator);
        if (bookmark != null) {
            pingUriBuilder.appendQueryParameter("bookmark", bookmark);
        }
        return pingUriBuilder.build().toString();
    }
}
