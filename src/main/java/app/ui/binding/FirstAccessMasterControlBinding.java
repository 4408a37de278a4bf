/*
 * Declares the views of the first-access parental control step: a next button, a rating wrapper, a
 * master switch, four text views and three divider views. The constructor stores each of them as a
 * final field, and inflate builds fragment_first_access_master_control through the default
 * component. Subclasses such as MasterControlBindingImpl pass in the views from the mapped layout
 * and then apply colours and texts to them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class FirstAccessMasterControlBinding extends ViewDataBinding {
    // Views
    public final Button nextButton;
    public final LinearLayout ratingWrapper;
    public final SwitchCompat masterSwitch;
    public final TextView parentalDescription;
    public final TextView parentalLevelText;
    public final TextView lockSummaryText;
    public final TextView enableBlockText;
    /**
     * MasterControlBindingImpl gives all three dividers a background from the same colour key.
     */
    public final View topDivider;
    public final View middleDivider;
    public final View bottomDivider;

    /**
     * The argument order must match the casts in MasterControlBindingImpl's private constructor.
     * Swapping two views of the same type, such as two of the TextViews, still compiles but binds
     * the wrong view.
     */
    public FirstAccessMasterControlBinding(Object bindingComponent, View root, int localFieldCount,
                                           Button nextButton,
                                           LinearLayout ratingWrapper,
                                           SwitchCompat masterSwitch,
                                           TextView parentalDescription,
                                           TextView parentalLevelText,
                                           TextView lockSummaryText,
                                           TextView enableBlockText,
                                           View topDivider,
                                           View middleDivider,
                                           View bottomDivider) {
        super(bindingComponent, root, localFieldCount);
        this.nextButton = nextButton;
        this.ratingWrapper = ratingWrapper;
        this.masterSwitch = masterSwitch;
        this.parentalDescription = parentalDescription;
        this.parentalLevelText = parentalLevelText;
        this.lockSummaryText = lockSummaryText;
        this.enableBlockText = enableBlockText;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Inflates fragment_first_access_master_control with androidx.databinding.DataBindingUtil.getDefaultComponent() as the binding component.
     * addToRoot decides whether the root is attached to viewGroup.
     */
    public static FirstAccessMasterControlBinding inflate(LayoutInflater layoutInflater,
                                                         ViewGroup viewGroup, boolean addToRoot) {
        return inflateInternal(layoutInflater,
                R.layout.fragment_first_access_master_control, viewGroup, addToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent()
        );
    }
}
