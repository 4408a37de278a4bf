package app.player.session;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base task for resolving HTTP redirects. When redirected, it returns the
 * target of this redirect. On a 2xx answer it returns the original URL,
 * in all other cases an empty string.
 */
public class RedirectResolver extends AsyncTask<Void, Void, String> {
    public String url;

    public RedirectResolver(String url) {
        this.url = url;
    }

    @Override
    public String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection)url.openConnection();
            // Redirects must stay unfollowed, or a 3xx would be resolved here and its Location
            // header never read.
            connection.setInstanceFollowRedirects(false);
            // Integer division keeps only the status class, for example 302 / 100 = 3 and 204 /
            // 100 = 2.
            int result = connection.getResponseCode() / 100;

            if (result == 2)
                return this.url;
            else if (result == 3)
                return connection.getHeaderField("Location");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (connection != null)
                connection.disconnect();
        }

        // Reached for 1xx, 4xx and 5xx answers and for any I/O failure, including a malformed URL.
        return "";
    }
}
