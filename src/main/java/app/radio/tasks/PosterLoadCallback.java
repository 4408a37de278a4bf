/*
 * Image load listener that puts a loaded channel logo bitmap into the logo view of a bound radio
 * list row.
 */
package app.radio.tasks;

import android.graphics.Bitmap;

import app.image.ImageRequest;
import app.locale.SelectableAdapter;
import app.ui.binding.RadioChannelItemBinding;

import at.rallevex.android.multiscreen.tvstarinski.radio.TvRadioActivity;

public class PosterLoadCallback implements ImageRequest.BitmapLoadListener {
    public final SelectableAdapter.BindingViewHolder holder;

    public PosterLoadCallback(TvRadioActivity.ChannelAdapter adapter, SelectableAdapter.BindingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onBitmapLoaded(Bitmap bitmap) {
        ((RadioChannelItemBinding)holder.binding).logo.setImageBitmap(bitmap);
        // Returning true reports the bitmap as handled by this listener.
        return true;
    }

    @Override
    public boolean onError() {
        // Leaves the logo view untouched and reports the error as not handled.
        return false;
    }
}
