package app.videostore.ui;

import android.view.View;

import app.ui.binding.AssetDetailsBinding2;

/**
 * Opens the trailer of the bound asset through the fragment's host. host is set only while the
 * fragment is attached to a BaseActivity.
 */
public class TrailerClickListener implements View.OnClickListener {

    public final AssetDetailsBinding2 item;
    public final BaseVideoStoreFragment fragment;

    public TrailerClickListener(BaseVideoStoreFragment fragment, AssetDetailsBinding2 item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (fragment.host != null) {
            fragment.host.watchTrailer(item.asset);
        }
    }
}
