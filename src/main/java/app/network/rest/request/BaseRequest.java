/*
 * Base of the request types: it holds a backend method name, a parameter map, a RestApi service,
 * and a Gson set up for upper-camel-case names and "/Date(...)/" dates. execute and executeAsync
 * both build a JSON body with buildParams, post it to the method name as a relative URL through
 * postJson, and pass the response body to the subclass's parseResult. execute blocks and returns
 * null on any failure. executeAsync enqueues the call and reports either the parsed value or a
 * CloudServiceException through the caller's Callback. Subclasses supply the parsing and decide
 * whether callAsync passes a callback on.
 */
package app.network.rest.request;

import app.cloud.RestApi;
import app.callback.Callback;
import app.locale.OperatorConfig;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import hr.cs.aviion.core.async.NonFatalException;
import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.GenericRequest;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A base class for request models, doesn't generate any model - leave parsing to subclass.
 *
 */


public abstract class BaseRequest <T> {

    /**
     * Serves as the relative URL that is posted to, and in subclasses as the prefix of the
     * "<methodName>Result" response member.
     */
    public String methodName = null;
    /**
     * Chooses the body shape in buildParams. true sends a clientData object plus params; false
     * sends operator and customer identity fields plus params.
     */
    public boolean useClientData =false;
    /**
     * Must be non-null by the time a call is built, because buildParams iterates its keys.
     */
    public Map<String, Object> params = null;
    /**
     * Built per request in the constructor and used by the subclasses' parseResult.
     */
    public Gson gson;
    // Retrofit call
    public RestApi service;


    public BaseRequest(String methodName, RestApi service, Map<String, Object> params, boolean useClientData) {
        this.methodName = methodName;
        this.service = service;
        this.params = params;
        this.useClientData = useClientData;

        // UPPER_CAMEL_CASE maps a Java field such as referenceID to the JSON name "ReferenceID".
        gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .registerTypeAdapter(Date.class, new MicrosoftDateDeserializer())
                .create();

        d.g.DeviceUtils.logDebug(methodName + Customer.getInstance().getReferenceID() + params);

    }

    // Don't needs anything just call a web service
    public void executeAsyncQuiet() {
        callAsync(null);
    }

    // Call service asynchronous
    public abstract void  callAsync(Callback<T> callback);

    /**
     * Turns the raw body into T. Anything thrown here becomes null from execute, or onError in
     * executeAsync.
     */
    public abstract T parseResult(ResponseBody body) throws  Exception;

