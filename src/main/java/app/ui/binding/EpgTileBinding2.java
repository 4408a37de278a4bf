/*
 * Gives typed access to the views of one item_grid_epg_tile grid tile: a poster, a channel logo,
 * record and indicator images, progress views, the ppv indicator layout and four text views. The
 * concrete subclass maps the tile and passes the views in. inflate creates the layout with the
 * default binding component and attaches it to viewGroup only when attachToRoot is true.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class EpgTileBinding2 extends ViewDataBinding {

    public final ImageView posterImage, recordImage, channelLogo, indicatorImage, progressPassedImage;
    public final LinearLayout progressLayout;
    public final RelativeLayout ppvIndicatorLayout;
    public final TextView timeText, titleText, subtitleText, durationText;

    /**
     * Fields are set by parameter position, so swapping two same-typed arguments in the subclass
     * call swaps which view a field points to without any error.
     */
    public EpgTileBinding2(Object dataBindingComponent, View view, int i, ImageView pImage, View topOverlay, ImageView pChannelLogo, ImageView pProgressPassedImage, ImageView pRecordImage, ImageView pIndicatorImage, LinearLayout pProgressLayout, RelativeLayout tPPVLayout, TextView textView2, TextView tTitleText, TextView tTimeText, TextView tDuration) {
        super(dataBindingComponent, view, i);
        this.posterImage = pImage;
        this.channelLogo = pChannelLogo;
        this.progressPassedImage = pProgressPassedImage;
        this.recordImage = pRecordImage;
        this.indicatorImage = pIndicatorImage;
        this.progressLayout = pProgressLayout;
        this.ppvIndicatorLayout = tPPVLayout;
        this.titleText = textView2;
        this.subtitleText = tTitleText;
        this.timeText = tTimeText;
        this.durationText = tDuration;
    }

    /**
     * Inflates item_grid_epg_tile. attachToRoot decides attaching to viewGroup.
     */
    public static EpgTileBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // The returned binding is cast to this type, so the binding built for item_grid_epg_tile
        // must extend EpgTileBinding2, or ClassCastException is thrown.
        return (EpgTileBinding2) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_grid_epg_tile, viewGroup, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
