/*
 * Fills the root of a splash poster frame with the application background colour from the theme.
 * The FrameLayout root is slot 0, and two image views, the background poster and the content icon,
 * are found by id at slots 1 and 2. Those two images are passed to ImagePairBinding and are not
 * touched here. The constructor calls invalidateAll, which sets bit 1, and the next
 * executeBindings replaces the root's background with a ColorDrawable.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

public class SplashPosterBinding extends ImagePairBinding {

    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout rootLayout;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.static_poster_background, 1);
        sViewsWithIds.put(R.id.content_poster_icon, 2);
    }

    public SplashPosterBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private SplashPosterBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 (the content icon) is passed before slot 1 (the background poster), and the base
        // class decides which field each one becomes.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (ImageView) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        // Calling this again is the only way to repaint after construction, because no variable or
        // observed field sets the flag.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            View rootView = this.rootLayout;
            // Each run wraps the theme colour in a new ColorDrawable, replacing whatever
            // background the root had before.
            int backgroundColor = AppUiUtils.getThemeColor("colour_application_background");
            rootView.setBackground(new ColorDrawable(backgroundColor));
        }
    }
}
