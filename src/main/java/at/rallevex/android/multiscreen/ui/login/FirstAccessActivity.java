/*
 * Runs a two-step first-access flow in one container: a PIN screen first, then a content-rating
 * screen that receives the entered PIN as a fragment argument. PinFragment hands the PIN back
 * through onPinEntered, which hides the keyboard, swaps the fragment and retitles the toolbar.
 * After recreation the toolbar title is set again from whichever fragment the fragment manager
 * restored. Back presses are ignored.
 */
package at.rallevex.android.multiscreen.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.BaseActivity;
import app.firstaccess.ContentRatingFragment;
import app.firstaccess.PinFragment;
import app.locale.ConfigProperties;
import app.ui.binding.FrameContainerBinding2;

import at.rallevex.android.multiscreen.R;

public class FirstAccessActivity extends BaseActivity implements PinFragment.OnPinEnteredListener {

    public FrameContainerBinding2 binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the base onCreate has already started finishing the activity, no layout is bound and
        // nothing else runs.
        if (isFinishing()) {
            return;
        }
        binding = (FrameContainerBinding2) bindContentView(R.layout.activity_first_access, ConfigProperties.getProperty("first_access.master_pin.title"));

        binding.toolbarHeader.toolbar.setNavigationIcon(null);

        // Only a fresh start adds the PIN screen; after recreation the fragment manager has
        // restored the previous fragment, and replacing it would undo the user's progress.
        if (savedInstanceState == null) {
            showFragment(new PinFragment());
        } else {
            if (getSupportFragmentManager().getFragments().size() > 0) {
                // bindContentView sets the PIN title, so a restored content-rating screen needs
                // the same title onPinEntered gives it.
                if (getSupportFragmentManager().getFragments().get(0) instanceof ContentRatingFragment) {
                    binding.toolbarHeader.toolbar.setTitle(ConfigProperties.getProperty("profile_details.master.title"));
                }
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public void onPinEntered(String pin) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The PIN input goes away with its fragment, so the keyboard is closed first.
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

        Fragment fragment = new ContentRatingFragment();

        Bundle bundle = new Bundle();
        // The PIN reaches the content-rating fragment under this argument key.
        bundle.putString("first_access_pin_args", pin);

        fragment.setArguments(bundle);

        showFragment(fragment);

        binding.toolbarHeader.toolbar.setTitle(ConfigProperties.getProperty("profile_details.master.title"));
    }

    public void showFragment(Fragment f) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Replace removes whatever fragment is in the container; with no back-stack entry, the PIN
        // screen cannot be returned to by popping.
        fragmentTransaction.replace(R.id.frameLayout_firstaccess_container, f, null);

        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }
}
