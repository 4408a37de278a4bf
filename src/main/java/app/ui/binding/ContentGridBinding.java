/*
 * Binds a layout rooted in a FrameLayout that holds a poster image and two TV recycler views, and
 * sets the root's background to a theme colour from AppUiUtils. No include is used, so mapBindings
 * gets null for includes and fills four slots: the root in 0 and the three views found by id in 1
 * to 3. The constructor passes them to DualRecyclerBinding in that class's parameter order and
 * then invalidates, which sets bit 0x1 so the first rebind paints the background.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class ContentGridBinding extends app.ui.binding.DualRecyclerBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_poster_background, 1);
        sViewsWithIds.put(R.id.content_container, 2);
        sViewsWithIds.put(R.id.grid_container, 3);
    }
    public final android.widget.FrameLayout container;
    public long mDirtyFlags = -1L;

    public ContentGridBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ContentGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: slot 2 (the content container)
        // comes first, then the poster image from slot 1, then the grid from slot 3.
        super(bindingComponent, root, 0
            , (hr.cs.aviion.core.tv.common.TvRecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (hr.cs.aviion.core.tv.common.TvRecyclerView) bindings[3]
            );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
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
                this.container.setBackground(new ColorDrawable(AppUiUtils.getThemeColor("colour_application_background")));
            }
    }
}
