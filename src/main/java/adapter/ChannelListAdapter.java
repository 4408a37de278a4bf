/*
 * Abstract list adapter that inflates and styles the TV home emission item rows and leaves binding
 * the data to subclasses. replaceItems swaps the whole backing list and redraws.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUiUtils;
import app.locale.FocusScaleListener;
import app.locale.SelectableAdapter;
import app.ui.binding.TvHomeEmissionItemBinding;

import java.util.ArrayList;

public abstract class ChannelListAdapter<T> extends SelectableAdapter {

    public ChannelListAdapter(ArrayList items) {
        super(items);
    }

    /**
     * Clears the inherited items list before copying. Passing that same list in would therefore
     * leave it empty, and an empty argument empties the view.
     */
    public void replaceItems(final ArrayList<T> channels) {
        items.clear();
        items.addAll(channels);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        TvHomeEmissionItemBinding itemBinding =
                TvHomeEmissionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        itemBinding.infoLayout.setBackground(AppUiUtils.getShapeDrawable("colour_shape_2", "colour_shape_1"));
        itemBinding.timeView.setTextColor(AppUiUtils.getTextColor("colour_text_4", "colour_text_2"));
        itemBinding.titleView.setTextColor(AppUiUtils.getTextColor("colour_text_4", "colour_text_2"));
        itemBinding.iconThree.setBackgroundColor(AppUiUtils.getColor("colour_shape_1"));

        // The binding was inflated without attaching to the parent, so getRootView here returns
        // the item root itself. Focus changes on the row go to a FocusScaleListener built with
        // 1.08f.
        itemBinding.getRoot().getRootView().setOnFocusChangeListener(new FocusScaleListener(1.08f));
        return new BindingViewHolder<>(itemBinding);
    }
}
