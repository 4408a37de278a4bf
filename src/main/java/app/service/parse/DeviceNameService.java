/*
 * Builds the DeviceInstanceSetName request that renames a device, returning a Boolean ValueRequest
 * over the shared connection.
 */
package app.service.parse;

import java.util.Map;

import app.cloud.RestApi;
import app.network.rest.request.ValueRequest;

import d.a.a.a.DialogHelper;

public class DeviceNameService extends BaseService {

    public DeviceNameService(final RestApi connection) {
        super(connection);
    }

    public ValueRequest<Boolean> setDeviceName(final String name, final String deviceSerial, final String deviceType) {
        // The map returned by pairMap must accept further put calls. The name is always sent,
        // while deviceSerial and deviceType are added only when non-null.
        final Map<String, Object> params = DialogHelper.pairMap("deviceName", name);
        if (deviceSerial != null) params.put("deviceSerial", deviceSerial);
        if (deviceType != null) params.put("deviceType", deviceType);

        final String method = "DeviceInstanceSetName";
        return new ValueRequest<Boolean>(method, restApi, params, Boolean.class);
    }

}
