/*
 * Stand-in for the Facebook SDK's FacebookActivity (facebook-core), the screen where the user logs in
 * to Facebook: a plain form (Email, Password, Log in) that asks the Graph stand-in
 * (FacebookSdk.graphUrl()/oauth) for an access token for the application id, and returns it with the
 * user id as the activity's result. A refused login shows the answer's message.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class FacebookActivity extends Activity {
    public static final String ACCESS_TOKEN = "access_token";
    public static final String USER_ID = "user_id";

    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        message = add(form, new TextView(this), "Log in to Facebook");
        add(form, new TextView(this), "Email");
        EditText email = add(form, new EditText(this), "");
        add(form, new TextView(this), "Password");
        EditText password = add(form, new EditText(this), "");
        add(form, new Button(this), "Log in").setOnClickListener(v -> {
            String url = Uri.parse(FacebookSdk.graphUrl() + "/oauth").buildUpon()
                    .appendQueryParameter("client_id", FacebookSdk.getApplicationId())
                    .appendQueryParameter("email", email.getText().toString())
                    .appendQueryParameter("password", password.getText().toString()).build().toString();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> logIn(url));
        });
        setContentView(form);
    }

    private <T extends TextView> T add(LinearLayout form, T view, String text) {
        view.setText(text);
        form.addView(view);
        return view;
    }

    /**
     * Only an HTTP 200 answer whose JSON has both access_token and user_id sets RESULT_OK and
     * finishes the activity. Any other answer, or an exception's text, stays on the form. Leaving
     * without logging in returns Android's default RESULT_CANCELED.
     */
    private void logIn(String url) {
        String text;
        boolean ok;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            ok = c.getResponseCode() == 200;
            try (InputStream in = ok ? c.getInputStream() : c.getErrorStream()) {
                text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            ok = false;
            text = String.valueOf(e);
        }
        boolean done = ok;
        String answer = text;
        runOnUiThread(() -> {
            if (!done) {
                message.setText(answer);
                return;
            }
            try {
                JSONObject token = new JSONObject(answer);
                setResult(RESULT_OK, new Intent().putExtra(ACCESS_TOKEN, token.getString(ACCESS_TOKEN))
                        .putExtra(USER_ID, token.getString(USER_ID)));
            } catch (org.json.JSONException e) {
                message.setText(answer);
                return;
            }
            finish();
        });
    }
}
