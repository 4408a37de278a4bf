/*
 * Builds the CustomerWatchLaterAssetGet request, which returns watch-later assets as a
 * VideoStoreItemsResult.
 */
package app.service.parse;

import java.util.HashMap;
import java.util.Map;

import app.cloud.RestApi;
import app.network.rest.request.ValueRequest;
import hr.cs.aviion.core.model.VideoStoreItemsResult;

public class WatchLaterService extends BaseService {

    public WatchLaterService(final RestApi connection) {
        super(connection);
    }

    public ValueRequest<VideoStoreItemsResult> watchLaterAssets(final boolean showEpisodes) {
        final Map<String, Object> params = new HashMap<String, Object>();
        // The flag is sent as the string "true" or "false".
        params.put("showEpisodes", String.valueOf(showEpisodes));


        final String method = "CustomerWatchLaterAssetGet";
        // The method name also serves as the parser's result key, so the items are read from
        // "CustomerWatchLaterAssetGetResult"; renaming the method changes that key too.
        return new ValueRequest<VideoStoreItemsResult>(method, restApi, params, VideoStoreItemsResult.class, new VideoStoreItemsListParser(this, method));
    }

}
