/*
 * Binds a catch-up details layout to an Emission. The channel icon and poster image come from the
 * emission, the included detail binding receives the same emission, and fixed backgrounds and a
 * text colour are applied. dirtyFlags uses two bits: setEmission sets 2 and invalidateAll sets 4.
 * executeBindings tests mask 6 for the emission-driven views and bit 4 for styling. The included
 * binding is invalidated, checked for pending work and executed together with this one.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.tv.common.DualLayout;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

public class CatchupDetailsBindingImpl extends CatchupDetailsBinding4 {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray idIndexMap;
    /**
     * The invalidateAll call at the end of the constructor replaces this value with 4 before any
     * binding runs.
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;
    public final ImageView channelPoster;

    static {
        // There are ten slots. The include sits inside the view in slot 2, the details wrapper,
        // and its binding, built from tv_catchup_details_main, goes into slot 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(2, new String[]{"tv_catchup_details_main"}, new int[]{6}, new int[]{R.layout.tv_catchup_details_main});
        idIndexMap = new SparseIntArray();
        // These untagged views fill slots 7 to 9.
        idIndexMap.put(R.id.root_frame, 7);
        idIndexMap.put(R.id.other_items_wrapper, 8);
        idIndexMap.put(R.id.other_items, 9);
    }

    public CatchupDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, idIndexMap));
    }

    // Receives the views mapped once by the public constructor
    private CatchupDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, slots 1 to 5 are tagged views, slot 6 is the included binding and
        // slots 7 to 9 are views found by id.
        super(bindingComponent, root, 1, (ImageView) bindings[3], (LinearLayout) bindings[2], (EmissionDetailBinding) bindings[6], (TvRecyclerView) bindings[9], (FrameLayout) bindings[4], (TextView) bindings[5], (LinearLayout) bindings[8], (DualLayout) bindings[7]);
        // Clears the layout tags that mapBindings used; the included binding and the id-mapped
        // views are not touched.
        this.channelLogo.setTag((Object)null);
        this.detailsWrapper.setTag((Object)null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.channelPoster = (ImageView) bindings[1];
        this.channelPoster.setTag((Object)null);
        this.titleFrame.setTag((Object)null);
        this.channelNameText.setTag((Object)null);
        // Registers this binding on the root so DataBindingUtil.getBinding can return it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the emission variable is accepted; any other id returns false, which tells the
        // caller the variable was not set.
        if (app.databinding.BR.emission == variableId) {
            setEmission((Emission) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String channelLogoUrl;
        String posterUrl;
        String url;
        int backgroundColour;
        int backgroundColour1;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once, so the whole pass works with a single value even if setEmission runs in
        // between.
        Emission emission = this.emission;
        channelLogoUrl = null;

        // After setEmission alone the flags are 2: 2 & 6 is 2, so the images and the included
        // binding are refreshed, while 2 & 4 is 0, so styling is skipped. After invalidateAll the
        // flags are 4, and both blocks run.
        if ((dirtyFlags & 6L) != 0L) {
            if ((dirtyFlags & 6L) != 0L && emission != null) {
                url = emission.getChannelIcon();
                posterUrl = emission.getImagePath();
                channelLogoUrl = url;
            } else {
                // With a null emission both image URLs stay null and are still passed on, and the
                // included binding also receives null.
                posterUrl = null;
            }

            AppUiUtils.loadImageWithTransition(this.channelLogo, channelLogoUrl);
            // This only marks the child dirty; the executeBindingsOn call at the end runs it
            // within this same pass.
            this.catchupMainBinding.setEmission(emission);
            AppUiUtils.loadImageInto(this.channelPoster, posterUrl);
        }

        if ((dirtyFlags & 4L) != 0L) {
            // url is reused to hold a colour key, which is looked up twice with 0.7F, once for
            // each background.
            url = "colour_application_background";
            backgroundColour = AppUiUtils.getColorWithAlpha(url, 0.7F);
            this.detailsWrapper.setBackground(new ColorDrawable(backgroundColour));
            backgroundColour1 = AppUiUtils.getColorWithAlpha(url, 0.7F);
            this.titleFrame.setBackground(new ColorDrawable(backgroundColour1));
            this.channelNameText.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
        }

        // Runs the included binding after its emission was set above, whether or not any bit here
        // was dirty.
        executeBindingsOn(this.catchupMainBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        // Work still pending in the included binding counts as pending here as well.
        return this.catchupMainBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }

        // Invalidating the child too means a full refresh also reaches the included views.
        this.catchupMainBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setEmission(Emission item) {
        this.emission = item;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        // Observers are notified at once, while the views change only when the scheduled pass
        // runs.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }
}
