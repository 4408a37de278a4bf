/*
 * Holds the views of a content rating screen as final fields that subclasses fill once through the
 * constructor. It binds nothing itself and leaves dirty tracking and rebinding to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentRatingBaseBinding extends ViewDataBinding {

    public final Button nextButton;
    public final LinearLayout container;
    public final RadioGroup contentRatingGroup;
    public final TextView titleLabel;

    /**
     * localFieldCount is passed straight to ViewDataBinding. The view arguments map to fields by
     * position, so callers must keep their order.
     */
    public ContentRatingBaseBinding(Object bindingComponent, View root, int localFieldCount, Button nextButton, LinearLayout container, RadioGroup contentRatingGroup,
            LinearLayout actionBar, TextView titleLabel) {
        super(bindingComponent, root, localFieldCount);
        this.nextButton = nextButton;
        this.container = container;
        this.contentRatingGroup = contentRatingGroup;
        this.titleLabel = titleLabel;
    }

}
