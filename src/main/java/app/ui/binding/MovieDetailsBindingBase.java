/*
 * Holds typed references to a movie details screen: poster and badge images, a backdrop frame, a
 * title, info, action and footer rows, a TvRecyclerView, a DualLayout and a nested asset info
 * binding. Subclasses fill the Asset field through setAsset. The static inflate builds the whole
 * screen with the default binding component.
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

public abstract class MovieDetailsBindingBase extends ViewDataBinding {
    public Asset asset;
    public final FrameLayout backdropFrame;
    public final ImageView badgeImage;
    public final LinearLayout footerLayout;
    public final AssetInfoBindingBase headerView;
    public final LinearLayout infoLayout;
    public final TvRecyclerView recyclerView;
    public final ImageView posterImage;
    public final LinearLayout actionsLayout;
    public final TextView titleText;
    public final DualLayout dualLayout;

    public abstract void setAsset(Asset asset);

    public MovieDetailsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView posterImage, LinearLayout infoLayout, AssetInfoBindingBase headerView, TvRecyclerView recyclerView, FrameLayout backdropFrame, TextView titleText, LinearLayout actionsLayout, ImageView badgeImage, LinearLayout footerLayout, DualLayout dualLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.posterImage = posterImage;
        this.infoLayout = infoLayout;
        this.headerView = headerView;
        // setContainedBinding links the nested header binding to this one, so the header's rebind
        // requests go through this binding. A null header is skipped.
        if (headerView != null) {
            setContainedBinding(headerView);
        }
        this.recyclerView = recyclerView;
        this.backdropFrame = backdropFrame;
        this.titleText = titleText;
        this.actionsLayout = actionsLayout;
        this.badgeImage = badgeImage;
        this.footerLayout = footerLayout;
        this.dualLayout = dualLayout;
    }

    public static MovieDetailsBindingBase inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the caller must add the returned root view to a
        // view tree itself. The cast assumes the layout's binding class extends this one.
        return (MovieDetailsBindingBase) inflateInternal(inflater, R.layout.tv_movie_details, null, false, DataBindingUtil.getDefaultComponent());
    }
}
