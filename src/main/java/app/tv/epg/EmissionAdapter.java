package app.tv.epg;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.home.actions.AccessRules;
import app.locale.FocusScaleListener;
import app.ui.binding.EpgItemBinding2;
import app.ui.helpers.AppUiUtils;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.Emission;

import tv.epg.date.DateLoadCallback;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Shows a list of emissions, binding a title, time span, poster, progress bar and recording icon
 * for each row. The row at selectedPosition takes focus 300 ms after it is bound, for as long as
 * initialScrollDone is false. When a row attaches near the list's ends or near the edges of the
 * day, the adapter asks dayChangeListener to load the neighbouring date.
 */
public class EmissionAdapter extends RecyclerView.Adapter {
    public ArrayList<Emission> emissions;
    /**
     * Index of the emission that should receive focus; EmissionFocusRunnable compares against it
     * again when it runs.
     */
    public int selectedPosition;
    public DateLoadCallback dayChangeListener;
    /**
     * Stays false unless set from outside this class, and while it is false every bind of the
     * selected row posts another focus task.
     */
    public boolean initialScrollDone;

    public EmissionAdapter(ArrayList<Emission> emissions, int pos, DateLoadCallback dayChangeListener) {
        super();
        this.emissions = emissions;
        this.selectedPosition = pos;
        this.dayChangeListener = dayChangeListener;
    }

    public Emission getEmission(int pos) {
        return emissions.get(pos);
    }

    @Override
    public int getItemCount() {
        return emissions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmissionViewHolder h = (EmissionViewHolder) holder;
        Emission emission = emissions.get(position);
        h.titleView.setText(emission.getTitle());

        h.timeView.setText(String.format(" %s - %s", BooleanFlags.formatTime(emission.getTimeStart()),
                BooleanFlags.formatTime(emission.getTimeEnd())));
        AppUiUtils.loadImageOrPlaceholder(h.imageView, emission.getImagePath(), emission.getCategoryReferenceID(), emission.getContentRating());
        // Uses the same offset-adjusted clock and progress computation as ChannelAdapter uses for
        // its channel rows.
        float progress = BooleanFlags.computeProgress(AccessRules.getInstance().getTimeWithOffset(), emission.getTimeStart(), emission.getTimeEnd());
        h.applyWeights(progress);

        Drawable recordingIcon = AppUiUtils.getRecordingIcon(emission);
        if (recordingIcon != null) {
            h.logoView.setImageDrawable(recordingIcon);
            h.logoView.setVisibility(View.VISIBLE);
        } else
            h.logoView.setVisibility(View.GONE);

        // Posted on the item view, so the task runs 300 ms later on the main thread. Each rebind
        // of the selected row before initialScrollDone is set posts one more task.
        if (this.selectedPosition == position && !initialScrollDone) {
            h.itemView.postDelayed(new EmissionFocusRunnable(this, h), 300);
        }

        if (AccessRules.isRestartAllowed(emission))
            h.binding.recordIcon.setBackgroundColor(AppUiUtils.getColor("colour_shape_1"));
        else
            h.binding.recordIcon.setBackgroundColor(AppUiUtils.getColor("colour_shape_2"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EpgItemBinding2 binding =
                EpgItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);


        return new EmissionViewHolder(binding);
    }

    /**
     * Caches the binding and its main views, and styles the row once at creation so that binds
     * only set content.
     */
    public class EmissionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView;
        public ImageView imageView, logoView;
        public EpgItemBinding2 binding;

        public EmissionViewHolder(EpgItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.titleView = binding.timeText;
            this.timeView = binding.titleView;
            this.imageView = binding.channelLogo;
            this.logoView = binding.reminderIcon;

            binding.detailsContainer.setBackground(AppUiUtils.getShapeDrawable("colour_shape_2", "colour_shape_1"));
            this.binding.timeText.setTextColor(AppUiUtils.getTextColor("colour_text_4", "colour_text_2"));
            this.binding.titleView.setTextColor(AppUiUtils.getTextColor("colour_text_4", "colour_text_2"));

            // The root was inflated detached, so getRootView returns the row root itself; focus
            // scaling uses FocusScaleListener(3, 1.08f).
            this.binding.getRoot().getRootView().setOnFocusChangeListener(new FocusScaleListener(3, 1.08f));
        }

        /**
         * recordIcon gets weight 100 - progress and playIcon gets progress, so 25 gives 75 and 25.
         * iconContainer is set visible each time.
         */
        public void applyWeights(float progress) {
            this.binding.iconContainer.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams epgLeftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 100 - progress);
            this.binding.recordIcon.setLayoutParams(epgLeftParams);

            LinearLayout.LayoutParams epgRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, progress);
            this.binding.playIcon.setLayoutParams(epgRightParams);
        }

        /**
         * Recomputes progress from the current offset-adjusted time and reapplies the weights
         * without touching the other views.
         */
        public void bindProgress(Emission emission) {
            float progress = BooleanFlags.computeProgress(AccessRules.getInstance().getTimeWithOffset(), emission.getTimeStart(), emission.getTimeEnd());
            applyWeights(progress);
        }
    }

    /**
     * Asks for the next day when the emission starts at 21:00 or later in Joda's default zone, or
     * the row is among the last three. Otherwise it asks for the previous day when the emission
     * starts before 04:00 or the row is among the first four. With 30 emissions at 10:00, position
     * 27 asks for the next day, 26 asks nothing and 2 asks for the previous day. With six rows or
     * fewer, a row in both ranges asks only for the next day.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        EmissionViewHolder holder = (EmissionViewHolder) viewHolder;
        Emission emission = emissions.get(holder.getAdapterPosition());
        DateTime emissionDate = new DateTime(emission.getTimeStart());

        if (new DateTime(emission.getTimeStart()).hourOfDay().get() > 20 || holder.getAdapterPosition() > emissions.size() - 4) {
            dayChangeListener.loadDate(emissionDate.plusDays(1));
        } else if (emissionDate.hourOfDay().get() < 4 || holder.getAdapterPosition() < 4) {
            dayChangeListener.loadDate(emissionDate.minusDays(1));
        }
    }
}
