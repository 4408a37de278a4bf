/*
 * Lets the user pick a content rating for a master profile during first access, then saves that
 * profile with the PIN from the fragment arguments and the master switch state. Rating names come
 * from ConfigProperties, one per entry of OperatorConfig's rating list and in the same order, so a
 * position in the names array is also a position in that list. selectedIndex and selectedRefId are
 * shared by setup, the choice dialog and onSaveInstanceState, which also records whether the
 * dialog was open so it can be reopened. Saving runs ProfileLoadCallback, which may refetch
 * profiles through ContentRatingLoadCallback before going home.
 */
package app.firstaccess;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import at.rallevex.android.multiscreen.ui.home.HomeActivity;

import app.ui.binding.FirstAccessMasterControlBinding;

import app.dialog.ProgressDialogActivity;

import app.ui.skin.SkinnedActivity;

import app.ui.skin.dialog.SkinnedAlertBuilder;

import app.locale.ConfigProperties;

import app.locale.OperatorConfig;

import app.callback.Callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.ContentRating;
import hr.cs.aviion.core.model.Profile;

import java.util.ArrayList;

public class ContentRatingFragment extends Fragment {

    /**
     * Set in onCreateView and used from onActivityCreated onward, which the fragment lifecycle
     * runs afterwards.
     */
    public FirstAccessMasterControlBinding binding;

    /**
     * PIN string read from the "first_access_pin_args" argument; it stays null when the fragment
     * has no arguments and is passed unchanged to createMasterProfile.
     */
    public String pinArgs;

    /**
     * Reference ID of the chosen rating; a null or empty value makes the Next button show a
     * warning instead of saving.
     */
    public String selectedRefId;
    /**
     * Position of the chosen rating in both the config list and the names array; 0 selects the
     * first rating.
     */
    public int selectedIndex = 0;

    /**
     * Last choice dialog built by showRatingsDialog, null until the first one; read only to save
     * whether it is still showing.
     */
    public AlertDialog ratingsDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FirstAccessMasterControlBinding.inflate(inflater, container, false);
        if (getArguments() != null) {
            pinArgs = getArguments().getString("first_access_pin_args");
        }
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The names array is built from this copy in its order, and other code indexes the config
        // list with the same positions.
        final ArrayList<ContentRating> displayedRatings = new ArrayList<>(OperatorConfig.getContentRatings());

        // prepare translated rating names to display
        ArrayList<String> ratingsList = new ArrayList<>();
        for (ContentRating rating : displayedRatings) {
            // For example, a rating whose value is "12" is shown with the text of property
            // "profile_details.content_rating_12".
            String ratingName = ConfigProperties.getProperty(
                    "profile_details.content_rating_" + rating.getValue());
            ratingsList.add(ratingName);
        }
        // Index-aligned with the config list; the default below reads position 0, so the config
        // must hold at least one rating.
        final String[] ratings = ratingsList.toArray(new String[ratingsList.size()]);

        //set first as defaults
        selectedRefId = OperatorConfig.getContentRatings().get(0).getReferenceID();

        // On restore, the saved index and reference ID replace the first-rating default, and the
        // index is set before the dialog is re-shown so it opens with that item checked.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("selected_content_rating");
            selectedRefId = savedInstanceState.getString("selected_content_rating_ref_id");

