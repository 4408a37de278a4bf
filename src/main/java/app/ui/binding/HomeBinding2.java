/*
 * Binds the home screen: a ConstraintLayout root holding a fragment container, a floating action
 * button, a header image and an included toolbar header, plus id-bound views for app info, the FAB
 * menu list, bottom navigation and a progress bar. Its own views are styled once per invalidation.
 * The included toolbar binding is invalidated, checked for pending work and executed together with
 * this one, so the pair acts as a single unit.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class HomeBinding2 extends MainBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Nine slots; the toolbar_header include sits under the root (index 0), and its binding
        // goes into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"toolbar_header"}, new int[]{4}, new int[]{R.layout.toolbar_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_home_appinfo, 5);
        sViewsWithIds.put(R.id.recyclerview_home_fab_menu, 6);
        sViewsWithIds.put(R.id.bottomnavigation_home, 7);
        sViewsWithIds.put(R.id.progressbar_home, 8);
    }

    public HomeBinding2(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 9, sIncludes, sViewsWithIds));
    }

    private HomeBinding2(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slot 4 is the included ToolbarHeaderBinding, kept as viewState; the local field count
        // passed here is 1.
        super(_bindingComponent, _root, 1, (BottomNavigationView) bindings[7], (ConstraintLayout) bindings[0], (FloatingActionButton) bindings[2], (FrameLayout) bindings[1], (ImageView) bindings[3], (ProgressBar) bindings[8], (RecyclerView) bindings[6], (TextView) bindings[5], (ToolbarHeaderBinding) bindings[4]);
        this.mDirtyFlags = -1;
        this.contentLayout.setTag(null);
        this.fab.setTag(null);
        this.fragmentContainer.setTag(null);
        this.headerImage.setTag(null);
        _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks this binding's own views, and it is the bit executeBindings tests.
            this.mDirtyFlags = 2;
        }
        // The included binding is invalidated too, so one call refreshes the toolbar as well.
        this.viewState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock: pending work in the toolbar counts even when this binding's
        // flags are 0.
        if (this.viewState.hasPendingBindings()) {
            return true;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // After invalidateAll the flags are 2, and 2 & 2 is nonzero, so the FAB, container and
        // header are styled.
        if ((dirtyFlags & 2) != 0) {
            // ColorStateList.valueOf gives the FAB the same tint in every state.
            this.fab.setBackgroundTintList(ColorStateList.valueOf(AppUiUtils.getColor("background_tertiary")));
            this.fab.setImageDrawable(AppUiUtils.getSkinDrawable("a1_radio"));
            this.fragmentContainer.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("background_primary", 0.8f)));
            this.headerImage.setImageDrawable(AppUiUtils.getHighlightCircleDrawable("a1_menu"));
        }
        // This runs outside the flag test, so the toolbar binding gets a chance to bind on every
        // pass and decides for itself whether anything is pending.
        executeBindingsOn(this.viewState);
    }
}
