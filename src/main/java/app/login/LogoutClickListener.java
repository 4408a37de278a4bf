package app.login;

import android.content.DialogInterface;

import app.dialog.ErrorActivity;

/**
 * Click listener for customer check OK button - calls logOut
 */
public class LogoutClickListener implements DialogInterface.OnClickListener {

    public final CustomerCheckCallback owner;

    public LogoutClickListener(CustomerCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.activity instanceof app.dialog.BaseActivity) {
            ((app.dialog.BaseActivity) owner.activity).logOutCurrentUser(true); // and back to the start, as the Log out row
        } else if (owner.activity instanceof ErrorActivity) { }
    }

}
