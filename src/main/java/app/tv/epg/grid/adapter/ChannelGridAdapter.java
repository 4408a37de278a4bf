package app.tv.epg.grid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.EpgGridChannelItemBinding;
import app.home.actions.AccessRules;

import app.locale.SelectableAdapter;
import app.epg.binding.databinding.ChannelItemBinding;
import app.image.ImageRequest;
import app.epg3.ItemClickHelper;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Channel adapter
 * This adapter is used for building channel list. Channel number and channel logo will be built or set through here
 */
public class ChannelGridAdapter<EB extends ViewDataBinding> extends SelectableAdapter {

    public final ChannelAdapterBase<EB> guideHost;
    public int selectedIndex;
    public long scrollOffset = 0;
    public long accumulatedWidth;
    public int scrollIndex;
    public String label;


    public ChannelGridAdapter(ArrayList<Channel> channels, ChannelAdapterBase<EB> guideHost) {
        super(channels);
        this.guideHost = guideHost;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<ChannelItemBinding> viewHolder = (BindingViewHolder<ChannelItemBinding>) holder;

        Channel rowItem = (Channel) items.get(position);
        // Recycled holders still hold the previous row's header, so the container is emptied
        // first; otherwise headers would stack up.
        viewHolder.binding.channelContainer.removeAllViews();
        FrameLayout frame = viewHolder.binding.channelContainer;

        EpgGridChannelItemBinding headerView = EpgGridChannelItemBinding.inflate(LayoutInflater.from(guideHost.guide.getContext()));

        // The logo image is shown only when replay is allowed and the channel has NPVR; it is set
        // both ways because the view is freshly inflated each bind.
        if (AccessRules.isReplayAllowed() && rowItem.getNPVR()) {
            headerView.logoImage.setVisibility(View.VISIBLE);
        } else {
            headerView.logoImage.setVisibility(View.GONE);
        }

        headerView.iconImage.setImageDrawable(null);
        ImageRequest imageRequest = new ImageRequest(guideHost.guide.getContext());
        imageRequest.imageUrl = rowItem.getIcon();
        imageRequest.cacheEnabled = true;
        imageRequest.into(headerView.iconImage);
        // Shows the 1-based row position padded to two digits, not a channel number: position 0
        // gives "01", position 99 gives "100".
        headerView.nameText.setText(String.format(Locale.getDefault(), "%02d", position + 1));
        frame.addView(headerView.getRoot());


        // A new adapter is built on every bind, so the inner row always shows this channel's
        // emissions and never a recycled row's.
        EmissionAdapter<EB> emissionAdapter = new EmissionAdapter<>(rowItem.getEpgList(), guideHost);
        viewHolder.binding.recyclerView.setAdapter(emissionAdapter);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChannelItemBinding binding = ChannelItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        final BindingViewHolder<ChannelItemBinding> holder = new BindingViewHolder(binding);

        ItemClickHelper clickHelper = ItemClickHelper.from(binding.recyclerView);
        clickHelper.itemFocusListener = new EmissionFocusListener(this, holder);
        clickHelper.itemClickListener = new EmissionClickListener(this);
        clickHelper.itemKeyListener = new EmissionKeyListener(this);

        return holder;
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder h) {
        BindingViewHolder<ChannelItemBinding> holder = (BindingViewHolder<ChannelItemBinding>) h;

        long currentPosition = guideHost.guide.getMasterRecyclerScrollX();
        // masterScrollX already holds the end of a focus scroll, so one still animating this row
        // (started before the row was bound again) stops here rather than move the row twice.
        holder.binding.recyclerView.clearAnimation();

        // Only when the master grid is scrolled right; at 0 the inner row keeps its natural start.
        if (currentPosition > 0) {
            List<Emission> emissions = ((Channel) items.get(holder.getAdapterPosition())).getEpgList();

            long pixels = 0;
            accumulatedWidth = 0;
            scrollIndex = 0;

            // find the emission that lies under the master scroll position
            for (int i = 0; i < emissions.size(); i++) {
                // Emission duration in milliseconds, turned into pixels so it can be compared with
                // the master scroll.
                long width = emissions.get(i).getTimeEnd().getTime() - emissions.get(i).getTimeStart().getTime();

                pixels += guideHost.guide.millisToPixels(width);

                // The loop stops at the first emission whose end lies past the scroll position,
                // and accumulatedWidth then holds that emission's start. If none reaches it,
                // scrollIndex stays 0 and accumulatedWidth is reset to 0 after the loop.
                if (pixels > currentPosition) {
                    scrollIndex = i;
                    break;
                }

                accumulatedWidth = pixels;
            }

            if (pixels <= currentPosition) {
                accumulatedWidth = 0;
            }


            double scroll = currentPosition - accumulatedWidth;

            long rounded = Math.round(scroll);


            LinearLayoutManager llm = (LinearLayoutManager) holder.binding.recyclerView.getLayoutManager();
            int pos = scrollIndex;
            // The negative offset pulls the found emission left by the part already scrolled past.
            // For example, scroll 500 with widths 300 and 400 gives index 1, accumulatedWidth 300
            // and offset -200.
            int offset = -(int) rounded;
            llm.scrollToPositionWithOffset(pos, offset);


        }
    }


}
