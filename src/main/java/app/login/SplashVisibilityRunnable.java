package app.login;

import at.rallevex.android.multiscreen.login.SplashScreenActivity;

/**
 * On posted, changes visibility of the splash progress bar and the view shown with it
 */
public class SplashVisibilityRunnable implements Runnable {
    private final SplashScreenActivity activity;
    private final int visibility;

    /**
     * visibility is a View constant such as VISIBLE, INVISIBLE or GONE.
     */
    public SplashVisibilityRunnable(SplashScreenActivity activity, int visibility) {
        this.activity = activity;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        // The text and the bar always get the same visibility.
        activity.binding.progressText.setVisibility(visibility);
        activity.binding.progressBar.setVisibility(visibility);
    }
}
