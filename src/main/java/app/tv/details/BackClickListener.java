/*
 * Opens a dialog with the given title and message when a view is clicked. The activity and both
 * strings are fixed when the listener is built. The dialog goes through DialogHelper with the
 * "common.button.back" key and no button listener.
 */
package app.tv.details;

import android.view.View;

import d.a.a.a.DialogHelper;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

public final class BackClickListener implements View.OnClickListener {

    public final SkinnedActivity activity;
    public final String title;
    public final String message;

    public BackClickListener(final SkinnedActivity activity, final String title, final String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onClick(final View v) {
        // The builder is skinned from the stored activity, and the null argument means no button
        // callback is passed.
        DialogHelper.showWithButton("common.button.back", new SkinnedAlertBuilder(activity).setTitle(title)
            .setMessage(message), null);
    }
}
