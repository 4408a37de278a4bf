package app.tv.epg;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.epg3.ChannelGuide;
import app.home.actions.AccessRules;
import app.image.ImageRequest;
import app.locale.FocusScaleListener;
import app.locale.SelectableAdapter;
import app.ui.binding.LiveTvChannelItemBinding;
import app.ui.helpers.AppUiUtils;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Binds the live TV channel list, where each row shows the channel logo, number and recording
 * flag, plus the emission airing now with its poster, time span and progress bar. The selected
 * channel's row is highlighted and takes focus 300 ms after binding through a ChannelFocusRunnable
 * kept in focusRunnable. Only one such task is pending at a time. applyWeights turns a progress
 * value into layout weights for the two progress views.
 */
public class ChannelAdapter extends SelectableAdapter {

    /**
     * The pending focus task, or null before any selected row is bound. Its holder field tells
     * which view holder it will focus.
     */
    private ChannelFocusRunnable focusRunnable;

    public ChannelAdapter(ArrayList items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<LiveTvChannelItemBinding> bindingHolder = (BindingViewHolder<LiveTvChannelItemBinding>) holder;
        // A rebound holder may now show another channel, so its earlier focus task is cancelled
        // before the row is bound again.
        if (focusRunnable != null && focusRunnable.holder == holder) {
            recyclerView.removeCallbacks(focusRunnable);
        }
        Channel channel = (Channel) items.get(position);
        // Null when the channel's EPG list has no emission for the current time; the last else
        // branch then blanks the EPG views.
        Emission currentEmission = ChannelGuide.getInstance().getCurrentEmission(channel.getEpgList());

        ImageRequest request = new ImageRequest(recyclerView.getContext());
        request.imageUrl = channel.getIcon();
        // The size is read from the logo view as it stands now, which is 0 for a view that has not
        // yet been laid out.
        int width = bindingHolder.binding.channelLogo.getWidth();
        int height = bindingHolder.binding.channelLogo.getHeight();
        request.width = width;
        request.height = height;
        request.into(bindingHolder.binding.channelLogo);

        if (channel.getNPVR()) {
            bindingHolder.binding.channelRecordingStatus.setVisibility(View.VISIBLE);
            bindingHolder.binding.channelRecordingStatus.setImageDrawable(AppUiUtils.getIconDrawable("icon_rec_enabled"));
        } else {
            bindingHolder.binding.channelRecordingStatus.setVisibility(View.GONE);
        }

        // The number comes from the list position, not the channel. Position 0 shows "01",
        // position 11 shows "12" and position 99 shows "100".
        bindingHolder.binding.channelNumber.setText(String.format(Locale.getDefault(), "%02d", position + 1));

        // The row counts as selected only when a selected item exists, its reference id is
        // non-empty, and that id equals this channel's id. An empty id never matches.
        if (getSelectedItem() != null && org.apache.commons.lang3.StringUtils.isNotEmpty(((Channel) getSelectedItem()).getReferenceID())
                && org.apache.commons.lang3.StringUtils.equals(((Channel) getSelectedItem()).getReferenceID(), channel.getReferenceID())) {
            bindingHolder.binding.channelInfo.setBackgroundColor(AppUiUtils.getColor("colour_shape_2"));
            // Only the selected channel's row posts this; focus moves there 300 ms after binding.
            // It is posted on the list, which stays attached, so a rebind of the row removes it.
            recyclerView.removeCallbacks(focusRunnable);
            focusRunnable = new ChannelFocusRunnable(this, bindingHolder);
            recyclerView.postDelayed(focusRunnable, 300);
        } else {
            // Non-selected rows reset their background here, because a recycled view may still
            // carry the highlight.
            bindingHolder.binding.channelInfo.setBackgroundResource(R.color.tv_current_epg_black);
        }

        if (currentEmission != null) {
            AppUiUtils.loadImageOrPlaceholder(
                    bindingHolder.binding.epgPoster,
                    currentEmission.getImagePath(),
                    currentEmission.getCategoryReferenceID(),
                    currentEmission.getContentRating()
            );

            // Progress is taken from the offset-adjusted current time against the emission's start
            // and end, and then feeds applyWeights.
            float currentEpgProgress = BooleanFlags.computeProgress(AccessRules.getInstance().getTimeWithOffset(),
                    currentEmission.getTimeStart(),
                    currentEmission.getTimeEnd()
            );
            applyWeights(currentEpgProgress, bindingHolder);

            bindingHolder.binding.epgTitle.setText(currentEmission.getTitle());

            bindingHolder.binding.epgDate.setText(String.format(
                    Locale.getDefault(), "%s - %s",
                    BooleanFlags.formatTime(currentEmission.getTimeStart()),
                    BooleanFlags.formatTime(currentEmission.getTimeEnd())
            ));

            Drawable recordingIcon = AppUiUtils.getRecordingIcon(currentEmission);
            if (recordingIcon != null) {
                bindingHolder.binding.epgRecordingStatus.setImageDrawable(recordingIcon);
                bindingHolder.binding.epgRecordingStatus.setVisibility(View.VISIBLE);
            } else {
                bindingHolder.binding.epgRecordingStatus.setVisibility(View.GONE);
            }

            if (AccessRules.isRestartAllowed(ChannelGuide.getInstance().getCurrentEmission(channel.getEpgList())))
                bindingHolder.binding.epgProgressFill.setBackgroundColor(AppUiUtils.getColor("colour_shape_1"));
            else
                bindingHolder.binding.epgProgressFill.setBackgroundColor(AppUiUtils.getColor("colour_shape_2"));
        } else {
            // Every EPG view is reset when nothing airs, so a recycled row shows no stale poster,
            // title, time, icon or progress.
            AppUiUtils.loadImageOrPlaceholder(bindingHolder.binding.epgPoster, null, null, null);
            applyWeights(0, bindingHolder);
            bindingHolder.binding.epgTitle.setText("");
            bindingHolder.binding.epgDate.setText("");
            bindingHolder.binding.epgRecordingStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LiveTvChannelItemBinding binding =
                LiveTvChannelItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        binding.channelNumberWrapper.setBackground(AppUiUtils.getShapeDrawable("colour_shape_2", "colour_shape_1"));
        binding.epgTitle.setTextColor(AppUiUtils.getTextColor("colour_text_4", "colour_text_2"));
        binding.epgDate.setTextColor(AppUiUtils.getTextColor("colour_text_4", "colour_text_2"));
        binding.channelNumber.setTextColor(AppUiUtils.getTextColor("colour_text_4", "colour_text_2"));

        // Channel rows use the two-argument FocusScaleListener with 1 and 1.04f, unlike the
        // single-factor form used by the other adapters.
        binding.getRoot().setOnFocusChangeListener(new FocusScaleListener(1, 1.04f));
        return new BindingViewHolder<>(binding);
    }

    /**
     * Gives epgProgressFill the weight 100 - progress and epgProgress the weight progress, so the
     * two weights always sum to 100. For example, progress 30 yields 70 and 30, and 0 yields 100
     * and 0. Both views use MATCH_PARENT in each dimension, and epgInfo is set visible on every
     * call.
     */
    public void applyWeights(float progress, BindingViewHolder<LiveTvChannelItemBinding> holder) {
        holder.binding.epgInfo.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams epgLeftParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 100 - progress
        );
        holder.binding.epgProgressFill.setLayoutParams(epgLeftParams);

        LinearLayout.LayoutParams epgRightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, progress
        );
        holder.binding.epgProgress.setLayoutParams(epgRightParams);
    }
}
