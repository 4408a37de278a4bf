/*
 * Abstract binding for the tv_epg_grid_details_fragment layout. It keeps the poster and title
 * views and an Emission field that subclasses fill through setEmission, and inflate builds the
 * concrete instance from the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Emission;

public abstract class EpgGridDetailsBinding extends ViewDataBinding {
    public final ImageView poster;

    public final TextView titleView;

    /**
     * Public and null until an emission is assigned.
     */
    public Emission emission;

    public EpgGridDetailsBinding(Object bindingComponent, View root_, int localFieldCount, ImageView poster, ImageView channelLogo, TextView titleView) {
        super(bindingComponent, root_, localFieldCount);
        this.poster = poster;
        this.titleView = titleView;
    }

    public static EpgGridDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (EpgGridDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tv_epg_grid_details_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setEmission(Emission emission);

}
