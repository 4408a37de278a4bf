/*
 * Hosts ConsentFragment in a container under the tag "ConsentFragment" and adds it only when the
 * fragment manager does not already hold one, so a recreated activity reuses the restored
 * fragment. In both cases the fragment's listener is set to a new ConsentCallback for this
 * activity instance.
 */
package at.rallevex.android.multiscreen.ui.settings;

import android.os.Bundle;

import app.dialog.BaseActivity;
import app.ui.binding.ToolbarFrameBinding;
import app.firstaccess.consent.ConsentFragment;
import app.ui.settings.ConsentCallback;

import at.rallevex.android.multiscreen.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.locale.ConfigProperties;

public class SettingsConsentActivity extends BaseActivity {


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }

        ToolbarFrameBinding binding = (ToolbarFrameBinding) bindContentView(R.layout.activity_settings_consent
                , ConfigProperties.getProperty("settings.menu.data_privacy"));

        ConsentFragment consentFragment = null;

        if(getSupportFragmentManager().findFragmentByTag("ConsentFragment") == null){

            consentFragment = new ConsentFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.framelayout_consent_container, consentFragment, "ConsentFragment");
            // The add goes onto the back stack, but onBackPressed finishes the activity instead of
            // popping it. Popping it would leave the container empty.
            transaction.addToBackStack(null);
            transaction.commit();
        }else{
            consentFragment = (ConsentFragment) getSupportFragmentManager().findFragmentByTag("ConsentFragment");
        }

        if(consentFragment != null){
            consentFragment.listener = new ConsentCallback(this);
        }
    }

    @Override
    public void onPause () {
        super.onPause();
        // Closes any progress dialog still showing when the screen pauses.
        dismissDialog();
    }

    @Override
    public void onBackPressed () {
        // Back ends the activity directly rather than popping the fragment transaction.
        finish();
    }
}
