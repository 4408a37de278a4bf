/*
 * Abstract binding for the series details screen, keeping header and info layouts, a dual layout,
 * episode and related lists, season views, a poster image and an included asset info toolbar, plus
 * the asset shown. The asset reaches it through the abstract setAsset.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.tv.common.DualLayout;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

public abstract class SeriesDetailsBinding extends ViewDataBinding {

    public final FrameLayout contentContainer;

    public final TvRecyclerView episodeList;

    public final TvRecyclerView relatedList;

    public final TextView seasonTitleView;

    public final LinearLayout seasons;

    public final LinearLayout infoLayout;

    public final DualLayout dualLayout;

    public final ImageView posterView;

    public final LinearLayout headerLayout;

    public final AssetInfoBindingBase toolbarBinding;

    /**
     * Public and not assigned in this class, so it stays null until set.
     */
    public Asset asset;

    public SeriesDetailsBinding(Object bindingComponent, View root, int localFieldCount,
                                ImageView posterView, LinearLayout headerLayout,
                                AssetInfoBindingBase toolbarBinding, ImageView backgroundView,
                                LinearLayout infoLayout, DualLayout dualLayout,
                                TvRecyclerView episodeList, TextView seasonTitle,
                                LinearLayout seasons, FrameLayout contentContainer,
                                TvRecyclerView relatedList, LinearLayout cardLayout) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.toolbarBinding = toolbarBinding;
        // Registers the included toolbar binding as contained, so it follows this binding's
        // lifecycle owner.
        setContainedBinding(this.toolbarBinding);
        this.posterView = backgroundView;
        this.infoLayout = infoLayout;
        this.dualLayout = dualLayout;
        this.episodeList = episodeList;
        this.seasonTitleView = seasonTitle;
        this.seasons = seasons;
        this.contentContainer = contentContainer;
        this.relatedList = relatedList;
    }

    public static SeriesDetailsBinding inflate(
            LayoutInflater inflater
    ) {
        // Inflates with no parent and without attaching, so the caller must add the view to a
        // parent, and root layout parameters from XML are not applied here.
        return (SeriesDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_series_details, null, false, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setAsset(Asset asset);
}
