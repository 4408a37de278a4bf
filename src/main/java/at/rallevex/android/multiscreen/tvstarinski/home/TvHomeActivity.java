/*
 * Builds the TV home screen from three fragments, a side menu, a content pane and a static screen,
 * added in one transaction. Every resume reloads the channel guide if it is stale and resets the
 * shared PIN session. The first resume ever also shows a privacy notice, whose shown flag persists
 * in shared preferences. Back either asks to exit when the menu is visible, or shows the menu and
 * focuses its first entry. Item clicks are turned off for this host.
 */
package at.rallevex.android.multiscreen.tvstarinski.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import app.tvhome.HomeFragment2;
import app.tvhome.HomeMenuAdapter;
import app.tvhome.StaticScreenFragment;
import app.home.actions.DualPaneHomeActivity;
import app.home.actions.HomeMenuHelper;
import app.home.actions.SessionData;
import app.tv.sidemenu.SideMenuFragment;
import app.pin.PinSession;
import app.epg.EpgMergeTask;

import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.epg3.ChannelGuide;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import java.util.ArrayList;

/**
 * TV home activity containing the side menu, content and static screen fragments
 */
public class TvHomeActivity extends DualPaneHomeActivity implements SideMenuFragment.SideMenuHost {

    /**
     * Read by onBackPressed, which focuses the first row of its bound list.
     */
    public HomeMenuAdapter menuFragment;
    /** Cleared while a content screen (rows or static preview) is showing. */
    public boolean menuFocused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The menu items reach the menu fragment only through its arguments bundle, under
        // "side_menu_items".
        ArrayList<HomeMenuItem> menuItems = HomeMenuHelper.getInstance().buildHomeMenu(this, false, true);

        //populate menu
        menuFragment = new HomeMenuAdapter();
        Bundle args = new Bundle();
        args.putParcelableArrayList("side_menu_items", menuItems);
        menuFragment.setArguments(args);

        Fragment contentFragment = new HomeFragment2();

        Fragment staticScreenFragment = new StaticScreenFragment();

        //place fragments in activity layout
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        //initial menu and content pane
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_left);
        fragmentTransaction.replace(R.id.dual_fragment_menu_container, menuFragment, null);

        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_in_up_support, R.anim.fragment_slide_out_down_support, R.anim.fragment_slide_in_up_support, R.anim.fragment_slide_out_down_support);
        fragmentTransaction.replace(R.id.dual_fragment_content_container, contentFragment, null);

        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_in_up_support, R.anim.fragment_slide_out_down_support, R.anim.fragment_slide_in_up_support, R.anim.fragment_slide_out_down_support);
        fragmentTransaction.replace(R.id.dual_fragment_static_screen_container, staticScreenFragment, null);
        // A single commit applies all three replaces together.
        fragmentTransaction.commit();
        backPressed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissProgressDialog();
        if (ChannelGuide.getInstance().needsRefresh()) {
            // The merge task runs only when the channel guide reports it needs a refresh. Its
            // result goes to a new HomeMenuHelper.ChannelsLoadedCallback.
            new EpgMergeTask(service, new HomeMenuHelper.ChannelsLoadedCallback()).execute(new Void[0]);
        }
        //turn off pin
        PinSession pinSession = SessionData.instance.pinSession;
        if (pinSession != null) {
            // The session object is kept, but its stored pin and verification time are cleared on
            // each resume.
            pinSession.pin = "";
            pinSession.verifiedAt = null; //automatic reset
        }

        /*
        Data privacy (GDPR) info
        first check if dialog was shown
        */
        SharedPreferences preferences = getSharedPreferences("gdprPreferences", Context.MODE_PRIVATE);

        // Defaults to false, so the notice is shown when the flag has never been written.
        boolean isGdprShown = preferences.getBoolean("gdprShown", false);
        if (!isGdprShown) {
            //show gdpr info dialog

            SkinnedAlertBuilder builder = new SkinnedAlertBuilder(this);

            // The extra message is set only when the device reports this system feature. Otherwise
            // the dialog has just a title and buttons.
            if(getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
                builder.setMessage(ConfigProperties.getProperty("data_privacy.update_warning.amazontv"));
            }
            builder
                    .setTitle(ConfigProperties.getProperty("data_privacy.update_warning"))
                    .setNeutralButton(ConfigProperties.getProperty("data_privacy.show"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The setting defaults to empty, so with no configured URL the button
                            // only closes the dialog.
                            String url = OperatorConfig.getStringSetting(getResources().getString(R.string.setting_policy_url), "");
                            // Spaces are stripped from the configured policy URL. The browser
                            // intent starts only when StringUtils.isNotBlank(url) returns true, and the
                            // dialog is dismissed either way.
                            url = url.replace(" ", "");

                            if (org.apache.commons.lang3.StringUtils.isNotBlank(url)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // no app available to open the policy page
                                }
                            }
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(ConfigProperties.getProperty("common.confirm"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false);
            builder.show();

            //now store shown status
            SharedPreferences.Editor editor = preferences.edit();
            // The flag is written right after show returns, not when a button is pressed. Because
            // of this, the notice appears once even if the app closes while it is open.
            editor.putBoolean("gdprShown", true);
            editor.apply();
        }
    }

    @Override
    public boolean isItemClickEnabled() {
        // Item clicks are reported as disabled, and onItemClicked ignores any click that still
        // arrives.
        return false;
    }

    @Override
    public void onItemClicked(Object item, int position) {}

    @Override
    public void onBackPressed() {
        // With the menu visible, back opens an exit confirmation: confirm finishes the activity
        // and cancel closes the dialog.
        if (menuVisible) {
            ((SkinnedAlertBuilder) new SkinnedAlertBuilder(this)
                    .setMessage(ConfigProperties.getProperty("exit.confirm.message"))
                    .setPositiveButton(ConfigProperties.getProperty("exit.confirm.exit"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(ConfigProperties.getProperty("exit.confirm.cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }))
                    .show();
        } else {
            // Otherwise back brings the menu back and moves focus to its first entry instead of
            // leaving the screen.
            setMenuVisible(true);
            menuFragment.binding.list.requestFocusAt(0);
        }
    }
}
