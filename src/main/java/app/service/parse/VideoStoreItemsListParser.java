/*
 * Reads a top-level "<resultKey>Result" array of VideoStoreItem objects into a
 * VideoStoreItemsResult whose count is the list length. A null body, or a missing or JSON-null
 * result, gives an empty result with count 0. The BaseService argument is ignored.
 */
package app.service.parse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.network.rest.request.ValueRequest;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;

import java.util.ArrayList;
import java.util.List;

public class VideoStoreItemsListParser implements ValueRequest.ResultConverter {

    public final String resultKey;

    public VideoStoreItemsListParser(BaseService service, String resultKey) {
        this.resultKey = resultKey;
    }

    @Override
    public Object parse(Gson gson, JsonElement body) {
        final ArrayList<VideoStoreItem> itemsList = new ArrayList<VideoStoreItem>();

        if (body != null && !body.isJsonNull()) {
            // With resultKey "CustomerWatchLaterAssetGet", as WatchLaterService passes, the array
            // is read from "CustomerWatchLaterAssetGetResult"; the value must be an array.
            JsonElement resultElement = body.getAsJsonObject().get(resultKey + "Result");
            if (resultElement != null && !resultElement.isJsonNull()) {
                JsonArray result = resultElement.getAsJsonArray();
                for (JsonElement jsonElementParent : result) {
                    itemsList.add(gson.fromJson(jsonElementParent, VideoStoreItem.class));
                }
            }
        }

        // The count is taken from the parsed list, e.g. three items give 3, since no NumberOfItems
        // field is read here.
        return new VideoStoreItemsResult(itemsList, itemsList.size());
    }
}
