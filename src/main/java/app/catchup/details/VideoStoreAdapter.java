/*
 * Shows video store items as portrait poster tiles with titles, keeping one item selected at a
 * time through SelectableAdapter's SINGLE_RADIO mode. Each bound tile gets a
 * VideoStoreItemClickListener, which uses this adapter's listener field to start an asset details
 * load.
 */
package app.catchup.details;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.image.ImageRequest;
import app.locale.SelectableAdapter;
import app.ui.binding.SeriesEpisodeBinding;

import hr.cs.aviion.core.model.VideoStoreItem;

import java.util.ArrayList;

/**
 * Single selection adapter showing video store items as poster tiles.
 */
public class VideoStoreAdapter extends SelectableAdapter {

    /**
     * VideoStoreItemClickListener casts this to SeriesFragment, so only that type works here; with
     * null, clicks do nothing.
     */
    public Listener listener;

    /**
     * Create a new adapter.
     *
     * @param dataSet  array of items
     * @param listener listener
     */
    public VideoStoreAdapter(ArrayList<VideoStoreItem> dataSet, Listener listener) {
        super(dataSet);
        this.listener = listener;
        setSelectionType(SelectionType.SINGLE_RADIO);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SeriesEpisodeBinding binding = SeriesEpisodeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<SeriesEpisodeBinding> view = (BindingViewHolder<SeriesEpisodeBinding>) holder;
        // Selection is applied before the null check, so a null entry still reflects its selection
        // state.
        view.binding.getRoot().setSelected(isItemSelected(position));

        Context context = view.itemView.getContext();
        VideoStoreItem item = (VideoStoreItem) items.get(position);

        // Null entries get no new text, image or click listener.
        if (item != null) {
            view.binding.titleText.setText(item.getName());

            ImageRequest request = new ImageRequest(context);
            request.imageUrl = item.getAssetPosterPortrait();

            Resources resources = context.getResources();
            int width = resources.getDimensionPixelSize(R.dimen.vod_tile_width);
            int height = resources.getDimensionPixelSize(R.dimen.vod_tile_height);
            request.width = width;
            request.height = height;
            // Only a fallback is set, with no placeholder, and the transition type stays at the
            // request's default.
            request.fallback = app.ui.helpers.AppUiUtils.getPlaceholderPortrait();

            request.into(view.binding.posterImage);

            // A fresh listener per bind ties the click to the item at this position.
            view.itemView.setOnClickListener(new VideoStoreItemClickListener(this, item));
        }
    }

    /**
     * Listener for item being selected
     */
    public interface Listener {
    }
}
