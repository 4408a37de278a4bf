/*
 * Opens the given URL with an ACTION_VIEW intent when the view is clicked. A short generic error
 * toast is shown if no installed app can handle the URL.
 */
package app.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.locale.ConfigProperties;

/** Click listener that opens a URL */
public class UrlClickListener implements View.OnClickListener {

    public final OpenIdLoginActivity activity;
    public final String url;

    public UrlClickListener(OpenIdLoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no app handles the URI, for example when no browser
            // is installed; the toast shows the text of "error.general.message".
            Toast.makeText(activity.getBaseContext(), ConfigProperties.getProperty("error.general.message"), Toast.LENGTH_SHORT).show();
        }
    }

}
