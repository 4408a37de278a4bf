/*
 * Creates a new profile or edits an existing one. onCreate fills the name, PIN, confirm-PIN fields
 * and four toggles from the Profile passed in the intent, or from defaults for a new profile, and
 * for a master profile also sets up a content-rating picker. The Save button calls saveProfile,
 * which checks the name and PIN in a fixed order, copies the form into the profile and sends it to
 * the cloud service. ProfileSaveListener reads the returned string, showing a dialog for known
 * error codes and finishing the screen otherwise. The fields profile, isNewProfile,
 * contentRatingReferenceId and selectedRatingIndex carry state between onCreate, saveProfile and
 * showContentRatingDialog.
 */
package at.rallevex.android.multiscreen.ui.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import at.rallevex.android.multiscreen.R;

import app.callback.Callback;
import app.dialog.BaseActivity;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.pin.AccessControl;
import app.ui.binding.PinEntryBinding;
import app.ui.helpers.AppUiUtils;
import app.ui.settings.ContentRatingSelectListener;
import app.ui.settings.ProfileDetailDismissListener;
import app.ui.settings.ProfileDetailDismissListenerFour;
import app.ui.settings.ProfileDetailDismissListenerThree;
import app.ui.settings.ProfileDetailDismissListenerTwo;
import app.ui.settings.ProfileRatingClickListener;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.ContentRating;
import hr.cs.aviion.core.model.Profile;

