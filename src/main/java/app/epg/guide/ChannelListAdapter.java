/*
 * Builds the guide's channel rows. Each row shows a numbered label, a channel icon fetched
 * asynchronously, and a nested horizontal list of that channel's emissions driven by its own
 * EmissionAdapter. Binding relies on the RecyclerView captured in onAttachedToRecyclerView for
 * resources and context. Each bind wires a new ChannelIconCallback whose view tag lets only the
 * latest icon request draw. Attaching a row calls scrollToCurrentEmission on its emissions list,
 * and tapping the bottom divider opens the channel after an access check, unless the guide was
 * dragged.
 */
package app.epg.guide;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.guide.EpgGuideActivity;
import at.rallevex.android.multiscreen.ui.guide.EpgGuideRecyclerView;

import app.ui.binding.EpgGuideItemBinding;

import app.image.ImageRequest;

import app.pin.AccessControl;

import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ChannelListAdapter extends RecyclerView.Adapter
{
    public ArrayList<Channel> channels;
    public EpgListener listener;
    public RecyclerView recyclerView;

    public ChannelListAdapter(ArrayList<Channel> channels, EpgListener listener)
    {
        this.channels = channels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        EpgGuideItemBinding binding = (EpgGuideItemBinding) d.a.a.a.DialogHelper.inflate(parent,
                R.layout.item_epg_guide_channel, parent, false);
        return new ChannelViewHolder(binding);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // RecyclerView calls this when the adapter is set, before any binding, so onBindViewHolder
        // can rely on this field.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder)holder;

        Channel channel = channels.get(position);

        channelViewHolder.binding.divider.setVisibility(View.GONE);
        // Labels are one-based and zero-padded to two digits, e.g. position 4 gives "05" and
        // position 99 gives "100".
        channelViewHolder.binding.titleView.setText(String.format(Locale.getDefault(),"%02d", position + 1));
        // The icon is cleared and hidden before the async load so a recycled row never shows the
        // previous channel's icon; ChannelIconCallback makes it visible again.
        channelViewHolder.binding.posterImage.setImageDrawable(null);
        channelViewHolder.binding.posterImage.setVisibility(View.GONE);

        //in landscape the channel cell takes the channel column width
        Configuration config = recyclerView.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            ViewGroup.LayoutParams params = channelViewHolder.binding.posterView.getLayoutParams();
            params.width = EpgGuideActivity.channelWidth;
            channelViewHolder.binding.posterView.setLayoutParams(params);
        }

        // leave two cell widths of padding at the end of the row
        channelViewHolder.binding.emissionsList.setPadding(0, 0, EpgGuideActivity.channelWidth * 2, 0);
        // With clipping off, emission cells can draw inside that end padding instead of being cut
        // at its edge.
        channelViewHolder.binding.emissionsList.setClipChildren(false);
        channelViewHolder.binding.emissionsList.setClipToPadding(false);

        // Every bind gives the nested list a fresh horizontal layout manager and, below, a fresh
        // EmissionAdapter for this channel's EPG list, so nothing from a recycled row's previous
        // channel carries over.
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        channelViewHolder.binding.emissionsList.setLayoutManager(layoutManager);

        ImageRequest imageRequest = new ImageRequest(recyclerView.getContext());
        imageRequest.imageUrl = channel.getIcon();
        imageRequest.async = true;
        imageRequest.listener = new ChannelIconCallback(this, channelViewHolder);
        imageRequest.prepare();

        EmissionAdapter emissionAdapter = new EmissionAdapter(channel.getEpgList(),listener);
        channelViewHolder.binding.emissionsList.setAdapter(emissionAdapter);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast makes the call resolve to the ChannelViewHolder overload below rather than
        // recursing into this method.
        onViewAttachedToWindow((ChannelViewHolder)holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder)holder;
    }

    public void onViewAttachedToWindow(@NonNull ChannelViewHolder holder)
    {
        holder.binding.posterView.setPoster((Drawable) null);
        // Each time a row comes on screen, its emissions list is asked to scroll to the current
        // emission, given the row's adapter position.
        holder.binding.emissionsList.scrollToCurrentEmission(holder.getAdapterPosition(), false);
    }

    @Override
    public int getItemCount()
    {
        return channels.size();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        public EpgGuideItemBinding binding;

        /**
         * Styles the channel row
         *
         * @param binding on recycler view item
         */
        public ChannelViewHolder(EpgGuideItemBinding binding)
        {
            super(binding.getRoot());

            this.binding = binding;

            // Only the bottom divider is wired to onClick; other parts of the row do not trigger
            // it here.
            this.binding.bottomDivider.setOnClickListener(this);

            // The divider gets a left-to-right fade from highlight_primary to transparent;
            // onBindViewHolder keeps it hidden.
            this.binding.divider.setBackground(new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{AppUiUtils.getColor("highlight_primary"),Color.TRANSPARENT}));

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(AppUiUtils.getColor("background_secondary"));
            gradientDrawable.setStroke(1, Color.BLACK);
            this.binding.getRoot().setBackground(gradientDrawable);
        }

        @Override
        public void onClick(View view)
        {
            // A negative position means the holder no longer maps to an adapter item, so the click
            // is ignored rather than indexing the list with -1.
            if (getAdapterPosition() < 0)
            {
                return;
            }
            Channel channel = channels.get(getAdapterPosition());
            // The listener must be the EpgGuideActivity; it serves as context and as both activity
            // arguments of the access check.
            EpgGuideActivity context = (EpgGuideActivity) listener;
            // Taps are ignored once the finger has dragged the guide.
            if (!EpgGuideRecyclerView.moved && channel != null)
            {
                // The map carries the channel and, under the came_from string key, the
                // pinCheckOpenChannel id; the channel opens here only when checkChannelAccess
                // returns true.
                HashMap map = new HashMap<>();
                map.put("channel", channel);
                map.put(context.getResources().getString(R.string.came_from), R.id.pinCheckOpenChannel);
                if (AccessControl.checkChannelAccess(channel, context, context, map))
                {
                    context.openChannel(channel);
                }
            }
        }
    }
}
