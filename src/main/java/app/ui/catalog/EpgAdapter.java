/*
 * Renders pay-per-view emission tiles: purchase state, date and category label, time range, price,
 * poster and a two-part progress bar. A tap goes through EpgClickListener, which passes this
 * adapter and a map to AccessControl as PIN listener and parameters. The emission travels under
 * the "epg" key. On a valid PIN this adapter opens the emission details with the context captured
 * at the last bind.
 */
package app.ui.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.dialog.BaseActivity;
import app.epg3.ChannelGuide;
import app.image.ImageRequest;
import app.locale.ConfigProperties;
import app.locale.SelectableAdapter;
import app.pin.AccessControl;
import app.pin.PinDialogFragment;
import app.ui.binding.EpgTileBinding2;
import app.ui.helpers.AppUiUtils;
import app.videostore.ui.VideoStoreNavigator;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.Emission;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Also serves as the PIN listener for its own tiles.
 */
public class EpgAdapter extends SelectableAdapter implements PinDialogFragment.PinListener {

    public Context context;

    public EpgAdapter(ArrayList items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        BindingViewHolder<EpgTileBinding2> holder = (BindingViewHolder<EpgTileBinding2>) holder1;
        this.context = holder.itemView.getContext();
        Emission emission = (Emission) items.get(position);

        // A channel-guide subscription marks the shared Emission object as bought. Nothing here
        // resets the flag to false, so once set it stays set on later binds.
        if (ChannelGuide.getInstance().isPpvSubscribed(emission)) {
            emission.setIsBought(true);
        }

        holder.binding.ppvIndicatorLayout.setVisibility(View.VISIBLE);
        // Indicate whether emission is bought
        if (emission.getIsBought()) {
            // A bought tile shows the indicator image instead of the price text; an unbought tile
            // does the reverse.
            holder.binding.indicatorImage.setVisibility(View.VISIBLE);
            holder.binding.durationText.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.indicatorImage.setVisibility(View.INVISIBLE);
            holder.binding.durationText.setVisibility(View.VISIBLE);
        }

        // Uses the adjusted date from AccessControl, not the device clock, and hides the time
        // range once the emission has ended.
        Date nowDate = AccessControl.getInstance().getAdjustedDate();
        if (emission.getTimeEnd().before(nowDate))
            holder.binding.subtitleText.setVisibility(View.INVISIBLE);
        else
            holder.binding.subtitleText.setVisibility(View.VISIBLE);

        String curCat = AppUiUtils.getCategoryLabel(emission);
        if (emission.getTimeStart() != null && curCat != null) {
            // Example: a start of 5 March with category "sport" gives "05.03. / SPORT"; without a
            // start time or category the label is empty.
            holder.binding.titleText.setText(new SimpleDateFormat("dd.MM.", Locale.getDefault()).format(emission.getTimeStart()) + " / " + curCat.toUpperCase(Locale.getDefault()));
        } else {
            holder.binding.titleText.setText("");
        }
        holder.binding.timeText.setText(org.apache.commons.lang3.StringUtils.isNotEmpty(emission.getTitle()) ? emission.getTitle() : "");

        if (emission.getTimeStart() != null && emission.getTimeEnd() != null) {
            String timestamp = BooleanFlags.formatTime(emission.getTimeStart()) + " : " + BooleanFlags.formatTime(emission.getTimeEnd());
            holder.binding.subtitleText.setText(timestamp);
        } else {
            holder.binding.subtitleText.setText("");
        }

        if (emission.getIsBought()) {
            holder.binding.ppvIndicatorLayout.setBackgroundColor(context.getResources().getColor(R.color.ppv_bought_color));
        } else {
            holder.binding.ppvIndicatorLayout.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
            // The price is formatted to two decimals in the default locale, for example 4.5
            // becomes "4.50". It is then substituted as argument 0 into the pattern read from
            // ppv.price_display.
            String price = String.format(Locale.getDefault(), "%.2f", emission.getPrice());
            String ppvPrice = ConfigProperties.getProperty("ppv.price_display");
            String priceValue = MessageFormat.format(ppvPrice, price);
            holder.binding.durationText.setText(priceValue);
        }

        ImageRequest request = new ImageRequest(context);
        request.imageUrl = emission.getImagePath();
        request.width = context.getResources().getDimensionPixelSize(R.dimen.grid_epg_tile_width);
        request.height = context.getResources().getDimensionPixelSize(R.dimen.grid_epg_poster_height);
        request.into(holder.binding.posterImage);

        // The bar colour is decided in stages, and later checks override earlier ones. The on-now
        // result is replaced by the highlight when historic access is available. The fill colour
        // wins last whenever replay is unavailable at the start time.
        if (ChannelGuide.getInstance().isOnNow(emission)) {
            if (AccessControl.canStartOver(emission)) {

                holder.binding.progressPassedImage.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
            } else {
                holder.binding.progressPassedImage.setBackgroundColor(AppUiUtils.getColor("progress_bar_fill"));
            }
        } else {
            holder.binding.progressPassedImage.setBackgroundColor(AppUiUtils.getColor("progress_bar_background"));
        }

        if (AccessControl.isHistoricAvailable(emission)) {
            holder.binding.progressPassedImage.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
        }
        // in case of event Over show progress full
        if (!AccessControl.isReplayAvailableAt(emission.getTimeStart()))
            holder.binding.progressPassedImage.setBackgroundColor(AppUiUtils.getColor("progress_bar_fill"));


        // The percentage splits two weights that always sum to 100. For example, 30 gives the
        // passed-progress view weight 70 and the channel logo weight 30.
        int widthProgress = BooleanFlags.getTimeSpanPercent(emission.getTimeStart(), emission.getTimeEnd());
        LinearLayout.LayoutParams layoutParamsBar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 100 - widthProgress);
        LinearLayout.LayoutParams layoutParamsBar2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, widthProgress);
        holder.binding.progressPassedImage.setLayoutParams(layoutParamsBar);
        holder.binding.channelLogo.setLayoutParams(layoutParamsBar2);

        // A new listener per bind ties the tap to this position's emission.
        holder.itemView.setOnClickListener(new EpgClickListener(this, emission));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(EpgTileBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> actionParams) {
        // A missing map or a missing "epg" entry ends the callback without navigating.
        if (actionParams == null)
            return;

        Emission emission = (Emission) actionParams.get("epg");
        if (emission == null)
            return;

        // The cast expects the stored context to be a BaseActivity.
        VideoStoreNavigator.openEmissionDetails((BaseActivity) context, emission.getReferenceID(), emission.getChannelReferenceID(), null, null, null);
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> actionParams, int pinEntryStatus) {
        //Show Dialog
        if (context == null || !(context instanceof BaseActivity) || ((BaseActivity) context).isFinishing()) {
            // The invalid-PIN dialog is shown only when the stored context is a BaseActivity that
            // is not finishing.
            return;
        }

        ((BaseActivity) context).showPinInvalidDialog(pinEntryStatus);
    }
}
