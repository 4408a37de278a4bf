/*
 * Binds a LinearLayout holding a name wrapper, an action button and a TV recycler list, and styles
 * them from theme values on the first rebind. Only the list is found by id (slot 3); the root,
 * wrapper and button come from tagged views in slots 0 to 2, which is why each has its tag cleared
 * after mapping. invalidateAll sets bit 0x1, and executeBindings then applies the button's
 * background, text colour and localized label and the wrapper's background.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class FavouriteListsBinding2 extends app.ui.binding.FavouriteListsBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.favourite_lists_list, 3);
    }
    public final android.widget.LinearLayout container;
    public final android.widget.RelativeLayout nameWrapper;
    public long mDirtyFlags = -1L;

    public FavouriteListsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FavouriteListsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (hr.cs.aviion.core.tv.common.TvRecyclerView) bindings[3]
            );
        // actionButton is assigned by the superclass constructor, so its tag can only be cleared
        // after super returns.
        this.actionButton.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.nameWrapper = (android.widget.RelativeLayout) bindings[1];
        this.nameWrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                this.actionButton.setBackground(AppUiUtils.getThemeDrawable("colour_shape_2", "colour_shape_1"));
                // safeUnbox turns a null colour into 0, which setTextColor shows as fully
                // transparent text.
                this.actionButton.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getThemeColor("colour_text_2")));
                // The button's text comes from a localization key through AppUiUtils rather than
                // from a string resource.
                AppUiUtils.setLocalizedText(this.actionButton, "profile_list.new_profile.button");
                this.nameWrapper.setBackground(new ColorDrawable(AppUiUtils.getThemeColor("colour_shape_3")));
            }
    }
}