import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ProfileDetailActivity extends BaseActivity {

    // profile detail
    public PinEntryBinding binding;
    /**
     * Profile from the intent extra "intent_extra_profile"; null when none is passed. saveProfile
     * edits this object in place.
     */
    public Profile profile;

    // content rating
    public String contentRatingReferenceId;
    /**
     * Index into the list from AppUiUtils.getRatingsWithoutGlobal, used both for the shown title
     * and as the preselected choice in the rating dialog.
     */
    public int selectedRatingIndex = 0;

    /**
     * Stays false when the intent has no extras; when extras exist but lack the flag, it defaults
     * to true.
     */
    public boolean isNewProfile;


    /*
     * Local classes
     */

    public class ProfileSaveListener implements Callback {

        /*
        * Util methods
        */

        public final void showMessageDialog(String title, String message) {
            // OK only dismisses the dialog, so the screen stays open and the user can correct and
            // save again.
            new SkinnedAlertBuilder(ProfileDetailActivity.this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(
                            ConfigProperties.getProperty("common.button.ok"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    )
                    .show();
        }

        /*
         * Class life cycle
         */

        @Override
        public void onError(CloudServiceException error) {
            // dismiss progress dialog
            dismissDialog();

            // A cause of UnknownHostException means the host could not be resolved, so a
            // no-connection dialog is shown instead of a not-saved message.
            if (error.getCause() instanceof UnknownHostException) {
                showNoInternetDialog();
            }
            else {
                showMessageDialog(
                        ConfigProperties.getProperty("pin.error.not_saved.title"),
                        ConfigProperties.getProperty("pin.error.not_saved.message")
                );
            }
        }

        @Override
        public void onOkResult(Object data) {
            // The save result is read as a status string; null and empty both count as failure
            // below.
            String result = (String) data;
            // dismiss progress dialog
            dismissDialog();

            if (StringUtils.isEmpty(result)) {
                showMessageDialog(
                        ConfigProperties.getProperty("pin.error.not_saved.title"),
                        ConfigProperties.getProperty("pin.error.not_saved.message")
                );
            }
            else {
                // Only "-1" and "-2" are known error codes; any other non-empty string counts as
                // success and closes the screen.
                switch (result) {
                    // master profile PIN and local PIN are the same
                    case "-1" :
                        showMessageDialog(
                                ConfigProperties.getProperty("first_access.master_pin.duplicate_pins.title"),
                                ConfigProperties.getProperty("first_access.master_pin.duplicate_pins.message")
                        );
                        break;
                    // the user is trying to create a profile, but it already exists
                    case "-2":
                        showMessageDialog(
                                ConfigProperties.getProperty("common.error"),
                                ConfigProperties.getProperty("profile_list.error.profile_exists")
                        );
                        break;
                    // all went trough ok
                    default:
                        finish();
                        break;
                }
            }
        }
    }

    /*
     * Class life cycle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // call super to create the activity
        super.onCreate(savedInstanceState);

        // read the passed profile if it is available
        if (getIntent().getExtras() != null) {
            // The is-new flag defaults to true only when extras exist; the profile may still be
            // null after this.
            isNewProfile = getIntent().getExtras().getBoolean("intent_extra_is_new_profile", true);
            profile = (Profile) getIntent().getExtras().getSerializable("intent_extra_profile");
        }

        // bind content view (set toolbar's title to default value if there is a new profile to create)
        String title = "";
        // A new profile gets the configured title; an existing one shows its own name, and the
        // title stays empty if neither applies.
        if (isNewProfile) {
            title = ConfigProperties.getProperty("profile_details.title");
        }
        else if (profile != null) {
            title = profile.getName();
        }
        binding = (PinEntryBinding) bindContentView(R.layout.activity_profile_detail, title);

        // New profiles get a close icon as the navigation button instead of the default.
        if (isNewProfile) {
            // set the navigation button
            binding.toolbarHeader.toolbar.setNavigationIcon(R.drawable.ic_dialog_close_light);
        }

        // display the current profile name
        binding.inputTwo.setText(isNewProfile ? null : profile.getName());

        // display bottom notes (for master profile)
        if (profile != null) {
            // The subtitle and error group hold notes shown only for the master profile.
            binding.subtitleText.setVisibility(profile.getMasterProfile() ? View.VISIBLE : View.GONE);
            binding.errorGroup.setVisibility(profile.getMasterProfile() ? View.VISIBLE : View.GONE);
        }

        // set up the content rating
        if (profile != null && profile.getMasterProfile()) {
            // Starts as the reference ID of the first operator rating and is replaced below only
            // if the profile's rating is found in the list without the global rating.
            contentRatingReferenceId = OperatorConfig.getContentRatings().get(0).getReferenceID();

            // set the content rating title and list of items to show
            ArrayList<ContentRating> ratings = AppUiUtils.getRatingsWithoutGlobal();
            ArrayList<String> ratingTitles = new ArrayList<>();
            for (ContentRating rating : ratings) {
                // Each title key is built from the rating value. Example: value "12" reads
                // "profile_details.content_rating_12".
                ratingTitles.add(ConfigProperties.getProperty("profile_details.content_rating_" + rating.getValue()));

                // find which rating reference id hould be checked when a dialog is shown
                if (rating.getReferenceID().equals(profile.getContentRatingReferenceID())) {
                    // The reference ID and its index are set together, so the shown title and the
                    // ID sent on save match the same entry.
                    contentRatingReferenceId = rating.getReferenceID();
                    selectedRatingIndex = ratings.indexOf(rating);
                }
            }

            // show the selected rating in the binding item
            final String[] titles = ratingTitles.toArray(new String[ratingTitles.size()]);
            // With no match, index 0 is used, so the first title of the list without the global
            // rating is shown.
            binding.hintText.setText(titles[selectedRatingIndex]);

            // add tap listener
            binding.contentLayout.setOnClickListener(new ProfileRatingClickListener(this,titles));
        }

        // set PIN toggles' labels and states
        binding.fourthPinDigit.title.setText(ConfigProperties.getProperty("profile_details.label.parental"));
        // The binding names do not follow the labels: fourth is parental, second is blocked
        // channels, first is adult, third is changes; saveProfile reads the toggles with the same
        // mapping.
        binding.secondPinDigit.title.setText(ConfigProperties.getProperty("profile_details.label.enable_block"));
        binding.firstPinDigit.title.setText(ConfigProperties.getProperty("profile_details.label.enable_adult"));
        binding.thirdPinDigit.title.setText(ConfigProperties.getProperty("profile_details.label.enable_changes"));

        if (profile != null) {
            // For the master profile three toggles are hidden, while the blocked-channels toggle
            // stays visible.
            binding.fourthPinDigit.title.setVisibility(profile.getMasterProfile() ? View.GONE : View.VISIBLE);
            binding.firstPinDigit.title.setVisibility(profile.getMasterProfile() ? View.GONE : View.VISIBLE);
            binding.thirdPinDigit.title.setVisibility(profile.getMasterProfile() ? View.GONE : View.VISIBLE);

            binding.fourthPinDigit.checkBox.setVisibility(profile.getMasterProfile() ? View.GONE : View.VISIBLE);
            binding.firstPinDigit.checkBox.setVisibility(profile.getMasterProfile() ? View.GONE : View.VISIBLE);
            binding.thirdPinDigit.checkBox.setVisibility(profile.getMasterProfile() ? View.GONE : View.VISIBLE);
        }

        // set the toggles' state to the one of the profile (all on for a new profile)
        binding.fourthPinDigit.checkBox.setChecked(isNewProfile ? true : profile.getViewPinContent());
        // A new profile starts with all four toggles checked; otherwise each toggle mirrors the
        // profile's flag.
        binding.secondPinDigit.checkBox.setChecked(isNewProfile ? true : profile.getBlockedChannelsAllowed());
        binding.firstPinDigit.checkBox.setChecked(isNewProfile ? true : profile.getViewAdultContent());
        binding.thirdPinDigit.checkBox.setChecked(isNewProfile ? true : profile.getChangesAllowed());

        // if a profile is passed to this activity, fill data in the PIN fields (input one is for confirmation of PIN)
        if (profile != null) {
            // inputThree holds the PIN and inputOne its confirmation; both start with the stored
            // PIN so an unchanged PIN passes the match check.
            binding.inputThree.setText(profile.getPIN());
            binding.inputOne.setText(profile.getPIN());
        }

        // set a listener to the Save button
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save runs all checks and, if they pass, the network request from this click.
                saveProfile(ProfileDetailActivity.this);
            }
        });

    }


    public static void saveProfile(ProfileDetailActivity context) {
        // An edited profile is changed in place; a new Profile is created only when none was
        // passed.
        final Profile profile = context.profile != null ? context.profile : new Profile();

        final String name = context.binding.inputTwo.getText().toString();
        // The checks run in order (name, empty PIN, PIN length, PIN match), and the first failure
        // shows its dialog and stops without saving. The name is set on the profile before the PIN
        // checks, so it stays on the in-memory profile even if a PIN check fails.
        if (StringUtils.isEmpty(name)) {
            // display message to user
            new SkinnedAlertBuilder(context)
                    .setTitle(ConfigProperties.getProperty("profile_list.warning.no_name.title"))
                    .setMessage(ConfigProperties.getProperty("profile_list.warning.no_name.message"))
                    .setPositiveButton(
                            ConfigProperties.getProperty("common.button.ok"),
                            new ProfileDetailDismissListener(context))
                    .show();
        }
        else {
            // update the profile's name
            profile.setName(name);

            final String pin = context.binding.inputThree.getText().toString();
            final String pinConfirm = context.binding.inputOne.getText().toString();
            if (StringUtils.isEmpty(pin)) {
                new SkinnedAlertBuilder(context)
                        .setTitle(ConfigProperties.getProperty("pin.error.empty.title"))
                        .setMessage(ConfigProperties.getProperty("pin.error.empty.message"))
                        .setPositiveButton(ConfigProperties.getProperty("common.button.ok"),
                                new ProfileDetailDismissListenerTwo(context))
                        .show();
            }
            else if (4 != pin.trim().length()) {
                // The trimmed PIN must be exactly 4 characters. Example: "123" and "12345" both
                // fail here, while "1234" goes on to the match check.
                new SkinnedAlertBuilder(context)
                        .setTitle(ConfigProperties.getProperty("pin.error.wrong_format.title"))
                        .setMessage(ConfigProperties.getProperty("pin.error.wrong_format.message"))
                        .setPositiveButton(ConfigProperties.getProperty("common.button.ok"),
                                new ProfileDetailDismissListenerThree(context))
                        .show();
            }
            else if (!pin.equals(pinConfirm)) {
                // The untrimmed PIN and confirmation must be equal, character for character.
                new SkinnedAlertBuilder(context)
                        .setTitle(ConfigProperties.getProperty("pin.error.different_pins.title"))
                        .setMessage(ConfigProperties.getProperty("pin.error.different_pins.message"))
                        .setPositiveButton(ConfigProperties.getProperty("common.button.ok"),
                                new ProfileDetailDismissListenerFour(context))
                        .show();
            }
            else {
                // all went trough ok
                // let the profile know its PIN, and let's store the settings as well

                profile.setPIN(pin);
                // The four toggles are copied with the same mapping used in onCreate.
                profile.setViewPinContent(context.binding.fourthPinDigit.checkBox.isChecked());
                profile.setBlockedChannelsAllowed(context.binding.secondPinDigit.checkBox.isChecked());
                profile.setViewAdultContent(context.binding.firstPinDigit.checkBox.isChecked());
                profile.setChangesAllowed(context.binding.thirdPinDigit.checkBox.isChecked());

                // A new profile takes its content rating from the master profile, not from the
                // picker, and gets fixed defaults. Editing the master profile applies the picked
                // rating reference and clears the PIN session. Editing any other profile leaves
                // its rating as it was.
                if (context.isNewProfile) {
                    // get the rating settings from the master profile
                    Profile masterProfile  = OperatorConfig.getMasterProfile();
                    profile.setContentRating(masterProfile.getContentRating());
                    profile.setContentRatingRaw(masterProfile.getContentRatingRaw());
                    profile.setContentRatingReferenceID(masterProfile.getContentRatingReferenceID());

                    // also set default values for the remaining parameters
                    profile.setMasterProfile(false);
                    // A new profile is sent with an empty reference ID and purchasing allowed.
                    profile.setReferenceID("");
                    profile.setPurchasingAllowed(Boolean.TRUE);
                }
                else if (context.profile != null && context.profile.getMasterProfile()) {
                    // get the current content rating reference id, and set it
                    profile.setContentRatingReferenceID(context.contentRatingReferenceId);

                    // the user is editing the master profile, forget the current PIN session
                    AccessControl.clearPinSession();
                }
                // save the profile
                context.cloudService.saveProfile(profile).execute(context.new ProfileSaveListener());
            }
        }
    }

    /**
     * The dialog preselects selectedRatingIndex, so it opens on the rating found in onCreate.
     */
    public static void showContentRatingDialog(final ProfileDetailActivity context, String[] ratingTitles) {
        // init content rating dialog builder
        SkinnedAlertBuilder builder = new SkinnedAlertBuilder(context);
        // configure the builder
        builder.setTitleColor(AppUiUtils.getColor("text_primary"));
        // The choice items are tinted from the two skin colours highlight_primary and
        // text_primary.
        builder.tintList =
                AppUiUtils.createCheckedColorStateList(
                        AppUiUtils.getColor("highlight_primary"),
                        AppUiUtils.getColor("text_primary")
                );
        // create and show the content rating dialog
        builder.setTitle(ConfigProperties.getProperty("first_access.master_settings.parental_level"))
                .setSingleChoiceItems(
                        ratingTitles,
                        context.selectedRatingIndex,
                        new ContentRatingSelectListener(context,ratingTitles)
                )
                .show();
    }
}
