/*
 * Collects a master PIN during first access and hands it to the host activity. A
 * PinSetupClickListener on the Next button works with the master and repeat inputs and reports a
 * PIN through PinConfirmListener, which this fragment forwards to pinListener. onAttach casts the
 * host to OnPinEnteredListener, so the host must implement it.
 */
package app.firstaccess;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.binding.FirstAccessPinBinding;
import app.login.PinConfirmListener;
import app.login.PinSetupClickListener;

import app.ui.skin.SkinnedActivity;

public class PinFragment extends Fragment {

    public FirstAccessPinBinding binding;

    /**
     * Host activity set in onAttach; forwarding is skipped while it is null.
     */
    public OnPinEnteredListener pinListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FirstAccessPinBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Wired here rather than in onCreateView's return path so the listener gets the created
        // activity, cast to SkinnedActivity.
        binding.nextButton.setOnClickListener(
                new PinSetupClickListener(
                        (SkinnedActivity) getActivity(),
                        binding.masterPinInput,
                        binding.repeatPinInput, new PinConfirmListener() {
                    @Override
                    public void onPinEntered(String pin) {
                        if (pinListener != null) {
                            pinListener.onPinEntered(pin);
                        }
                    }
                })
        );
    }

    @Override
    public void onAttach(Context context) {
        d.e.a.b.e.n.BooleanFlags.logBreadcrumb(d.g.DeviceUtils.createAttachBreadcrumb(PinFragment.class.getSimpleName()));
        super.onAttach(context);
        // Throws ClassCastException at attach time if the host does not implement
        // OnPinEnteredListener.
        pinListener = (OnPinEnteredListener) context;
    }

    @Override
    public void onDetach() {
        d.e.a.b.e.n.BooleanFlags.logBreadcrumb(d.g.DeviceUtils.createDetachBreadcrumb(PinFragment.class.getSimpleName()));
        super.onDetach();
    }

    /**
     * Implemented by the host activity to receive the PIN chosen on this screen.
     */
    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }
}
