/*
 * Builds customer requests and their parameters, and keeps the version-check settings in
 * OperatorConfig in step with what the server reports. createLoginParams gathers credentials plus
 * device and operator details from OperatorConfig and Build. createCustomerRequest wraps a
 * caller-chosen method in a ValueRequest whose converter reads "<method>Result", records
 * ServerTime, passes Critical and CurrentVersion to applyServerState, and then maps the Customer.
 */
package app.service.parse;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.locale.OperatorConfig;
import app.cloud.RestApi;
import app.network.rest.request.ValueRequest;
import hr.cs.aviion.core.model.Customer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import d.a.a.a.DialogHelper;

public final class CustomerService extends BaseService {

    public CustomerService(final RestApi connection) {
        super(connection);
    }

    /**
     * Three outcomes: if either argument is Java null (field absent), the check is disabled and
     * the version code cleared; a JSON-null critical leaves both settings unchanged; otherwise
     * versionCheckEnabled takes critical's boolean and versionCodeRaw takes currentVersion as
     * text, or null when that is JSON null. Example: Critical true with CurrentVersion 42 gives
     * enabled and "42".
     */
    public static void applyServerState(CustomerService customerService,
                                        JsonElement critical,
                                        JsonElement currentVersion) {
        if (critical == null || currentVersion == null) {
            OperatorConfig.versionCheckEnabled = false;
            OperatorConfig.versionCodeRaw = null;
            return;
        }

        if (!critical.isJsonNull()) {
            OperatorConfig.versionCheckEnabled = !critical.isJsonNull() &&
                    critical.getAsBoolean();

            OperatorConfig.versionCodeRaw = !critical.isJsonNull() && !currentVersion
                    .isJsonNull() ? currentVersion.getAsString() : null;
        }
    }

    /**
     * The result is the platform release text following the "Android " prefix handed to
     * DialogHelper.startBuilder.
     */
    public final String getOsVersion() {
        return DialogHelper.startBuilder("Android ").append(Build.VERSION.RELEASE).toString();
    }

    /**
     * Builds the parameter map for CustomerService requests.
     */
    public final Map<String, Object> createLoginParams(String username, String password, String deviceType,
                                                 String deviceSerial, String currentVersion, String connectionType) {
        final Map<String, Object> params = new HashMap<String, Object>();

        final String operatorReferenceID = OperatorConfig.getOperatorReferenceId();
        final String suboperatorReferenceId = OperatorConfig.suboperatorReferenceId;

        // Username, password and the operator, app, connection, OS, model and DRM entries are
        // always put, even when null, so the map may hold null values; only deviceType and
        // deviceSerial are left out when null.
        params.put("username", username);
        params.put("password", password);

        params.put("operatorExternalID", operatorReferenceID);
        params.put("suboperatorExternalID", suboperatorReferenceId);
        params.put("appVersion", OperatorConfig.appVersion);
        params.put("connectionType", connectionType);
        params.put("osVersion", getOsVersion());
        params.put("clientType", Build.MODEL);
        params.put("DRMID", OperatorConfig.verimatrixKey);

        if (deviceType != null) params.put("deviceType", deviceType);
        if (deviceSerial != null) params.put("deviceSerial", deviceSerial);
        return params;
    }

    /**
     * Builds a Customer request for the given method.
     */
    public final ValueRequest<Customer> createCustomerRequest(final String method, Map<String, Object> params) {
        return new ValueRequest<Customer>(
                method, restApi, params, Customer.class, new ValueRequest.ResultConverter() {
            @Override
            public Object parse(final Gson gson, final JsonElement jsonElement) {
                final Customer c;
                // The response key is the method name plus "Result", so method "X" is read from
                // "XResult".
                final JsonElement result = jsonElement.getAsJsonObject().get(method + "Result");

                if (result != null && !result.isJsonNull()) {
                    OperatorConfig.lastUpdated = gson.fromJson(result.getAsJsonObject().get("ServerTime"), Date.class);

                    final JsonElement customerJson = result.getAsJsonObject().getAsJsonObject("myCustomer");

                    // Unlike CustomerParser, this applies the server state only when both keys
                    // exist, so a customer lacking them leaves the earlier OperatorConfig settings
                    // in place.
                    if (customerJson != null && customerJson.getAsJsonObject().has("Critical")
                            && customerJson.getAsJsonObject().has("CurrentVersion")) {
                        JsonElement critical = customerJson.getAsJsonObject().get("Critical");
                        JsonElement currentVersion = customerJson.getAsJsonObject().get("CurrentVersion");
                        applyServerState(CustomerService.this, critical, currentVersion);
                    }

                    // Gson returns null here when myCustomer is absent.
                    c = gson.fromJson(customerJson, Customer.class);
                } else {
                    c = null;
                }

                return c;
            }
        });
    }
}
