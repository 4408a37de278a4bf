/*
 * Binds a list form screen made of an input field, a submit button, three lists and two labels,
 * with a toolbar header included from its own layout, and colours them from named theme values.
 * Construction maps 12 slots: the included header goes into slot 9 and two wrappers are found by
 * id in slots 10 and 11, then everything is invalidated. Each binding pass applies the colours
 * only when its own dirty bit is set, but it always forwards to the header binding. The pending
 * and invalidate checks cover both bindings.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;


public class ChannelListBinding2 extends FormListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags = -1L;

    static {
        // Declares that the root at slot 0 includes toolbar_header and that the binding for that
        // include goes into slot 9 of the 12-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"toolbar_header"}, new int[]{9}, new int[]{R.layout.toolbar_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llHorizontalWrapper, 10);
        sViewsWithIds.put(R.id.llCommandListWrapper, 11);
    }

    /**
     * The root layout is kept here because the superclass constructor takes no parameter for it.
     */
    public final RelativeLayout rootLayout;

    public ChannelListBinding2(DataBindingComponent dataBindingComponent, View rootView) {
        this(dataBindingComponent, rootView, ViewDataBinding.mapBindings(dataBindingComponent, rootView, 12, sIncludes, sViewsWithIds));
    }

    // The views are mapped once and handed in as an array
    private ChannelListBinding2(DataBindingComponent dataBindingComponent, View rootView, Object[] bindings) {
        // The 1 is the local field count handed to ViewDataBinding. Every cast must fit what sits
        // at its slot; for example, slot 9 must hold the ToolbarHeaderBinding built for the
        // include.
        super(dataBindingComponent, rootView, 1, (Button) bindings[8], (EditText) bindings[3], (LinearLayout) bindings[6], (RelativeLayout) bindings[11], (LinearLayout) bindings[10], (ListView) bindings[2], (ListView) bindings[5], (ListView) bindings[4], (ToolbarHeaderBinding) bindings[9], (TextView) bindings[7], (TextView) bindings[1]);
        // Only the tag-mapped slots are cleared: slot 9 holds a binding rather than a view, and
        // slots 10 and 11 are found by id.
        this.submitButton.setTag(null);
        this.inputField.setTag(null);
        this.container.setTag(null);
        this.firstList.setTag(null);
        this.secondList.setTag(null);
        this.thirdList.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flag to the value 2 and also invalidates the header, so the first pass colours
        // both this layout and the header.
        invalidateAll();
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
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Tests the value 2, the same value invalidateAll sets, so the two must change together.
        // For example, if invalidateAll set 1 while this line tests 2, then 1 & 2 = 0 and no
        // colour would ever be applied.
        if ((j & 2L) != 0L) {
            this.submitButton.setBackground(AppUiUtils.getHighlightDrawable("colour_shape_1"));
            // safeUnbox yields 0 for a null boxed colour instead of throwing.
            this.submitButton.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            this.inputField.setBackground(AppUiUtils.createHighlightRing());
            this.container.setBackground(new ColorDrawable(AppUiUtils.getColor("colour_shape_3")));
            this.firstList.setCacheColorHint(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_application_background")));
            this.firstList.setDivider(new ColorDrawable(AppUiUtils.getColor("colour_application_background")));
            this.secondList.setCacheColorHint(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_application_background")));
            this.secondList.setDivider(new ColorDrawable(AppUiUtils.getColor("colour_application_background")));
            this.thirdList.setCacheColorHint(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_application_background")));
            this.thirdList.setDivider(new ColorDrawable(AppUiUtils.getColor("colour_application_background")));
            this.firstLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            this.secondLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
        }
        // This call sits outside the flag check, so the header catches up on its own pending
        // changes on every pass of this binding.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The binding also counts as pending when only the header has unbound changes.
        return this.toolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // Invalidating the header before requestRebind lets the single scheduled pass refresh it
        // through executeBindingsOn.
        this.toolbar.invalidateAll();
        this.requestRebind();
    }
}
