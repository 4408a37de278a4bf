/*
 * Binds the ad controls layout and paints its texts and progress bar with theme colours that
 * AppUiUtils looks up by name. The constructor maps the view tree once, clears the marker tags,
 * registers itself on the root view and calls invalidateAll. invalidateAll raises a dirty bit and
 * asks for a rebind. executeBindings later takes and clears that bit under the object lock and
 * applies the colours. No variables or observable fields feed these bindings, so only
 * invalidateAll starts a new colour pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;


public class AdControlsBindingImpl extends AdControlsBinding {

    /**
     * Maps view ids to slots 6 to 10 of the 11-slot array that mapBindings fills; slots 0 to 5 are
     * filled from the layout's binding tags instead.
     */
    public static final SparseIntArray viewsWithIds;
    /**
     * Every bit starts set, so the binding counts as pending before anything runs; the
     * constructor's invalidateAll then narrows it to the value 1.
     */
    public long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ad_layout, 6);
        viewsWithIds.put(R.id.ad_progress, 7);
        viewsWithIds.put(R.id.ad_play_controls, 8);
        viewsWithIds.put(R.id.ad_stop_button, 9);
        viewsWithIds.put(R.id.ad_play_pause_button, 10);
    }

    public AdControlsBindingImpl(DataBindingComponent dataBindingComponent, View rootView) {
        this(dataBindingComponent, rootView, ViewDataBinding.mapBindings(dataBindingComponent, rootView, 11, null, viewsWithIds));
    }

    // The views are mapped once and handed in as an array
    private AdControlsBindingImpl(DataBindingComponent dataBindingComponent, View rootView, Object[] bindings) {
        // Each cast must match the view type at its slot: for example, slot 3 is the SeekBar and
        // slot 10 is the play/pause ImageView. A mismatch throws ClassCastException during
        // construction.
        super(dataBindingComponent, rootView, 0, (RelativeLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1], (LinearLayout) bindings[6], (RelativeLayout) bindings[8], (ImageView) bindings[10], (LinearLayout) bindings[7], (SeekBar) bindings[3], (TextView) bindings[5], (ImageView) bindings[9], (TextView) bindings[4]);
        // Only the tag-mapped slots 0 to 5 have their marker tags cleared; the views found by id
        // at slots 6 to 10 keep their tags.
        this.adLayout.setTag(null);
        this.adElapsedText.setTag(null);
        this.adDurationText.setTag(null);
        this.adProgressBar.setTag(null);
        this.adRemainingText.setTag(null);
        this.adInfoText.setTag(null);
        // Storing the binding under the dataBinding tag key lets it be found later from its root
        // view.
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every variable id and stores nothing, because no bound expression reads a
        // variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Copying and zeroing the flags under the lock before doing the work means an
        // invalidateAll during the colour pass sets a fresh bit for the next pass instead of being
        // lost. For example, j = 1 after invalidateAll, so the colours are applied; a second call
        // with no invalidation in between reads 0 and does nothing.
        if ((j & 1L) != 0L) {
            this.adElapsedText.setTextColor(AppUiUtils.getColorValue("colour_text_2"));
            this.adDurationText.setTextColor(AppUiUtils.getColorValue("colour_text_2"));
            this.adProgressBar.setProgressDrawable(AppUiUtils.getProgressDrawable("colour_shape_2", "colour_shape_1", "colour_shape_1"));
            this.adRemainingText.setTextColor(AppUiUtils.getTextColorSelector("colour_text_3", "colour_text_1"));
            this.adInfoText.setTextColor(AppUiUtils.getColorValue("colour_text_2"));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
