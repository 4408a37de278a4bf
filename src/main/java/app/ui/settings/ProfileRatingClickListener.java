/*
 * Click handler on the profile detail screen that opens the content-rating dialog for the
 * activity, passing on the option labels it was built with.
 */
package app.ui.settings;

import android.view.View;

import at.rallevex.android.multiscreen.ui.settings.ProfileDetailActivity;

public class ProfileRatingClickListener implements View.OnClickListener {
    public final String[] ratingOptions;
    public final ProfileDetailActivity activity;

    public ProfileRatingClickListener(ProfileDetailActivity activity, String[] ratingOptions) {
        this.activity = activity;
        this.ratingOptions = ratingOptions;
    }

    @Override
    public void onClick(View v) {
        // The same ratingOptions array is passed on unchanged, so the dialog lists these exact
        // labels.
        ProfileDetailActivity.showContentRatingDialog(activity, ratingOptions);
    }
}
