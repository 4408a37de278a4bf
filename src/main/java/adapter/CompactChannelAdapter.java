/*
 * Abstract adapter that inflates and styles video store item rows for subclasses to bind.
 * replaceItems replaces its whole contents at once.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUiUtils;
import app.locale.FocusScaleListener;
import app.locale.SelectableAdapter;
import app.ui.binding.VideoStoreItemBinding;

import java.util.ArrayList;

public abstract class CompactChannelAdapter<T> extends SelectableAdapter {

    public CompactChannelAdapter(ArrayList items) {
        super(items);
    }

    /**
     * Empties the inherited items list, then copies channels in. It asks for a full redraw, since
     * no per-item change is known.
     */
    public void replaceItems(final ArrayList<T> channels) {
        items.clear();
        items.addAll(channels);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        VideoStoreItemBinding itemBinding =
                VideoStoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        itemBinding.container.setBackground(AppUiUtils.getShapeDrawable("colour_shape_2", "colour_shape_1"));
        itemBinding.titleView.setTextColor(AppUiUtils.getTextColor("colour_text_4", "colour_text_2"));

        // Focus changes on each row go to a FocusScaleListener built with 1.08f.
        itemBinding.getRoot().setOnFocusChangeListener(new FocusScaleListener(1.08f));
        return new BindingViewHolder<>(itemBinding);
    }
}
