/*
 * Stand-in for the Facebook SDK's GraphRequest (facebook-core): a GET of a Graph API path with the
 * parameters and the access token, from a background thread, answered on the main thread. The Graph
 * API is FacebookSdk.graphUrl() (the backend stand-in's /graph in the host).
 */
package com.facebook;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final String path;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, String path, GraphJSONObjectCallback callback) {
        this.token = token;
        this.path = path;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "me", callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing, unlike the SDK's executeAsync, which returns a GraphRequestAsyncTask; here
     * the GET runs on a pool thread and the callback is always posted to the main looper.
     */
    public void executeAsync() {
        Uri.Builder uri = Uri.parse(FacebookSdk.graphUrl() + "/" + path).buildUpon();
        for (String key : parameters.keySet()) uri.appendQueryParameter(key, String.valueOf(parameters.get(key)));
        if (token != null) uri.appendQueryParameter("access_token", token.getToken());
        String url = uri.build().toString();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            JSONObject json = null;
            String error = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                boolean ok = c.getResponseCode() == 200;
                try (InputStream in = ok ? c.getInputStream() : c.getErrorStream()) {
                    String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    if (ok) json = new JSONObject(text);
                    else error = text;
                }
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            GraphResponse response = new GraphResponse(json, error);
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response.getJSONObject(), response));
        });
    }
}
