package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import at.rallevex.android.multiscreen.R;

import app.home.HomeMenuHelper;
import app.pin.AccessControl;
import app.ui.binding.VerifyEmailDialogBinding;

/**
 * Dialog informing an unverified user, with an option to resend the verification e-mail.
 */
public class EmailVerificationDialog extends DialogFragment {

    public VerifyEmailDialogBinding binding;
    public String dialogName;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window animation is set here because the dialog window exists by now; the dialog and
        // its window may still be null.
        if (this.getDialog() != null && this.getDialog().getWindow() != null)
            this.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    // need to override to remove title in dialog view
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // FEATURE_NO_TITLE must be requested before content is added, which is why it is done
            // here rather than in onCreateView.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both a fresh creation and a state restore inflate the binding and wire the clicks. The
        // default view from the superclass is returned only when no activity is attached.
        if (getActivity() != null) {
            if (getArguments() != null && getArguments().getString("currentDialog") != null) {
                dialogName = getArguments().getString("currentDialog");
            }

            binding = VerifyEmailDialogBinding.inflate(LayoutInflater.from(getActivity()));
            // Tapping the title dismisses the dialog; tapping the body sends the resend request.
            binding.titleText.setOnClickListener(new DismissClickListener(this));
            binding.bodyText.setOnClickListener(new ResendEmailClickListener(this));

            return binding.getRoot();
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only the "dialog_unverified_email" variant records its dismissal time; a null or
        // different dialogName stores nothing.
        if (dialogName != null && dialogName.equals("dialog_unverified_email")) {
            HomeMenuHelper.getInstance();
            Context context = getActivity();
            AccessControl accessControl = AccessControl.getInstance();
            // The stored time is AccessControl's adjusted date in milliseconds, not the raw system
            // clock.
            long currentMillis = accessControl.getAdjustedDate().getTime();
            // remember when the verification e-mail dialog was last dismissed
            context.getSharedPreferences("coreSharedPreferences", Context.MODE_PRIVATE).edit()
                    .putLong("ppv_resend_email_verification", currentMillis).apply();
        }
    }
}
