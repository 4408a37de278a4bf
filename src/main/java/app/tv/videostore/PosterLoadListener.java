/*
 * Reacts to the outcome of loading a section's header image. On success it sets the section's
 * background image view to the bitmap's height, capped at the view's maximum height, and then
 * shows the bitmap. On failure it hides the image and shows the section's text label instead,
 * undoing what SectionAdapter set before the request started. Both callbacks return true.
 */
package app.tv.videostore;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.image.ImageRequest;
import app.ui.binding.HorizontalGridBinding;

public class PosterLoadListener implements ImageRequest.BitmapLoadListener {
    public final VideoStoreFragment.SectionAdapter adapter;
    public final HorizontalGridBinding binding;

    @Override
    public boolean onError() {
        this.binding.backgroundImage.setVisibility(View.GONE);
        this.binding.suggestionsLabel.setVisibility(View.VISIBLE);
        return true;
    }

    public PosterLoadListener(VideoStoreFragment.SectionAdapter sectionAdapter, HorizontalGridBinding horizontalGridBinding) {
        this.adapter = sectionAdapter;
        this.binding = horizontalGridBinding;
    }

    @Override
    public boolean onBitmapLoaded(Bitmap bitmap) {
        int height = bitmap.getHeight();
        // Clamps the view height to the bitmap. Example: a 120 px tall bitmap with a 200 px max
        // height gets height 120, while a 300 px bitmap is held at 200.
        if (height < this.binding.backgroundImage.getMaxHeight()) {
            this.binding.backgroundImage.getLayoutParams().height = height;
        } else {
            this.binding.backgroundImage.getLayoutParams().height = this.binding.backgroundImage.getMaxHeight();
        }
        this.binding.backgroundImage.setImageDrawable(new BitmapDrawable(this.adapter.fragment.getResources(), bitmap));
        return true;
    }
}
