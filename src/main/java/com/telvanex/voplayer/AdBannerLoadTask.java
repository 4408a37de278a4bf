/*
 * Downloads the banner image named in the manager's info, stores it on the manager, shows it on
 * the surface view, tells any listener the banner changed, then sends the tracking GET if a
 * tracking URL is set.
 */
package com.telvanex.voplayer;

import java.io.IOException;

public final class AdBannerLoadTask implements Runnable
{
    public final VOAdBannerManager manager;

    public AdBannerLoadTask(VOAdBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // An IOException from any step ends the task silently and skips the later steps, so the
        // tracking request is sent only after the banner was shown.
        try {
            manager.bitmap = player.core.util.HttpClient.downloadBitmap(manager.info.imageUrl);
            manager.surfaceView.showAdBanner(manager.bitmap);
            if (manager.parameters.eventListener != null)
                manager.parameters.eventListener.onAdBannerEvent(VOPlayer.AdBannerParameters.AdBannerEvent.AD_BANNER_EVENT_CHANGED, manager.info);
            if (manager.info.trackingUrl != null)
                player.core.util.HttpClient.request(manager.info.trackingUrl, "GET", null, null, true);
        } catch (IOException e) {

        }
    }
}
