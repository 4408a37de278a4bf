/*
 * Holds typed references to a login form's views: username and password inputs, a login button, a
 * logo, a button row, and title, subtitle and footer texts, all handed in by a subclass
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FormBindingBase extends ViewDataBinding {
    public final LinearLayout buttonLayout;
    public final TextView footerText;
    public final Button loginButton;
    public final ImageView logoImage;
    public final EditText passwordInput;
    public final TextView subtitleText;
    public final TextView titleText;
    public final EditText usernameInput;

    /**
     * The arguments arrive in a different order from the fields. A caller must pass each view in
     * its listed position, because swapping two views of the same type, such as the two EditTexts,
     * still compiles.
     */
    public FormBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button loginButton, EditText usernameInput, EditText passwordInput, ImageView logoImage, LinearLayout layout, LinearLayout buttonLayout, TextView titleText, TextView subtitleText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.logoImage = logoImage;
        this.buttonLayout = buttonLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
