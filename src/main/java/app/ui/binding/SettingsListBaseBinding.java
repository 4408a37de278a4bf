/*
 * Holds the views of a settings screen with two titled lists as final fields set once by
 * subclasses. It binds nothing itself and leaves dirty tracking to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsListBaseBinding extends ViewDataBinding {

    public final TextView titleLabel;
    public final ListView firstList;
    public final LinearLayout firstContainer;
    public final LinearLayout secondContainer;
    public final TextView secondTitleLabel;
    public final ListView secondList;
    public final LinearLayout thirdContainer;

    /**
     * Arguments map to fields by position. The third argument, actionBar, becomes firstContainer,
     * the fourth becomes secondContainer and the last becomes thirdContainer, so callers must pass
     * the layouts in that order.
     */
    public SettingsListBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView toolbarTitle, ListView firstList, LinearLayout actionBar,
            LinearLayout container1, TextView tvSecondToolbarTitle, ListView secondList, LinearLayout container2) {
        super(bindingComponent, root, localFieldCount);
        this.titleLabel = toolbarTitle;
        this.firstList = firstList;
        this.firstContainer = actionBar;
        this.secondContainer = container1;
        this.secondTitleLabel = tvSecondToolbarTitle;
        this.secondList = secondList;
        this.thirdContainer = container2;
    }

}
