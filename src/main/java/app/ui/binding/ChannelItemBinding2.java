/*
 * Binds a radio channel row built on a constraint layout with two guidelines, a number, a name and
 * a logo. No variable is bound, so executeBindings only clears the dirty flag and writes nothing
 * to the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

public class ChannelItemBinding2 extends RadioChannelItemBinding {

    /**
     * Maps the view ids of children that have no binding tag to their slots in the bindings array;
     * slot 0 is the tagged root.
     */
    public static final SparseIntArray viewsWithIds;
    
    public long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.vertical_guideline, 1);
        viewsWithIds.put(R.id.horizontal_guideline, 2);
        viewsWithIds.put(R.id.channel_number, 3);
        viewsWithIds.put(R.id.channel_name, 4);
        viewsWithIds.put(R.id.channel_logo, 5);
    }

    public ChannelItemBinding2(DataBindingComponent bindingComponent, View rootView) {
        // Six slots: the root plus the five views listed in viewsWithIds.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 6, null, viewsWithIds));
    }

    private ChannelItemBinding2(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Slots go to the parent in its own parameter order, which runs against slot order: logo
        // 5, name 4, number 3, then guidelines 2 and 1.
        super(bindingComponent, rootView, 0, (ConstraintLayout) bindings[0],
                (ImageView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (Guideline) bindings[2],
                (Guideline) bindings[1]);
        // Clears the tag the layout set on the root so the view no longer marks a binding target.
        this.root.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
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
            this.dirtyFlags = 1;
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
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings report false after the first pass.
            this.dirtyFlags = 0;
        }
    }
}
