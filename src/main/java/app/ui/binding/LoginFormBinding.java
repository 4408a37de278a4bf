/*
 * Exposes the views of a username and password form as final fields: the two EditText inputs with
 * their TextInputLayout wrappers, a submit button, two linear layouts and a TvBaseView. A concrete
 * subclass maps them from the inflated layout and hands them to the constructor. The constructor
 * stores each argument in the field at the matching position and passes i to ViewDataBinding as
 * the observable field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.tv.view.TvBaseView;

import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginFormBinding extends ViewDataBinding {

    public final Button submitButton;
    public final EditText usernameInput, passwordInput;
    public final TextInputLayout usernameLayout, passwordLayout;
    public final LinearLayout buttonsLayout, formLayout;
    public final TvBaseView baseView;

    public LoginFormBinding(Object dataBindingComponent, View view, int i, Button pSubmitButton, EditText pUserNameInput, TextInputLayout pUserNameLayout, EditText pPasswordInput, TextInputLayout pPasswordLayout, LinearLayout pButtonsLayout, LinearLayout pFormLayout, TvBaseView pBaseView) {
        super(dataBindingComponent, view, i);
        this.submitButton = pSubmitButton;
        this.usernameInput = pUserNameInput;
        this.usernameLayout = pUserNameLayout;
        this.passwordInput = pPasswordInput;
        this.passwordLayout = pPasswordLayout;
        this.buttonsLayout = pButtonsLayout;
        this.formLayout = pFormLayout;
        this.baseView = pBaseView;
    }
}
