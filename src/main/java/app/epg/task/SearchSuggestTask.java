/*
 * Fetches autocomplete suggestions for a search query on a background thread and passes them to
 * the listener on the UI thread. fetchSuggestions builds a GET URL from the configured search base
 * URL, reads the reply as text and collects the strings in its "autocomplete" array. Any failure
 * becomes a null result, reported through onError.
 */
package app.epg.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.epg.binding.AppStrings;
import app.callback.Callback;
import app.locale.OperatorConfig;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import util.io.StreamUtils;

public class SearchSuggestTask extends AsyncTask<Void, Void, ArrayList<String>> {
    public Callback<ArrayList<String>> listener;
    public Context context;
    public String query;
    public boolean vsOnly;


    public SearchSuggestTask(Callback<ArrayList<String>> listener, Context context, String query, boolean vsOnly) {
        this.listener = listener;
        this.context = context;
        this.query = query;
        this.vsOnly = vsOnly;
    }

    @Override
    public ArrayList<String> doInBackground(Void... params) {
        ArrayList<String> result = null;
        try {
            result = fetchSuggestions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public ArrayList<String> fetchSuggestions() throws Exception {
        ArrayList<String> result = new ArrayList<>();
        String uri = OperatorConfig.getStringSetting(context.getString(AppStrings.setting_search_url), null);
        // Only the query is URL-encoded, so "a b" becomes "a+b"; vsOnly is appended as true or
        // false.
        String urlString = uri
                + "/autocomplete?q="
                + URLEncoder.encode(query, "UTF-8")
                + "&operator="
                + OperatorConfig.getOperatorReferenceId()
                + "&lang="
                + Customer.getInstance().getLanguageCode()
                + "&vsonly="
                + vsOnly;
        String fetch = StreamUtils.readText(new URL(urlString), "UTF-8");

        JsonObject jsonObject = new JsonParser().parse(fetch).getAsJsonObject();
        // A reply without an "autocomplete" array makes this null, the loop then throws, and the
        // result is null; an empty array gives an empty list, reported as success.
        JsonArray autoCompleteList = jsonObject.getAsJsonArray("autocomplete");
        for (JsonElement next : autoCompleteList) {
            // getAsString throws on object or array elements, which also leads to a null result.
            result.add(next.getAsString());
        }
        return result;
    }

    @Override
    public void onPostExecute(ArrayList<String> result) {
        if (result == null) {
            listener.onError(new CloudServiceException(new Exception("result is null")));
        } else {
            listener.onOkResult(result);
        }
    }
}
