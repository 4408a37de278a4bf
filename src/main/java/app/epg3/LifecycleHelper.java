/*
 * Reports app-level foreground and background transitions to registered listeners, driven by
 * activity pause and resume callbacks. init registers the single instance with the Application
 * once, and getInstance throws until that has happened. A resume fires onForeground only when the
 * app was not already marked resumed. A pause schedules a task that fires onBackground after 500
 * ms only if no activity resumed meanwhile, so moving between activities, where one pauses just
 * before the next resumes, reports nothing.
 */
package app.epg3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Application lifecycle receiver. Notifies listeners when the application goes to foreground or background.
 */
public class LifecycleHelper implements Application.ActivityLifecycleCallbacks {
	public final static String TAG = LifecycleHelper.class.getName();

	public interface LifecycleListener {
		void onForeground(Activity activity);
		void onBackground();
	}

	public static LifecycleHelper instance;

	/**
	 * True from a resume until a background report, so further resumes while in the foreground do
	 * not notify again.
	 */
	public boolean resumed = false;
	public boolean paused = true;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the instance, so the
	 * delayed task runs on that thread.
	 */
	public Handler handler = new Handler();
	public Runnable pendingPauseTask;

	/**
	 * Copy-on-write lets listeners be added while a dispatch loop is iterating.
	 */
	public List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

	public static LifecycleHelper getInstance() {
		if (instance == null) {
			throw new IllegalStateException("LifecycleHelper is not initialised - invoke at least once with parameterised init/get");
		}
		return instance;
	}

	public static LifecycleHelper init(Application application) {
		if (instance == null) {
			instance = new LifecycleHelper();
			application.registerActivityLifecycleCallbacks(instance);
		}
		return instance;
	}

	public void addListener(LifecycleListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		paused = true;

		// report background only if no activity is resumed within 500 ms
		if (pendingPauseTask != null) {
			handler.removeCallbacks(pendingPauseTask);
		}

		pendingPauseTask = new Runnable() {
			@Override
			public void run() {
				// Stops if a resume arrived after the pause, or if background was already
				// reported.
				if (!resumed || !paused) {
					return;
				}

				// verify
				if (resumed && paused) {
					// Cleared so that the next resume counts as a return to the foreground.
					resumed = false;

					for (LifecycleListener listener: listeners) {
						try {
							// Each listener runs in its own try so a throwing listener does not
							// stop the rest.
							listener.onBackground();
						} catch (Exception e) {
							// ignore
						}
					}
				}
			}
		};

		handler.postDelayed(pendingPauseTask, 500);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		paused = false;
		boolean wasResumed = resumed;
		resumed = true;

		// Example: A pauses and B resumes 100 ms later; the pending task is removed, and since
		// resumed was still true no foreground event fires either.
		if (pendingPauseTask != null) {
			handler.removeCallbacks(pendingPauseTask);
		}

		if (!wasResumed) {
			for (LifecycleListener listener: listeners) {
				try {
					listener.onForeground(activity);
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	@Override
	public void onActivityStopped(Activity activity) { }

	@Override
	public void onActivityDestroyed(Activity activity) { }

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

	@Override
	public void onActivityStarted(Activity activity) { }
}
