/*
 * Dialog click handler for picking a content rating on the profile detail screen; it writes the
 * chosen index and rating reference ID back into the activity and updates the hint text.
 */
package app.ui.settings;

import android.content.DialogInterface;

import at.rallevex.android.multiscreen.ui.settings.ProfileDetailActivity;

import app.locale.OperatorConfig;

import hr.cs.aviion.core.model.ContentRating;

public class ContentRatingSelectListener implements DialogInterface.OnClickListener {
    public final String[] ratingOptions;
    public final ProfileDetailActivity activity;

    public ContentRatingSelectListener(ProfileDetailActivity activity, String[] ratingOptions) {
        this.activity = activity;
        this.ratingOptions = ratingOptions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index `which` is used for both OperatorConfig.getContentRatings() and ratingOptions,
        // so both lists must be in the same order and the same length, or the lookup picks the
        // wrong entry or throws an index exception.
        activity.selectedRatingIndex = which;
        activity.contentRatingReferenceId = OperatorConfig.getContentRatings().get(which).getReferenceID();
        activity.binding.hintText.setText(ratingOptions[which]);
        dialog.dismiss();
    }
}
