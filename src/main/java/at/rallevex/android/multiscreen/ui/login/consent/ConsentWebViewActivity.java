/*
 * Shows a single web view that loads the URL passed in the intent extra "consentWebViewUrl"; the
 * extra is read once, in onCreate.
 */
package at.rallevex.android.multiscreen.ui.login.consent;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import at.rallevex.android.multiscreen.R;

public class ConsentWebViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent_web_view);

        WebView wv = findViewById(R.id.webview);
        wv.loadUrl(getIntent().getStringExtra("consentWebViewUrl"));
    }
}
