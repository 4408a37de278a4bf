/*
 * Stand-in for the device's web browser (the custom tab AppAuth opens, the operator's pages the app
 * links to). It shows the page's text (without markup) and a plain sign-in form; Continue sends the
 * page's request with the account's login and password (the OpenID provider's /openid/authorize, the
 * operator's PPV purchase page, which answers that payment is not available), and a redirect from there
 * is viewed like a link: to the app's redirect URI, which AppAuth's RedirectUriReceiverActivity
 * receives. Otherwise the answer's text shows. The host installs it as a browser package (Start.installBrowser).
 */
package signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class BrowserActivity extends Activity {

    public static final String PACKAGE = "org.example.browser";

    private TextView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        page = add(form, new TextView(this), uri.getHost());
        // the host's pages only (the stand-ins on 127.0.0.1): nothing is fetched from outside
        if ("127.0.0.1".equals(uri.getHost())) AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> open(uri.toString()));
        add(form, new TextView(this), "Login");
        EditText login = add(form, new EditText(this), "");
        add(form, new TextView(this), "Password");
        EditText password = add(form, new EditText(this), "");
        add(form, new Button(this), "Continue").setOnClickListener(v -> {
            String request = uri.buildUpon().appendQueryParameter("login", login.getText().toString())
                    .appendQueryParameter("password", password.getText().toString()).build().toString();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> open(request));
        });
        setContentView(form);
    }

    private <T extends TextView> T add(LinearLayout form, T view, String text) {
        view.setText(text);
        form.addView(view);
        return view;
    }

    private void open(String request) {
        String location = null, text;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(request).openConnection();
            c.setInstanceFollowRedirects(false);
            location = c.getHeaderField("Location");
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            text = String.valueOf(e);
        }
        String redirect = location, message = text;
        runOnUiThread(() -> {
            if (redirect == null) {
                page.setText(message.replaceAll("<[^>]*>", " ").trim());
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).addCategory(Intent.CATEGORY_BROWSABLE));
            }
        });
    }
}
