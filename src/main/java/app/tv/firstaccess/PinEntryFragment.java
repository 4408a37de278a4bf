/*
 * Shows a PIN form whose submit button is handled by PinSetupClickListener, which receives the
 * confirmation and pin inputs. When that listener reports an entered PIN, the PIN is written into
 * the activity's profile and the root container is replaced by ContentRatingFragment with fade
 * animations. The host must be a TvFirstAccessActivity for the field set in onAttach to be
 * non-null, and a SkinnedActivity for the cast passed to the listener.
 */
package app.tv.firstaccess;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.login.TvFirstAccessActivity;

import app.ui.helpers.AppUiUtils;
import app.login.PinConfirmListener;
import app.login.PinSetupClickListener;
import app.tv.login.PinFragment;
import app.ui.binding.PinBindingBase;
import app.ui.skin.SkinnedActivity;

import d.g.DeviceUtils;

public class PinEntryFragment extends Fragment {
    public static final String TAG = PinFragment.class.getCanonicalName();
    public TvFirstAccessActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof TvFirstAccessActivity) {
            this.activity = (TvFirstAccessActivity)activity;
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PinBindingBase binding = PinBindingBase.inflate(inflater, container, false);
        DeviceUtils.setGradientBackground(binding.submitButton, AppUiUtils.getThemeColor("colour_shape_2"), AppUiUtils.getThemeColor("colour_shape_1"));

        // onPinEntered is the only path onward, and it stores the PIN on the shared profile that
        // ContentRatingFragment later fills further and saves.
        binding.submitButton.setOnClickListener(new PinSetupClickListener((SkinnedActivity)getActivity(), binding.confirmPinInput, binding.pinInput, new PinConfirmListener() {
            @Override
            public void onPinEntered(String pin) {
                activity.profile.setPIN(pin);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.root, new ContentRatingFragment(), ContentRatingFragment.TAG);
                // A plain commit, unlike the commitAllowingStateLoss used in
                // ContentRatingsCallback, throws IllegalStateException if the activity has already
                // saved its state.
                fragmentTransaction.commit();
            }
        }));

        return binding.getRoot();
    }
}
