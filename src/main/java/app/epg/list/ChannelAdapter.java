/*
 * Binds a list of Channel items into rows that show the channel logo, its 1-based position padded
 * to two digits (position 0 shows 01), and the currently airing emission's poster, title, time
 * range, two-part progress bar and recording icon. onCreateViewHolder checks the host activity and
 * the orientation to choose the landscape or portrait layout. It stores that choice in the
 * landscape field, which the ChannelViewHolder constructor and onBindViewHolder then read, and in
 * landscape it also looks up the EPG list fragment. The recyclerView captured on attach supplies
 * the context for image requests and resources. ChannelClickListener, ChannelExpandClickListener
 * and ChannelSelectRunnable receive this adapter and read its items, recyclerView and fragment.
 */
package app.epg.list;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.player.PlayerActivity;

import app.epg3.ChannelGuide;
import app.image.ImageRequest;
import app.locale.SelectableAdapter;
import app.locale.OperatorConfig;
import app.pin.AccessControl;
import app.ui.binding.ChannelItemBinding5;
import app.ui.binding.ChannelItemBinding6;
import app.ui.helpers.AppUiUtils;

import d.a.a.a.DialogHelper;
import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter for channel item list
 *
 * @param <JBT> binding type for inflating item layout
 */
public class ChannelAdapter<JBT extends ViewDataBinding> extends SelectableAdapter {

    /**
     * Indicator for setting the correct layout - landscape / portrait
     */
    public boolean landscape;

    /**
     * EPG list fragment - used if the player is in landscape mode
     */
    public EpgListFragment fragment;

    /**
     * Create a new adapter.
     *
     * @param items         Source data.
     * @param selectionType The selection mode.
     */
    public ChannelAdapter(ArrayList<Channel> items, SelectionType selectionType) {
        // The items go to the superclass list, which onBindViewHolder and the listeners index by
        // adapter position. The selection type decides whether binding touches the selection
        // indicator at all.
        super(items);
        setSelectionType(selectionType);
    }

