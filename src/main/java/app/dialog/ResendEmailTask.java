/*
 * Sends one request asking the server to queue a verification e-mail and reports the parsed reply
 * to a callback. The constructor stores the callback and both reference IDs. doInBackground runs
 * sendRequest off the main thread, and onPostExecute, on the main thread, routes the result to
 * onOkResult or onError. sendRequest builds the JSON body, posts it and deserializes the response
 * stream with Jackson.
 */
package app.dialog;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.google.gson.JsonObject;

import d.g.DeviceUtils;

import app.callback.Callback;
import app.json.date.JsonDateFormat;
import app.locale.OperatorConfig;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.RootWrapperReduced;

import java.io.InputStream;

public class ResendEmailTask extends AsyncTask<Void, Void, RootWrapperReduced> {

    public String operatorReferenceId;
    public String customerReferenceId;

    public Callback<RootWrapperReduced> callback;

    public ResendEmailTask(Callback<RootWrapperReduced> callback, String operatorReferenceId, String customerReferenceId) {
        this.callback = callback;
        this.operatorReferenceId = operatorReferenceId;
        this.customerReferenceId = customerReferenceId;
    }

    @Override
    public RootWrapperReduced doInBackground(Void... params) {
        RootWrapperReduced result = null;
        // Any exception from building, posting or parsing is printed and swallowed, leaving result
        // null.
        try {
            result = sendRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPostExecute(RootWrapperReduced rootWrapper) {
        // A null result, whether from a thrown exception or an empty parse, is reported only
        // through onError, so onOkResult never receives null.
        if (rootWrapper == null) {
            callback.onError(new CloudServiceException(new Exception("result is null")));
        } else {
            callback.onOkResult(rootWrapper);
        }
    }

    public RootWrapperReduced sendRequest() throws Exception {
        RootWrapperReduced instance = null;
        JsonObject json = new JsonObject();

        JsonObject authenticationToken = new JsonObject();
        // The secret hash covers the two IDs concatenated with no separator; for example, operator
        // "op1" and customer "c9" hash the string "op1c9".
        authenticationToken.addProperty("secretHash", DeviceUtils.hash(operatorReferenceId + customerReferenceId));

        json.add("authenticationToken", authenticationToken);

        JsonObject queueEmailVerificationToPPVUserRequest = new JsonObject();
        queueEmailVerificationToPPVUserRequest.addProperty("OperatorReferenceId", operatorReferenceId);
        queueEmailVerificationToPPVUserRequest.addProperty("CustomerReferenceId", customerReferenceId);

        json.add("queueEmailVerificationToPPVUserRequest", queueEmailVerificationToPPVUserRequest);

        InputStream request = DeviceUtils.postJson(OperatorConfig.getPreferredName() + "/restService/QueueVerificationMailToPPVUser", json);
        JsonParser parser = null;
        try {
            JsonFactory jsonFactory = new JsonFactory();
            parser = jsonFactory.createParser(request);

            ObjectMapper objectMapper = new ObjectMapper();
            // Maps Java property names to capitalized JSON names, so a field such as
            // responsePpvMailResend reads the key ResponsePpvMailResend; unknown keys are skipped
            // instead of failing.
            objectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.PASCAL_CASE_TO_CAMEL_CASE);
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            objectMapper.setDateFormat(new JsonDateFormat());

            parser.setCodec(objectMapper);
            instance = parser.readValueAs(RootWrapperReduced.class);
        } finally {
            if (parser != null) {
                parser.close();
            }
            if (request != null) {
                request.close();
            }
        }

        return instance;
    }
}
