/*
 * Builds a PIN entry dialog from its arguments and reports outcomes through a static PinListener.
 * onCreateDialog reads optional user data and a strategy number and inflates the PIN layout. It
 * then hands the input and buttons to submit, cancel and key listeners that act on this fragment's
 * public fields. Each dismissal notifies the listener with the stored user data.
 */
package app.pin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import at.rallevex.android.multiscreen.R;

import app.locale.ConfigProperties;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import java.util.HashMap;
import java.util.Map;

public class PinDialogFragment extends DialogFragment {
    public static final String TAG = PinDialogFragment.class.getCanonicalName();
    /**
     * Static, so one listener is shared by every instance; it must be set before the dialog is
     * dismissed to receive callbacks.
     */
    public static PinListener listener = null;
    public int strategy;
    public EditText pinInput = null;
    public TextView nextButton = null;
    public TextView cancelButton = null;
    public HashMap<String, Object> userData = null;

    @SuppressWarnings("unchecked")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle dataBundle = getArguments();

        if (dataBundle != null) {
            if (dataBundle.containsKey(this.getString(R.string.pinPopupUserData))) {
                userData = (HashMap<String, Object>) dataBundle.getSerializable(this.getString(R.string.pinPopupUserData));
            }
            // Missing arguments or a missing strategy key leave strategy at 0.
            strategy = dataBundle.getInt("strategy", 0);
        }

        View content = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.dialog_pin, null, false).getRoot();

        pinInput = (EditText) content.findViewById(R.id.etPIN);
        nextButton = (TextView) content.findViewById(R.id.btnNext);
        cancelButton = (TextView) content.findViewById(R.id.btnCancle);

        nextButton.setText(ConfigProperties.getProperty("pin.button.next"));

        nextButton.setOnClickListener(new PinSubmitListener(this));
        cancelButton.setOnClickListener(new PinCancelListener(this));

        pinInput.requestFocus();
        pinInput.setOnKeyListener(new PinKeyListener(this));

        // The hosting activity must be a SkinnedActivity, or this cast throws ClassCastException.
        Dialog dialog = new SkinnedAlertBuilder((SkinnedActivity) getActivity()).setView(content).create();

        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal, whatever caused it, is reported as a failure with profilePinDismissed
        // as the owner id.
        PinListener listener = PinDialogFragment.listener;
        if (listener != null) {
            listener.userFailedValidPIN(userData, R.id.profilePinDismissed);
        }
    }

    public interface PinListener {
        void userEnteredValidPIN(Map<String, Object> userData);

        void userFailedValidPIN(Map<String, Object> userData, int ownerId);
    }
}
