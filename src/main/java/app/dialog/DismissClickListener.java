/*
 * View click handler that dismisses the given EmailVerificationDialog; that dialog wires it to its
 * title text.
 */
package app.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final EmailVerificationDialog dialog;

    public DismissClickListener(EmailVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
