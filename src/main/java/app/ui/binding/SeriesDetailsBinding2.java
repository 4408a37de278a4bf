/*
 * Abstract base binding for the series details screen. It holds the included asset header binding,
 * the season layout, the scroll view and the episode list, plus a nullable Asset variable. A
 * subclass implements setAsset and supplies the views by position, and inflate creates the
 * instance from the fragment_series_details layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Asset;

//
// SeriesDetailsBinding2
//
// Data binding for the fragment_series_details layout.
//

public abstract class SeriesDetailsBinding2 extends ViewDataBinding {

    public SeriesDetailsBinding2(Object bindingComponent, View root, int localFieldCount, AssetDetailsBinding2 seriesHeader, LinearLayout seasonLayout, ScrollView scrollView, RecyclerView episodeList) {
        super(bindingComponent, root, localFieldCount);

        this.seriesHeader = seriesHeader;

        // The header is an included layout; linking it as a contained binding ties it to this one,
        // and the step is skipped when the argument is null.
        if (seriesHeader != null)
            setContainedBinding(seriesHeader);

        this.seasonLayout = seasonLayout;
        this.scrollView = scrollView;
        this.episodeList = episodeList;
    }

    public final AssetDetailsBinding2 seriesHeader;

    public final LinearLayout seasonLayout;

    public final ScrollView scrollView;

    public final RecyclerView episodeList;

    public Asset asset = null;

    //
    // SeriesDetailsBinding2#setAsset
    //

    public abstract void setAsset(Asset asset);

    //
    // SeriesDetailsBinding2#inflate
    //

    public static SeriesDetailsBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SeriesDetailsBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_series_details, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
