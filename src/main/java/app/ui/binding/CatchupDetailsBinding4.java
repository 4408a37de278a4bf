/*
 * Declares the views of a catch-up details screen: a channel logo, a title frame with text, a list
 * of other items, a details wrapper and an included emission detail binding, plus the Emission
 * they show. The constructor stores the views and registers the included binding as contained, so
 * it is executed along with this one. Subclasses receive the item through setEmission and fill the
 * views from it, and inflate builds the tv_catchup_details layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.tv.common.DualLayout;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

public abstract class CatchupDetailsBinding4 extends ViewDataBinding {

    public final EmissionDetailBinding catchupMainBinding;
    public final TvRecyclerView otherItemsList;
    public final FrameLayout titleFrame;
    public final TextView channelNameText;
    public final LinearLayout otherItemsWrapper;
    public final LinearLayout detailsWrapper;
    public final ImageView channelLogo;
    public final DualLayout rootFrame;

    /**
     * Current item, written by setEmission implementations and read when bindings execute; it may
     * be null.
     */
    public Emission emission;

    public CatchupDetailsBinding4(Object bindingComponent, View root, int localFieldCount, ImageView channelIcon, LinearLayout wrapper, EmissionDetailBinding catchupMain, TvRecyclerView otherEvents, FrameLayout channelTitleFrame, TextView channelTitleText, LinearLayout otherItemsFrame, DualLayout rootFrame) {
        super(bindingComponent, root, localFieldCount);
        this.channelLogo = channelIcon;
        this.detailsWrapper = wrapper;
        this.catchupMainBinding = catchupMain;
        // The included binding is driven by this one
        if (catchupMain != null) {
            setContainedBinding(catchupMain);
        }
        this.otherItemsList = otherEvents;
        this.titleFrame = channelTitleFrame;
        this.channelNameText = channelTitleText;
        this.otherItemsWrapper = otherItemsFrame;
        this.rootFrame = rootFrame;
    }

    /**
     * CatchupDetailsBindingImpl stores the value in emission, marks it dirty and requests a
     * rebind.
     */
    public abstract void setEmission(Emission emission);

    /**
     * With no parent and false for attaching, the returned root is detached and the caller must
     * add it to a view hierarchy.
     */
    public static CatchupDetailsBinding4 inflate(LayoutInflater layoutInflater) {
        return inflateInternal(layoutInflater, R.layout.tv_catchup_details, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
