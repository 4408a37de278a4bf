package app.network.rest.request;

import app.cloud.RestApi;
import app.callback.Callback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * A request to parse service results to a New model class provided at a construction time
 *
 */

public class EmissionListRequest <V>   extends BaseRequest{

    public Class<V>  itemClass = null;
    /**
     * Has no methods; a non-null converter only switches parsing to recorded emissions.
     */
    public interface  EmissionConverter <V> {
    }
    public EmissionConverter<V> converter = null;


    /**
     * An empty params map means only the default identity fields are sent.
     */
    public EmissionListRequest(String methodName, RestApi service, Class<V> itemClass) {
        // Preload default params
        super(methodName, service, new HashMap<String, Object>(), false);
        this.itemClass = itemClass;
        this.converter = null;
    }

    public EmissionListRequest(String methodName, RestApi service,Class<V> itemClass, EmissionConverter<V> converter) {
        // Preload default params
        super(methodName, service, new HashMap<String, Object>(), false);
        this.itemClass = itemClass;
        this.converter = converter;
    }
    public EmissionListRequest(String methodName, RestApi service, Map<String, Object> params, Class<V> itemClass) {
        super(methodName,service,params,false);
        this.itemClass = itemClass;
        this.converter = null;

    }

    // Calling of the super class without a callback
    @Override
    public void  callAsync(Callback callback) {
        executeAsync(null);
    }


    /*
     * Parse service response to the defined list of objects
     */
    @Override
    public Object parseResult(ResponseBody body) throws  Exception {

        JsonObject jsonData = parseBody(body);
        ArrayList<V> resultRet = new ArrayList<V>();

        JsonElement je = jsonData.get(methodName + "Result");

        // A missing or null result gives an empty list, never null.
        if (je == null || je.isJsonNull()) {
            return resultRet;
        }

        // An error object in place of the list carries the backend's code (Search: -1, no results).
        if (je.isJsonObject()) {
            throw new CloudServiceException(je.getAsJsonObject().get("ErrorCode").getAsInt(), null);
        }

        JsonArray jsonArray = je.getAsJsonArray();
        for (JsonElement j : jsonArray) {
            // With a converter, items are always decoded as Emission whatever itemClass is, so V
            // must accept an Emission.
            if (converter != null) {
                // Recorded emissions are streamable and use the EPG reference
                Emission emission = gson.fromJson(j, Emission.class);
                emission.setNpvr(Boolean.TRUE);
                emission.setEnabledStreaming(Boolean.TRUE);

                // Each item must carry EPGReferenceID, which replaces the reference ID Gson
                // decoded.
                emission.setReferenceID(j.getAsJsonObject().getAsJsonPrimitive("EPGReferenceID").getAsString());
                resultRet.add((V) emission);

            } else
                resultRet.add(gson.fromJson(j, itemClass));
        }

        return resultRet;
    }

}
