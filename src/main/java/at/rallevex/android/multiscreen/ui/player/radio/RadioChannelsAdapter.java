package at.rallevex.android.multiscreen.ui.player.radio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RadioTileBindingBase;
import app.locale.SelectableAdapter;
import app.epg3.ChannelGuide;
import app.image.ImageRequest;

import hr.cs.aviion.core.model.Channel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Radio channel tiles. The selected channel is marked with a divider, and tiles are numbered from
 * 01.
 */
public class RadioChannelsAdapter extends SelectableAdapter<Channel, RadioTileBindingBase> {

    public RadioChannelsAdapter(ArrayList<Channel> items) {
        super(items);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Restores the remembered radio index only in single-radio mode, with nothing selected and
        // the index in range. For example, index 3 with 3 items is ignored.
        int currentIndex = ChannelGuide.getInstance().currentRadioIndex;
        if (getSelectionType() == SelectionType.SINGLE_RADIO &&
                getSelectedItemPosition() == -1 &&
                currentIndex >= 0 &&
                currentIndex < items.size())
        {
            selectItem(currentIndex);
        }
    }

    @Override
    public BindingViewHolder<RadioTileBindingBase> onCreateViewHolder(ViewGroup parent, int viewType) {
        final BindingViewHolder<RadioTileBindingBase> holder =
                new BindingViewHolder<>(RadioTileBindingBase.inflate(LayoutInflater.from(parent.getContext()), parent, false));

        holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through RadioHelper so that the guide, the selection and the host activity
                // change together.
                RadioHelper.getInstance().selectItemInList(holder.getAdapterPosition());
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<RadioTileBindingBase> holder, int position) {
        Channel channel = items.get(position);

        // A null entry leaves the recycled tile showing its previous content.
        if (channel != null) {
            if (isItemSelected(position)) {
                holder.binding.divider.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tile height the same whether or not it is
                // selected.
                holder.binding.divider.setVisibility(View.INVISIBLE);
            }

            ImageRequest request = new ImageRequest(holder.itemView.getContext());
            request.imageUrl = channel.getIcon();
            request.useScaleType = true;
            request.scaleType = ImageView.ScaleType.CENTER;
            request.into(holder.binding.logoImage);
            holder.binding.nameText.setText(channel.getName());
            // 1-based
            holder.binding.numberText.setText(String.format(Locale.getDefault(), "%02d", position + 1));
        }
    }
}
