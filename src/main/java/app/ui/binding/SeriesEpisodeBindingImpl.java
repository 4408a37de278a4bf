/*
 * Styles the title of a series episode item with a gradient background and a two-colour text state
 * list. Three slots are mapped: the root and the title are tagged, and the poster is found by id.
 * invalidateAll sets bit 1 and requests a rebind, and executeBindings applies the styling while
 * that bit is set. The poster image is not touched here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class SeriesEpisodeBindingImpl extends SeriesEpisodeBinding {
    public static final SparseIntArray idIndexMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    static {
        // The poster has no binding tag, so its id places it in slot 2 and its tag is left as it
        // is.
        idIndexMap.put(R.id.imageview_episode_poster, 2);
    }

    public SeriesEpisodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idIndexMap));
    }

    // Receives the views mapped once by the public constructor
    private SeriesEpisodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The poster comes from slot 2 and the title from slot 1, while slot 0 is the root kept
        // below.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.titleText.setTag((Object)null);
        // Registers this binding on the root so DataBindingUtil.getBinding can return it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id is ignored and true is returned, since this binding holds no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 1L) != 0L) {
            // Both values are built from colour keys, and the state list lets the title colour
            // change with the view's state.
            this.titleText.setBackground(AppUiUtils.createBottomTopGradient("background_primary"));
            this.titleText.setTextColor(AppUiUtils.createTwoColorStateList("text_primary", "highlight_primary"));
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
