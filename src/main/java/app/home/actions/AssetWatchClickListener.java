/*
 * Starts playback of one asset through the activity hosting the series fragment. A BaseActivity
 * host gets watchAsset and a BaseScreenActivity host gets playAsset; any other host type gets
 * nothing.
 */
package app.home.actions;

import android.view.View;

import app.dialog.BaseActivity;

import hr.cs.aviion.core.model.Asset;

public class AssetWatchClickListener implements View.OnClickListener {
    public final Asset asset;
    public final BaseSeriesFragment fragment;

    public AssetWatchClickListener(BaseSeriesFragment fragment, Asset asset) {
        this.fragment = fragment;
        this.asset = asset;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached, and a finishing activity is skipped
        // too, so a late click does nothing.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (this.fragment.getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) this.fragment.getActivity();
                activity.watchAsset(this.asset);
            } else if (this.fragment.getActivity() instanceof BaseScreenActivity) {
                BaseScreenActivity activity = (BaseScreenActivity) this.fragment.getActivity();
                activity.playAsset(this.asset);
            }
        }
    }
}
