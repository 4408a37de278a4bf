/*
 * Binds the live TV layout (channel and programme lists, an info panel, an included detail layout)
 * and feeds the current Emission into that included binding. Two dirty bits drive it. Bit 4, set
 * by invalidateAll, repaints three text colours, and bit 2, set by setEmission, pushes the
 * emission into viewModel. setVariable routes the emission id to setEmission and returns false for
 * every other id. Each executeBindings pass ends by executing the included binding, and
 * hasPendingBindings reports dirty state from both this object and the child.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

public class EpgDetailsBinding extends LiveTvFragmentBinding {
    /**
     * Fourteen slots. The include inside slot 3 lands in slot 5.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(14);
    /**
     * Slots 6 to 13 are found by view id; slots 0 to 4 come from binding tags and slot 5 holds the
     * included layout's binding.
     */
    public static final SparseIntArray viewIndices = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // The include inside slot 3 puts the tv_catchup_details_main binding in slot 5, and the
        // constructor casts that slot to EmissionDetailBinding.
        includes.setIncludes(3, new String[] {"tv_catchup_details_main"}, new int[] {5}, new int[] {R.layout.tv_catchup_details_main});
        viewIndices.put(R.id.channel_list, 6);
        viewIndices.put(R.id.epg_info, 7);
        viewIndices.put(R.id.epg_info_channel_recording_status, 8);
        viewIndices.put(R.id.epg_info_channel_logo, 9);
        viewIndices.put(R.id.epg_list, 10);
        viewIndices.put(R.id.epg_details_poster, 11);
        viewIndices.put(R.id.switch_channel_wrapper, 12);
        viewIndices.put(R.id.channel_number_input, 13);
    }

    public EpgDetailsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, includes, viewIndices));
    }

    private EpgDetailsBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 1, (RelativeLayout) objArr[0], (TvRecyclerView) objArr[6], (LinearLayout) objArr[3], (ImageView) objArr[11], (LinearLayout) objArr[7], (ImageView) objArr[8], (TextView) objArr[1], (ImageView) objArr[9], (TextView) objArr[2], (TvRecyclerView) objArr[10], (EmissionDetailBinding) objArr[5], (TextView) objArr[4], (LinearLayout) objArr[12], (TextView) objArr[13]);
        // Only the tag-located views have their tags cleared; id-located views carry no binding
        // tag.
        this.root.setTag(null);
        this.programContainer.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.dateText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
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
        Emission emission;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        emission = this.emission;
        // Mask 6 covers bits 2 and 4, so a full invalidate also re-sends the emission. For
        // example, right after invalidateAll j is 4, 4 & 6 = 4, and viewModel.setEmission runs
        // with whatever emission holds, null if none was set.
        long emissionDirty = 6 & j;
        if ((j & 4) != 0) {
            // safeUnbox turns a null colour into 0, so a missing skin key yields colour value 0
            // rather than an exception.
            this.titleText.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            this.timeText.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_1")));
            this.dateText.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_1")));
        }
        if (emissionDirty != 0) {
            this.viewModel.setEmission(emission);
        }
        // Runs on every pass regardless of bits, so the child flushes anything left dirty by its
        // own invalidation.
        executeBindingsOn(this.viewModel);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The included binding can be dirty while this one is clean, so both must be checked
        // before reporting idle.
        if (this.viewModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // Invalidating the child here lets one full rebind refresh the included layout too.
        this.viewModel.invalidateAll();
        requestRebind();
    }

    @Override
    public void setEmission(Emission emission) {
        this.emission = emission;
        synchronized (this) {
            // OR keeps a pending bit 4, so an earlier full-rebind request is not lost when the
            // emission changes.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
