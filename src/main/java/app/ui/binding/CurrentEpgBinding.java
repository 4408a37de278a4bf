/*
 * Restyles the live programme panel from theme lookups: text colours, button backgrounds and the
 * progress bar drawable all come from AppUiUtils by key. The constructor maps 29 view slots, hands
 * them to the superclass in its parameter order, clears the binding tags on the styled views and
 * calls invalidateAll(). That call sets the flags and requests a rebind. executeBindings() later
 * reads and clears the flags and applies the whole theme.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

/**
 * This is a theme-only binding for the live programme panel. It declares no variables. Bit 1,
 * raised only by invalidateAll(), restyles every bound view in one pass.
 */
public class CurrentEpgBinding extends LiveEpgFragmentBinding {
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Ids here fill slots 17 to 28, and slots 0 to 16 come from views the layout tags for
        // binding. The count of 29 in the constructor must cover the highest slot.
        viewIdIndexes.put(R.id.current_epg_layout, 17);
        viewIdIndexes.put(R.id.current_channel_logo, 18);
        viewIdIndexes.put(R.id.channel_number_wrapper, 19);
        viewIdIndexes.put(R.id.channel_recording_status, 20);
        viewIdIndexes.put(R.id.current_epg_poster, 21);
        viewIdIndexes.put(R.id.current_epg_info, 22);
        viewIdIndexes.put(R.id.current_epg_recordings_status, 23);
        viewIdIndexes.put(R.id.current_epg_progress, 24);
        viewIdIndexes.put(R.id.play_controls, 25);
        viewIdIndexes.put(R.id.play_pause_button, 26);
        viewIdIndexes.put(R.id.current_epg_record_button, 27);
        viewIdIndexes.put(R.id.next_epg_poster, 28);
    }

    public CurrentEpgBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 29, null, viewIdIndexes));
    }

    private CurrentEpgBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Each cast must match the view type in its slot and the superclass parameter order; a
        // mismatch throws ClassCastException when the binding is built.
        super(dataBindingComponent, view, 0, (RelativeLayout) objArr[0], (TextView) objArr[2], (LinearLayout) objArr[19], (ImageView) objArr[20], (ImageView) objArr[18], (TextView) objArr[1], (TextView) objArr[7], (LinearLayout) objArr[22], (ImageView) objArr[13], (LinearLayout) objArr[17], (ImageView) objArr[21], (LinearLayout) objArr[24], (SeekBar) objArr[8], (ImageView) objArr[27], (ImageView) objArr[23], (ImageView) objArr[12], (TextView) objArr[6], (TextView) objArr[5], (TextView) objArr[4], (TextView) objArr[9], (TextView) objArr[3], (ImageView) objArr[11], (ImageView) objArr[28], (TextView) objArr[16], (TextView) objArr[15], (TextView) objArr[14], (LinearLayout) objArr[25], (ImageView) objArr[26], (ImageView) objArr[10]);
        // This is replaced by 1 when invalidateAll() runs at the end of this constructor.
        this.dirtyFlags = -1;
        // Clearing the tags that mapBindings read frees each view's tag for other uses.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.channelView.setTag(null);
        this.timeView.setTag(null);
        this.favoriteIcon.setTag(null);
        this.progressBar.setTag(null);
        this.nextButton.setTag(null);
        this.elapsedView.setTag(null);
        this.remainingView.setTag(null);
        this.descriptionView.setTag(null);
        this.genreView.setTag(null);
        this.yearView.setTag(null);
        this.ratingIcon.setTag(null);
        this.durationView.setTag(null);
        this.channelNameView.setTag(null);
        this.startTimeView.setTag(null);
        this.thumbnailView.setTag(null);
        // Lets the data binding library find this binding from the root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id but stores nothing, since no variable feeds executeBindings().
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
        // The flags are read and zeroed under the lock, so an invalidateAll() that races with this
        // pass leaves bit 1 set for another pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With flags at 0, as after a completed pass, no view is touched.
        if ((j & 1) != 0) {
            this.titleView.setTextColor(AppUiUtils.getColorStateList("colour_text_2"));
            this.channelView.setTextColor(AppUiUtils.getColorStateList("colour_text_2"));
            this.timeView.setTextColor(AppUiUtils.getColorStateList("colour_text_2"));
            this.favoriteIcon.setBackground(AppUiUtils.getSelectableDrawable("comment", "text_primary", "highlight_primary"));
            this.progressBar.setProgressDrawable(AppUiUtils.getProgressDrawable("colour_shape_2", "colour_shape_1", "colour_shape_1"));
            this.nextButton.setBackground(AppUiUtils.getSelectableDrawable("lb_ic_replay", "text_primary", "highlight_primary"));
            this.elapsedView.setTextColor(AppUiUtils.getColorStateList("colour_text_2"));
            this.remainingView.setTextColor(AppUiUtils.getColorStateList("colour_text_2"));
            this.descriptionView.setTextColor(AppUiUtils.getColorStateList("colour_text_2"));
            this.genreView.setTextColor(AppUiUtils.getColorStateList("colour_text_2"));
            this.yearView.setTextColor(AppUiUtils.getColorStateList("colour_text_1"));
            this.ratingIcon.setBackground(AppUiUtils.getSelectableDrawable("lb_ic_fast_forward", "text_primary", "highlight_primary"));
            this.durationView.setTextColor(AppUiUtils.getColorStateList("colour_text_3"));
            this.channelNameView.setTextColor(AppUiUtils.getColorStateList("colour_text_2"));
            // Unlike its neighbours, this view takes a single colour; safeUnbox turns a null
            // lookup into 0, which is fully transparent.
            this.startTimeView.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_1")));
            this.thumbnailView.setBackground(AppUiUtils.getSelectableDrawable("lb_ic_fast_rewind", "text_primary", "highlight_primary"));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, because it has no child bindings.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 outright discards any earlier value, and no work is lost because 1 is
            // the only bit read.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
