/*
 * Fetches one ad banner description as JSON and, when it has an image URL, starts an
 * AdBannerLoadTask thread for the manager. run() takes the URL from the manager's parameters and
 * reads the first entry of the nested data.data array into a new VOAdBannerInfo on the manager.
 * Network and JSON errors are swallowed, so a failed fetch starts no load thread.
 */
package app.subtitle;

import com.telvanex.voplayer.AdBannerLoadTask;
import com.telvanex.voplayer.VOAdBannerManager;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.core.util.HttpClient;

public final class AdBannerFetcher implements Runnable {
    public final VOAdBannerManager bannerManager;

    @Override
    public final void run() {
		JSONObject response = null;
		try {
			try {
				// An IOException leaves response null, so nothing below runs.
				response = HttpClient.getJson(bannerManager.parameters.requestURL);
			} catch (IOException e) {
			}
			if (response != null) {
				JSONArray resultArray = response.getJSONObject("data").getJSONArray("data");
				if (resultArray.length() > 0) {
					JSONObject bannerJson = resultArray.getJSONObject(0);
					VOAdBannerManager adBannerManager = bannerManager;
					// Any earlier info is replaced before the fields are read, so a missing id or
					// mediaURL throws JSONException and leaves a partly filled info with no load
					// thread.
					adBannerManager.info = adBannerManager.new VOAdBannerInfo();
					adBannerManager.info.id = bannerJson.getString("id");
					adBannerManager.info.imageUrl = bannerJson.getString("mediaURL");
					if (bannerJson.has("adtype")) {
						adBannerManager.info.title = bannerJson.getString("adtype");
					}
					if (bannerJson.has("actiontype")) {
						adBannerManager.info.text = bannerJson.getString("actiontype");
					}
					if (bannerJson.has("link")) {
						adBannerManager.info.linkUrl = bannerJson.getString("link");
					}
					if (bannerJson.has("impression")) {
						adBannerManager.info.trackingUrl = bannerJson.getString("impression");
					}
					if (adBannerManager.info != null && adBannerManager.info.imageUrl != null) {
						new Thread(new AdBannerLoadTask(adBannerManager)).start();
					}
				}
			}
		} catch (JSONException e2) {
		}
	}

    public AdBannerFetcher(VOAdBannerManager adBannerManager) {
		bannerManager = adBannerManager;
	}
}
