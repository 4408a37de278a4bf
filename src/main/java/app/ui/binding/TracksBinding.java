/*
 * Binds an audio and subtitle track dialog. Four views are found by id: the two track sections and
 * their RecyclerViews in slots 3 to 6. The two heading TextViews come from slots 1 and 2, and the
 * slot 0 LinearLayout stays here as container. The TvAudioSubtitleDialogBinding superclass
 * receives each section's layout, list and heading. A pass triggered by invalidateAll gives both
 * headings a colour_text_2 colour state list and their localized audio and subtitle titles; the
 * lists themselves are not filled here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;

public class TracksBinding extends TvAudioSubtitleDialogBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.audio_tracks, 3);
        viewIdMap.put(R.id.audio_tracks_list, 4);
        viewIdMap.put(R.id.subtitle_tracks, 5);
        viewIdMap.put(R.id.subtitle_tracks_list, 6);
    }
    public final LinearLayout container;
    public long dirtyFlags = -1L;

    public TracksBinding(DataBindingComponent bindingComponent, View root) {
        // Seven is the array length; slots 3 to 6 come from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private TracksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments come in groups of three: layout, RecyclerView and heading for audio, then the
        // same for subtitles. firstLabel is therefore slot 1 and secondLabel slot 2.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[4],
                (android.widget.TextView) bindings[1], (android.widget.LinearLayout) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[6],
                (android.widget.TextView) bindings[2]);
        firstLabel.setTag(null);
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        secondLabel.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the flags under the lock, so an invalidate during the pass triggers
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The headings take getColorStateList rather than getColor with safeUnbox, so each
            // colour is set as a state list, not a single int.
            this.firstLabel.setTextColor(AppUiUtils.getColorStateList("colour_text_2"));
            AppUiUtils.setLocalizedText(this.firstLabel, "player.languages.audio");
            this.secondLabel.setTextColor(AppUiUtils.getColorStateList("colour_text_2"));
            AppUiUtils.setLocalizedText(this.secondLabel, "player.languages.subtitles");
        }
    }
}
