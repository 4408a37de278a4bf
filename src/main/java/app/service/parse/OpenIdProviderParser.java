/*
 * Maps one OpenIdProvider list item from JSON. Input that is not an object yields an
 * OpenIdProvider with nothing set. For an object, the image, name and reference id are copied only
 * when present and non-null, and the settings array becomes a map from key to value. The
 * DeviceNameService argument is ignored.
 */
package app.service.parse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.rest.request.ListRequest;
import hr.cs.aviion.core.model.generic.OpenIdProvider;

import java.util.HashMap;

public class OpenIdProviderParser implements ListRequest.ItemConverter<OpenIdProvider> {

    public OpenIdProviderParser(DeviceNameService service) { }

    public OpenIdProvider parse(final Gson gson, final JsonElement jsonElement) {
        OpenIdProvider openIdProvider = new OpenIdProvider();
        if(jsonElement.isJsonObject()) {
            JsonObject json = jsonElement.getAsJsonObject();
            JsonElement imageJson = json.get("OpenIdProviderImage");
            JsonElement nameJson = json.get("OpenIdProviderName");
            JsonElement refIdJson = json.get("OpenIdProviderReferenceId");
            JsonElement providerSettingsRaw = json.get("OpenIdProviderSettings");
            // A missing or JSON-null OpenIdProviderSettings gives null here, which leaves the
            // settings map empty below.
            JsonArray providerSettingsJson = (providerSettingsRaw == null || providerSettingsRaw.isJsonNull())
                    ? null : json.getAsJsonArray("OpenIdProviderSettings");

            if (imageJson != null && !imageJson.isJsonNull()) {
                openIdProvider.setOpenIdProviderImage(imageJson.getAsString());
            }
            if (nameJson != null && !nameJson.isJsonNull()) {
                String nameString = nameJson.getAsString();
                openIdProvider.setOpenIdProviderName(nameString);
            }
            if (refIdJson != null && !refIdJson.isJsonNull()) {
                String refIdString = refIdJson.getAsString();
                openIdProvider.setOpenIdProviderReferenceId(refIdString);
            }

            // The map is set for every object input, so the provider gets an empty map rather than
            // null when no settings arrive.
            HashMap<String, String> settingsMap = new HashMap<>();
            if (providerSettingsJson != null && !providerSettingsJson.isJsonNull()) {
                for (int i = 0; i < providerSettingsJson.size(); i++) {
                    final JsonElement entry = providerSettingsJson.get(i);
                    // JSON-null array entries are skipped.
                    final JsonObject element = (entry == null || entry.isJsonNull()) ? null : entry.getAsJsonObject();
                    if (element != null && !element.isJsonNull()) {
                        JsonElement keyElement = element.get("Key");
                        JsonElement valueElement = element.get("Value");
                        // A JSON-null Key or Value becomes the empty string, e.g.
                        // {"Key":"scope","Value":null} stores "scope" mapped to "". A repeated key
                        // keeps the later value.
                        String key = keyElement.isJsonNull() ? "" : keyElement.getAsString();
                        String value = valueElement.isJsonNull() ? "" : valueElement.getAsString();
                        settingsMap.put(key, value);
                    }
                }
            }
            openIdProvider.setOpenIdProviderSettings(settingsMap);
        }
        return openIdProvider;
    }
}
