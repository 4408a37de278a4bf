package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base that holds the views of a PIN entry layout: four included checkable rows for the
 * digits, three text inputs, an error group, content and footer layouts, six text views, an
 * included toolbar header and two dividers. A subclass passes every view to this constructor,
 * which stores them in final fields and links each non-null included binding to this one. The
 * class has no bind logic of its own.
 */
public abstract class PinEntryBinding extends ViewDataBinding {

    public final Button actionButton;
    public final CheckableRowBinding firstPinDigit;
    public final CheckableRowBinding secondPinDigit;
    public final CheckableRowBinding thirdPinDigit;
    public final CheckableRowBinding fourthPinDigit;
    public final EditText inputOne;
    public final EditText inputTwo;
    public final EditText inputThree;
    public final Group errorGroup;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView messageText;
    public final TextView hintText;
    public final TextView labelText;
    public final TextView detailText;
    public final ToolbarHeaderBinding toolbarHeader;
    public final View dividerTop;
    public final View dividerBottom;

    /**
     * Any view or included binding may be null; its field then holds null and, for an included
     * binding, no link is made, so code reading these fields must allow for null.
     */
    public PinEntryBinding(Object dataBindingComponent, View rootView,
                              int localFieldCount, Button actionButton,
                              CheckableRowBinding firstPinDigit, CheckableRowBinding secondPinDigit, CheckableRowBinding thirdPinDigit, CheckableRowBinding fourthPinDigit,
                              EditText inputOne, EditText inputTwo, EditText inputThree,
                              Group errorGroup, LinearLayout contentLayout,
                              LinearLayout footerLayout, TextView titleText, TextView subtitleText,
                              TextView messageText, TextView hintText, TextView labelText,
                              TextView detailText, ToolbarHeaderBinding toolbarHeader, View dividerTop, View dividerBottom) {
        // The local field count goes straight to the library, which sizes its tracking of observed
        // fields from it.
        super(dataBindingComponent, rootView, localFieldCount);
        this.actionButton = actionButton;
        this.firstPinDigit = firstPinDigit;
        // included bindings point back to this binding
        if (firstPinDigit != null) {
            setContainedBinding(firstPinDigit);
        }
        this.secondPinDigit = secondPinDigit;
        if (secondPinDigit != null) {
            setContainedBinding(secondPinDigit);
        }
        this.thirdPinDigit = thirdPinDigit;
        if (thirdPinDigit != null) {
            setContainedBinding(thirdPinDigit);
        }
        this.fourthPinDigit = fourthPinDigit;
        if (fourthPinDigit != null) {
            setContainedBinding(fourthPinDigit);
        }
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.errorGroup = errorGroup;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.hintText = hintText;
        this.labelText = labelText;
        this.detailText = detailText;
        this.toolbarHeader = toolbarHeader;
        // Same null check as for the digit rows.
        if (toolbarHeader != null) {
            setContainedBinding(toolbarHeader);
        }
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

}
