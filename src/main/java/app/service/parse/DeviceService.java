package app.service.parse;

import java.util.HashMap;
import java.util.Map;

import app.locale.OperatorConfig;
import app.cloud.RestApi;
import app.network.rest.request.ValueRequest;

public class DeviceService extends BaseService {

    public DeviceService(final RestApi connection) {
        super(connection);
    }

    /**
     * Builds content request parameters. limit is always the string "0"; contentType, contentDRMID
     * and deviceSerial are added only when non-null.
     */
    public final Map<String, Object> contentParams(String contentReferenceID, String contentType, String contentDRMID, String deviceSerial, String deviceReferenceID) {
        final Map<String, Object> params = new HashMap<>();

        params.put("contentReferenceID", contentReferenceID);
        // A programme outside its replay window or not yet started has no type (PlayerItemFactory); the
        // backend decides by the content alone, and a null value would stop the request unsent.
        if (contentType != null) params.put("contentType", contentType);
        params.put("limit", "0");
        if (contentDRMID != null) params.put("contentDRMID", contentDRMID);
        if (deviceSerial != null) params.put("deviceSerial", deviceSerial);
        // deviceReferenceID falls back to OperatorConfig.deviceType, so the key is always present.
        if (deviceReferenceID != null) params.put("deviceReferenceID", deviceReferenceID);
        else params.put("deviceReferenceID", OperatorConfig.deviceType);

        return params;
    }

    /**
     * Uses the same deviceReferenceID fallback as contentParams; sessionEventTypeId goes in as an
     * Integer, not a string.
     */
    public ValueRequest<Boolean> removeConcurrency(final String deviceSerial, final String deviceReferenceID,
                                                   final int sessionEventTypeId) {
        final Map<String, Object> params = new HashMap<String, Object>();

        if (deviceSerial != null) params.put("deviceSerial", deviceSerial);
        if (deviceReferenceID != null) {
            params.put("deviceReferenceID", deviceReferenceID);
        } else {
            String deviceType = OperatorConfig.deviceType;
            params.put("deviceReferenceID", deviceType);
        }
        params.put("sessionEventTypeId", sessionEventTypeId);

        final String method = "RemoveConcurency";
        return new ValueRequest<Boolean>(method, restApi, params, Boolean.class);
    }

}
