/*
 * Concrete binding for the radio player overlay, built on the FAB overlay base binding; it binds
 * no variables and applies only skin values. The constructor maps seven view slots, passes them to
 * the superclass, clears their tags, registers itself on the root and calls invalidateAll.
 * executeBindings then sets the FAB icon and its tertiary background tint, the two highlight
 * circle images and the button row background, once per invalidateAll.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

//
// RadioPlayerBindingImpl
//
// Binding implementation for the radio player controls.
//

public class RadioPlayerBindingImpl extends FabOverlayBinding {

    public static final SparseIntArray viewIdMap;

    // Dirty flags
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // The logo and name views are found by id, in slots 5 and 6; slots 0 to 4 are not in this
        // map.
        viewIdMap.put(R.id.imageview_radio_player_logo, 5);
        viewIdMap.put(R.id.textview_radio_player_name, 6);
    }

    public RadioPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    // The views are mapped once and then handed to the superclass
    private RadioPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
            bindingComponent,
            root,
            0,
            (FloatingActionButton) bindings[1],
            (ImageView) bindings[4],
            (ImageView) bindings[5],
            (ImageView) bindings[3],
            (LinearLayout) bindings[2],
            (FrameLayout) bindings[0],
            (TextView) bindings[6]);

        fab.setTag(null);
        firstImage.setTag(null);
        secondImage.setTag(null);
        buttonRow.setTag(null);
        overlayFrame.setTag(null);

        // Registers this binding on the root under the library's dataBinding tag so it can be
        // looked up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        invalidateAll();
    }

    //
    // RadioPlayerBindingImpl#executeBindings
    //

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored; any id is reported as set.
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
            // Taking and clearing the flags under the lock means an invalidateAll during the
            // updates marks the next pass instead of being dropped.
            dirtyFlags    = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 1L) != 0L) {
            final FloatingActionButton fab = this.fab;

            fab.setImageDrawable(AppUiUtils.getSkinDrawable("a1_radio"));

            // ColorStateList.valueOf wraps the single colour, so the same tint applies in every
            // state of the button.
            final ColorStateList backgroundTertiaryColorList = ColorStateList.valueOf(AppUiUtils.getColor("background_tertiary"));

            fab.setBackgroundTintList(backgroundTertiaryColorList);

            firstImage.setImageDrawable(AppUiUtils.getHighlightCircleDrawable("a1_radio"));
            secondImage.setImageDrawable(AppUiUtils.getHighlightCircleDrawable("a1_stop"));

            final View buttonRow = this.buttonRow;
            // The same background_tertiary colour is looked up again here for the button row, so
            // the FAB tint and the row background match.
            final int backgroundTertiaryColor = AppUiUtils.getColor("background_tertiary");

            buttonRow.setBackground(new ColorDrawable(backgroundTertiaryColor));
        }
    }

    //
    // RadioPlayerBindingImpl#invalidateAll
    //

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    //
    // RadioPlayerBindingImpl#hasPendingBindings
    //

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }

        return false;
    }
}
