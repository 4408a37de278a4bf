/*
 * Binds a settings layout with two titled list sections to theme colours and localized texts. The
 * public constructor maps the layout into a seven-slot array, and the private one hands those
 * views to the base class and clears their binding tags. invalidateAll then sets bit 1 and
 * requests a rebind, so the library later calls executeBindings. No variables are bound, so
 * executeBindings only ever applies fixed styling, and only while bit 1 of dirtyFlags is set.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class AudioSubtitleBindingImpl extends SettingsListBaseBinding {
    /**
     * Gives views without a binding tag their slot in the array built by mapBindings; slots 0 to 2
     * come from tagged views and slots 3 to 6 from these ids.
     */
    public static final SparseIntArray idIndexMap = new SparseIntArray();
    /**
     * Starts with every bit set, but the invalidateAll call at the end of the constructor replaces
     * it with 1 before any binding runs; every read and write is guarded by this.
     */
    public long dirtyFlags = -1L;

    static {
        idIndexMap.put(R.id.audio_list_wrapper, 3);
        idIndexMap.put(R.id.audio_list_view, 4);
        idIndexMap.put(R.id.subtitle_list_wrapper, 5);
        idIndexMap.put(R.id.subtitle_list_view, 6);
    }

    public AudioSubtitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, idIndexMap));
    }

    // Receives the views mapped once by the public constructor
    private AudioSubtitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ListView) bindings[4], (LinearLayout) bindings[3], (LinearLayout) bindings[0], (TextView) bindings[2], (ListView) bindings[6], (LinearLayout) bindings[5]);
        // Clears the layout tags that mapBindings used to locate these views.
        this.titleLabel.setTag((Object)null);
        this.secondContainer.setTag((Object)null);
        this.secondTitleLabel.setTag((Object)null);
        // Registers this binding on the root so DataBindingUtil.getBinding can return it for that
        // view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Must come after every field is assigned, because it schedules executeBindings, which
        // reads them.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts and ignores any id and still returns true, since this binding holds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int backgroundColour;
        synchronized(this) {
            // Flags are read and reset under the lock, so an invalidateAll racing with this pass
            // is either handled now or leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only invalidateAll sets bit 1, so colours and texts are reapplied only after a full
        // invalidation.
        if ((dirtyFlags & 1L) != 0L) {
            this.titleLabel.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.titleLabel, "player.languages.audio");
            backgroundColour = AppUiUtils.getColor("background_secondary");
            this.secondContainer.setBackground(new ColorDrawable(backgroundColour));
            this.secondTitleLabel.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.secondTitleLabel, "player.languages.subtitles");
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
