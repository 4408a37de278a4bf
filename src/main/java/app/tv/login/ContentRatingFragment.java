/*
 * Third step of the first-access flow. It shows one radio button per content rating. On confirm,
 * it writes the chosen rating and the blocked-channels checkbox into the host activity's shared
 * profile, then saves that profile through the cloud service. The host FirstAccessActivity2 owns
 * both the profile and the progress dialog, and LoginCallback receives the save result.
 * selectedRating is filled only by the radio group listener, so confirm refuses to save until a
 * rating is checked.
 */
package app.tv.login;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;

import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.ui.binding.TvFirstAccessProfileBinding;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import androidx.fragment.app.FragmentActivity;


import hr.cs.aviion.core.model.ContentRating;
import hr.cs.aviion.core.skin.widget.SkinnableRadioButton;

import java.util.ArrayList;
import java.util.Locale;

public class ContentRatingFragment extends Fragment {
    public static final String FRAGMENT_TAG = ContentRatingFragment.class.getCanonicalName();

    /**
     * Kept as a field so the confirm handler can read the checkbox after onCreateView has
     * returned.
     */
    public TvFirstAccessProfileBinding binding;
    public FirstAccessActivity2 activity;
    /**
     * Null until the user checks a radio button. The confirm handler reads it to choose between
     * the warning dialog and the save.
     */
    public ContentRating selectedRating;

    /**
     * Only a FirstAccessActivity2 host is stored. The handlers below read its profile and dialog
     * through this field.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof FirstAccessActivity2)
            this.activity = (FirstAccessActivity2) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TvFirstAccessProfileBinding.inflate(inflater, container, false);

        d.g.DeviceUtils.setGradientBackground(binding.confirmButton, app.ui.helpers.AppUiUtils.getColor("colour_shape_2"), app.ui.helpers.AppUiUtils.getColor("colour_shape_1"));
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing checked, a warning dialog is shown and the method returns before
                // the profile is touched or any request is sent.
                if (selectedRating == null) {
                    d.a.a.a.DialogHelper.showWithButton("common.button.ok",
                            d.a.a.a.DialogHelper.withMessage("first_access.error.contentRating",
                                    new SkinnedAlertBuilder(activity).setTitle(ConfigProperties.getProperty("common.warning")), false), null);
                    return;
                }

                FirstAccessActivity2 accessActivity = activity;
                accessActivity.profile.setContentRatingReferenceID(selectedRating.getReferenceID());
                accessActivity.profile.setBlockedChannelsAllowed(binding.checkBox.isChecked());

                ProgressBar progressBar = new ProgressBar(accessActivity, null, android.R.attr.progressBarStyle);
                progressBar.setIndeterminate(true);
                progressBar.getIndeterminateDrawable().setColorFilter(app.ui.helpers.AppUiUtils.getColor("colour_shape_1"), PorterDuff.Mode.MULTIPLY);
                progressBar.setPadding(0, 75, 0, 0);

                // The dialog is stored on the activity, where showCloudError and
                // OperatorsLoadedCallback look it up to dismiss it when the request finishes.
                accessActivity.dialog = new SkinnedAlertBuilder(accessActivity)
                        .setTitle(ConfigProperties.getProperty("login.prcessingDialog.title"))
                        .setMessage(ConfigProperties.getProperty("login.prcessingDialog.message"))
                        .setView(progressBar)
                        .show();

                // The request runs asynchronously. LoginCallback either shows the error or goes on
                // to load the operators.
                accessActivity.getCloudService().saveProfile(accessActivity.profile).enqueue(new LoginCallback(accessActivity));

            }
        });

        // Converts the pixel dimension back to scaled pixels, because setTextSize(float) reads its
        // argument as sp. For example, 24 px at a scaledDensity of 1.5 gives 16. The cast
        // truncates, so 25 px also gives 16.
        int buttonTextSize = (int) (getResources().getDimension(R.dimen.text_size_small) / getResources().getDisplayMetrics().scaledDensity);

        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.tv_details_spacing);

        ArrayList<ContentRating> list = app.ui.helpers.AppUiUtils.getRatingsWithoutGlobal();

        for (ContentRating r : list) {
            SkinnableRadioButton button = new SkinnableRadioButton(activity);
            button.setButtonDrawable(app.ui.helpers.AppUiUtils.getRadioDrawable());
            button.setLayoutParams(layoutParams);
            button.setTextColor(app.ui.helpers.AppUiUtils.getColor("colour_text_2"));
            button.setTextSize(buttonTextSize);

            int side = (int) (getResources().getDimension(R.dimen.text_size_small) / getResources().getDisplayMetrics().scaledDensity);
            button.setPadding(0, 0, side, 0);

            // The label comes from a config key built from the rating value, so a rating with
            // value 12 reads profile_details.content_rating_12.
            button.setText(ConfigProperties.getProperty(String.format(Locale.getDefault(), "profile_details.content_rating_%d", r.getValue())));

            // The rating value doubles as the view id. The checked-change listener matches on this
            // id to find the rating stored in the tag.
            button.setId(r.getValue());
            button.setTag(r);

            FocusScaleListener listener = new FocusScaleListener(1, 1.08F);
            listener.delegate = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // A focused button gets colour_text_2 at alpha 0.18 as its background.
                        // Losing focus sets alpha 0, which leaves the background fully
                        // transparent.
                        v.setBackgroundColor(app.ui.helpers.AppUiUtils.getColorWithAlpha("colour_text_2", 0.18f));
                    } else {
                        v.setBackgroundColor(app.ui.helpers.AppUiUtils.getColorWithAlpha("colour_text_2", 0));
                    }
                }
            };

            button.setOnFocusChangeListener(listener);
            binding.profileType.addView(button);
        }

        binding.profileType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Scans every child instead of stopping at the first match, so if two ratings
                // share a value the later one wins. A checkedId that matches no child leaves
                // selectedRating unchanged.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        selectedRating = (ContentRating) group.getChildAt(i).getTag();
                    }
                }
            }
        });

        return binding.getRoot();
    }
}
