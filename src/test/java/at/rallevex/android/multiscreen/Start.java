package at.rallevex.android.multiscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.rallevex.android.multiscreen.login.SplashScreenActivity;

import com.google.android.material.textfield.TextInputLayout;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host for README's start command: it starts the backend replacement, then the app from its
 * manifest under Robolectric (XploreTVApplication, then the launcher SplashScreenActivity), starts
 * each activity that the app starts, and prints the visible screen's texts and a PNG of it.
 * -Dtv=true makes the host a box before the app starts (HostPackageManager), which the app detects itself; -Dtap=A|B taps the view showing A once the first
 * screen has settled, shows the next screen the same way, then B, and so on (a tap reaches only a shown,
 * enabled view, the showing dialog's while one shows); an entry L=V types V into the field that follows the label L, #name=V into the field with
 * the id name or the first one inside it. Tests drive the app with the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        BackendServer backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        System.setProperty("facebook.graph.url", "http://127.0.0.1:" + backend.port() + "/graph");
        Result result = new JUnitCore().run(org.junit.runner.Request.method(Start.class, Boolean.getBoolean("tv") ? "tv" : "start"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // frames come as the host's clock advances, as on a device (the Cast button's introductory overlay pulses without end)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Activity activity = launch();
        show(activity, "start-1");
        String taps = System.getProperty("tap");
        if (taps != null) {
            int screen = 2;
            for (String tap : taps.split("\\|")) {
                if (tap.contains("=")) {
                    type(activity, tap.substring(0, tap.indexOf('=')), tap.substring(tap.indexOf('=') + 1));
                    continue;
                }
                activity = tap(activity, tap);
                show(activity, "start-" + screen++);
            }
        }
    }

    /**
     * The start on a box, whose screen (960x540dp, landscape) is the host's before the app starts: the app reads its size itself,
     * and finds a set-top box in the host's features (HostPackageManager) at its first launch.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-normal-land")
    public void tv() throws Exception {
        box();
        start();
    }

    /** Starts the app from its launcher, as the host does, and returns the settled top activity. */
    public static Activity launch() throws InterruptedException {
        stack.clear();
        controllers.clear();
        notStartedIntent = null;
        resultTo.clear();
        installBrowser();
        // a screen that the host changed after the app started (the overlap check's box) reaches the app as the system delivers a configuration change
        RuntimeEnvironment.getApplication().onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        if (PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("tv_gui", false)) box();
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        controllers.put(splash.get(), splash);
        return settle(splash.get());
    }

    /** The host is what a box is: UI mode television, the leanback feature, and windows out of touch mode (a remote drives them). */
    private static void box() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf((android.app.UiModeManager) app.getSystemService(android.content.Context.UI_MODE_SERVICE))
                .setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_TELEVISION);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK, true);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /**
     * Taps the view showing the text and returns the settled top activity. "key:NAME" presses the remote's key
     * KEYCODE_NAME instead, on the showing dialog or else the activity; an arrow that no view takes moves the focus.
     * "#name" taps the view with that id.
     */
    public static Activity tap(Activity activity, String text) throws InterruptedException {
        if (text.startsWith("key:")) {
            int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + text.substring(4));
            android.app.Dialog dialog = dialog(activity);
            android.view.Window window = dialog != null ? dialog.getWindow() : activity.getWindow();
            View root = window.getDecorView();
            boolean handled = root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
            // an arrow that no view takes moves the focus, as the system's view root does
            int direction = code == android.view.KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == android.view.KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                    : code == android.view.KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == android.view.KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
            View focused = root.findFocus();
            if (!handled && direction != 0 && focused == null) root.restoreDefaultFocus();
            View next = !handled && direction != 0 && focused != null ? focused.focusSearch(direction) : null;
            if (next != null) next.requestFocus(direction);
            return settle(activity);
        }
        if (text.startsWith("+")) {
            // the user turns the device ("+land", "+port"): the screen takes the qualifiers, and the app and its top activity the
            // configuration change, as the system gives it (the activity is recreated unless it handles the change)
            RuntimeEnvironment.setQualifiers(text);
            RuntimeEnvironment.getApplication().onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
            ActivityController<?> turned = controllers.remove(activity);
            turned.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
            if (turned.get().getWindow().getDecorView().getWidth() == 0) turned.visible();
            stack.remove(activity);
            stack.push(turned.get());
            controllers.put(turned.get(), turned);
            return settle(turned.get());
        }
        android.app.Dialog dialog = dialog(activity);
        // a showing dialog's window takes every touch, so a tap reaches only the dialog
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // "#name" taps the view with the id R.id.name, where a control shows no text (as the overlap check does)
        int id = text.startsWith("#") ? activity.getResources().getIdentifier(text.substring(1), "id", activity.getPackageName()) : 0;
        View view = id != 0 ? shown(root, id) : find(root, text);
        // a toolbar's menu item shows as its action view (the Cast button), which answers to the item's id
        if (view == null && id != 0) view = actionView(root, id);
        // a row past a list's end (the home menu's Radio) is scrolled to, as a finger does: the shown lists scroll down a page at a time
        for (int page = 0; view == null && id == 0 && page < 10 && scroll(root); page++) {
            settle(activity);
            view = find(root, text);
        }
        if (view == null) throw new AssertionError("nothing shows " + text);
        // a finger on a text that takes no clicks lands on the clickable view around it (a list row, a bottom navigation's label)
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof android.widget.AdapterView)) target = (View) target.getParent();
        // a disabled control takes the finger and does nothing
        if (!(target.isClickable() ? target : view).isEnabled()) throw new AssertionError(text + " is disabled");
        if (!target.isClickable() && target.getParent() instanceof android.widget.AdapterView) {
            // a row of a list view (the Cast chooser's devices): the list takes the tap as its item's click
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else if (target.isClickable()) target.performClick();
        else {
            // a view that takes no clicks gets a finger's touch at its centre (the player's gestures take the landscape channel list button's)
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            android.view.Window window = dialog != null && root == view.getRootView() ? dialog.getWindow() : activity.getWindow();
            window.getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            window.getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        return settle(activity);
    }

    /**
     * The showing dialog on top of the activity, as a device stacks windows: the last shown of those still showing
     * over it (a dialog of an activity below it lies under its window); null when none shows.
     */
    public static android.app.Dialog dialog(Activity activity) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) owner = ((android.content.ContextWrapper) owner).getBaseContext();
            if (shown.get(i).isShowing() && (owner == activity || !(owner instanceof Activity))) return shown.get(i);
        }
        return null;
    }

    /** Scrolls each shown list under the view that can go further down by its height; false when none could. */
    private static boolean scroll(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        boolean scrolled = false;
        if (view instanceof androidx.recyclerview.widget.RecyclerView && view.canScrollVertically(1)) {
            view.scrollBy(0, view.getHeight());
            scrolled = true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrolled |= scroll(((ViewGroup) view).getChildAt(i));
        }
        return scrolled;
    }

    /** The shown action view of the menu item with the id in a toolbar under the view; null when none shows. */
    private static View actionView(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof androidx.appcompat.widget.Toolbar) {
            android.view.MenuItem item = ((androidx.appcompat.widget.Toolbar) view).getMenu().findItem(id);
            View action = item != null && item.isVisible() ? item.getActionView() : null;
            if (action != null && action.isShown()) return action;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = actionView(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Types the value into the first text field that follows the view showing the label, or into the field "#name" names
     * or the first field inside the view it names; while a dialog shows, only into the dialog's, as its window takes every touch.
     */
    public static void type(Activity activity, String label, String value) {
        android.app.Dialog dialog = dialog(activity);
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        java.util.List<View> views = new java.util.ArrayList<>();
        View labelView = find(root, label);
        // "#name" names the field, or the view around it, by its id: a toolbar menu item's through its action view (the search box)
        int id = label.startsWith("#") ? activity.getResources().getIdentifier(label.substring(1), "id", activity.getPackageName()) : 0;
        if (id != 0 && (labelView = shown(root, id)) == null) labelView = actionView(root, id);
        // a named view's field lies inside it; a label's follows it
        collect(id != 0 && labelView != null ? labelView : root, views);
        for (int i = views.indexOf(labelView) + (id != 0 ? 0 : 1); labelView != null && i < views.size(); i++) {
            if (views.get(i) instanceof android.widget.EditText) {
                if (!views.get(i).isEnabled()) throw new AssertionError("the field of " + label + " is disabled");
                ((TextView) views.get(i)).setText(value);
                return;
            }
        }
        throw new AssertionError("no field after " + label);
    }

    /** The first shown view with the id under the view, as a finger reaches it; null when none shows. */
    private static View shown(View root, int id) {
        java.util.List<View> views = new java.util.ArrayList<>();
        collect(root, views);
        for (View view : views) if (view.getId() == id) return view;
        return null;
    }

    private static void collect(View view, java.util.List<View> views) {
        if (view.getVisibility() != View.VISIBLE) return;
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views);
        }
    }

    /** A test may leave activities of this class unstarted; the last intent for one is kept. */
    public static Class<? extends Activity> notStarted;
    public static Intent notStartedIntent;

    /** The started activities, the top one first. */
    private static final Deque<Activity> stack = new ArrayDeque<>();
    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();
    /** A started activity and the one that started it for a result. */
    private static final java.util.Map<Activity, Activity> resultTo = new java.util.HashMap<>();

    /**
     * Runs the looper and the app's background work until nothing changes: starts each activity the
     * app starts (pausing and stopping the one it covers), and hands a finished activity's result back
     * to the one below it, which then restarts and resumes. It ends when the app has had nothing under way
     * (see busy) through three seconds of the looper's clock, in which the app's delayed work runs, however
     * long its requests take. Returns the top one.
     */
    public static Activity settle(Activity activity) throws InterruptedException {
        if (stack.isEmpty()) stack.push(activity);
        long deadline = System.currentTimeMillis() + 120_000;
        for (long quiet = SystemClock.uptimeMillis(); SystemClock.uptimeMillis() - quiet < 3000 && System.currentTimeMillis() < deadline; ) {
            // the clock runs a frame at a time, as a device's vsync comes (jumping from task to task, it held frames back until the next task)
            for (long end = SystemClock.uptimeMillis() + 500; SystemClock.uptimeMillis() < end; ) shadowOf(Looper.getMainLooper()).idleFor(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
            frame(stack.peek());
            // The main thread takes what background work posts to it promptly, as on a device.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Activity top = stack.peek();
            if (top.isFinishing() && stack.size() > 1) {
                stack.pop();
                ActivityController<?> finished = controllers.remove(top);
                if (finished != null) finished.pause();
                // a result goes back only to the activity that asked for it (a request code of 0 or more)
                if (resultTo.remove(top) == stack.peek()) shadowOf(stack.peek()).receiveResult(asStarted.getOrDefault(top, top.getIntent()), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                if (controllers.containsKey(stack.peek())) controllers.get(stack.peek()).restart().resume();
                if (finished != null) finished.stop().destroy();
                quiet = SystemClock.uptimeMillis();
                continue;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                if (busy()) quiet = SystemClock.uptimeMillis();
                continue;
            }
            quiet = SystemClock.uptimeMillis();
            int requestCode = -1;
            for (org.robolectric.shadows.ShadowActivity.IntentForResult asked; (asked = shadowOf(top).getNextStartedActivityForResult()) != null; ) {
                if (asked.intent == next) {
                    requestCode = asked.requestCode;
                    break;
                }
            }
            try {
                Intent implicit = next.getComponent() == null ? next : null;
                if (implicit != null && (next = resolve(implicit)) == null) continue;
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (type == notStarted) {
                    notStartedIntent = next;
                    continue;
                }
                if (reuse(type, next)) continue;
                Activity below = stack.peek();
                // it pauses before the next one resumes, as the system does, a finishing one too (else the app's lifecycle helper saw the app go to the background)
                if (controllers.containsKey(below)) controllers.get(below).pause();
                ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next).setup();
                controllers.put(started.get(), started);
                if (implicit != null) asStarted.put(started.get(), implicit);
                if (controllers.containsKey(below) && !below.isFinishing()) controllers.get(below).stop();
                if (requestCode >= 0) resultTo.put(started.get(), below);
                if (below.isFinishing() && controllers.containsKey(below)) {
                    // the system destroys an activity that finished as it started the next
                    stack.remove(below);
                    controllers.remove(below).stop().destroy();
                }
                stack.push(started.get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return stack.peek();
    }

    /** The dispatcher of the app's backend calls: each client that ServiceFactory builds shares its builder's one. */
    private static okhttp3.Dispatcher calls;

    /**
     * Whether the app has work under way: backend calls queued or running, background tasks queued or running
     * (AsyncTask's, or a thread of a pool the app makes itself, as the skin's image loads, while it runs), or
     * what they posted to the main thread. A call or task posts its result before it counts as done, so the
     * main thread is asked last.
     */
    private static boolean busy() {
        if (calls == null) calls = app.cloud.ServiceFactory.clientBuilder.build().dispatcher();
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        boolean pools = false;
        // Executors' default threads are named pool-N-thread-M; one that runs a task (or waits on its socket) is RUNNABLE
        for (Thread t : Thread.getAllStackTraces().keySet()) pools |= t.getName().startsWith("pool-") && t.getState() == Thread.State.RUNNABLE;
        return calls.queuedCallsCount() + calls.runningCallsCount() > 0 || tasks.getActiveCount() + tasks.getQueue().size() > 0 || pools
                || !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * Where frames come with the host's clock, draws the screen and the topmost dialog over it at the clock's time, as a
     * device's frame: a view's animation (a fragment's fade-in) runs on the window's drawing time, and an image's
     * cross-fade from its first draw, so without frames they stayed at their first step (the TV details pictured blank).
     */
    private static void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Object window = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
        if (!org.robolectric.shadows.ShadowChoreographer.isPaused() || window == null || root.getWidth() == 0) return;
        org.robolectric.util.ReflectionHelpers.setField(window, "mDrawingTime", SystemClock.uptimeMillis());
        picture(activity);
    }

    /** Draws the screen, the topmost dialog over it, as the device's frame does, and returns the picture. */
    private static Bitmap picture(Activity activity) {
        View root = activity.getWindow().getDecorView();
        android.app.Dialog dialog = dialog(activity);
        if (root.isLayoutRequested() && root.getWidth() > 0) {
            // the frame lays the screen out before it draws it, as a device's does (a text set since the last frame shows at its size)
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            // the dialog's window over the dimmed screen, in its middle
            View window = dialog.getWindow().getDecorView();
            if (window.getWidth() > root.getWidth() || window.getHeight() > root.getHeight()) {
                // a window larger than the screen gets the screen's size, as the device's window manager clamps its frame
                window.measure(View.MeasureSpec.makeMeasureSpec(Math.min(window.getWidth(), root.getWidth()), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.min(window.getHeight(), root.getHeight()), View.MeasureSpec.EXACTLY));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        return bitmap;
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        android.app.Dialog dialog = dialog(activity);
        if (dialog != null) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = picture(activity);
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + png.getPath() + ")");
        View focused = (dialog != null ? dialog.getWindow().getDecorView() : root).findFocus();
        if (focused != null) System.out.println("(focus: " + focused.getClass().getSimpleName() + (focused.getId() >>> 24 == 0x7f ? " " + focused.getResources().getResourceEntryName(focused.getId()) : "")
                + (focused instanceof TextView ? " '" + ((TextView) focused).getText() + "'" : "") + ")");
    }

    public static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            System.out.println(((TextInputLayout) view).getHint());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // a field's label may be the hint of the text-input layout around it
        if (view instanceof TextInputLayout && text.equals(String.valueOf(((TextInputLayout) view).getHint()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The host's web browser: a package whose activity (stubs/signin's BrowserActivity) views http and https links. */
    public static void installBrowser() {
        android.content.ComponentName browser = new android.content.ComponentName(signin.BrowserActivity.PACKAGE, signin.BrowserActivity.class.getName());
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = browser.getPackageName();
        info.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("0b0e")};
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = browser.getPackageName();
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        pm.addActivityIfNotPresent(browser);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
    }

    /** An activity started by an implicit intent, and that intent as it was started (before it was resolved). */
    private static final java.util.Map<Activity, Intent> asStarted = new java.util.HashMap<>();

    /** An implicit intent for the activity the package manager resolves it to; null when none does. */
    private static Intent resolve(Intent intent) {
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) return null;
        return new Intent(intent).setComponent(new android.content.ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /**
     * CLEAR_TOP with SINGLE_TOP, as the system does: an activity of the type already started is brought to the
     * top (the ones above it finish) and gets the intent in onNewIntent, then resumes. False when none is started.
     */
    private static boolean reuse(Class<? extends Activity> type, Intent intent) {
        int both = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        Activity found = null;
        for (Activity a : stack) if (found == null && a.getClass() == type && !a.isFinishing() && controllers.containsKey(a)) found = a;
        if ((intent.getFlags() & both) != both || found == null) return false;
        boolean resumed = stack.peek() == found;
        for (boolean top = true; stack.peek() != found; top = false) {
            Activity above = stack.pop();
            ActivityController<?> finished = controllers.remove(above);
            if (finished == null) continue;
            if (top) finished.pause().stop();
            above.finish();
            finished.destroy();
        }
        ActivityController<?> controller = controllers.get(found);
        if (resumed) controller.pause();
        controller.newIntent(intent);
        if (resumed) controller.resume();
        else controller.restart().resume();
        return true;
    }
}
