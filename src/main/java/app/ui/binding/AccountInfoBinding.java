/*
 * Binds the account info screen: it maps an inflated layout into 28 slots, holds an included
 * toolbar header binding and paints every label, value and background from theme colour keys. No
 * data variable is bound, so the one pass this binding runs is the theme pass. invalidateAll()
 * sets flag 0x2 for that pass, and executeBindings() runs it and then the header's own pass. The
 * constructor ends by calling invalidateAll(), so the first frame is already themed. The header's
 * pending state counts toward this binding's, so a caller waiting for hasPendingBindings() to turn
 * false waits for both.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

import androidx.databinding.DataBindingComponent;

public class AccountInfoBinding extends AccountInfoBaseBinding  {

    /**
     * Tells mapBindings() that slot 19 holds the binding of an included toolbar_header layout
     * found under the root at index 0, not a plain view.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Views that carry only an id and no binding expression; mapBindings() looks each one up by id
     * and puts it in the slot given here, 20 to 27.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(28);
        includedLayouts.setIncludes(0, new String[] { "toolbar_header" }, new int[] { 19}, new int[] { R.layout.toolbar_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llUserNameWrapper, 20);
        sViewsWithIds.put(R.id.llEnameWrapper, 21);
        sViewsWithIds.put(R.id.llNumberOfChannelsWrapper, 22);
        sViewsWithIds.put(R.id.llNumberOfHoursInRecordingsWrapper, 23);
        sViewsWithIds.put(R.id.llNumberOfHoursInRecordingsLeftWrapper, 24);
        sViewsWithIds.put(R.id.llIpAddressWrapper, 25);
        sViewsWithIds.put(R.id.llVersionWrapper, 26);
        sViewsWithIds.put(R.id.llSubscriptionBlock, 27);
    }
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ScrollView scrollView;
    public final android.widget.LinearLayout contentLayout;

    public AccountInfoBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings() walks the view tree once and returns a 28-entry array, slots 0 to 27,
        // which the private constructor casts by index; an index that does not match the layout
        // throws ClassCastException when the view types differ.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includedLayouts, sViewsWithIds));
    }
    private AccountInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count handed to ViewDataBinding; the rest are the wrapper rows
        // (20 to 27), the toolbar header (19) and the sixteen label and value text views (3 to
        // 18), in the order the base class takes them.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[26]
            , (ToolbarHeaderBinding) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            );
        // Slots 0 to 2 are held in this class: the root, the scroll view and the inner content
        // layout, the last two of which get the secondary background in executeBindings().
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // setTag(null) clears the tag that mapBindings() read to assign the slot; the id-only
        // wrapper rows were found by id and are not cleared.
        this.rootLayout.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.mUserNameLabel.setTag(null);
        this.mEnameLabel.setTag(null);
        this.mChannelsLabel.setTag(null);
        this.mHoursRecordingsLabel.setTag(null);
        this.mHoursRecordingsLeftLabel.setTag(null);
        this.mIpAddressLabel.setTag(null);
        this.mVersionLabel.setTag(null);
        this.mSubscriptionLabel.setTag(null);
        this.mUserNameValue.setTag(null);
        this.mEnameValue.setTag(null);
        this.mChannelsValue.setTag(null);
        this.mHoursRecordingsValue.setTag(null);
        this.mHoursRecordingsLeftValue.setTag(null);
        this.mIpAddressValue.setTag(null);
        this.mVersionValue.setTag(null);
        this.mSubscriptionValue.setTag(null);
        // Storing this binding on the root lets a data-binding lookup on that view return this
        // object instead of binding the layout a second time.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Must come after every field is set, because it touches toolbarHeader and requests a
        // rebind that reads the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written under the instance lock, so a flag raised from another
        // thread is not lost between executeBindings() reading it and clearing it.
        synchronized(this) {
                // On the constructor's call this also replaces the all-ones start value with the
                // single bit that executeBindings() tests.
                mDirtyFlags = 0x2L;
        }
        // toolbarHeader is used without a null check here and in hasPendingBindings() and executeBindings(), so slot 19 must
        // always hold the header binding. The header is reset before requestRebind() so it repaints along with
        // this binding.
        this.toolbarHeader.invalidateAll();

        // requestRebind() only schedules the pass; the views change later, when executeBindings()
        // runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; the header is asked only when this binding has nothing
        // pending.
        if (this.toolbarHeader.hasPendingBindings()) {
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
        // No observable field is registered, so a change notification never marks anything dirty
        // here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen in one locked step, so a flag raised while the views are
        // being painted survives for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Flag 0x2 is the only flag this binding sets. Every colour here comes from a fixed theme
        // key and depends on no variable, so it is applied only after invalidateAll().
        if ((dirtyFlags & 0x2L) != 0) {

            int scrollViewBackgroundColor = AppUiUtils.getColor("background_secondary");
            this.scrollView.setBackground(new ColorDrawable(scrollViewBackgroundColor));
            int contentLayoutBackgroundColor = AppUiUtils.getColor("background_secondary");
            this.contentLayout.setBackground(new ColorDrawable(contentLayoutBackgroundColor));
            // safeUnbox yields 0 for a null boxed colour. The user name and ename rows use
            // text_secondary for the label and text_primary for the value; the other six rows use
            // the reverse.
            this.mUserNameLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.mEnameLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.mChannelsLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.mHoursRecordingsLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.mHoursRecordingsLeftLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.mIpAddressLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.mVersionLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.mSubscriptionLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.mUserNameValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.mEnameValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.mChannelsValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.mHoursRecordingsValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.mHoursRecordingsLeftValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.mIpAddressValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.mVersionValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.mSubscriptionValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
        }
        // Sits outside the 0x2 check, so the header's pass runs on every call, even when this
        // binding had nothing to repaint.
        executeBindingsOn(this.toolbarHeader);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
