/*
 * Builds a skinned PIN entry dialog and reports its outcome to a PinListener. onCreateDialog reads
 * the caller's user data map and a strategy number from the arguments, inflates the PIN layout,
 * and hands submit and Enter-key handling to DialogSubmitListener and EnterKeyListener, each given
 * this fragment. The listener must be assigned by the caller, since the constructor leaves it
 * null. onDismiss reports a failure with the dismissed code whenever the listener is still set.
 */
package app.home.actions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import app.locale.ConfigProperties;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import at.rallevex.android.multiscreen.R;

import java.util.HashMap;
import java.util.Map;

public class PinDialogFragment extends DialogFragment {
	
	public static final String TAG = PinDialogFragment.class.getCanonicalName();
	
	public EditText pinField;
	public Button nextButton;
	public PinListener listener;
	public HashMap<String, Object> userData;
	public int strategy;

	public interface PinListener {
		void userEnteredValidPIN(Map<String, Object> userData);
		void userFailedValidPIN(Map<String, Object> userData, int strategy);
	}

	public PinDialogFragment() {
		pinField = null;
		nextButton = null;
		listener = null;
		userData = null;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle payload = getArguments();
		if (payload != null) {
			// User data is read only when the key is present; otherwise the field stays null, and
			// listener calls receive a null map.
			if (payload.containsKey(getString(R.string.pinPopupUserData))) {
				userData = (HashMap<String, Object>) payload.getSerializable(getString(R.string.pinPopupUserData));
			}

			// A missing strategy defaults to 0.
			strategy = payload.getInt("strategy", 0);
		}
		ViewDataBinding binding = DataBindingUtil.inflate(
				getActivity().getLayoutInflater(), R.layout.tv_pin_control_overlay, null, false);
		View content = binding.getRoot();
		pinField = (EditText) content.findViewById(R.id.etPIN);
		nextButton = (Button) content.findViewById(R.id.btnNext);
		nextButton.setText(ConfigProperties.getProperty("pin.button.next"));
		nextButton.setOnClickListener(new DialogSubmitListener(this));
		pinField.requestFocus();
		pinField.setOnKeyListener(new EnterKeyListener(this));
		// The cast requires the hosting activity to be a SkinnedActivity.
		Dialog dialog = new SkinnedAlertBuilder(((SkinnedActivity)getActivity())).setView(content).create();
		if (dialog.getWindow() != null) {
			// Together with the focus request on pinField, this opens the keyboard as soon as the
			// dialog shows.
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			// R.id.profilePinDismissed is passed as the error code, which EpgListFragment forwards
			// to showPinInvalidDialog.
			listener.userFailedValidPIN(userData, R.id.profilePinDismissed);
		}
	}
}
