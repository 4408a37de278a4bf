/*
 * Converts a response whose Result object carries ServerTime and myCustomer into a Customer.
 * Before mapping the customer, it passes the Critical and CurrentVersion fields to
 * CustomerService.applyServerState, which writes the version-check settings into OperatorConfig.
 * It also updates OperatorConfig.lastUpdated. A missing or JSON-null Result, or a missing
 * myCustomer, yields null.
 */
package app.service.parse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.locale.OperatorConfig;
import app.network.rest.request.ObjectRequest;
import hr.cs.aviion.core.model.Customer;

import java.util.Date;

public class CustomerParser implements ObjectRequest.ObjectConverter {
    public final CustomerService customerService;

    public CustomerParser(CustomerService customerService) {
        this.customerService = customerService;
    }

    @Override
    public Object parse(final Gson gson, final JsonElement jsonElement) {
        final Customer c;
        final JsonElement result = jsonElement.getAsJsonObject().get("Result");

        if (result != null && !result.isJsonNull()) {
            OperatorConfig.lastUpdated = gson.fromJson(result.getAsJsonObject().get("ServerTime"), Date.class);

            final JsonElement customerJson = result.getAsJsonObject().getAsJsonObject("myCustomer");

            if (customerJson != null) {
                JsonElement critical = customerJson.getAsJsonObject().get("Critical");
                JsonElement currentVersion = customerJson.getAsJsonObject().get("CurrentVersion");
                // This runs even when either field is absent. In that case applyServerState turns
                // the version check off and clears versionCodeRaw, so a customer without these
                // fields resets earlier settings.
                CustomerService.applyServerState(customerService, critical, currentVersion);

                c = gson.fromJson(customerJson, Customer.class);
            } else {
                c = null;
            }
        } else {
            c = null;
        }

        return c;
    }
}
