package at.rallevex.android.multiscreen.ui.settings;

import android.os.Bundle;

import app.dialog.BaseActivity;
import app.ui.binding.ToolbarFrameBinding;
import app.firstaccess.consent.ConsentFragment;
import app.ui.settings.ConsentCallback;

import at.rallevex.android.multiscreen.R;

import b.k.d.o;
import b.k.d.u;

import app.locale.ConfigProperties;

public class SettingsConsentActivity extends BaseActivity {


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }

        ToolbarFrameBinding binding = bindContentView(R.layout.activity_settings_consent
                , ConfigProperties.getProperty("settings.menu.data_privacy"));

        ConsentFragment consentFragment = null;

        // After recreation the fragment is found by tag and reused, so only one instance is ever
        // added.
        if(getSupportFragmentManager().I("ConsentFragment") == null){

            consentFragment = new ConsentFragment();
            o fragmentManager = getSupportFragmentManager();
            u transaction = new b.k.d.a_2(fragmentManager);
            transaction.g(R.id.framelayout_consent_container, consentFragment, "ConsentFragment", 1);
            transaction.c(null);
            transaction.d();
        }else{
            consentFragment = (ConsentFragment) getSupportFragmentManager().I("ConsentFragment");
        }

        // listener is a plain field and does not survive recreation, so it is set again on every
        // onCreate.
        if(consentFragment != null){
            consentFragment.listener = new ConsentCallback(this);
        }
    }

    @Override
    public void onPause () {
        super.onPause();
        dismissDialog();
    }

    @Override
    public void onBackPressed () {
        finish();
    }
}
