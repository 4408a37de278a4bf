/*
 * Loads the series header poster for one asset into the fragment's poster view, or clears the view
 * when the asset has no poster. The landscape poster is preferred and the portrait poster is the
 * fallback. SeriesFragment posts this task to the poster view's queue, so the view's size is read
 * only when the task runs.
 */
package app.catchup.details;

import hr.cs.aviion.core.model.Asset;

import app.image.ImageRequest;

import org.apache.commons.lang3.StringUtils;

//Internal: class for loading poster
public class PosterLoadTask implements Runnable {

    public final SeriesFragment fragment;
    public final Asset asset;

    public PosterLoadTask(SeriesFragment fragment, Asset asset) {
        this.fragment = fragment;
        this.asset = asset;
    }

    @Override
    public void run() {

        // The URL is chosen here and again below with the same landscape-then-portrait order; both
        // checks must keep that order.
        if (StringUtils.isNotEmpty(StringUtils.isNotEmpty(asset.getPosterLandscape()) ? asset.getPosterLandscape() : asset.getPosterPortrait())) {
            ImageRequest request = new ImageRequest(fragment.getActivity());
            request.imageUrl = StringUtils.isNotEmpty(asset.getPosterLandscape()) ? asset.getPosterLandscape() : asset.getPosterPortrait();
            // The request is sized to the view's current width and height, which are read when the
            // task runs rather than when it was created.
            int width = fragment.binding.seriesHeader.posterImage.getWidth();
            int height = fragment.binding.seriesHeader.posterImage.getHeight();
            request.width = width;
            request.height = height;
            ImageRequest.TransitionType transition = ImageRequest.TransitionType.TRANSITION;
            // The request's own transitionsDisabled flag decides the transition, so TRANSITION is
            // used only when that flag is false.
            if (request.transitionsDisabled) {
                request.transitionType = ImageRequest.TransitionType.NON;
            } else {
                request.transitionType = transition;
            }
            request.into(fragment.binding.seriesHeader.posterImage);

        } else {
            fragment.binding.seriesHeader.posterImage.setImageResource(android.R.color.transparent);
        }
    }
}
