/*
 * Lets the user pick a content rating for the profile being built during first access, then saves
 * that profile. Ratings from SessionData whose reference ID contains "global" are skipped. Each
 * remaining rating becomes a skinned radio button whose id is the rating value and whose tag is
 * the rating, and the group's change listener copies the checked button's tag into selectedRating.
 * Confirm writes the rating and the blocked-channels checkbox into the activity's profile, shows a
 * spinner dialog stored on the activity, and sends the profile to the cloud service with a
 * FirstAccessCallback.
 */
package app.tv.firstaccess;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.login.TvFirstAccessActivity;

import app.home.actions.SessionData;
import app.ui.helpers.AppUiUtils;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.ui.binding.TvFirstAccessProfileBinding;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import d.a.a.a.DialogHelper;
import d.g.DeviceUtils;

import hr.cs.aviion.core.model.ContentRating;
import hr.cs.aviion.core.skin.widget.SkinnableRadioButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContentRatingFragment extends Fragment {
    public static final String TAG = app.tv.login.ContentRatingFragment.class.getCanonicalName();
    public TvFirstAccessProfileBinding binding;
    public TvFirstAccessActivity activity;
    public ContentRating selectedRating;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof TvFirstAccessActivity) {
            this.activity = (TvFirstAccessActivity)activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = TvFirstAccessProfileBinding.inflate(inflater, container, false);
        DeviceUtils.setGradientBackground(binding.confirmButton, AppUiUtils.getThemeColor("colour_shape_2"), AppUiUtils.getThemeColor("colour_shape_1"));
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no rating checked, a warning dialog is shown and the profile is left
                // unchanged.
                if (selectedRating == null) {
                    DialogHelper.showWithButton("common.button.ok",
                            DialogHelper.withMessage("first_access.error.contentRating",
                                    new SkinnedAlertBuilder(activity).setTitle(ConfigProperties.getProperty("common.warning")), false),
                            null);
                    return;
                }
                activity.profile.setContentRatingReferenceID(selectedRating.getReferenceID());
                activity.profile.setBlockedChannelsAllowed(binding.checkBox.isChecked());

                ProgressBar spinner = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
                spinner.setIndeterminate(true);
                spinner.getIndeterminateDrawable().setColorFilter(AppUiUtils.getThemeColor("colour_shape_1"), PorterDuff.Mode.MULTIPLY);
                spinner.setPadding(0, 75, 0, 0);
                // The dialog is stored on activity.dialog so a callback can close it, as
                // ContentRatingsCallback does on success.
                activity.dialog = new SkinnedAlertBuilder(activity)
                        .setTitle(ConfigProperties.getProperty("login.prcessingDialog.title"))
                        .setMessage(ConfigProperties.getProperty("login.prcessingDialog.message"))
                        .setView(spinner)
                        .show();

                // The save runs asynchronously: FirstAccessCallback reports errors through the
                // activity, and on success it asks the activity to request the profile.
                activity.getCloudService().saveProfile(activity.profile).execute(new FirstAccessCallback(activity));
            }
        });

        // Converts the small text dimension from pixels to scaled sp, since the one-argument
        // setTextSize takes sp; for example, 42 px at a scaledDensity of 3.0 gives 14.
        int textSize = (int) (getResources().getDimension(at.rallevex.android.multiscreen.R.dimen.text_size_small) / getResources().getDisplayMetrics().scaledDensity);

        // One LayoutParams object is shared by every button, giving each the same bottom spacing.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = getResources().getDimensionPixelOffset(at.rallevex.android.multiscreen.R.dimen.tv_details_spacing);
        ArrayList<ContentRating> contentRatings = new ArrayList<>();
        List<ContentRating> allContentRatings = SessionData.instance.contentRatings;
        // A null ratings list yields no buttons, so confirm can only show the warning.
        if (allContentRatings != null) {
            for (ContentRating cr : allContentRatings) {
                if (!cr.getReferenceID().contains("global")) {
                    contentRatings.add(cr);
                }
            }
        }
        for (ContentRating rating : contentRatings) {
            SkinnableRadioButton button = new SkinnableRadioButton(activity);
            button.setButtonDrawable(AppUiUtils.getRadioDrawable());
            button.setLayoutParams(params);
            button.setTextColor(AppUiUtils.getThemeColor("colour_text_2"));
            button.setTextSize(textSize);
            button.setTypeface(SessionData.instance.regularFont);
            button.setPadding(0, 0, (int) (getResources().getDimension(at.rallevex.android.multiscreen.R.dimen.text_size_small) / getResources().getDisplayMetrics().scaledDensity), 0);
            // Labels come from properties keyed by the rating value; for example, value 12 reads
            // profile_details.content_rating_12.
            button.setText(ConfigProperties.getProperty(String.format(Locale.getDefault(), "profile_details.content_rating_%d", rating.getValue())));
            // The value doubles as the view id that the checked-change listener matches. Two
            // ratings with equal values would share an id, and because the loop below does not
            // break, the last match wins.
            button.setId(rating.getValue());
            button.setTag(rating);
            View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        v.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0.18f));
                    } else {
                        v.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0));
                    }
                }
            };
            // FocusScaleListener is built with 1 and 1.08 and given the highlight listener as its
            // delegate. That listener tints the background with colour_text_2 at 0.18 alpha while
            // focused and sets it fully transparent when focus is lost.
            FocusScaleListener scaleListener = new FocusScaleListener(1, 1.08f);
            scaleListener.delegate = listener;
            button.setOnFocusChangeListener(scaleListener);
            binding.profileType.addView(button);
        }
        binding.profileType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    if (radioGroup.getChildAt(i).getId() == checked) {
                        selectedRating = (ContentRating)radioGroup.getChildAt(i).getTag();
                    }
                }
            }
        });
        return binding.getRoot();
    }
}
