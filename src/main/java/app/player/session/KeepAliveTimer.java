/*
 * Keeps a streaming session alive by pinging a keepalive URL at a fixed interval until a session
 * deadline, and flags a timeout on the hosting activity when the deadline timer fires. schedule
 * arms two Handler callbacks. The ping runnable starts a KeepAliveTask, and that task's result
 * re-posts the same runnable only while the URL answers directly and the deadline is still ahead.
 * The timeout runnable marks the dialog as pending and tears everything down. cancel stops both
 * callbacks but allows a later schedule, while clearKeepAlive also nulls the URL, so schedule does
 * nothing after it.
 */
package app.player.session;

import android.app.Activity;
import android.os.Handler;

import at.rallevex.android.multiscreen.R;

import app.locale.OperatorConfig;
import app.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

public class KeepAliveTimer {
    /**
     * Bound to the Looper of the thread that constructs the timer, so both runnables run on that
     * thread.
     */
    public Handler handler = new Handler();
    /**
     * Held weakly so that pending callbacks do not keep a closed activity reachable.
     */
    public WeakReference<Activity> activityRef;
    public String keepAliveUrl;
    public int sessionTimeout;
    public int keepAliveInterval;

    public Runnable keepAliveRunnable;
    public Runnable timeoutRunnable;

    public KeepAliveTimer(Activity activity, String baseUrl) {
        this.activityRef = new WeakReference<Activity>(activity);
        // Appends the path to the base as given, so a base of X/api becomes X/api/keepalive.
        this.keepAliveUrl = String.format("%s%s", baseUrl, "/keepalive");

        // Both settings are passed as milliseconds to postDelayed and to the deadline arithmetic;
        // the defaults 0 and -1 make schedule do nothing.
        sessionTimeout = OperatorConfig.getIntegerSetting(
            activity.getResources().getString(R.string.setting_session_timeout),
            0);
        keepAliveInterval = OperatorConfig.getIntegerSetting(
            activity.getResources().getString(R.string.setting_broadpeak_keepalive_session_interval),
            -1);
    }

    public void schedule() {
        boolean isKeepAlive = sessionTimeout > 0 && keepAliveInterval > 0;
        // A non-null keepAliveRunnable marks an active schedule, so repeated calls do not stack
        // callbacks.
        if (isKeepAlive && keepAliveRunnable == null && org.apache.commons.lang3.StringUtils.isNotEmpty(keepAliveUrl)) {
            // Fixed once per schedule; a sessionTimeout of 3600000 puts the deadline one hour
            // ahead, after which no ping starts and no renewal is posted.
            final long deadline = System.currentTimeMillis() + sessionTimeout;
            keepAliveRunnable = new Runnable() {
                public void run() {
                    // The runnable does not re-post itself, so skipping here because the activity
                    // is gone or finishing, or because the deadline has passed, ends the ping
                    // loop.
                    if (activityRef != null && activityRef.get() != null
                            && !activityRef.get().isFinishing()
                            && System.currentTimeMillis() < deadline) {
                        KeepAliveTask task = new KeepAliveTask(keepAliveUrl, KeepAliveTimer.this, deadline);
                        // Tags the task with the runnable that started it, so its result can be
                        // ignored once this schedule has been cancelled or replaced.
                        task.source = this;
                        task.execute();
                    }
                }
            };

            timeoutRunnable = new Runnable() {
                public void run() {
                    // The dialog flag and the teardown both happen only when the activity is a
                    // BaseActivity.
                    if (activityRef.get() instanceof BaseActivity) {
                        ((BaseActivity)activityRef.get()).setTimeoutDialogPending(true);
                        clearKeepAlive(KeepAliveTimer.this);
                    }
                }
            };

            // The first ping waits one full interval, and later pings are posted only from the
            // task's result.
            handler.postDelayed(keepAliveRunnable, keepAliveInterval);
            handler.postDelayed(timeoutRunnable, sessionTimeout);
        }
    }

    public void cancel() {
        if (keepAliveRunnable != null) {
            handler.removeCallbacks(keepAliveRunnable);
            // Leaves keepAliveUrl set, unlike clearKeepAlive, so a later schedule can arm the
            // timer again.
            handler.removeCallbacks(timeoutRunnable);
            keepAliveRunnable = null;
            timeoutRunnable = null;
        }
    }

    public static void clearKeepAlive(KeepAliveTimer owner) {
        owner.handler.removeCallbacks(owner.keepAliveRunnable);
        owner.handler.removeCallbacks(owner.timeoutRunnable);
        // With the URL null, the isNotEmpty check in schedule fails, so this timer cannot be armed
        // again.
        owner.keepAliveUrl = null;
        owner.keepAliveRunnable = null;
        owner.timeoutRunnable = null;
    }

    public static class KeepAliveTask extends RedirectResolver {
        public WeakReference<KeepAliveTimer> ownerRef;
        public long deadline;
        public Runnable source;

        public KeepAliveTask(String keepAliveUrl, KeepAliveTimer owner, long deadline) {
            super(keepAliveUrl);
            this.ownerRef = new WeakReference<KeepAliveTimer>(owner);
            this.deadline = deadline;
        }

        @Override
        public void onPostExecute(String redirectUrl) {
            KeepAliveTimer owner = ownerRef.get();
            // A task whose source no longer matches the current runnable belongs to a cancelled or
            // replaced schedule, and its result is dropped.
            if (owner != null && owner.keepAliveRunnable == source) {
                // Only a direct answer from the keepalive URL keeps the session going
                boolean renewSession = org.apache.commons.lang3.StringUtils.equals(owner.keepAliveUrl, redirectUrl)
                    && System.currentTimeMillis() < deadline;
                // RedirectResolver returns the URL itself only on a 2xx answer; a redirect, any
                // other status or an IOException yields a different value and clears the
                // keep-alive.
                if (renewSession)
                    owner.handler.postDelayed(owner.keepAliveRunnable, owner.keepAliveInterval);
                else
                    clearKeepAlive(owner);
            }
        }
    }
}
