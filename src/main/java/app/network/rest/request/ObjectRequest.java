package app.network.rest.request;

import app.cloud.RestApi;
import app.callback.Callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hr.cs.aviion.core.async.listener.CloudServiceException;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * A request to parse service results to a New model class provided at a construction time
 *
 */

public class ObjectRequest <T>   extends BaseRequest<T> {
    public Class<T> itemClass = null;
    /**
     * Receives the whole "<methodName>Result" object, not only its Result member, so it can read
     * ErrorCode too.
     */
    public interface ObjectConverter <T>{
        T parse(Gson gson,JsonElement json);
    }
    public ObjectConverter<T> converter = null;



    /**
     * Smart object request parser,
     *
     * @param methodName a methods name, it's add to call as a prefix ex. methodName = test -> method should be named testResult or testnameResult
     * @param service a service which  initiate request
     * @param param  request name - value pairs
     * @param itemClass  a model class which will be generated in Java object by Gson
     */
    public ObjectRequest(String methodName, RestApi service, Map<String, Object> param, Class<T> itemClass) {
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
    public ObjectRequest(String methodName, RestApi service, Map<String, Object> param, Class<T> itemClass, ObjectConverter<T> converter, boolean userClientData) {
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
    public ObjectRequest(String methodName, RestApi service, Map<String, Object>  param, Class<T> itemClass,boolean userClientData) {
        super(methodName, service, param, userClientData);
        this.itemClass = itemClass;
        this.converter = null;
    }

    // Calling of the super class without a callback
    @Override
    public void callAsync(Callback<T> callback) {
        // The given callback is ignored.
        executeAsync(null);
    }

    /*
    * Parse service response to the defined object
    */
    @Override
    public T parseResult(ResponseBody body) throws  Exception {
        JsonObject jsonData = parseBody(body).getAsJsonObject();
        // "<methodName>Result" must be a JSON object; if it is missing, the next line throws
        // NullPointerException.
        jsonData = jsonData.getAsJsonObject(methodName + "Result");

        JsonElement jsonObject = jsonData.get("Result");
        T resultRet = null;

        // Only when Result is absent does a positive ErrorCode throw CloudServiceException; zero
        // or negative yields null. ErrorCode must be present here.
        if (jsonObject == null) {  // may have a exception object so parse that and throw a exception
            {
                int error = jsonData.get("ErrorCode").getAsInt();
                String err = null;
                if (!jsonData.get("ErrorDescription").isJsonNull()) {
                    err = jsonData.get("ErrorDescription").getAsString();
                }
                if (error > 0) {
                    throw  new CloudServiceException(error, err);
                }
            }
        }

        // A JSON null Result gives null without checking ErrorCode.
        if (jsonObject != null && !jsonObject.isJsonNull())
        {
            // Returns the Result object as is; a non-object Result throws.
            if (itemClass == JsonObject.class) { // Need to parse a different JSON object "always" not own preset model
                resultRet = (T)jsonObject.getAsJsonObject();
            } else if (converter != null) {
                // Unlike the Gson path, the converter gets the wrapper, not Result.
                resultRet = converter.parse(gson, jsonData);
            } else {
                resultRet = gson.fromJson(jsonObject, itemClass);
            }
        }

        return  resultRet;

    }

}
