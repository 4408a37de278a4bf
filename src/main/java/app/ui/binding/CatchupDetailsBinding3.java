/*
 * Binds the catch-up details screen. It maps the inflated views, including an embedded
 * emission_main_details layout, into the fields of CatchupDetailsBinding2, applies theme colours
 * from AppUiUtils, and forwards the current Emission to the embedded toolbar binding. Its state is
 * mDirtyFlags, where bit 4 means a full invalidation and bit 2 means a new emission. invalidateAll
 * and setEmission set bits and request a rebind, and executeBindings later reads and clears them
 * under the same lock before touching any view.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Emission;

public class CatchupDetailsBinding3 extends CatchupDetailsBinding2 {
    public final LinearLayout detailsContainer;
    public final View divider;
    public long mDirtyFlags = -1;

    /**
     * Seven binding slots; slot 1 hosts the included emission_main_details layout, whose binding
     * is stored in slot 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    /**
     * Maps view ids that carry no binding expressions to fixed slots, here 5 and 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(1, new String[]{"emission_main_details"}, new int[]{4}, new int[]{R.layout.emission_main_details});
        sViewsWithIds.put(R.id.linearlayout_catchup_details_similar, 5);
        sViewsWithIds.put(R.id.recyclerview_catchup_details_others, 6);
    }

    public CatchupDetailsBinding3(DataBindingComponent bindingComponent, View root_) {
        // mapBindings walks root_ and fills a 7-element array: slots 0 to 3 are the views whose
        // tags the constructor clears, 4 is the included binding, and 5 and 6 come from
        // sViewsWithIds.
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 7, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped from the layout before the base binding is built
    private CatchupDetailsBinding3(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // The casts fix which slot becomes which base field, so a slot whose view type does not
        // match its cast makes construction fail with a ClassCastException.
        super(bindingComponent, root_, 1, (ScrollView) bindings[0], (EmissionDetailsBaseBinding) bindings[4], (LinearLayout) bindings[5], (RecyclerView) bindings[6], (TextView) bindings[3]);
        this.scrollView.setTag((Object)null);
        this.detailsContainer = (LinearLayout) bindings[1];
        this.detailsContainer.setTag((Object)null);
        this.divider = (View) bindings[2];
        this.divider.setTag((Object)null);
        this.descriptionText.setTag((Object)null);
        // Registering this binding on the root view lets DataBindingUtil.getBinding find it from
        // the view later.
        root_.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any earlier bits with 4, which executeBindings treats as reapplying the
            // theme colours; because the mask 6 also covers 4, the toolbar is given the emission
            // again as well.
            this.mDirtyFlags = 4L;
        }

        // The embedded toolbar is invalidated too, so its own bindings also rerun in the next
        // pass.
        this.epgToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the embedded binding counts as pending for this binding too.
        if (epgToolbar.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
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
        long j;
        synchronized(this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Emission emission = this.emission;
        // Example: after setEmission alone j is 2, and 2 & 6 = 2, so only the toolbar is updated;
        // after invalidateAll j is 4, so both the colours and the toolbar run.
        long dirtyFlagsAnd3 = j & 6L;

        if ((j & 4L) != 0L) {
            this.scrollView.setBackground(new ColorDrawable(((int)((AppUiUtils.getColor("background_secondary"))))));
            this.divider.setBackground(AppUiUtils.createColorDrawable("background_tertiary"));
            this.descriptionText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
        }

        if (dirtyFlagsAnd3 != 0L) {
            this.epgToolbar.setEmission(emission);
        }

        // Runs the embedded binding's pending work within this pass, after it has received the
        // emission.
        executeBindingsOn(epgToolbar);
    }

    @Override
    public void setEmission(Emission emission) {
        this.emission = emission;
        synchronized(this) {
            // ORs in bit 2 so that a pending full invalidation (bit 4) is kept.
            this.mDirtyFlags = mDirtyFlags | 2L;
        }

        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
