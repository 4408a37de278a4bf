/*
 * Close-button handler for the non-subscriber popup: a tap dismisses the given MigrationDialog,
 * which then runs its onDismiss.
 */
package app.login;

import android.view.View;

public class DismissNonSubscriberClickListener implements View.OnClickListener {

    private final MigrationDialog dialog;

    public DismissNonSubscriberClickListener(MigrationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
