/*
 * Shows one channel's EPG list as rows with a poster, title, time range, two-part progress bar and
 * recording icon. Row colours reflect historic availability, the emission airing now, start-over
 * and replay availability. onViewAttachedToWindow asks the DateLoadCallback for the previous or
 * next day as rows near either end, or outside the usual hours, come into view.
 * EmissionClickListener opens details for the tapped emission.
 */
package app.epg.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.epg3.ChannelGuide;
import app.image.ImageRequest;
import app.pin.AccessControl;
import app.ui.binding.ChannelItemBinding;
import app.ui.helpers.AppUiUtils;

import d.a.a.a.DialogHelper;
import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

import tv.epg.date.DateLoadCallback;

public class EmissionAdapter extends RecyclerView.Adapter {

    /**
     * Channel emission list from EPG
     */
    public ArrayList<Emission> emissions;

    /**
     * The corresponding channel
     */
    public Channel channel;

    /**
     * EPG date change listener
     */
    public DateLoadCallback dateListener;

    public EmissionAdapter(Channel channel, DateLoadCallback dateListener) {
        super();
        this.channel = channel;
        // getItemCount, binding, attach handling and the click listener all index the list held in
        // this field, so the list must not be null.
        this.emissions = channel.getEpgList();
        this.dateListener = dateListener;
    }

