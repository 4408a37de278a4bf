/*
 * Turns a localization response into a Localization holding a language code and a map from key to
 * translation. It builds one only when ErrorCode is 0 and Result holds an object; any other code
 * gives null. The DeviceNameService argument is ignored.
 */
package app.service.parse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.rest.request.ObjectRequest;
import hr.cs.aviion.core.model.Localization;

import java.util.HashMap;

public class LocalizationParser implements ObjectRequest.ObjectConverter {

    public LocalizationParser(DeviceNameService service) { }

    @Override
    public Object parse(final Gson gson, final JsonElement jsonElement) {

        final JsonElement errorCode = jsonElement.getAsJsonObject().get("ErrorCode");
        if (errorCode.getAsInt() == 0) {
            final JsonObject result = jsonElement.getAsJsonObject().get("Result").getAsJsonObject();
            if (result != null && !result.isJsonNull()) {
                final Localization localization = new Localization();
                localization.setLanguageCode(result.get("LanguageCode").getAsString());

                final JsonArray translations = result.get("Translations").getAsJsonArray();
                HashMap<String, String> translationsMap = new HashMap<>();
                // Each Translations entry must be an object with string Key and Value. A repeated
                // Key keeps the later Value, e.g. entries for "ok" with "OK" then "Okay" leave
                // "Okay".
                for (int i = 0; i < translations.size(); i++) {
                    final JsonObject translationElement = translations.get(i).getAsJsonObject();
                    translationsMap.put(translationElement.get("Key").getAsString(), translationElement.get("Value").getAsString());
                }
                localization.setTranslations(translationsMap);
                return localization;
            }
        }

        return null;
    }
}
