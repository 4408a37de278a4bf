/*
 * Holds a splash screen's logo image and progress bar, which are found by id at slots 1 and 2
 * under a LinearLayout root at slot 0. Nothing is bound or themed, and executeBindings only clears
 * the dirty flags under the lock, so hasPendingBindings turns false after the first pass. The
 * constructor still calls invalidateAll, which marks bit 1 and schedules a rebind even though that
 * rebind changes no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

public class SplashScreenBinding extends ProgressImageBinding {

    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.splash_screen_logo, 1);
        sViewsWithIds.put(R.id.splash_progress, 2);
    }

    public SplashScreenBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private SplashScreenBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // ProgressImageBinding receives the progress bar first and the logo second.
        super(bindingComponent, view, 0, (ProgressBar) bindings[2], (ImageView) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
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
        // Clearing the flags to 0 without reading them is enough, since no bit selects any work.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