            // restore the ratings dialog if it was shown when activity was destroyed
            if (savedInstanceState.getBoolean("dialog_ratings_list_shown")) {
                showRatingsDialog(ratings);
            }
        }

        //set the correct summary text
        binding.lockSummaryText.setText(ratings[selectedIndex]);

        // Each tap builds and shows a new choice dialog, replacing the reference held in
        // ratingsDialog.
        binding.ratingWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRatingsDialog(ratings);
            }
        });

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty is true for both null and "", so either case only shows the OK warning
                // and nothing is sent.
                if (org.apache.commons.lang3.StringUtils.isEmpty(selectedRefId)) {
                    // The host activity must be a SkinnedActivity for this cast to succeed; the
                    // save branch below also casts it to ProgressDialogActivity.
                    AlertDialog.Builder builder = new SkinnedAlertBuilder(
                            (SkinnedActivity) getActivity())
                            .setTitle(ConfigProperties.getProperty("common.warning"));

                    d.a.a.a.DialogHelper.withMessage(
                            "first_access.error.contentRating",
                            builder, false)
                            .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else if (getActivity() != null) {
                    ((ProgressDialogActivity) getActivity()).showProgressDialog();
                    ((ProgressDialogActivity) getActivity()).getCloudService().saveProfile(
                            app.ui.helpers.AppUiUtils.createMasterProfile(
                                    getActivity(),
                                    pinArgs, selectedRefId,
                                    binding.masterSwitch.isChecked())).execute(
                            new ProfileLoadCallback()
                    );
                }

            }
        });
    }

    /**
     * Builds a single-choice dialog over the given names, with selectedIndex checked. A pick
     * updates the index, looks up the reference ID at the same position in the config list,
     * refreshes the summary text and closes the dialog. The dialog is kept in ratingsDialog so
     * onSaveInstanceState can tell whether it is open.
     */
    public final void showRatingsDialog(final String[] ratings) {
        SkinnedAlertBuilder builder = new SkinnedAlertBuilder((SkinnedActivity) getActivity());
        builder.setTitle(ConfigProperties.getProperty(
                "first_access.master_settings.parental_level"));
        builder.setTitleColor(app.ui.helpers.AppUiUtils.getColor("text_primary"));
        builder.tintList =
                d.g.DeviceUtils.createColorStateList(
                        app.ui.helpers.AppUiUtils.getColor("text_primary"),
                        app.ui.helpers.AppUiUtils.getColor("highlight_primary")
                );

        builder.setSingleChoiceItems(ratings,
                selectedIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        selectedIndex = item;
                        // Relies on the config list having the same order as when the names array
                        // was built.
                        selectedRefId = OperatorConfig.getContentRatings().get(item).getReferenceID();
                        binding.lockSummaryText.setText(ratings[item]);
                        dialog.dismiss();
                    }
                });

        ratingsDialog = builder.create();
        ratingsDialog.show();
    }

    /**
     * Handles the saveProfile reply. On success, if the cached profile list exists but is empty it
     * fetches profiles before leaving; otherwise, including a null list, it hides progress and
     * goes home. On error it only hides progress, leaving the user on this screen to retry.
     */
    public class ProfileLoadCallback implements Callback {
        @Override
        public void onOkResult(Object result) {
            final String pin = (String) result;
            ArrayList<Profile> profiles = (ArrayList<Profile>) OperatorConfig.getProfiles();

            if (getActivity() != null) {
                // Example: with a null list the check fails and the else branch navigates home at
                // once; only an empty, non-null list triggers the fetch.
                if (profiles != null && profiles.isEmpty()) {
                    ((ProgressDialogActivity) getActivity()).getCloudService().getProfiles().execute(
                            new ContentRatingLoadCallback()
                    );
                } else {
                    ((ProgressDialogActivity) getActivity()).dismissDialog();
                    navigateHome(getActivity());
                }
            }
        }

        @Override
        public void onError(CloudServiceException cse) {
            if (getActivity() != null) {
                ((ProgressDialogActivity) getActivity()).dismissDialog();
            }
        }
    }

    /**
     * Handles the profile fetch started by ProfileLoadCallback: on success it caches the list and
     * goes home, on error it only hides progress.
     */
    public class ContentRatingLoadCallback implements Callback {
        @Override
        public void onOkResult(Object result)  {

            // Replaces the shared cached list, so later reads through OperatorConfig see the
            // fetched profiles; the cast assumes the result is an ArrayList of Profile.
            OperatorConfig.profiles = (ArrayList<Profile>) result;

            if (getActivity() != null) {
                ((ProgressDialogActivity) getActivity()).dismissDialog();
                navigateHome(getActivity());
            }
        }

        @Override
        public void onError(CloudServiceException cse) {
            if (getActivity() != null) {
                ((ProgressDialogActivity) getActivity()).dismissDialog();
            }
        }
    }

    /**
     * CLEAR_TASK with NEW_TASK makes HomeActivity the root of a fresh task, removing the
     * first-access activities beneath it; the passed activity is then finished.
     */
    public void navigateHome(FragmentActivity activity) {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAttach(Context context) {
        d.e.a.b.e.n.BooleanFlags.logBreadcrumb(d.g.DeviceUtils.createAttachBreadcrumb(ContentRatingFragment.class.getSimpleName()));
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        d.e.a.b.e.n.BooleanFlags.logBreadcrumb(d.g.DeviceUtils.createDetachBreadcrumb(ContentRatingFragment.class.getSimpleName()));
        super.onDetach();
    }

    /**
     * Keys must match those read in onActivityCreated, or the selection and dialog state are lost
     * on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_content_rating", selectedIndex);
        outState.putString("selected_content_rating_ref_id", selectedRefId);
        // save if ratings list dialog was opened
        outState.putBoolean("dialog_ratings_list_shown", ratingsDialog != null && ratingsDialog.isShowing());
    }
}
