package storage.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The stored preferences of the localization download.
 */
public final class PreferenceUtils {

    /**
     * The change time of the stored localization file of a language, which the next check
     * compares with the server's.
     */
    public static void setLocalizationTime(Context context, long timeMillis, String languageReferenceId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(languageReferenceId + "_localizationDateInMillis", timeMillis).apply();
    }
}
