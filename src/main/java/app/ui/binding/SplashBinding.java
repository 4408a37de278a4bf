/*
 * Binds the splash screen: a ConstraintLayout root with a consent holder frame, a logo image, a
 * progress bar and a progress text. The constructor maps five slots, passes the four children to
 * ProgressImageBinding2 and requests a first bind. Nothing is bound to data, so executeBindings
 * only resets the dirty flag, and hasPendingBindings reports true only until that pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

public class SplashBinding extends ProgressImageBinding2 {
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // All four children are found by id, so only the root in slot 0 relies on a binding tag.
        sViewsWithIds.put(R.id.framelayout_splashscreen_consentholder, 1);
        sViewsWithIds.put(R.id.imageview_splashscreen_logo, 2);
        sViewsWithIds.put(R.id.progressbar_splashscreen, 3);
        sViewsWithIds.put(R.id.textview_splashscreen_progress, 4);
    }

    public SplashBinding(DataBindingComponent _bindingComponent, View _root) {
        // Five slots: the root (0) from its tag, and slots 1 to 4 from sViewsWithIds.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 5, null, sViewsWithIds));
    }

    private SplashBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (ProgressBar) bindings[3], (TextView) bindings[4]);
        // Starts with all 64 bits set until invalidateAll writes 1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Only the root had a binding tag to clear, since the children were matched by id.
        this.mboundView0.setTag(null);
        _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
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
        // With no views to update, this pass just zeroes the flag. After that, hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
