/*
 * Holds the banner state that AdBannerLoadTask reads (parameters, surfaceView, info, bitmap) and
 * schedules banner fetches. When parameters.duration is positive, the fetches repeat; otherwise a
 * single fetch is made. Each fetch runs AdBannerFetcher on a new thread.
 */
package com.telvanex.voplayer;

import android.graphics.Bitmap;
import android.os.Handler;

import app.subtitle.AdBannerFetcher;

public class VOAdBannerManager
{
    public class VOAdBannerInfo
    {
        public String id;
        public String title;
        public String text;
        public String linkUrl;
        public String imageUrl = null;
        public String trackingUrl = null;
    }

    public class VOAdBannerDimensionsInfo
    {
        public int videoTopMargin = 0;
        public int videoLeftMargin = 0;
        public int bannerHeight = 0;
        public int bannerWidth = 0;
        public int videoWidth = 0;
        public int videoHeight = 0;
        public int bannerTopMargin = 0;
        public int bannerLeftMargin = 0;
    }

	public VOPlayer.AdBannerParameters parameters = null;
	public VOSurfaceView surfaceView = null;

	public VOAdBannerInfo info = null;
    public VOAdBannerDimensionsInfo dimensions = null;

    public Bitmap bitmap = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the manager, so
     * refreshTask runs on that thread.
     */
    public Handler handler = new Handler();

    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself before it starts the fetch, so the period does not depend on
            // how long a fetch takes; a duration of 30 gives a 30000 ms delay.
            handler.postDelayed(refreshTask, parameters.duration*1000);
            if (parameters != null && parameters.requestURL != null)
                new Thread(new AdBannerFetcher(VOAdBannerManager.this)).start();
        }
    };

    public VOAdBannerManager(VOPlayer.AdBannerParameters parameters) {
		this.parameters = parameters;

        // Nothing is scheduled while the banner is not visible.
        if (parameters.visibility) {
            if (parameters.duration > 0) {
                handler.post(refreshTask);
            } else if (parameters.requestURL != null){
                new Thread(new AdBannerFetcher(this)).start();
            }
        }
    }
}