    @Override
    public int getItemCount() {
        return emissions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null entries are allowed. The poster, text and state blocks are skipped for them, and
        // only the default bar colour is applied.
        Emission emission = emissions.get(position);

        if (emission != null) {
            // Adult content flag is read but not used here
            channel.getAdultContent().booleanValue();
            // Set the emission poster
            ImageRequest request = new ImageRequest(holder.itemView.getContext());
            request.imageUrl = emission.getImagePath();
            // Rows always use the landscape emission poster size, unlike ChannelAdapter, which
            // varies it by orientation.
            int width = holder.itemView.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.channel_emission_width);
            int height = holder.itemView.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.channel_emission_poster_height);
            request.width = width;
            request.height = height;
            request.setCategoryReferenceId(emission.getCategoryReferenceID());
            request.placeholder = AppUiUtils.getPlaceholderLandscape();
            request.errorPlaceholder = AppUiUtils.getPlaceholderLandscape();
            request.into(((EmissionViewHolder) holder).poster);
            // Set the emission title
            ((EmissionViewHolder) holder).titleText.setText(emission.getTitle());
            // Set the emission time
            ((EmissionViewHolder) holder).timeText.setText(BooleanFlags.formatTimeRange(emission.getTimeStart(), emission.getTimeEnd()));
        }

        // Default progress bar color
        ((EmissionViewHolder) holder).background.setBackgroundColor(AppUiUtils.getColor("progress_bar_fill"));

        // Result unused
        AccessControl.getInstance().getAdjustedDate().getTime();
        // One adjusted clock reading serves all the recording-state comparisons below, so every
        // branch sees the same instant.
        Date now = AccessControl.getInstance().getAdjustedDate();
        if (emission != null) {
            // Colour is layered: fill by default, then the primary highlight when historic
            // playback exists. After that, the airing-now branch, the recording states and finally
            // the replay check can each override the passed-bar colour, and the later step wins.
            if (AccessControl.isHistoricAvailable(emission)) {
                // Highlight emissions available in history
                ((EmissionViewHolder) holder).background.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
            }

            // If is on now
            if (ChannelGuide.getInstance().isOnNow(emission)) {
                // For the emission airing now, the whole row gets a tint at 0.8 alpha, and the bar
                // colour is set in both branches, overriding the history highlight. Other rows get
                // a transparent row background, which also clears a tint a recycled holder may
                // carry.
                if (AccessControl.canStartOver(emission)) {
                    // Highlight the current emission if start over is available
                    ((EmissionViewHolder) holder).itemView.setBackgroundColor(AppUiUtils
                            .getColorWithAlpha("highlight_secondary", 0.8f));
                    ((EmissionViewHolder) holder).background.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
                } else {
                    // Otherwise paint the current emission with the fill color
                    ((EmissionViewHolder) holder).itemView
                            .setBackgroundColor(AppUiUtils.getColorWithAlpha("progress_bar_fill", 0.8f));
                    ((EmissionViewHolder) holder).background.setBackgroundColor(AppUiUtils.getColor("progress_bar_fill"));
                }
            } else {
                ((EmissionViewHolder) holder).itemView
                        .setBackgroundColor(((EmissionViewHolder) holder).itemView.getContext()
                                .getResources().getColor(R.color.transparent));
            }

            // Process the recording icon
            if (emission.getNpvr()) {
                ((EmissionViewHolder) holder).recordIcon.setVisibility(View.VISIBLE);
                // Indicators 0 and 1 share one path and 2 has its own. Any other value changes no
                // drawable while the icon stays visible.
                switch (emission.getNPVRIndicator()) {
                    case 0:
                    case 1:
                        // For 0 or 1, an emission that ended before now shows recording-possible
                        // only if historic playback exists, and hides the icon otherwise. Current
                        // and future emissions always show recording-possible.
                        if (emission.getTimeEnd().before(now)) {
                            if (AccessControl.isHistoricAvailable(emission)) {
                                ((EmissionViewHolder) holder).recordIcon
                                        .setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_possible"));
                            } else {
                                ((EmissionViewHolder) holder).recordIcon.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            ((EmissionViewHolder) holder).recordIcon
                                    .setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_possible"));
                        }
                        break;
                    case 2:
                        Date startTime = emission.getTimeStart();
                        Date endTime = emission.getTimeEnd();

                        // The timing matches the channel row: before the start is scheduled, from
                        // the start up to the end is ongoing, and after the end is done, which
                        // also highlights the bar. At exactly the end instant none of the three
                        // matches, so no drawable is set.
                        if (now.getTime() < startTime.getTime()) {
                            // Recording scheduled
                            ((EmissionViewHolder) holder).recordIcon.setImageDrawable(AppUiUtils
                                    .getSkinDrawable("a1_rec_schedule"));
                        } else if (now.getTime() >= startTime.getTime() && now.getTime() < endTime.getTime()) {
                            // Recording in progress
                            ((EmissionViewHolder) holder).recordIcon.setImageDrawable(AppUiUtils
                                    .getSkinDrawable("a1_rec_ongoing"));
                        } else if (now.getTime() > endTime.getTime()) {
                            // Recording complete
                            ((EmissionViewHolder) holder).recordIcon.setImageDrawable(AppUiUtils
                                    .getSkinDrawable("a1_rec_done"));
                            ((EmissionViewHolder) holder).background.setBackgroundColor(AppUiUtils
                                    .getColor("highlight_primary"));
                        }
                        break;
                }
            } else {
                ((EmissionViewHolder) holder).recordIcon.setVisibility(View.INVISIBLE);
            }

            // Applied last among the state steps, so it overrides the history, start-over and
            // recording colours and hides the icon even when the NPVR branch showed it.
            if (!AccessControl.isReplayAvailableAt(emission.getTimeStart())) {
                // Replay unavailable, hide the recording icon
                ((EmissionViewHolder) holder).recordIcon.setVisibility(View.INVISIBLE);
                ((EmissionViewHolder) holder).background.setBackgroundColor(AppUiUtils
                        .getColor("progress_bar_fill"));
            }
            // Set the progress bars percentage
            int progressPercent = BooleanFlags.getTimeSpanPercent(emission.getTimeStart(), emission.getTimeEnd());
            // Both parts match the parent, and LinearLayout shares the overflow by weight, which
            // inverts the weights. The passed part (background) with weight 100 - p therefore ends
            // up p percent long: p = 25 gives weights of 75 and 25 and a passed part at a quarter
            // of the bar.
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT, 100 - progressPercent);
            LinearLayout.LayoutParams progressRemainderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT, progressPercent);
            ((EmissionViewHolder) holder).background.setLayoutParams(progressParams);
            ((EmissionViewHolder) holder).progressBar.setLayoutParams(progressRemainderParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EmissionViewHolder holder = new EmissionViewHolder((ChannelItemBinding) DialogHelper
                .inflate(parent, R.layout.item_emission, parent, false));
        // The whole row is the click target. EmissionClickListener resolves the position at tap
        // time, so a recycled holder opens the emission it currently shows.
        holder.itemView.setOnClickListener(new EmissionClickListener(this, holder));
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // This runs each time a row comes into view, so a row that is reattached asks again.
        // loadDate receives the day before or after the emission's start.
        Emission emission = emissions.get(((EmissionViewHolder) holder).getAdapterPosition());
        // A row with no emission requests no day.
        if (emission == null) {
            return;
        }
        DateTime startTime = new DateTime(emission.getTimeStart());
        // Both DateTime values hold the same start time, so the two hour checks test the same
        // hour.
        DateTime emissionTime = new DateTime(emission.getTimeStart());
        // A row starting at hour 20 or earlier and outside the last three positions asks for
        // nothing only when its hour is 4 or later and it is at least the fifth row. Example with
        // 30 rows: position 10 at 10:00 asks nothing, position 2 at 10:00 asks for the previous
        // day, position 27 asks for the next day, and position 10 at 22:00 also asks for the next
        // day.
        if (emissionTime.hourOfDay().get() <= 20 &&
                ((EmissionViewHolder) holder).getAdapterPosition() <= emissions.size() - 4) {
            if (startTime.hourOfDay().get() >= 4 &&
                    ((EmissionViewHolder) holder).getAdapterPosition() >= 4) {
                return;
            }
            // An early start (before hour 4) or one of the first four rows fetches the day before.
            dateListener.loadDate(startTime.minusDays(1));
        } else {
            // A late start (after hour 20) or one of the last three rows fetches the day after.
            dateListener.loadDate(startTime.plusDays(1));
        }
    }

    /**
     * Maps the emission item binding's views onto fields. The passed part of the bar is the field
     * named background and the remaining part is progressBar. The title and time text fields take
     * the binding's subtitle and title views respectively.
     */
    public class EmissionViewHolder extends RecyclerView.ViewHolder {

        public ImageView poster;

        public TextView titleText;

        public TextView timeText;

        public ImageView progressBar;

        public ImageView background;

        public ImageView recordIcon;

        public EmissionViewHolder(ChannelItemBinding binding) {
            super(binding.getRoot());
            this.poster = binding.posterImage;
            this.titleText = binding.subtitleView;
            this.background = binding.passedImage;
            this.progressBar = binding.progressImage;
            this.timeText = binding.titleView;
            this.recordIcon = binding.recordImage;
        }
    }
}
