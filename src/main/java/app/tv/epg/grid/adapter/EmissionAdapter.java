/*
 * Binds emissions into the cells of one channel row. Each cell's width is the emission's duration
 * converted to pixels by the guide, so cells line up with the timeline. An airing cell gets a
 * dashed now-line, and a progress bar is sized from TvEpgGuideView.currentTime, with theme colours
 * from AppUiUtils. A recording icon is chosen from the emission's NPVR state and AccessRules.
 * Emissions without a reference ID keep their width but show no content. Every bound root view is
 * tagged with its Emission, which FocusFirstEmissionRunnable reads back.
 */
package app.tv.epg.grid.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.EpgGridEmissionItemBinding;
import app.epg2.ChannelListAdapter;
import app.epg3.ChannelGuide;
import app.home.actions.AccessRules;
import app.ui.helpers.AppUiUtils;
import app.epg.binding.DrawableIds;
import app.locale.SelectableAdapter;
import f.a.a.a.t.drawable.ColorSelectorDrawable;

import d.g.DeviceUtils;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;
import org.joda.time.base.BaseDateTime;

public class EmissionAdapter<DB extends ViewDataBinding> extends SelectableAdapter {
    /**
     * Supplies the guide used for millisToPixels, resources and inflation; both bind and create
     * cast it to ChannelListAdapter, so it must be one.
     */
    public ChannelAdapterBase<DB> holderFactory;

