/*
 * When the migrate button is tapped, opens a store page for the app named in the operator's
 * non-subscriber migration URL. The URL comes from the operator settings and the package name is
 * cut out of it. The store app is tried before the web store, and a toast reports a missing or
 * unusable URL.
 */
package app.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import at.rallevex.android.multiscreen.R;

import app.locale.OperatorConfig;
import app.text.TextChecks;

public class MigrateNonSubscriberClickListener implements View.OnClickListener {

    private final MigrationDialog dialog;

    public MigrateNonSubscriberClickListener(MigrationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String migrationUrl = OperatorConfig.operatorSettings.get(this.dialog.getString(R.string.setting_onetv_migration_non_subscriber_popup_url));
        if (TextChecks.hasText(migrationUrl)) {
            migrationUrl = migrationUrl.trim();
            // split takes a regex, and "id\\=" matches the literal text id=. For
            // ".../details?id=com.example.app" the parts are ".../details?" and "com.example.app",
            // so index 1 is the package. Any text after it, such as further query parameters,
            // stays in it.
            if (migrationUrl.split("id\\=").length > 1) {
                String packageName = migrationUrl.split("id\\=")[1];
                try {
                    dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    // Reached when no app handles the market: scheme, so the same id is opened as
                    // a web page instead.
                    dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            } else {
                Toast.makeText(dialog.getActivity(), "Missing URL in operator settings", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(dialog.getActivity(), "Missing URL in operator settings", Toast.LENGTH_SHORT).show();
        }
    }
}
