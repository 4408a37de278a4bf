/*
 * Shows a channel's icon once its bitmap arrives, but only if this callback is still the one
 * tagged on the holder's poster image, so a late load for a row that was bound again is dropped.
 */
package app.epg.guide;

import android.graphics.Bitmap;
import android.view.View;

import app.image.ImageRequest;

public class ChannelIconCallback implements ImageRequest.BitmapLoadListener {
    public final ChannelListAdapter.ChannelViewHolder holder;

    public ChannelIconCallback(ChannelListAdapter adapter, ChannelListAdapter.ChannelViewHolder holder) {
        this.holder = holder;
        // The tag marks this instance as the holder's newest request; binding the row again
        // replaces it.
        holder.binding.posterImage.setTag(this);
    }

    @Override
    public boolean onBitmapLoaded(Bitmap bitmap) {
        if (holder.binding.posterImage.getTag() != this) {
            return true;
        }
        holder.binding.posterImage.setVisibility(View.VISIBLE);
        holder.binding.posterImage.setImageBitmap(bitmap);
        return true;
    }

    @Override
    public boolean onError()
    {
        return true;
    }


}
