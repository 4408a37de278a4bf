/*
 * Copies ErrorCode, ErrorDescription and Result from a response object into a GenericResponse; the
 * DeviceService argument is ignored.
 */
package app.service.parse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.network.rest.request.ObjectRequest;
import hr.cs.aviion.core.model.GenericResponse;

public class GenericResponseParser implements ObjectRequest.ObjectConverter {

    public GenericResponseParser(DeviceService service) {

    }

    @Override
    public Object parse(final Gson gson, final JsonElement jsonElement) {
        // All three fields are required as non-null values: a missing one makes get return null,
        // and the following getAs call fails.
        final GenericResponse response = new GenericResponse();
        response.setErrorCode(jsonElement.getAsJsonObject().get("ErrorCode").getAsInt());
        response.setErrorDescription(jsonElement.getAsJsonObject().get("ErrorDescription").getAsString());
        response.setResult(jsonElement.getAsJsonObject().get("Result").getAsString());

        return response;
    }
}
