/*
 * Edits one profile in TV settings. The profile arrives as the "settingsProfileItem" argument and
 * is bound to the layout on resume. Three click listeners then save it, delete it or reset its
 * PIN. Saves go through saveProfile, which builds the profile to send from the stored one plus the
 * name, PIN and four checkbox states, and hands the service result to ProfileSaveCallback. Every
 * service call shows a progress dialog first, and the delete callbacks return early when the
 * activity is null or finishing, so late results do not touch a closed screen.
 */
package app.tv.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.callback.Callback;
import d.a.a.a.DialogHelper;
import d.g.DeviceUtils;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.text.TextChecks;
import app.ui.binding.SettingsProfileBinding;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Profile;

import java.net.UnknownHostException;

public class ProfileEditFragment extends Fragment {

    public static final String CLASS_NAME = ProfileEditFragment.class.getCanonicalName();

    public TvSettingsActivity settingsActivity;
    public SettingsProfileBinding binding;
    /**
     * Profile being edited; it stays null until onResume finds it in the arguments, and the screen
     * closes if it is still null then.
     */
    public Profile profile;

    public View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String name = binding.nameInput.getText().toString();
            // An empty name only shows the no-name warning; nothing is sent.
            if (TextChecks.isEmpty(name)) {
                DialogHelper.showWithButton("common.button.ok",
                        new SkinnedAlertBuilder(settingsActivity)
                                .setTitle(ConfigProperties.getProperty("profile_list.warning.no_name.title"))
                                .setMessage(ConfigProperties.getProperty("profile_list.warning.no_name.message")), null);
            } else {
                // A profile without a reference ID is new and needs a PIN first
                if (TextChecks.isEmpty(profile.getReferenceID())) {
                    // The PIN typed in the dialog is saved together with the name, and the screen
                    // closes on success.
                    settingsActivity.showPinDialog(false, new TextResultListener() {
                        @Override
                        public void onResult(String text) {
                            saveProfile(ProfileEditFragment.this, name, text, true);
                        }
                    });
                } else {
                    // Existing profiles keep their PIN, because a null pin makes saveProfile reuse
                    // the stored one.
                    saveProfile(ProfileEditFragment.this, name, null, true);
                }
            }
        }
    };

    public View.OnClickListener onDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SkinnedAlertBuilder builder = new SkinnedAlertBuilder(settingsActivity);
            builder.setTitle(ConfigProperties.getProperty("profile_list.warning.delete_list.title"))
                    .setMessage(ConfigProperties.getProperty("profile_list.warning.delete_list.message"))
                    .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirm dialog can outlive the activity, so the delete is
                            // skipped once the activity is null or finishing.
                            if (settingsActivity == null || settingsActivity.isFinishing()) {
                                return;
                            }
                            settingsActivity.showProgressDialog(true);
                            settingsActivity.service.deleteProfile(profile.getReferenceID()).enqueue(new Callback<Boolean>() {
                                @Override
                                public void onError(CloudServiceException ex) {
                                    if (settingsActivity == null || settingsActivity.isFinishing()) {
                                        return;
                                    }
                                    settingsActivity.dismissProgressDialog();
                                    if (ex.getCause() instanceof UnknownHostException) {
                                        settingsActivity.showNoInternetDialog();
                                    } else {
                                        settingsActivity.showErrorDialog(ConfigProperties.getProperty("profile_list.error.delete.title"),
                                                ConfigProperties.getProperty("profile_list.error.delete.message"));
                                    }
                                }

                                @Override
                                public void onOkResult(Boolean result) {
                                    if (settingsActivity == null || settingsActivity.isFinishing()) {
                                        return;
                                    }
                                    settingsActivity.dismissProgressDialog();
                                    // A false result only closes the progress dialog; the screen
                                    // stays open with no message.
                                    if (result) {
                                        settingsActivity.onBackPressed();
                                    }
                                }
                            });
                        }
                    }).setNegativeButton(ConfigProperties.getProperty("common.button.cancel"), null).show();
        }
    };

    public View.OnClickListener onResetPinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The reset passes no name, so the current one is kept; closeOnSuccess is false, so
            // the user stays on the edit screen after the new PIN is saved.
            settingsActivity.showPinDialog(true, new TextResultListener() {
                @Override
                public void onResult(String text) {
                    saveProfile(ProfileEditFragment.this, null, text, false);
                }
            });
        }
    };

    /**
     * Empty or null name and pin fall back to the stored profile's values. For example, a PIN
     * reset calls with name null, keeping the current name while taking the new PIN.
     * fragment.profile itself is not set here; ProfileSaveCallback copies the sent values into it
     * only after a successful save.
     */
    public static void saveProfile(final ProfileEditFragment fragment, String name, String pin, final boolean closeOnSuccess) {
        final Profile profile = DeviceUtils.copyProfile(fragment.profile);
        profile.setName(!TextChecks.isNotEmpty(name) ? fragment.profile.getName() : name);
        profile.setPIN(!TextChecks.isNotEmpty(pin) ? fragment.profile.getPIN() : pin);
        // Checkbox states are read at save time, so any unsaved toggles are sent with every save,
        // including a PIN reset.
        profile.setViewPinContent(fragment.binding.lockCheckBox.isChecked());
        profile.setBlockedChannelsAllowed(fragment.binding.adultCheckBox.isChecked());
        profile.setViewAdultContent(fragment.binding.liveCheckBox.isChecked());
        profile.setChangesAllowed(fragment.binding.recordCheckBox.isChecked());
        fragment.settingsActivity.showProgressDialog(true);
        fragment.settingsActivity.service.saveProfile(profile).enqueue(new ProfileSaveCallback(fragment, profile, closeOnSuccess));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.settingsActivity = (TvSettingsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsProfileBinding.inflate(inflater, container, false);
        // One listener instance is shared by all four checkboxes.
        FocusScaleListener listener = new FocusScaleListener(1, 1.15f);
        binding.lockCheckBox.setOnFocusChangeListener(listener);
        binding.adultCheckBox.setOnFocusChangeListener(listener);
        binding.liveCheckBox.setOnFocusChangeListener(listener);
        binding.recordCheckBox.setOnFocusChangeListener(listener);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The argument wins over a profile already set on the fragment; a missing or non-Profile
        // argument keeps the current value.
        if (getArguments() != null && getArguments().getSerializable("settingsProfileItem") != null &&
                getArguments().getSerializable("settingsProfileItem") instanceof Profile) {
            profile = (Profile) getArguments().getSerializable("settingsProfileItem");
        }
        if (profile != null) {
            binding.setProfile(profile);
        } else {
            settingsActivity.onBackPressed();
       }
    }
}
