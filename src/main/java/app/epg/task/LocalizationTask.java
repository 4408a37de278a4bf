/*
 * Loads the UI string table for one language as Properties. It reads a copy from the app's private
 * files and downloads a fresh one when no copy is readable or the known change time is newer than
 * the time stored for that language. The download URL comes from the OperatorGetLocalizationURL
 * call on the operator API, and the file is saved under the same private name the local read uses.
 * Keys are lowercased, and the Customer singleton's language fields change only on success. Any
 * exception becomes a null result reported through listener.onError.
 */
package app.epg.task;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import app.epg.binding.AppStrings;
import app.cloud.CloudService;
import app.callback.Callback;
import app.network.rest.request.ValueRequest;
import app.service.parse.BaseService;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Language;
import hr.cs.aviion.core.model.LocalizationResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import app.locale.OperatorConfig;

import storage.prefs.PreferenceUtils;

import util.io.FileDownloader;

public class LocalizationTask extends AsyncTask<Void, Void, LocalizationResult> {
    public Context context;
    public CloudService cloudService;
    /**
     * Starts null and onPostExecute calls it without a check, so it must be assigned before the
     * task completes.
     */
    public Callback<LocalizationResult> listener;
    public Language language;

    public LocalizationTask(Context context, CloudService cloudService, Language language) {
        this.context = context;
        this.cloudService = cloudService;
        this.language = language;
        this.listener = null;
    }

    public LocalizationResult loadLocalization() throws Exception {
        String languagesString = null;
        Date newestLocalization = null;
        // The customer's change time takes precedence over OperatorConfig.lastUpdated; if both are
        // null, only a missing or unreadable local copy triggers a download.
        if (Customer.getInstance().getLocalizationLastChangeTime() != null) {
            newestLocalization = Customer.getInstance().getLocalizationLastChangeTime();
        } else {
            newestLocalization = OperatorConfig.lastUpdated;
        }

        String languageReferenceID = language.getLanguageReferenceID();
        String operatorReferenceId = OperatorConfig.getOperatorReferenceId();
        String fileNameScheme = context.getResources().getString(AppStrings.defaultLocalizationFilename);
        // The pattern receives the operator id as argument 0 and the language id as argument 1;
        // the download step formats the same pattern to reach the same file.
        String localizationFilename = MessageFormat.format(fileNameScheme, operatorReferenceId, languageReferenceID);

        InputStreamReader reader = null;
        Properties globalized = null;
        try {
            reader = new InputStreamReader(context.openFileInput(localizationFilename), "UTF-8");

            Properties properties = new Properties();
            properties.load(reader);
            globalized = lowercaseKeys(properties);
        } catch (FileNotFoundException e) {
            // no local copy yet, it is downloaded below
        } catch (IOException e) {
            // an unreadable local copy is downloaded again below
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                }

            reader = null;
        }


        // The stored time defaults to -1, just before the epoch, so with nothing stored any
        // non-null change time forces a download; with 5000 ms stored and a change time of 6000
        // ms, after() is true and it downloads even though a local copy was read.
        if (globalized == null || (newestLocalization != null && newestLocalization.after(new Date(PreferenceManager.getDefaultSharedPreferences(context).getLong(language.getLanguageReferenceID() + "_localizationDateInMillis", -1L))))) {
            try {
                BaseService baseService = cloudService.operatorApi;
                HashMap params = new HashMap<>();
                params.put("languageReferenceID", language.getLanguageReferenceID());
                // Asks the operator API for the localization file URL of this language; a null
                // reply aborts with an exception.
                languagesString = (String) new ValueRequest<>("OperatorGetLocalizationURL", baseService.restApi, params, String.class).execute();
                if (languagesString == null) {
                    throw new Exception("method OperatorGetLocalizationURL returned null");
                } else {
                    String fileNameSchemeDownload = context.getResources().getString(AppStrings.defaultLocalizationFilename);
                    String localizationFilenameDownload = MessageFormat.format(fileNameSchemeDownload, OperatorConfig.getOperatorReferenceId(), language.getLanguageReferenceID());
                    File destination = context.getFileStreamPath(localizationFilenameDownload);
                    FileDownloader.download(new URL(languagesString), destination);
                    // Records the customer's change time for this language, or the current time
                    // when that is null.
                    if (Customer.getInstance().getLocalizationLastChangeTime() != null) {
                        PreferenceUtils.setLocalizationTime(context, Customer.getInstance().getLocalizationLastChangeTime().getTime(), language.getLanguageReferenceID());
                    } else {
                        PreferenceUtils.setLocalizationTime(context, System.currentTimeMillis(), language.getLanguageReferenceID());
                    }
                    reader = new InputStreamReader(new FileInputStream(destination), "UTF-8");
                    Properties properties = new Properties();
                    properties.load(reader);
                    globalized = properties;
                }

            } catch (Exception e) {
                // A failed download is rethrown even when a local copy was read above, so the task
                // then returns null.
                throw e;
            } finally {
                if (reader != null)
                    reader.close();
            }

            // The downloaded table gets the same lowercased keys as a locally read one.
            globalized = lowercaseKeys(globalized);
        }

        // Reached only after a string table was loaded, so the customer's language changes only
        // alongside usable strings.
        Customer.getInstance().setLanguageCode(language.getLanguageCode());
        Customer.getInstance().setLanguageExternalID(language.getLanguageReferenceID());
        return new LocalizationResult(globalized, language);
    }

    /**
     * Returns a new Properties with String keys lowercased in the default locale; non-String keys
     * are dropped and the input is emptied as it is read. Keys differing only in case collapse
     * into one, and whichever comes last in iteration wins. Null or empty input is returned
     * unchanged.
     */
    public final Properties lowercaseKeys(Properties values) {
        if (values != null && !values.isEmpty()) {
            Properties lowercased = new Properties();
            Iterator<Map.Entry<Object, Object>> iterator = values.entrySet().iterator();


            while (iterator.hasNext()) {
                Map.Entry<Object, Object> next = iterator.next();
                if (next.getKey() instanceof String) {
                    lowercased.put(((String) next.getKey()).toLowerCase(), next.getValue());
                }
                iterator.remove();
            }
            values = lowercased;
        }
        return values;
    }

    @Override
    public LocalizationResult doInBackground(Void... params) {
        LocalizationResult result = null;
        try {
            result = loadLocalization();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPostExecute(LocalizationResult result) {
        super.onPostExecute(result);

        if (result != null) {
            listener.onOkResult(result);
        } else {
            listener.onError(new CloudServiceException(new Exception("result is null")));

        }
    }
}
