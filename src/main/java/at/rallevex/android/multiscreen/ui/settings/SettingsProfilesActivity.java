/*
 * Lists the operator's profiles and lets the user add, edit or delete them. Every onResume asks
 * the cloud service for the profile list under a progress dialog. ProfileListCallback puts the
 * result into both this activity and OperatorConfig, selects the master profile and builds a fresh
 * adapter. Tapping a row opens ProfileOptionsSheet for that profile, and the action chosen there
 * comes back to handleProfileAction. Edit and the add menu item both lead to ProfileDetailActivity
 * through openProfileDetail.
 */
package at.rallevex.android.multiscreen.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

import app.dialog.BaseActivity;
import app.ui.binding.ContentListBinding;
import app.home.HomeMenuHelper;
import app.ui.settings.ProfileDeleteCancelListener;
import app.ui.settings.ProfileDeleteConfirmListener;
import app.ui.settings.ProfileListAdapter;
import app.ui.settings.ProfileOptionsSheet;

import app.callback.Callback;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.epg3.ItemClickHelper;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import d.a.a.a.DialogHelper;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Profile;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class SettingsProfilesActivity extends BaseActivity {

    public ContentListBinding binding;
    public List<Profile> profiles = null;
    public ProfileListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isFinishing()) {
            return;
        }

        binding = (ContentListBinding) bindContentView(R.layout.activity_settings_devices, ConfigProperties.getProperty("settings.menu.profiles"));
        // Starts from the profiles already held in OperatorConfig; no adapter is set until the
        // first fetch in onResume returns.
        profiles = OperatorConfig.getProfiles();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        ItemClickHelper.from(binding.recyclerView).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView rv, int position, View view) {
                // The position indexes the same list the adapter was built on, so the tapped row
                // and the profile match.
                Profile profile = profiles.get(position);

                //show options
                ProfileOptionsSheet bottomSheetFragment = new ProfileOptionsSheet();

                Bundle bundle = new Bundle();
                // The profile is passed to the sheet as a Serializable argument under device_args.
                bundle.putSerializable("device_args", profile);
                bottomSheetFragment.setArguments(bundle);

                //options sheet listener
                bottomSheetFragment.listener = new ProfileOptionsSheet.ProfileActionListener() {
                    @Override
                    public void onProfileAction(int actionId, Profile profile) {
                        handleProfileAction(actionId, profile);
                    }
                };

                bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        if (profiles != null) {
            // A copy is cleared so OperatorConfig.profiles keeps its contents until the new
            // response arrives, and the adapter is rebuilt on that same list.
            profiles = new ArrayList<>(profiles);
            profiles.clear();
            // On the first resume the adapter is still null, so nothing is rebound. On later
            // resumes the list shows empty until the fetch completes.
            if (adapter != null) {
                adapter = new ProfileListAdapter((ArrayList<Profile>) profiles);
                binding.recyclerView.setAdapter(adapter);
            }
        }

        // ProfileListCallback dismisses the progress dialog on both success and failure.
        cloudService.getProfiles().execute(new ProfileListCallback());
        showProgressDialog();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The add action is made visible each time the menu is prepared, so the inflated menu must
        // contain action_add.
        menu.findItem(R.id.action_add).setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.action_add) {
            // Opening with no profile and the new-profile flag set starts the creation of a new
            // profile; the event is still passed on to the base class.
            openProfileDetail(true, null);
        }

        return super.onOptionsItemSelected(item);
    }

    // Handles the delete and edit actions chosen for a profile
    public void handleProfileAction(int actionId, Profile profile) {
        switch (actionId) {
            case R.id.favorite_controls_delete:
                //the master profile cannot be deleted
                if (!profile.getMasterProfile()) {
                    SkinnedAlertBuilder builder = new SkinnedAlertBuilder(this);
                    builder.setTitleColor(AppUiUtils.getThemeColor("text_primary"));
                    AlertDialog dialog = DialogHelper.withMessage("profile_list.warning.delete_list.message",
                            builder.setTitle(ConfigProperties.getProperty("profile_list.warning.delete_list.title")), false)
                            .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new ProfileDeleteConfirmListener(this, profile))
                            .setNegativeButton(ConfigProperties.getProperty("common.button.cancel"), new ProfileDeleteCancelListener(this)).create();
                    dialog.show();
                    // The text sizes are set after show(), since the title, message and button
                    // views are looked up on the shown dialog; all three button slots are sized.
                    AppUiUtils.applyTextSize((TextView) dialog.findViewById(android.R.id.title),
                            getResources().getDimension(R.dimen.popup_title_text_size));
                    AppUiUtils.applyTextSize((TextView) dialog.findViewById(android.R.id.message),
                            getResources().getDimension(R.dimen.popup_message_text_size));
                    AppUiUtils.applyTextSize((TextView) dialog.findViewById(android.R.id.button1),
                            getResources().getDimension(R.dimen.popup_button_text_size));
                    AppUiUtils.applyTextSize((TextView) dialog.findViewById(android.R.id.button2),
                            getResources().getDimension(R.dimen.popup_button_text_size));
                    AppUiUtils.applyTextSize((TextView) dialog.findViewById(android.R.id.button3),
                            getResources().getDimension(R.dimen.popup_button_text_size));
                }
                break;
            case R.id.favorite_controls_edit:
                openProfileDetail(false, profile);
                break;
            default:
                break;
        }
    }

    public void openProfileDetail(boolean isNewProfile, Profile profile) {

        Intent intent = new Intent(SettingsProfilesActivity.this, ProfileDetailActivity.class);
        intent.putExtra("intent_extra_is_new_profile", isNewProfile);
        // The profile extra is added only for edits; for a new profile only the flag is sent.
        if (profile != null) {
            intent.putExtra("intent_extra_profile", profile);
        }
        HomeMenuHelper.applyHomeIntentFlags(intent);
        startActivity(intent);
    }

    /**
     * Inner class, so it reads and replaces this activity's profiles and adapter and uses its
     * dialog helpers.
     */
    public class ProfileListCallback implements Callback {

        @Override
        public void onError(CloudServiceException cse) {

            // Only an UnknownHostException cause brings up the no-internet dialog; other failures
            // just close the progress dialog.
            dismissDialog();
            //display appropriate message
            if (cse.getCause() instanceof UnknownHostException) {
                showNoInternetDialog();
            }
        }

        @Override
        public void onOkResult(Object result) {
            ArrayList<Profile> fetchedProfiles = (ArrayList<Profile>) result;
            dismissDialog();

            //setup recycler view
            profiles = fetchedProfiles;

            //important to store also in configuration
            OperatorConfig.profiles = fetchedProfiles;
            // The same list object now backs both this screen and OperatorConfig.profiles, and the
            // master profile is then chosen from it.
            OperatorConfig.selectMasterProfile();

            //make a list adapter
            adapter = new ProfileListAdapter((ArrayList<Profile>) profiles);
            binding.recyclerView.setAdapter(adapter);

            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

}
