/*
 * Reads a "<resultKey>Result" object into a VideoStoreItemsResult. The object may hold a
 * NumberOfItems count, a Name and a VideostoreItemList array, each optional. The count comes from
 * the server, not from the list length, and defaults to 0 when absent. Whether Name is present
 * decides which VideoStoreItemsResult constructor is used. The WatchLaterService argument is
 * ignored.
 */
package app.service.parse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.network.rest.request.ValueRequest;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;

import java.util.ArrayList;
import java.util.List;

public class VideoStoreItemsResultParser implements ValueRequest.ResultConverter {

    public final String resultKey;

    public VideoStoreItemsResultParser(WatchLaterService service, String rKey) {
        resultKey = rKey;
    }

    @Override
    public Object parse(final Gson gson, final JsonElement jsonElement) {

        // The result object must be present: a missing key makes result null, and the has call
        // below fails.
        final JsonObject result = jsonElement.getAsJsonObject().getAsJsonObject(resultKey + "Result");

        int numberofItems = 0;
        if (result.has("NumberOfItems")) {
            final JsonPrimitive numberofItemsJson = result.getAsJsonPrimitive("NumberOfItems");
            numberofItems = numberofItemsJson.getAsInt();
        }
        String name = null;
        if (result.has("Name")) {
            final JsonPrimitive nameJson = result.getAsJsonPrimitive("Name");
            name = nameJson.getAsString();

        }

        final JsonElement itemsList = result.get("VideostoreItemList");
        final ArrayList<VideoStoreItem> ret = new ArrayList<VideoStoreItem>();
        // A missing or JSON-null item list leaves the list empty while the count may still be
        // non-zero, e.g. NumberOfItems 5 with no list gives 0 items and count 5.
        if (itemsList != null && !itemsList.isJsonNull()) {

            final JsonArray parentList = itemsList.getAsJsonArray();
            for (JsonElement jsonElementParent : parentList) {
                ret.add(gson.fromJson(jsonElementParent, VideoStoreItem.class));
            }
        }
        return (name != null) ? new VideoStoreItemsResult(ret, numberofItems, name) : new VideoStoreItemsResult(ret, numberofItems);

    }
}
