/*
 * Concrete binding for the favourite list edit screen, whose layout includes toolbar_header. It
 * binds no variables: executeBindings colours the overlay view, sets the localized title text and
 * its colour, and always forwards to the included toolbar header binding. invalidateAll,
 * hasPendingBindings and executeBindings each involve the toolbar header too, so the include is
 * invalidated, checked and bound together with this binding.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

import com.google.android.material.tabs.TabLayout;

//
// FavoriteEditBindingImpl
//
// Binding implementation for the favourite list edit layout, which includes toolbar_header.
//

public class FavoriteEditBindingImpl extends TabbedListBinding2 {

    public static final ViewDataBinding.IncludedLayouts viewIdMapCache;
    public static final SparseIntArray viewIdMap;

    // Dirty flags
    public long dirtyFlags = -1L;

    // Layout-specific fields

    public final RelativeLayout rootLayout;

    static {
        viewIdMapCache = new ViewDataBinding.IncludedLayouts(8);
        // The root layout (index 0) includes toolbar_header, whose binding goes in slot 3 of the
        // 8-slot array; mapBindings builds that nested binding while mapping.
        viewIdMapCache.setIncludes(0, new String[] { "toolbar_header" }, new int[] { 3 }, new int[] { R.layout.toolbar_header });

        viewIdMap = new SparseIntArray();
        // Views found by id take slots 4 to 7; slots 1 and 2 are not in this map.
        viewIdMap.put(R.id.tablayout_favorite_edit, 4);
        viewIdMap.put(R.id.recyclerview_favorite_list_edit, 5);
        viewIdMap.put(R.id.relativelayout_favorite_add_global_wrapper, 6);
        viewIdMap.put(R.id.checkbox_favorite_edit_add_to_global, 7);
    }

    public FavoriteEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, viewIdMapCache, viewIdMap));
    }

    // The views are mapped once and then handed to the superclass
    private FavoriteEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
            bindingComponent,
            root,
            1,
            (CheckBox) bindings[7],
            (View) bindings[1],
            (RecyclerView) bindings[5],
            (LinearLayout) bindings[6],
            (TabLayout) bindings[4],
            (TextView) bindings[2],
            (ToolbarHeaderBinding) bindings[3]);

        overlayView.setTag(null);

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);

        titleText.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        invalidateAll();
    }

    //
    // FavoriteEditBindingImpl#executeBindings
    //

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
            dirtyFlags    = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Bit 2 is the bit invalidateAll sets, so this block runs after construction and after
        // each later invalidateAll.
        if ((dirtyFlags & 2L) != 0L) {
            final View overlayView = this.overlayView;
            final int backgroundTertiaryColor = AppUiUtils.getColor("background_tertiary");

            overlayView.setBackground(new ColorDrawable(backgroundTertiaryColor));

            final TextView titleText = this.titleText;
            // Sets the title text from a localization key through the helper.
            AppUiUtils.setLocalizedText(titleText, "favoriteDetails.label.to_global_list");

            titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
        }

        // This runs outside the dirty check, so pending changes in the toolbar header are applied
        // on every pass of this binding.
        executeBindingsOn(this.toolbarHeader);
    }

    //
    // FavoriteEditBindingImpl#invalidateAll
    //

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }

        // Invalidating the include before requestRebind makes the scheduled pass fully rebind the
        // toolbar header as well.
        toolbarHeader.invalidateAll();

        requestRebind();
    }

    //
    // FavoriteEditBindingImpl#hasPendingBindings
    //

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }

        // Pending work in the included toolbar header also counts, so this returns true if either
        // binding is dirty.
        if (toolbarHeader.hasPendingBindings())
            return true;

        return false;
    }
}
