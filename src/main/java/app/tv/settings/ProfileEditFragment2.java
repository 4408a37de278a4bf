/*
 * Edits one profile: its name, PIN, whether blocked channels are allowed, and its content rating.
 * The profile arrives as a serializable fragment argument that onResume reads. onResume then
 * rebuilds one radio button per content rating and checks the profile's current rating, or backs
 * out when there is no profile. The save listener and the PIN listener both go through
 * saveProfile, which copies the profile, puts the form values on the copy and sends it to the
 * activity's service. ProfileSaveCallback2 writes the copy back into this fragment's profile only
 * after the server accepts it. The activity is taken in onAttach and used for dialogs and the
 * service, so both listeners assume the fragment is attached.
 */
package app.tv.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import app.ui.binding.MasterProfileSettingsBinding;
import app.home.actions.SessionData;
import app.ui.helpers.AppUiUtils;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import d.a.a.a.DialogHelper;
import d.g.DeviceUtils;

import app.text.StringUtils;

import hr.cs.aviion.core.model.ContentRating;
import hr.cs.aviion.core.model.Profile;
import hr.cs.aviion.core.skin.widget.SkinnableRadioButton;

import java.util.Locale;

public class ProfileEditFragment2 extends Fragment {
    public static final String className = ProfileEditFragment2.class.getCanonicalName();
    /**
     * Profile being edited; reread from the arguments on every resume and updated in place by
     * ProfileSaveCallback2 after a successful save, so later saves start from the saved values.
     */
    public Profile profile;
    public TvSettingsActivity activity;
    public MasterProfileSettingsBinding binding;
    /**
     * Asks for a new PIN and saves straight away with a null name, so saveProfile keeps the
     * current name; closeOnSuccess is false, so the screen stays open after the PIN change.
     */
    public View.OnClickListener pinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ask for new PIN
            activity.showPinDialog(true, new TextResultListener() {
                @Override
                public void onResult(String result) {
                    // Save with new PIN
                    saveProfile(ProfileEditFragment2.this, null, result, false);
                }
            });
        }
    };
    /**
     * Saves the name, the checkbox and the rating with a null PIN, so the current PIN is kept, and
     * closes the screen once the server accepts the change.
     */
    public View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = binding.nameInput.getText().toString();

            // An empty name only shows a warning with an OK button; nothing is sent to the server.
            if (StringUtils.isEmpty(name)) {
                DialogHelper.showWithButton(
                        "common.button.ok",
                        new SkinnedAlertBuilder(activity)
                                .setTitle(ConfigProperties.getProperty("profile_list.warning.no_name.title"))
                                .setMessage(ConfigProperties.getProperty("profile_list.warning.no_name.message")),
                        null);
            } else {
                saveProfile(ProfileEditFragment2.this, name, null, true);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a TvSettingsActivity; any other context fails this cast with a
        // ClassCastException.
        activity = (TvSettingsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MasterProfileSettingsBinding.inflate(inflater, container, false);

        // The remember checkbox gets only the scale effect: with a null delegate there is no
        // highlight tint, unlike the rating buttons below.
        FocusScaleListener scaleListener = new FocusScaleListener(1, 1.08f);
        scaleListener.delegate = null;
        binding.rememberCheckBox.setOnFocusChangeListener(scaleListener);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Get profile from arguments
        if (getArguments() != null && getArguments().getSerializable("settingsProfileItem") != null && getArguments().getSerializable("settingsProfileItem") instanceof Profile) {
            // A Profile in the arguments replaces the field on each resume; when the key is
            // missing or holds another type, the field keeps its earlier value.
            profile = (Profile) getArguments().getSerializable("settingsProfileItem");
        }

        // Without a profile, the form cannot be filled, so the fragment leaves through the
        // activity's back handling.
        if (profile != null) {
            binding.setProfile(profile);

            // Build content rating radio buttons
            int scaledTextSize = (int) (getResources().getDimension(R.dimen.text_size_small) / getResources().getDisplayMetrics().scaledDensity);

            // All rating buttons share this single LayoutParams object, including its bottom
            // margin.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.tv_details_spacing);
            // Adds one button per content rating, in SessionData order.
            // The group keeps its checked id when its buttons go, and check() skips the id it holds.
            binding.optionGroup.clearCheck();
            binding.optionGroup.removeAllViews();
            for (ContentRating contentRating : SessionData.instance.contentRatings) {
                SkinnableRadioButton button = new SkinnableRadioButton(activity);
                button.setButtonDrawable(AppUiUtils.getRadioButtonDrawable());
                button.setLayoutParams(params);
                button.setTextColor(AppUiUtils.getThemeColor("colour_text_2"));
                // scaledTextSize turns the pixel dimension back into sp because setTextSize(int)
                // takes sp: 24 px at scaledDensity 1.5 gives 16, which is drawn as 16 sp, that is
                // 24 px again.
                button.setTextSize(scaledTextSize);
                // The same value is used here as raw pixels of right padding, so 16 px in the
                // example above.
                button.setPadding(0, 0, (int) (getResources().getDimension(R.dimen.text_size_small) / getResources().getDisplayMetrics().scaledDensity), 0);
                button.setTypeface(SessionData.instance.regularFont);
                button.setText(ConfigProperties.getProperty(String.format(Locale.getDefault(), "profile_details.content_rating_%d", contentRating.getValue())));
                // The view id is the rating value; check() below and the loop in saveProfile match
                // on this id, so the rating values must be distinct.
                button.setId(contentRating.getValue());
                View.OnFocusChangeListener highlightListener = new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            v.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0.18f));
                        } else {
                            v.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0.00f));
                        }
                    }
                };
                FocusScaleListener scaleListener = new FocusScaleListener(1, 1.08f);
                // On focus, the button scales and passes the event to highlightListener, which
                // adds an 18% tint.
                scaleListener.delegate = highlightListener;
                button.setOnFocusChangeListener(scaleListener);

                binding.optionGroup.addView(button);
            }
            // Check the current content rating
            binding.optionGroup.check(profile.getContentRatingRaw().getValue());
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Works on a copy, so the fragment's profile only changes once the server confirms. A null or
     * empty name or PIN falls back to the profile's current value; the checkbox is always taken
     * from the form.
     */
    public static void saveProfile(ProfileEditFragment2 fragment, String name, String pin, boolean closeOnSuccess) {
        Profile updatedProfile = DeviceUtils.copyProfile(fragment.profile);

        // Set profile data
        updatedProfile.setName(StringUtils.isNotEmpty(name) ? name : fragment.profile.getName());
        updatedProfile.setPIN(StringUtils.isNotEmpty(pin) ? pin : fragment.profile.getPIN());
        updatedProfile.setBlockedChannelsAllowed(fragment.binding.rememberCheckBox.isChecked());
        // Set content rating according to selected radio button
        for (ContentRating contentRating : SessionData.instance.contentRatings) {
            // No checked button gives id -1, which matches no rating value, so the copy keeps the
            // rating fields it was copied with.
            if (fragment.binding.optionGroup.getCheckedRadioButtonId() == contentRating.getValue()) {
                updatedProfile.setContentRatingReferenceID(contentRating.getReferenceID());
                updatedProfile.setContentRatingRaw(contentRating);
                updatedProfile.setContentRating(contentRating.getName());
                break;
            }
        }

        // Update profile on server
        if (StringUtils.isNotEmpty(updatedProfile.getContentRatingReferenceID())) {
            // When the copy has no content rating reference ID, nothing is sent and no dialog is
            // shown.
            fragment.activity.showProgressDialog(true);
            fragment.activity.service.saveProfile(updatedProfile)
                    .executeAsync(new ProfileSaveCallback2(fragment, updatedProfile, closeOnSuccess));
        }
    }
}
