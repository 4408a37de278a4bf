/*
 * A click handler that only dismisses the MigrationDialog given to its constructor.
 */
package app.login;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    private final MigrationDialog dialog;

    public DismissClickListener(MigrationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