    /**
     * Refresh the data
     */
    public void refresh() {
        // Rebinds every row in place, so progress bars and the current emission are recomputed
        // without signalling inserts or removals. With an empty list the range is zero and nothing
        // is rebound.
        this.notifyItemRangeChanged(0, items.size());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The stored reference must exist before any bind. onBindViewHolder takes image request
        // contexts and dimension sizes from it, and the click listeners and ChannelSelectRunnable
        // use it for context, scrolling and the layout manager.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder always creates ChannelViewHolder rows, so the casts below hold for
        // this adapter's own holders.
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        Channel item = (Channel) items.get(position);
        if (item != null) {
            if (getSelectionType() != SelectionType.NONE) {
                // With selection set to NONE the indicator is left as the layout inflated it.
                // Otherwise the row is marked when the selected channel's reference ID equals this
                // channel's, matching by ID rather than by object identity. A missing selection or
                // a null selected ID hides the indicator.
                if (getSelectedItem() != null && ((Channel) getSelectedItem()).getReferenceID() != null && ((Channel) getSelectedItem())
                        .getReferenceID().equals(item.getReferenceID())) {
                    ((ChannelViewHolder) holder).selectionIndicator.setVisibility(View.VISIBLE);
                } else {
                    ((ChannelViewHolder) holder).selectionIndicator.setVisibility(View.GONE);
                }
            }
            // Set the channel logo
            ImageRequest logoRequest = new ImageRequest(recyclerView.getContext());
            logoRequest.imageUrl = item.getIcon();
            logoRequest.cacheEnabled = false;
            logoRequest.into(((ChannelViewHolder) holder).logo);
            // Set the channel number
            ((ChannelViewHolder) holder).numberText.setText(String.format(Locale.getDefault(), "%02d", position + 1));

            // Get the currently playing emission
            Emission emission = ChannelGuide.getInstance().getCurrentEmission(item.getEpgList());
            // Without a current emission, the else branch blanks the title and time, paints both
            // bar parts with the fill colour, hides the icon and shows the placeholder poster. A
            // recycled row therefore keeps nothing from the channel it showed before.
            if (emission != null) {
                // Set the emission poster
                if (item.getAdultContent() && OperatorConfig.getMasterProfile() != null
                        && OperatorConfig.getMasterProfile().isAdultContentRating()) {
                    ((ChannelViewHolder) holder).posterImage.setImageDrawable(AppUiUtils.getPlaceholderLandscape());
                } else {
                    // This branch is reached unless the channel is flagged adult and a master
                    // profile exists with its adult rating flag set; in that case the placeholder
                    // is shown instead of the real poster.
                    ImageRequest posterRequest = new ImageRequest(recyclerView.getContext());
                    posterRequest.imageUrl = emission.getImagePath();
                    // Landscape rows use the dedicated emission width. Portrait rows derive a 16:9
                    // width from the row height, multiplying before dividing in integer math: a 90
                    // px height gives 90 * 16 / 9 = 160 px.
                    int width = landscape ? recyclerView.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.channel_emission_width) :
                            recyclerView.getContext().getResources()
                                    .getDimensionPixelSize(R.dimen.channel_height) * 16 / 9;
                    // The height pairs with the width above: the poster height dimension in
                    // landscape, and the row height itself in portrait.
                    int height = recyclerView.getContext().getResources()
                            .getDimensionPixelSize(landscape ? R.dimen.channel_emission_poster_height : R.dimen
                                    .channel_height);
                    posterRequest.width = width;
                    posterRequest.height = height;
                    posterRequest.setCategoryReferenceId(emission.getCategoryReferenceID());
                    posterRequest.placeholder = AppUiUtils.getPlaceholderLandscape();
                    posterRequest.errorPlaceholder = AppUiUtils.getPlaceholderLandscape();
                    posterRequest.into(((ChannelViewHolder) holder).posterImage);
                }

                // Set the emission title
                ((ChannelViewHolder) holder).titleText.setText(emission.getTitle());
                // Set the emission time
                ((ChannelViewHolder) holder).timeText.setText(BooleanFlags.formatTimeRange(emission.getTimeStart(), emission.getTimeEnd()));
                // Set the progress bars percentage
                int progressPercent = BooleanFlags.getTimeSpanPercent(emission.getTimeStart(), emission.getTimeEnd());
                // Both parts match the parent and so overflow it. LinearLayout shares that
                // overflow out by weight along its direction, which inverts the weights, so the
                // passed part with weight 100 - p ends up p percent long. With p = 30 from
                // getTimeSpanPercent, weights of 70 and 30 leave the passed part at 30 percent and
                // the remainder at 70 percent.
                LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.MATCH_PARENT, 100 - progressPercent);
                LinearLayout.LayoutParams progressRemainderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.MATCH_PARENT, progressPercent);
                ((ChannelViewHolder) holder).progressView.setLayoutParams(progressParams);
                ((ChannelViewHolder) holder).progressRemainder.setLayoutParams(progressRemainderParams);
                ((ChannelViewHolder) holder).progressRemainder.setBackgroundColor(AppUiUtils.getColor("progress_bar_background"));
                // Process the recording icon
                if (item.getNPVR()) {
                    ((ChannelViewHolder) holder).recordIcon.setVisibility(View.VISIBLE);
                    // The icon is shown for any NPVR channel, but it is hidden again when the
                    // current emission itself has no NPVR flag. The state icon is chosen by
                    // comparing the adjusted clock with the emission's start and end.
                    if (emission.getNpvr()) {
                        // Set the recording state icon and the progress bar background
                        Date now = AccessControl.getInstance().getAdjustedDate();
                        // Only an NPVR_RECORDED indicator gives the scheduled, ongoing or done
                        // icon. Any other indicator falls through to the recording-possible icon,
                        // and so does the instant when now equals the end time exactly. Example:
                        // start 20:00, end 21:00, indicator recorded: now 20:30 gives ongoing,
                        // while now 21:00 gives possible.
                        if (now.getTime() < emission.getTimeStart().getTime() && emission.getNPVRIndicator() == Emission.NPVR_RECORDED) {
                            // Recording scheduled
                            ((ChannelViewHolder) holder).recordIcon.setImageDrawable(AppUiUtils
                                    .getSkinDrawable("a1_rec_schedule"));
                        } else if (now.getTime() >= emission.getTimeStart().getTime() &&
                                now.getTime() < emission.getTimeEnd().getTime() && emission.getNPVRIndicator() == Emission.NPVR_RECORDED
                        ) {
                            // Recording in progress
                            ((ChannelViewHolder) holder).recordIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_ongoing"));
                        } else if (now.getTime() > emission.getTimeEnd().getTime() && emission.getNPVRIndicator() == Emission.NPVR_RECORDED) {
                            // Recording complete
                            ((ChannelViewHolder) holder).recordIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_done"));
                            ((ChannelViewHolder) holder).progressView.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
                        } else {
                            // Recording possible
                            ((ChannelViewHolder) holder).recordIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_possible"));
                        }
                    } else {
                        ((ChannelViewHolder) holder).recordIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((ChannelViewHolder) holder).recordIcon.setVisibility(View.INVISIBLE);
                }

                // This runs after the recording step and sets the passed-bar colour in both
                // branches, so it decides that colour over the done-recording highlight above.
                // Only the replay check below can still change it.
                if (AccessControl.canStartOver(emission)) {
                    // Start over available, highlight the progress bar
                    ((ChannelViewHolder) holder).progressView.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
                } else {
                    // No start over available, use the fill color
                    ((ChannelViewHolder) holder).progressView.setBackgroundColor(AppUiUtils.getColor("progress_bar_fill"));
                }
                // This has the last word on the row. An emission whose start lies outside the
                // replay window loses its recording icon and its highlight, whatever the two steps
                // above chose.
                if (!AccessControl.isReplayAvailableAt(emission.getTimeStart())) {
                    // Replay unavailable, hide the recording icon
                    ((ChannelViewHolder) holder).recordIcon.setVisibility(View.INVISIBLE);
                    ((ChannelViewHolder) holder).progressView.setBackgroundColor(AppUiUtils.getColor("progress_bar_fill"));
                }
            } else {
                ((ChannelViewHolder) holder).titleText.setText("");
                ((ChannelViewHolder) holder).timeText.setText("");
                ((ChannelViewHolder) holder).progressView.setBackgroundColor(AppUiUtils.getColor("progress_bar_fill"));
                ((ChannelViewHolder) holder).progressView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams
                        .MATCH_PARENT, 100.0f));
                ((ChannelViewHolder) holder).progressRemainder.setBackgroundColor(AppUiUtils.getColor("progress_bar_fill"));
                ((ChannelViewHolder) holder).recordIcon.setVisibility(View.INVISIBLE);
                ((ChannelViewHolder) holder).recordIcon.setImageDrawable(null);
                ((ChannelViewHolder) holder).posterImage.setImageDrawable(AppUiUtils.getPlaceholderLandscape());
            }

            // In the landscape player with the EPG open, each bind schedules a check 50 ms later.
            // The check turns this row's chevron on if its position is then the first visible one
            // and off otherwise, using the position captured at this bind.
            if (landscape && fragment != null && fragment.isEpgVisible()) {
                recyclerView.postDelayed(new ChannelSelectRunnable(this, position, holder), 50);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Recomputed on every holder creation; true only when the inflating context is
        // PlayerActivity and the configuration is landscape. It must be set before the
        // ChannelViewHolder constructor runs, because that constructor reads it to choose its
        // binding cast, and onBindViewHolder later reads the same field for poster sizes.
        landscape = parent.getContext() instanceof PlayerActivity && parent.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        BindingViewHolder holder;
        if (landscape) {
            holder = new ChannelViewHolder(DialogHelper.inflate(parent, R.layout.item_channel_landscape, parent, false));
        } else {
            holder = new ChannelViewHolder(DialogHelper.inflate(parent, R.layout.item_channel, parent, false));
        }
        ((ChannelViewHolder) holder).root.setOnClickListener(new ChannelClickListener(this, (ChannelViewHolder) holder));
        ((ChannelViewHolder) holder).posterImage.setOnClickListener(new ChannelClickListener(this, (ChannelViewHolder) holder));
        // The root and the poster open the channel in both layouts. Landscape adds the expand
        // button, while portrait routes its extra click target to the same channel click. The
        // fragment is found by tag only here, so it stays null until a landscape holder is created
        // or when no fragment with that tag is attached.
        if (landscape) {
            fragment = (EpgListFragment) ((PlayerActivity) parent.getContext()).getSupportFragmentManager().findFragmentByTag(EpgListFragment.TAG);
            ((ChannelViewHolder) holder).expandButton.setOnClickListener(new ChannelExpandClickListener(this, (ChannelViewHolder) holder));
        } else {
            ((ChannelViewHolder) holder).clickTarget.setOnClickListener(new ChannelClickListener(this, (ChannelViewHolder) holder));
        }
        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // This only defers to the superclass; the stored recyclerView reference is left in place.
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Maps the views of whichever generated binding the outer landscape flag names onto one set of
     * fields, so binding code does not depend on the layout. Fields a layout lacks stay null:
     * clickTarget exists only in portrait, and expandButton and arrowIcon exist only in landscape.
     */
    public class ChannelViewHolder extends SelectableAdapter.BindingViewHolder<JBT> {

        // UI components
        public View root;

        public View clickTarget;

        public View selectionIndicator;

        public ImageView logo;

        public TextView numberText;

        public ImageView posterImage;

        public TextView titleText;

        public TextView timeText;

        public ImageView progressView;

        public ImageView progressRemainder;

        public ImageView recordIcon;

        public ImageView expandButton;

        public ImageView arrowIcon;

        public ChannelViewHolder(JBT binding) {
            super(binding);
            // This reads the adapter's current landscape flag, so a binding inflated from the
            // other layout would fail this cast. onCreateViewHolder sets the flag and picks the
            // layout together, which keeps the two in step.
            if (landscape) {
                root = ((ChannelItemBinding6) binding).getRoot();
                logo = ((ChannelItemBinding6) binding).imageviewChannelLogo;
                numberText = ((ChannelItemBinding6) binding).subtitleText;
                selectionIndicator = ((ChannelItemBinding6) binding).highlightBar;
                posterImage = ((ChannelItemBinding6) binding).imageviewChannelEmissionPoster;
                titleText = ((ChannelItemBinding6) binding).titleText;
                timeText = ((ChannelItemBinding6) binding).timeText;
                recordIcon = ((ChannelItemBinding6) binding).imageviewChannelEmissionRecord;
                progressView = ((ChannelItemBinding6) binding).imageviewChannelProgressPassed;
                progressRemainder = ((ChannelItemBinding6) binding).progressBackground;
                expandButton = ((ChannelItemBinding6) binding).gradientBackground;
                arrowIcon = ((ChannelItemBinding6) binding).chevronIcon;
            } else {
                root = ((ChannelItemBinding5) binding).getRoot();
                logo = ((ChannelItemBinding5) binding).channelLogo;
                numberText = ((ChannelItemBinding5) binding).channelNumberText;
                selectionIndicator = ((ChannelItemBinding5) binding).highlightBar;
                posterImage = ((ChannelItemBinding5) binding).emissionPoster;
                titleText = ((ChannelItemBinding5) binding).channelTitleText;
                timeText = ((ChannelItemBinding5) binding).channelSubtitleText;
                recordIcon = ((ChannelItemBinding5) binding).emissionRecord;
                clickTarget = ((ChannelItemBinding5) binding).rightPlaceholder;
                progressView = ((ChannelItemBinding5) binding).progressPassed;
                progressRemainder = ((ChannelItemBinding5) binding).progressTrack;
            }
        }
    }

}
