package app.network.rest.request;

import app.cloud.RestApi;
import app.callback.Callback;
import app.service.parse.OpenIdProviderParser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hr.cs.aviion.core.model.GenericResponse;

import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * A request to parse service results to a New model class provided at a construction time
 *
 */

public class ListRequest  <V>   extends BaseRequest {
    public Class<V> itemClass = null;
    /**
     * Has no methods; a non-null converter must also be an OpenIdProviderParser, or the cast in
     * parseResult throws ClassCastException.
     */
    public interface ItemConverter <V>{
    }
    public ItemConverter<V> converter = null;



    /**
     * Smart object request parser,
     *
     * @param methodName a methods name, it's add to call as a prefix ex. methodName = test -> method should be named testResult or testnameResult
     * @param service a service which  initiate request
     * @param param  request name - value pairs
     * @param itemClass  a model class which will be generated in Java object by Gson
     */
    public ListRequest(String methodName, RestApi service, Map<String, Object> param, Class<V> itemClass) {
        // Sends the flat identity fields, with no clientData.
        super(methodName, service, param, false);
        this.itemClass = itemClass;
        this.converter = null;
    }


    /**
     * Smart object request parser,
     *
     * @param methodName a methods name, it's add to call as a prefix ex. methodName = test -> method should be named testResult or testnameResult
     * @param service a service which  initiate request
     * @param param  request name - value pairs
     * @param itemClass  a model class which will be generated in Java object by Gson
     * @param converter additional object converter called when JSON returned from the service need a special treatment.
     *
     * @param userClientData  include the client data in the request
     */
    public ListRequest(String methodName, RestApi service, Map<String, Object> param, Class<V> itemClass,ItemConverter<V> converter, boolean userClientData) {
        super(methodName, service,param,userClientData);
        this.itemClass =itemClass;
        this.converter = converter;

    }

    /**
     * Smart object request parser,
     *
     * @param methodName a methods name, it's add to call as a prefix ex. methodName = test -> method should be named testResult or testnameResult
     * @param service a service which  initiate request
     * @param param  request name - value pairs
     * @param itemClass  a model class which will be generated in Java object by Gson
     * @param userClientData  include the client data in the request
     */
    public ListRequest(String methodName, RestApi service, Map<String, Object>  param, Class<V> itemClass,boolean userClientData) {
        super(methodName, service, param, userClientData);
        this.itemClass = itemClass;
        this.converter = null;
    }

    // Calling of the super class without a callback
    @Override
    public void  callAsync(Callback callback) {
        // The given callback is ignored.
        executeAsync(null);
    }

    /*
     * Parse service response to the defined list of objects
     */
    @Override
    public  Object parseResult(ResponseBody body) throws  Exception {

        GenericResponse<ArrayList> data = new GenericResponse<ArrayList>();
        JsonObject jsonData = parseBody(body);
        try {
            // A missing key yields null and falls through to the check below. If the value is an
            // array, the cast throws and the catch parses the plain-array form.
            jsonData = jsonData.getAsJsonObject(methodName + "Result");
        } catch (Exception e) {
            // The result is a plain array instead of a response object
            if (jsonData==null){
                throw  new UnknownServiceException("Service returned null!");
            }
            // The plain-array form has no ErrorCode or ErrorDescription; each item goes through
            // the converter or Gson.
            JsonArray jsonArray = jsonData.getAsJsonArray(methodName + "Result");
            ArrayList<V> resultRet = new ArrayList<V>();
            for (JsonElement j : jsonArray) {
                if (converter != null) {
                    resultRet.add((V) ((OpenIdProviderParser) converter).parse(gson, j));
                } else
                    resultRet.add(gson.fromJson(j, itemClass));
            }

            data.setResult(resultRet);

            return ((ArrayList<V>) data.getResult());
        }
        // Reached when "<methodName>Result" is absent.
        if (jsonData == null){
          throw  new UnknownServiceException("Service returned null!");
        }
        // The wrapped form must have ErrorCode, while ErrorDescription may be JSON null. Both are
        // recorded in data, but only the list is returned, so a non-zero code does not stop the
        // parse.
        data.setErrorCode(jsonData.get("ErrorCode").getAsInt());

        if (!jsonData.get("ErrorDescription").isJsonNull()) {
            data.setErrorDescription(jsonData.get("ErrorDescription").getAsString());
        }

        // "Result" must be present and an array, or the loop fails.
        JsonArray jsonArray = jsonData.getAsJsonArray("Result");
        ArrayList<V> resultRet = new ArrayList<V>();
        for (JsonElement j : jsonArray) {
            if (converter != null) {
                resultRet.add((V) ((OpenIdProviderParser) converter).parse(gson, j));
            } else
                resultRet.add(gson.fromJson(j, itemClass));
        }

        data.setResult(resultRet);

        return ((ArrayList<V>) data.getResult());
    }
}