    /*
     * Make a synchronous call, this is a blocking call
     */
    public T execute() {
        // Stays null when service is null, because then nothing is sent.
        T result = null;
        try {
            if (service != null) {
                JsonObject jsonParams = buildParams(params);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams.toString());
                Call<ResponseBody> response = service.postJson(methodName, body);
                // response.execute() blocks the current thread. Retrofit's body() is null for a
                // non-2xx status, and parseResult receives that null.
                result = parseResult(response.execute().body());
            }
        }
        catch (Exception e) {
            if (e instanceof CloudServiceException) {
                CloudServiceException se = (CloudServiceException) e;
            }

        }
        // Any exception, whether from the network or from parsing, ends in the catch above and
        // leaves null here.
        return result;
    }

    // The names that callers use for the two calls.
    public T getResult() { return execute(); }
    public void enqueue(Callback<T> callback) { executeAsync(callback); }
    /**
     * Despite its name this overload is asynchronous, like enqueue.
     */
    public void execute(Callback<T> callback) { executeAsync(callback); }

    /**
	 * Build a object which contain additional default parameters and call parameters
	 */
    public JsonObject buildParams(Map<String, Object> params) throws Exception {
       JsonObject jsonParams = new JsonObject();

        // In this branch HashMap values are nested through toJsonObject, and other values are sent
        // as their toString text, so {"id": 5} becomes "id": "5".
        if (useClientData) {
            jsonParams.add("clientData",new Gson().toJsonTree(new GenericRequest()));
                for (String key : params.keySet()) {
                    Object val = params.get(key);

                    if (val instanceof JsonElement)
                        jsonParams.add(key, (JsonElement) val);
                    else if (val instanceof HashMap) {
                        jsonParams.add(key, toJsonObject((Map<String, Object>) val));
                    }
                    else
                        jsonParams.addProperty(key, val.toString());
                }
        } else {
            // Identity fields are added first, so a params key with the same name replaces them,
            // because JsonObject.add overwrites an existing member.
            jsonParams.addProperty("operatorReferenceID", OperatorConfig.getOperatorReferenceId());
            jsonParams.addProperty("suboperatorReferenceID", OperatorConfig.suboperatorReferenceId);
            jsonParams.addProperty("languageReferenceID", Customer.getInstance().getLanguageExternalID());
            jsonParams.addProperty("customerReferenceID", Customer.getInstance().getReferenceID());
            jsonParams.addProperty("nationReferenceID", Customer.getInstance().getNationReferenceID());
            jsonParams.addProperty("deviceSerial", OperatorConfig.authToken);
            jsonParams.addProperty("deviceType", OperatorConfig.deviceType);
            jsonParams.addProperty("username", Customer.getInstance().getUsername());
            jsonParams.addProperty("password", Customer.getInstance().getPassword());
            // Here a null value is sent as JSON null, and a HashMap value is sent as its toString
            // text instead of being nested.
            for (String key : params.keySet()) {
                Object val = params.get(key);

                if (val instanceof JsonElement)
                    jsonParams.add(key, (JsonElement) val);
                else
                    jsonParams.addProperty(key, val != null ? val.toString() : null);
            }
        }

       return jsonParams;
    }

    /**
     * Reads the whole body as UTF-8 text and expects a top-level JSON object; a top-level array
     * makes getAsJsonObject throw.
     */
    public JsonObject parseBody(ResponseBody body) throws Exception{
        JsonParser parser = new JsonParser();
        InputStream in = body.source().inputStream();
        String json = org.apache.commons.io.IOUtils.toString(in, "UTF-8");
        return parser.parse(json).getAsJsonObject();

    }

    /*
     * Make an asynchronous call, the provided callback defines what to do if a successful or unsuccessful call was made.
     */
    public void executeAsync(final Callback<T> callback) {
        // If building params fails, the error is printed and reported through the callback's onError.
        try {
            JsonObject jsonParams = buildParams(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams.toString());
            Call<ResponseBody> call = service.postJson(methodName, body);
            // When the service comes from ServiceFactory, these handlers run on the main thread
            // through the callback executor set there.
            call.enqueue(new retrofit2.Callback<ResponseBody>(){

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (callback != null) {
                        try {
                            // An HTTP error status also reaches onResponse, with a null body that
                            // parseResult must handle.
                            callback.onOkResult(parseResult(response.body()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            d.e.a.b.e.n.BooleanFlags.logNonFatal(new NonFatalException("Failed to make backend call for " + methodName + ". \n" + Arrays.toString(e.getStackTrace())));

                            // a parser's CloudServiceException carries the backend's error code on
                            callback.onError(e instanceof CloudServiceException ? (CloudServiceException) e : new CloudServiceException(e));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (callback != null) {
                        d.e.a.b.e.n.BooleanFlags.logNonFatal(new NonFatalException("Failed to make backend call for " + methodName + ". \n" + Arrays.toString(t.getStackTrace())));
                        try {
                            // A transport failure is wrapped in a new CloudServiceException; the
                            // try keeps an exception thrown by the callback itself from escaping.
                            callback.onError(new CloudServiceException(t));

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }
            });

        } catch (Exception e1) {
            e1.printStackTrace();
            if (callback != null) {
                try {
                    callback.onError(e1 instanceof CloudServiceException ? (CloudServiceException) e1 : new CloudServiceException(e1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A Microsoft JSON returns the date in the format "/Date(milliseconds)/".
     * The MicrosoftDateDeserializer converts the Microsoft-style date to a Java Date.
     */
    public static class MicrosoftDateDeserializer implements JsonDeserializer<Object> {
        public MicrosoftDateDeserializer() {
            // Empty constructor
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {
            // Takes the text between the first '(' and ')' and cuts it at a '+' or '-' that
            // follows a digit. "/Date(1000+0100)/" gives "1000", while "/Date(-5000)/" keeps its
            // sign.
            String s = org.apache.commons.lang3.StringUtils.substringBetween(json.getAsString(), "(", ")").split("(?<=\\d)[+-]")[0];
            // Anything other than an optionally signed digit string gives null instead of an
            // exception; "abc" is one example.
            return (org.apache.commons.lang3.math.NumberUtils.isDigits(s.startsWith("-") ? s.substring(1) : s)) ? new Date(Long.parseLong(s)) : null;
        }

    }

    /**
     * Nests HashMap values recursively as JSON objects; any other non-JSON value becomes its
     * string form.
     */
    public final JsonObject toJsonObject(Map<String, Object> obj) {
        JsonObject jsonObject = new JsonObject();
        for (String key : obj.keySet()) {
            Object val = obj.get(key);
            if (val instanceof JsonElement)
                jsonObject.add(key, (JsonElement) val);
            else  if (val instanceof HashMap) {
                jsonObject.add(key, toJsonObject((Map<String, Object>) val));
            }
            else
                jsonObject.addProperty(key, val.toString());
        }
        return jsonObject;
    }
}
