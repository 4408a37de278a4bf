package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;

import app.locale.OperatorConfig;

import org.apache.commons.lang3.StringUtils;

/**
 * OnClickListener for alerts to open the configured update URL and close given Activity.
 */
public final class OpenUpdateClickListener implements DialogInterface.OnClickListener {

    public final XploreTVApplication app;
    public final Activity activity;

    public OpenUpdateClickListener(XploreTVApplication app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String url = OperatorConfig.getStringSetting(app.getString(R.string.setting_critical_update_url), null);
        // The setting defaults to null when absent; the URL is opened only when StringUtils.isNotEmpty accepts it.
        if (StringUtils.isNotEmpty(url)) {
            try {
                // Any failure to start a viewer is ignored, such as no app handling the URL.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignored) {
            }
        }
        // The activity finishes whether or not the URL opened.
        activity.finish();
    }
}
