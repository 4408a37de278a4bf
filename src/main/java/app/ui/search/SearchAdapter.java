/*
 * Shows mixed search results with two tile kinds. EPG items use view type 1 and get landscape
 * tiles with date, category, time range, progress and recording state. All other items use type 2
 * and get portrait posters with a label. getItemViewType and onCreateViewHolder must agree on
 * these numbers. Taps go to SearchItemClickListener, which reads the context stored at the last
 * bind.
 */
package app.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import d.a.a.a.DialogHelper;
import app.image.ImageRequest;
import app.locale.SelectableAdapter;
import app.pin.AccessControl;
import app.ui.binding.EpgTileBinding2;
import app.ui.binding.SimpleItemBinding;
import app.ui.helpers.AppUiUtils;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.generic.GenericItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SearchAdapter<B extends ViewDataBinding> extends SelectableAdapter {

    public Context context;

    public SearchAdapter(ArrayList items) {
        super(items);
    }

    /**
     * Landscape poster, EPG height and landscape placeholder for EPG items, portrait equivalents
     * otherwise; the width is the same for both.
     */
    public final void loadPoster(Context context, GenericItem item, ImageView view) {
        ImageRequest request = new ImageRequest(context);
        request.imageUrl = item.isEpg() ? item.getPosterLandscape() : item.getPosterPortrait();
        request.width = context.getResources().getDimensionPixelSize(R.dimen.grid_epg_tile_width);
        if (item.isEpg()) {
            request.height = context.getResources().getDimensionPixelSize(R.dimen.grid_epg_poster_height);
        } else {
            request.height = context.getResources().getDimensionPixelSize(R.dimen.search_vod_poster_height);
        }
        request.setCategoryReferenceId(item.getCategoryReferenceId());
        request.placeholder = item.isEpg() ? AppUiUtils.getPlaceholderLandscape() : AppUiUtils.getPlaceholderPortrait();

        // Lock the poster unless the rating is allowed or a PIN session is active
        request.blurred = !AccessControl.getInstance().isRatingAllowed(item.getContentRating()) && !AccessControl.hasValidPinSession();

        request.into(view);
    }

    @Override
    public int getItemViewType(int position) {
        GenericItem item = (GenericItem) items.get(position);
        if (item.isEpg()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The raw holder is assigned to typed holders below without a check, relying on the view
        // type matching the layout inflated for it.
        BindingViewHolder holder = (BindingViewHolder) holder1;
        this.context = holder.itemView.getContext();
        GenericItem item = (GenericItem) items.get(position);

        switch (holder.getItemViewType()) {
            case 1: {
                BindingViewHolder<EpgTileBinding2> holder2 = holder;
                holder2.binding.timeText.setText(item.getTitle());        // Program name
                loadPoster(context, item, holder2.binding.posterImage);

                Date nowDate;

                String curCat = AppUiUtils.getCategoryLabel(item);
                if (item.getTimeStart() != null && curCat != null) {
                    // Unlike EpgAdapter there is no space after the slash, for example "05.03.
                    // /SPORT".
                    holder2.binding.titleText.setText(new SimpleDateFormat("dd.MM.", Locale.getDefault()).format(item.getTimeStart()) + " /" + curCat.toUpperCase(Locale.getDefault()));
                } else {
                    holder2.binding.titleText.setText("");
                }
                if (item.getTimeStart() != null && item.getTimeEnd() != null) {
                    String timestamp = BooleanFlags.formatTime(item.getTimeStart()) + " : " + BooleanFlags.formatTime(item.getTimeEnd());
                    holder2.binding.subtitleText.setText(timestamp);
                } else {
                    holder2.binding.subtitleText.setText("");
                }

                // The on-air check uses the device clock, while the recording state below uses the
                // adjusted date from AccessControl.
                if (AppUiUtils.isOnAir(new Date(), item)) {
                    if (AppUiUtils.isPurchased(item)) {
                        holder2.binding.progressPassedImage.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
                    } else {
                        holder2.binding.progressPassedImage.setBackgroundColor(AppUiUtils.getColor("progress_bar_fill"));
                    }
                } else {
                    holder2.binding.progressPassedImage.setBackgroundColor(AppUiUtils.getColor("progress_bar_background"));
                }

                // As in EpgAdapter, later checks override the colour: recordable items get the
                // highlight, and the fill colour wins when replay is unavailable at the start
                // time.
                if (AppUiUtils.isRecordable(item)) {
                    holder2.binding.progressPassedImage.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
                }

                if (!AccessControl.isReplayAvailableAt(item.getTimeStart()))         // in case of event Over show progress full
                    holder2.binding.progressPassedImage.setBackgroundColor(AppUiUtils.getColor("progress_bar_fill"));

                nowDate = AccessControl.getInstance().getAdjustedDate();

                if (item.getEpgData().isNpvr()) {
                    // Made visible first because a recycled holder may have hidden it.
                    holder2.binding.recordImage.setVisibility(View.VISIBLE);
                    int npvrIndicator = item.getEpgData().getNPVRIndicator();
                    switch (npvrIndicator) {

                        case 2:
                            // The icon follows the time phase: before start it shows the schedule
                            // icon, during the emission the ongoing icon, and after the end the
                            // done icon plus the highlight bar. When now equals the end time
                            // exactly, none of the branches runs and the icon keeps its previous
                            // image.
                            if (nowDate.getTime() < item.getEpgData().getTimeStart().getTime()) {
                                holder2.binding.recordImage.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_schedule"));
                            } else if (nowDate.getTime() >= item.getEpgData().getTimeStart().getTime() && nowDate.getTime() < item.getEpgData().getTimeEnd().getTime()) {
                                holder2.binding.recordImage.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_ongoing"));
                            } else if (nowDate.getTime() > item.getEpgData().getTimeEnd().getTime()) {
                                holder2.binding.recordImage.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_done"));
                                holder2.binding.progressPassedImage.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
                            }
                            break;
                        case 0:
                        case 1:
                            // For these two values an ended emission shows the possible icon only
                            // if it is recordable, otherwise the icon is hidden; one not yet ended
                            // always shows it. Any other indicator value leaves the icon visible
                            // with its previous image.
                            if (item.getEpgData().getTimeEnd().before(nowDate)) {
                                if (AppUiUtils.isRecordable(item)) {
                                    holder2.binding.recordImage.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_possible"));
                                } else {
                                    holder2.binding.recordImage.setVisibility(View.INVISIBLE);
                                }
                            } else
                                holder2.binding.recordImage.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_possible"));
                            break;
                    }
                } else {
                    holder2.binding.recordImage.setVisibility(View.INVISIBLE);
                }

                // Same weight split as EpgAdapter: a percentage p gives 100 - p to the
                // passed-progress view and p to the channel logo.
                int widthProgress = BooleanFlags.getTimeSpanPercent(item.getTimeStart(),
                        item.getTimeEnd());
                LinearLayout.LayoutParams layoutParamsBar = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 100 - widthProgress);
                LinearLayout.LayoutParams layoutParamsBar2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, widthProgress);
                holder2.binding.progressPassedImage.setLayoutParams(layoutParamsBar);
                holder2.binding.channelLogo.setLayoutParams(layoutParamsBar2);

            } break;

            case 2: {
                BindingViewHolder<SimpleItemBinding> holder2 = holder;
                holder2.binding.label.setText(item.getTitle());
                loadPoster(context, item, holder2.binding.image);
            } break;
        }
        // Set after the switch, so both tile kinds get the same forwarding listener.
        holder.itemView.setOnClickListener(new SearchItemClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 1 or 2 leaves the binding null when the holder is built.
        ViewDataBinding binding = null;
        switch (viewType) {
            case 1:
                binding = DialogHelper.inflate(parent, R.layout.item_grid_epg_tile, parent, false);
                break;
            case 2:
                binding = DialogHelper.inflate(parent, R.layout.item_search_vod_tile, parent, false);
                break;
        }
        return new BindingViewHolder<>(binding);
    }

    /**
     * Implemented by the hosting context to receive tapped search results.
     */
    public interface ItemSelectionListener {
        void onItemSelected(GenericItem item);
    }
}
