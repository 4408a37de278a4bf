/*
 * Themes a floating action button inside a frame, with the radio skin icon and a background tint
 * from background_tertiary. The constructor maps two slots, passes them to the superclass and
 * calls invalidateAll(). executeBindings() applies the style on bit 1.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.helpers.AppUiUtils;

/**
 * This is a theme-only binding. Bit 1 is raised by invalidateAll() and is the only flag read.
 */
public class RadioFabBinding extends FabFrameBinding {
    public long dirtyFlags;

    public RadioFabBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        // With no id map, both slots come from views the layout tags for binding: slot 0 is the
        // frame and slot 1 is the button.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, null, null));
    }

    private RadioFabBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (FloatingActionButton) objArr[1], (FrameLayout) objArr[0]);
        // This is replaced by 1 when invalidateAll() runs at the end of this constructor.
        this.dirtyFlags = -1;
        this.addButton.setTag(null);
        this.container.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id without storing it, since no variable feeds the bindings.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((j & 1) != 0) {
            this.addButton.setImageDrawable(AppUiUtils.getSkinDrawable("a1_radio"));
            // ColorStateList.valueOf gives the same tint in every view state.
            this.addButton.setBackgroundTintList(ColorStateList.valueOf(AppUiUtils.getColor("background_tertiary")));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing loses nothing, because bit 1 is the only bit read.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
