package app.network.rest.request;

import app.cloud.RestApi;
import app.callback.Callback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * A request to parse service results to a New model class provided at a construction time
 *
 */

public class MapRequest <K, V> extends BaseRequest {
    public Class<K> keyClass;
    public Class<V> valueClass;



    // Smart object parser, name need to be method name
    public MapRequest(String methodName, RestApi service, Map<String, Object> param, Class<K> keyClass, Class<V> valueClass) {
        super(methodName, service, param, false);
        this.keyClass =  keyClass;
        this.valueClass = valueClass;
    }



    // Calling of the super class without a callback
    @Override
    public void  callAsync(Callback callback) {
        executeAsync(null);
    }

    @Override
    public Object parseResult(ResponseBody body) throws  Exception {
        HashMap<K, V> result = new HashMap<K,V>();
        JsonObject jsonObject = parseBody(body);
        JsonArray jsonData;
        // The result key must be present; a JSON null result gives an empty map.
        if (jsonObject == null || jsonObject.get(methodName + "Result").isJsonNull()) {
            jsonData = new JsonArray();
        }
        else {
            jsonData = jsonObject.getAsJsonArray(methodName + "Result");
        }
        // Expects [{"Key":..,"Value":..}] with primitive keys and values. A later duplicate key
        // wins: keys 1→"a" then 1→"b" give {1:"b"}.
        for (JsonElement j : jsonData) {
            result.put(gson.fromJson(j.getAsJsonObject().getAsJsonPrimitive("Key"), keyClass), j.getAsJsonObject().get("Value").isJsonNull()? null : gson.fromJson(j.getAsJsonObject().getAsJsonPrimitive("Value"), valueClass));
        }
        return result;
    }

}
