/*
 * Parses a backend reply that holds one value. It either hands the whole response object to a
 * ResultConverter or reads the "<methodName>Result" member. JSON null becomes null, a boolean
 * becomes Boolean, and a number becomes Integer or Double according to valueClass. Other
 * primitives become String, and objects or arrays go through Gson into valueClass.
 */
package app.network.rest.request;

import app.cloud.RestApi;
import app.callback.Callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * A request to parse service results when no JSON model need , test if the service working and return's no data (just an primitive object) this request generate default method call and return results
 *
 */

public class ValueRequest <T> extends BaseRequest<T> {
    /**
     * For a numeric result only Integer or Double are accepted; for an object or array result this
     * is the Gson target type.
     */
    public Class<T> valueClass;


    public interface ResultConverter<T> {

        T parse(Gson gson, JsonElement jsonElement);
    }

    /**
     * When set, it receives the entire response object rather than the Result member, and the
     * typed branches below are skipped.
     */
    public ResultConverter<T> converter = null;

    public ValueRequest(String methodName, RestApi service, Class<T> valueClass) {
        // Preload default params
        super(methodName, service, new HashMap<String, Object>(), false);
        this.valueClass = valueClass;
        this.converter = null;
    }

    // Smart object parser, name need to be method name
    public ValueRequest(String methodName, RestApi service, Map<String, Object> param, Class<T> valueClass) {
        super(methodName, service, param, false);
        this.valueClass = valueClass;
        this.converter = null;
    }

    public ValueRequest(String methodName, RestApi service, Map<String, Object> param, Class<T> valueClass, ResultConverter<T> resultConverter) {
        super(methodName, service, param, false);
        this.valueClass = valueClass;
        this.converter = resultConverter;
    }

// Calling of the super class with the caller's callback
    @Override
    public void callAsync(Callback<T> callback) {
        // Unlike the other request types here, this one passes the caller's callback on to
        // executeAsync.
        executeAsync(callback);
    }


    @Override
    public T parseResult(ResponseBody body) throws Exception {

        Object result = null;
        JsonObject jsonObject = parseBody(body);
        JsonElement je;

        if (converter != null) {
            result = converter.parse(gson, jsonObject);
        } else {


            je = jsonObject.get(methodName + "Result");

            if (je.isJsonNull()) {
                return null;
            } else if (je.isJsonPrimitive()) {
                if (je.getAsJsonPrimitive().isBoolean()) {
                    result = je.getAsBoolean() ? Boolean.TRUE : Boolean.FALSE;
                }
                else if (je.getAsJsonPrimitive().isNumber()) {
                    if (valueClass == Integer.class) {
                        // intValue truncates, so a result of 3.7 read with Integer gives 3.
                        result = je.getAsJsonPrimitive().getAsNumber().intValue();
                    } else if (valueClass == Double.class) {
                        result = je.getAsJsonPrimitive().getAsNumber().doubleValue();
                    } else {
                        // Any other valueClass, Long for example, ends here when the result is
                        // numeric.
                        throw new UnsupportedOperationException("Only Integer and Double " +
                                "supported as primary types.");
                    }
                } else {
                    // Strings are returned as text whatever valueClass is.
                    result = je.getAsJsonPrimitive().getAsString();
                }
            } else {
                result = gson.fromJson(je, valueClass);
            }
        }

        // The cast is unchecked, so a mismatch between result and T surfaces only where the caller
        // uses the value.
        @SuppressWarnings("unchecked")
        T tmp = (T) result;

        return tmp;
    }

}