    public EmissionAdapter(ArrayList<Emission> list, ChannelAdapterBase<DB> holderFactory) {
        super(list);
        this.holderFactory = holderFactory;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        SelectableAdapter.BindingViewHolder holder = (SelectableAdapter.BindingViewHolder) viewHolder;
        Emission emis = (Emission) this.items.get(index);
        // Emissions missing a start or end are neither sized nor styled; they only receive the
        // view tag at the end.
        if (emis.getTimeStart() != null && emis.getTimeEnd() != null) {
            // Width follows duration; e.g. a 30-minute emission is millisToPixels(1,800,000) wide.
            holder.binding.getRoot().getLayoutParams().width = this.holderFactory.guide.millisToPixels(emis.getTimeEnd().getTime() - emis.getTimeStart().getTime());
            ChannelAdapterBase factory = (ChannelListAdapter) this.holderFactory;
            EpgGridEmissionItemBinding binding = (EpgGridEmissionItemBinding) holder.binding;
            // now is AccessRules' offset-adjusted time and drives the airing, past and future
            // checks below, while the progress width is measured from TvEpgGuideView.currentTime.
            Date now = AccessRules.getInstance().getTimeWithOffset();
            if (emis.getTimeStart() != null && emis.getTimeEnd() != null) {
                boolean onAir = ChannelGuide.getInstance().isAiringAt(now, emis);
                Date timeStart = emis.getTimeStart();
                Date timeEnd = emis.getTimeEnd();
                // Width in pixels of the part of the emission that already elapsed, -1 when it has ended
                int progressWidth;
                if (TvEpgGuideView.currentTime != null && timeStart != null && timeEnd != null) {
                    DateTime start = new DateTime(timeStart);
                    AbstractInstant end = new DateTime(timeEnd);
                    BaseDateTime current = new DateTime(TvEpgGuideView.currentTime);
                    // A start after current gives 0, and a start and end both before current give
                    // -1. Otherwise the elapsed part is used, e.g. a start 15 minutes before
                    // current gives millisToPixels(900,000). A start equal to current takes this
                    // elapsed branch with 0 ms.
                    if (!start.isAfter(current)) {
                        if (start.isBefore(current) && end.isBefore(current)) {
                            progressWidth = -1;
                        } else {
                            progressWidth = factory.guide.millisToPixels(current.getMillis() - start.getMillis());
                        }
                    } else {
                        progressWidth = 0;
                    }
                } else {
                    progressWidth = 0;
                }

                // The divider is moved right by progressWidth so it marks the current time inside
                // the cell. Its background is a tiled line_dash bitmap tinted colour_shape_1 with
                // SRC_ATOP.
                if (onAir) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
                    layoutParams.leftMargin = progressWidth;
                    binding.divider.setLayoutParams(layoutParams);
                    View nowLine = binding.divider;
                    int lineColor = AppUiUtils.getColor("colour_shape_1");
                    Bitmap bitmap = BitmapFactory.decodeResource(factory.guide.getResources(), DrawableIds.line_dash);
                    Resources resources = factory.guide.getResources();
                    BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                    Shader.TileMode mode = Shader.TileMode.REPEAT;
                    drawable.setTileModeXY(mode, mode);
                    drawable.setColorFilter(lineColor, PorterDuff.Mode.SRC_ATOP);
                    nowLine.setBackground(drawable);
                    binding.divider.setVisibility(View.VISIBLE);
                } else {
                    binding.divider.setVisibility(View.GONE);
                }

                // Without a reference ID the content views are hidden with INVISIBLE, which keeps
                // their layout space; the sized root and the divider remain.
                if (emis.getReferenceID() == null) {
                    binding.container.setVisibility(View.INVISIBLE);
                    binding.timeText.setVisibility(View.INVISIBLE);
                    binding.poster.setVisibility(View.INVISIBLE);
                    binding.subtitle.setVisibility(View.INVISIBLE);
                } else {
                    binding.container.setVisibility(View.VISIBLE);
                    binding.timeText.setVisibility(View.VISIBLE);
                    binding.poster.setVisibility(View.VISIBLE);
                    binding.subtitle.setVisibility(View.VISIBLE);
                    binding.timeText.setText(d.e.a.b.e.n.BooleanFlags.formatTimeRange(emis.getTimeStart(), emis.getTimeEnd()));
                    binding.subtitle.setText(emis.getTitle());
                    binding.container.setBackgroundColor(AppUiUtils.getColor("colour_shape_3"));
                    binding.indicator.setBackgroundColor(AppUiUtils.getColor("colour_shape_2"));
                    // FrameLayout reads -1 as MATCH_PARENT, so an ended emission's bar
                    // (progressWidth -1) fills the cell, a future one (0) shows none, and an
                    // airing one covers the elapsed part.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(progressWidth, FrameLayout.LayoutParams.MATCH_PARENT);
                    binding.indicator.setLayoutParams(params);
                    // The bar switches to colour_shape_1 when the emission has ended and is
                    // historic-playable, or is airing with restart allowed; otherwise it stays
                    // colour_shape_2.
                    if (emis.getTimeEnd().before(now) && AccessRules.isHistoricPlayable(emis)) {
                        binding.indicator.setBackgroundColor(AppUiUtils.getColor("colour_shape_1"));
                    } else if (onAir && AccessRules.isRestartAllowed(emis)) {
                        binding.indicator.setBackgroundColor(AppUiUtils.getColor("colour_shape_1"));
                    }

                    // Airing cells get a fill at 0.7 alpha and others at 0.4. The border colour is
                    // at 0.7 in both cases and is passed for all three remaining
                    // ColorSelectorDrawable arguments.
                    if (onAir) {
                        View root = binding.getRoot();
                        int fillColor = DeviceUtils.withAlpha(AppUiUtils.getColor("colour_shape_3"), 0.7F);
                        int borderColor = DeviceUtils.withAlpha(AppUiUtils.getColor("colour_shape_1"), 0.7F);
                        factory.guide.getContext().getApplicationContext().getResources();
                        root.setBackground(new ColorSelectorDrawable(fillColor, borderColor, borderColor, borderColor));
                    } else {
                        View root = binding.getRoot();
                        int fillColor = DeviceUtils.withAlpha(AppUiUtils.getColor("colour_shape_3"), 0.4F);
                        int borderColor = DeviceUtils.withAlpha(AppUiUtils.getColor("colour_shape_1"), 0.7F);
                        factory.guide.getContext().getApplicationContext().getResources();
                        root.setBackground(new ColorSelectorDrawable(fillColor, borderColor, borderColor, borderColor));
                    }

                    // The recording icon is only considered when the emission has NPVR and
                    // AccessRules reports more than zero NPVR hours; otherwise the poster is GONE.
                    if (emis.getNpvr() && AccessRules.getNpvrHours() > 0) {
                        binding.poster.setVisibility(View.VISIBLE);
                        int npvrIndicator = emis.getNPVRIndicator();
                        // POSSIBLE and NOT_POSSIBLE both show icon_rec_possible, hidden for ended
                        // emissions that are not historic-playable. RECORDED picks the scheduled,
                        // ongoing or done icon by time. Any other indicator value sets no
                        // drawable.
                        if (npvrIndicator != Emission.NPVR_POSSIBLE && npvrIndicator != Emission.NPVR_NOT_POSSIBLE) {
                            if (npvrIndicator == Emission.NPVR_RECORDED) {
                                if (emis.getTimeStart().after(now)) {
                                    binding.poster.setImageDrawable(AppUiUtils.getDrawable("icon_rec_schedule"));
                                } else if (onAir) {
                                    binding.poster.setImageDrawable(AppUiUtils.getDrawable("icon_rec_ongoing"));
                                } else if (emis.getTimeEnd().before(now)) {
                                    binding.poster.setImageDrawable(AppUiUtils.getDrawable("icon_rec_done"));
                                }
                            }
                        } else {
                            binding.poster.setImageDrawable(AppUiUtils.getDrawable("icon_rec_possible"));
                            if (emis.getTimeEnd().before(now) && !AccessRules.isHistoricPlayable(emis)) {
                                binding.poster.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        binding.poster.setVisibility(View.GONE);
                    }

                    // Checked last so that, for an unentitled emission, it overrides both the icon
                    // and the indicator colour chosen above.
                    if (!AccessRules.isEntitled(emis)) {
                        binding.poster.setVisibility(View.GONE);
                        binding.indicator.setBackgroundColor(AppUiUtils.getColor("colour_shape_2"));
                    }
                }
            }
        }

        // Runs for every emission, including those skipped above, since focus code reads the
        // Emission back from the view tag.
        holder.binding.getRoot().setTag(emis);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int index) {
        ChannelAdapterBase factory = (ChannelListAdapter) this.holderFactory;
        // Inflating against the guide with attachToRoot false lets layout params be generated
        // without adding the view; the RecyclerView attaches it itself.
        EpgGridEmissionItemBinding binding = EpgGridEmissionItemBinding.inflate(LayoutInflater.from(factory.guide.getContext()), factory.guide, false);
        return new SelectableAdapter.BindingViewHolder<>(binding);
    }
}
