/*
 * Holds the action button, option radio group and TvBaseView of its layout as final fields. The
 * concrete subclass passes them in button, group, view order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.tv.view.TvBaseView;

public abstract class TvBaseViewBinding
        extends ViewDataBinding {
    public final Button actionButton;
    public final TvBaseView baseView;
    public final RadioGroup optionGroup;

    public TvBaseViewBinding(Object paramObject, View paramView, int paramInt, Button paramButton, RadioGroup paramRadioGroup, TvBaseView paramTvBaseView) {
        super(paramObject, paramView, paramInt);
        this.actionButton = paramButton;
        this.optionGroup = paramRadioGroup;
        this.baseView = paramTvBaseView;
    }
}
