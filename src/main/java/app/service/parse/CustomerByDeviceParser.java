/*
 * Turns a customer-by-device response into a Customer. It returns null when the
 * CustomerGetByDeviceIdentifierResult entry is missing or JSON null. On success it also stores the
 * top-level ServerTime in OperatorConfig.lastUpdated, which is shared state.
 */
package app.service.parse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.locale.OperatorConfig;
import app.network.rest.request.ValueRequest;
import hr.cs.aviion.core.model.Customer;

import java.util.Date;

public class CustomerByDeviceParser implements ValueRequest.ResultConverter {
    /**
     * The CustomerService argument is not kept, so the parser holds no state.
     */
    public CustomerByDeviceParser(CustomerService customerService) {
    }

    @Override
    public Object parse(final Gson gson, final JsonElement jsonElement) {
        final Customer c;
        final JsonElement result = jsonElement.getAsJsonObject().get("CustomerGetByDeviceIdentifierResult");

        if (result != null && !result.isJsonNull()) {
            // ServerTime is read from the outer object, not from inside the result as the other
            // customer parsers do.
            OperatorConfig.lastUpdated = gson.fromJson(jsonElement.getAsJsonObject().get("ServerTime"), Date.class);
            c = gson.fromJson(result.getAsJsonObject().getAsJsonObject("myCustomer"), Customer.class);
        } else {
            c = null;
        }

        return c;
    }
}
