package app.subtitle;

import com.telvanex.voplayer.VOAdBannerManager;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.core.util.HttpClient;

/**
 * Stores the first banner from the response on the manager. It starts the follow-up task only when
 * a media URL was read.
 */
public final class AdBannerFetcher implements Runnable {
    public final VOAdBannerManager bannerManager;

    @Override
    public final void run() {
		JSONObject response = null;
		try {
			try {
				response = HttpClient.getJson(bannerManager.a.requestURL);
			} catch (IOException e) {
			}
			if (response != null) {
				// Expects the list under data.data. A missing key throws JSONException, which
				// drops the whole fetch.
				JSONArray resultArray = response.getJSONObject("data").getJSONArray("data");
				if (resultArray.length() > 0) {
					JSONObject bannerJson = resultArray.getJSONObject(0);
					VOAdBannerManager adBannerManager = bannerManager;
					adBannerManager.d_5 = adBannerManager.new VOAdBannerInfo();
					// id and mediaURL are required and throw if absent. The optional fields are
					// set only when present.
					adBannerManager.d_5.a = bannerJson.getString("id");
					adBannerManager.d_5.b = bannerJson.getString("mediaURL");
					if (bannerJson.has("adtype")) {
						adBannerManager.d_5.c = bannerJson.getString("adtype");
					}
					if (bannerJson.has("actiontype")) {
						adBannerManager.d_5.d = bannerJson.getString("actiontype");
					}
					if (bannerJson.has("link")) {
						adBannerManager.d_5.e = bannerJson.getString("link");
					}
					if (bannerJson.has("impression")) {
						adBannerManager.d_5.f = bannerJson.getString("impression");
					}
					if (adBannerManager.d_5 != null && adBannerManager.d_5.b != null) {
						new Thread(new VOAdBannerManager.b(adBannerManager)).start();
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
