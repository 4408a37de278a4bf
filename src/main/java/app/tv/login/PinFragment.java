/*
 * First step of the first-access flow. PinSetupClickListener is given the PIN input, the confirm
 * input and a callback, and it handles the submit button. When the callback receives a PIN, the
 * fragment stores it in the host's shared profile and replaces itself with ContentRatingFragment.
 */
package app.tv.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;

import app.login.PinConfirmListener;
import app.login.PinSetupClickListener;
import app.ui.binding.PinBindingBase;
import app.ui.skin.SkinnedActivity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


public class PinFragment extends Fragment {
    public static final String FRAGMENT_TAG = PinFragment.class.getCanonicalName();

    /**
     * Null unless the host is FirstAccessActivity2. onPinEntered depends on this field.
     */
    public FirstAccessActivity2 activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof FirstAccessActivity2)
            this.activity = (FirstAccessActivity2) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PinBindingBase binding = PinBindingBase.inflate(inflater, container, false);

        d.g.DeviceUtils.setGradientBackground(binding.submitButton, app.ui.helpers.AppUiUtils.getColor("colour_shape_2"), app.ui.helpers.AppUiUtils.getColor("colour_shape_1"));

        PinConfirmListener pinConfirmListener = new PinConfirmListener() {
            @Override
            public void onPinEntered(String pinString) {
                FirstAccessActivity2 accessActivity = activity;
                accessActivity.profile.setPIN(pinString);

                FragmentManager manager = accessActivity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.replace(R.id.root, new ContentRatingFragment(), ContentRatingFragment.FRAGMENT_TAG);
                transaction.commit();
            }
        };
        // The cast succeeds for a FirstAccessActivity2 host, which extends BaseActivity and
        // therefore SkinnedActivity.
        PinSetupClickListener clickListener = new PinSetupClickListener((SkinnedActivity) getActivity(), binding.confirmPinInput, binding.pinInput, pinConfirmListener);
        binding.submitButton.setOnClickListener(clickListener);

        return binding.getRoot();
    }
}
