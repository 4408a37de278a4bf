/*
 * Binds a settings layout of nine labelled rows, each a LinearLayout wrapper with a label and a
 * value TextView, on top of ProgramDetailsBinding. The id table puts each row's wrapper, label and
 * value in three consecutive slots, from username at 1 to 3 up to subscription at 25 to 27, with
 * the root in slot 0, for 28 slots in all. The constructor hands all 28 views to the superclass
 * and invalidates; since this class sets no theme values and reads no variables, executeBindings
 * only clears the dirty flags.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

public class ProfileSettingsBinding extends app.ui.binding.ProgramDetailsBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each row takes three slots in the order wrapper, label, value, for example email_wrapper
        // 4, email_label 5, email 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.username_wrapper, 1);
        sViewsWithIds.put(R.id.username_label, 2);
        sViewsWithIds.put(R.id.username, 3);
        sViewsWithIds.put(R.id.email_wrapper, 4);
        sViewsWithIds.put(R.id.email_label, 5);
        sViewsWithIds.put(R.id.email, 6);
        sViewsWithIds.put(R.id.channel_number_wrapper, 7);
        sViewsWithIds.put(R.id.channel_number_label, 8);
        sViewsWithIds.put(R.id.channel_number, 9);
        sViewsWithIds.put(R.id.recording_hours_wrapper, 10);
        sViewsWithIds.put(R.id.recording_hours_label, 11);
        sViewsWithIds.put(R.id.recording_hours, 12);
        sViewsWithIds.put(R.id.recording_left_wrapper, 13);
        sViewsWithIds.put(R.id.recording_left_label, 14);
        sViewsWithIds.put(R.id.recording_left, 15);
        sViewsWithIds.put(R.id.ip_address_wrapper, 16);
        sViewsWithIds.put(R.id.ip_address_label, 17);
        sViewsWithIds.put(R.id.ip_address, 18);
        sViewsWithIds.put(R.id.app_version_wrapper, 19);
        sViewsWithIds.put(R.id.app_version_label, 20);
        sViewsWithIds.put(R.id.app_version, 21);
        sViewsWithIds.put(R.id.demo_wrapper, 22);
        sViewsWithIds.put(R.id.demo_label, 23);
        sViewsWithIds.put(R.id.demo, 24);
        sViewsWithIds.put(R.id.subscription_wrapper, 25);
        sViewsWithIds.put(R.id.subscription_label, 26);
        sViewsWithIds.put(R.id.subscription, 27);
    }
    /**
     * Every bit is set at first; invalidateAll in the constructor narrows this to 0x1.
     */
    public long mDirtyFlags = -1L;

    public ProfileSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 28 as the slot count, one more than the highest id slot (27), so slot 0 can hold
        // the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }
    private ProfileSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot numbers. For example, the
        // app version value, label and wrapper come from slots 21, 20 and 19. The root in slot 0
        // is passed as the fifthRow.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the fifthRow's tag before setRootTag stores this binding on the root.
        this.fifthRow.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules a rebind, which for this class only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with the reads in hasPendingBindings and executeBindings, so either of
        // them sees a flag change whole.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between an invalidateAll and the next executeBindings.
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
        // Clearing under the lock keeps hasPendingBindings consistent if another thread
        // invalidates at the same time.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
