/*
 * Binds one channel's emissions as tiles in a horizontal row. Each bind compares the emission with
 * EpgGuideActivity.now to pick the tile color and draws a progress bar for the emission airing
 * now. It hides tile content when the emission has no reference ID and picks a recording icon from
 * the NPVR indicator and AccessControl's adjusted date. resolveColor chooses past and progress
 * colors from replay, start-over and historic availability. A tap opens emission details once
 * checkEmissionAccess allows it.
 */
package app.epg.guide;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.guide.EpgGuideActivity;

import app.ui.binding.AssetTileBinding;

import app.epg3.ChannelGuide;

import app.pin.AccessControl;

import app.ui.helpers.AppUiUtils;

import app.videostore.ui.VideoStoreNavigator;

import hr.cs.aviion.core.model.Emission;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class EmissionAdapter extends RecyclerView.Adapter
{
    public List<Emission> emissions;
    public EpgListener listener;

    public EmissionAdapter(List<Emission> emissions,EpgListener listener)
    {
        this.emissions = emissions;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        AssetTileBinding binding = (AssetTileBinding) d.a.a.a.DialogHelper.inflate(parent,
                R.layout.item_epg_guide_emission, parent, false);
        return new EmissionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        EmissionViewHolder emissionViewHolder = (EmissionViewHolder)holder;

        Emission emission = emissions.get(position);


        // Past and live state are judged against this shared static instant, not the device clock
        // at bind time.
        Date day = EpgGuideActivity.now;

        // An emission missing either time is left as it was: no width, background, progress or
        // text is set for it.
        if (emission.getTimeStart() == null || emission.getTimeEnd() == null)
        {
            return;
        }

        // Every cell gets the same width, so a tile's width does not reflect how long the emission
        // runs.
        emissionViewHolder.itemView.getLayoutParams().width = EpgGuideActivity.channelWidth;

        boolean isLive = ChannelGuide.getInstance().isAiringAt(day, emission);

        Drawable gradientDrawable = new GradientDrawable();

        //default cell background
        Integer itemBackground = AppUiUtils.getColor("background_secondary");
        //past emissions take the progress color
        if (emission.getTimeEnd().before(day))
        {
            itemBackground = resolveColor(emission);
        }

        ((GradientDrawable) gradientDrawable).setColor(itemBackground);
        ((GradientDrawable) gradientDrawable).setStroke(1, AppUiUtils.getColor("background_tertiary"));

        emissionViewHolder.itemView.setBackground(gradientDrawable);

       //progress indicator only for the emission airing now
        if (isLive)
        {
            //calculate percent of emission started
            int containerWidth = EpgGuideActivity.channelWidth;
            float percentRemaining = d.e.a.b.e.n.BooleanFlags.computeProgress(day, emission.getTimeStart(), emission.getTimeEnd());
            // The computed progress is treated as a percentage of the cell width, e.g. 25 with a
            // 400 px cell gives a 100 px indicator.
            int indicatorWidth = (int) (percentRemaining * containerWidth * 0.01f);
            //set indicator background and width
            Integer indicatorBackground = resolveColor(emission);
            emissionViewHolder.binding.dividerView.setBackgroundColor(indicatorBackground);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(indicatorWidth, FrameLayout.LayoutParams.MATCH_PARENT);
            // The 1 px top and bottom margins keep the bar inside the cell's 1 px stroke.
            params.setMargins(0, 1, 0, 1);
            emissionViewHolder.binding.dividerView.setLayoutParams(params);
        } else
        {
            // A 0×0 layout collapses the indicator for tiles not airing now, since a recycled
            // holder may still carry a live tile's width.
            emissionViewHolder.binding.dividerView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        }

        // Without a reference ID the tile's views become INVISIBLE rather than GONE, so the cell
        // keeps its size and background but shows no content; onClick also ignores such emissions.
        if (emission.getReferenceID() == null)
        {
            //hide tile ui
            emissionViewHolder.binding.dividerView.setVisibility(View.INVISIBLE);
            emissionViewHolder.binding.titleView.setVisibility(View.INVISIBLE);
            emissionViewHolder.binding.imageView.setVisibility(View.INVISIBLE);
            emissionViewHolder.binding.subtitleView.setVisibility(View.INVISIBLE);
        }else
        {
            //specify emission attributes
            emissionViewHolder.binding.dividerView.setVisibility(View.VISIBLE);
            emissionViewHolder.binding.titleView.setVisibility(View.VISIBLE);
            emissionViewHolder.binding.imageView.setVisibility(View.VISIBLE);
            emissionViewHolder.binding.subtitleView.setVisibility(View.VISIBLE);

            emissionViewHolder.binding.titleView.setText(d.e.a.b.e.n.BooleanFlags.formatTimeRange(emission.getTimeStart(),emission.getTimeEnd()));
            emissionViewHolder.binding.subtitleView.setText(emission.getTitle());

            // Starting from null means an emission without NPVR, or with an unmatched indicator,
            // gets no icon, and setBackground below clears any icon left on a recycled tile.
            Drawable bkgDrawable = null;
            Date adjustedDate = AccessControl.getInstance().getAdjustedDate();

            //Recording indicator
            if (emission.getNpvr())
            {
                switch (emission.getNPVRIndicator())
                {
                    // Indicators 0 and 1 are handled alike: an emission that ended before the
                    // adjusted date shows the rec_possible icon only if isHistoricAvailable allows
                    // it, otherwise none; one that has not ended always shows it.
                    case 0:
                    {
                        if (emission.getTimeEnd().before(adjustedDate))
                        {
                            if (AccessControl.isHistoricAvailable(emission))
                            {
                                bkgDrawable = AppUiUtils.getSkinDrawable("a1_rec_possible");
                            }
                            else
                            {
                                bkgDrawable = null;
                            }
                        } else
                        {
                            bkgDrawable = AppUiUtils.getSkinDrawable("a1_rec_possible");
                        }
                        break;
                    }
                    case 1:
                    {
                        if (emission.getTimeEnd().before(adjustedDate))
                        {
                            if (AccessControl.isHistoricAvailable(emission))
                            {
                                bkgDrawable = AppUiUtils.getSkinDrawable("a1_rec_possible");
                            }
                            else
                            {
                                bkgDrawable = null;
                            }
                        }else
                        {
                            bkgDrawable = AppUiUtils.getSkinDrawable("a1_rec_possible");
                        }
                        break;
                    }
                    // Indicator 2 chooses by where the adjusted date falls: before the start gives
                    // rec_schedule, from the start up to but excluding the end gives rec_ongoing,
                    // and after the end gives rec_done.
                    case 2:
                    {
                        if (adjustedDate.getTime() < emission.getTimeStart().getTime())
                        {
                            bkgDrawable = AppUiUtils.getSkinDrawable("a1_rec_schedule");
                        } else if (adjustedDate.getTime() >= emission.getTimeStart().getTime() && adjustedDate.getTime() < emission.getTimeEnd().getTime())
                        {
                            bkgDrawable = AppUiUtils.getSkinDrawable("a1_rec_ongoing");
                        } else if (adjustedDate.getTime() > emission.getTimeEnd().getTime())
                        {
                            bkgDrawable = AppUiUtils.getSkinDrawable("a1_rec_done");
                        }
                        break;
                    }
                    default:
                    {
                        bkgDrawable = null;
                        break;
                    }
                }
            }
            emissionViewHolder.binding.imageView.setBackground(bkgDrawable);

        }

    }

    @Override
    public int getItemCount()
    {
        return emissions.size();
    }

    public class EmissionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        public AssetTileBinding binding;

        public EmissionViewHolder(AssetTileBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // The tile uses its layout position, and the listener must be the EpgGuideActivity,
            // which serves as context and activity arguments of the access check.
            Emission emission = emissions.get(getLayoutPosition());
            EpgGuideActivity context = (EpgGuideActivity)listener;
            if (emission != null && emission.getReferenceID() != null)
            {
                // The map carries the emission under "epg" plus the pinCheckOpenEpgDetails id
                // under the came_from key; details open only when checkEmissionAccess returns
                // true, using the emission and channel reference IDs.
                HashMap map = new HashMap<>();
                map.put("epg", emission);
                map.put(context.getResources().getString(R.string.came_from), R.id.pinCheckOpenEpgDetails);
                if (AccessControl.checkEmissionAccess(emission, context, context, map))
                {
                    VideoStoreNavigator.openEmissionDetails(context, emission.getReferenceID(), emission.getChannelReferenceID(), null, null, null);
                }
            }
        }
    }

    /*
    Resolve cell or emission current day progress bar color
     */
    public final Integer resolveColor(Emission emission)
    {
        // Starts from progress_bar_fill; an emission with historic access uses
        // highlight_secondary, while one on now uses highlight_secondary only when canStartOver is
        // true. If replay is not available at the start time, the result falls back to
        // progress_bar_fill, e.g. a finished emission with historic and replay available gives
        // highlight_secondary, but with replay unavailable gives progress_bar_fill.
        Integer primaryColor = AppUiUtils.getColor("progress_bar_fill");
        Integer historicColor = AccessControl.isHistoricAvailable(emission) ? AppUiUtils.getColor("highlight_secondary") : primaryColor;
        Integer resultColor = ChannelGuide.getInstance().isOnNow(emission) ? (AccessControl.canStartOver(emission) ? AppUiUtils.getColor("highlight_secondary") : AppUiUtils.getColor("progress_bar_fill")) : historicColor;
        resultColor = AccessControl.isReplayAvailableAt(emission.getTimeStart()) ? resultColor : AppUiUtils.getColor("progress_bar_fill");

        return resultColor;
    }
}
