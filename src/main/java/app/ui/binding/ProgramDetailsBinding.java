/*
 * Abstract binding base for a program details panel made of nine rows. Each row is represented by
 * a row LinearLayout plus a title TextView and a value TextView, all exposed as public final
 * fields. The constructor only stores the views it receives and forwards the binding component,
 * root and local field count to ViewDataBinding. The class itself sets no text or visibility.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgramDetailsBinding extends ViewDataBinding {
    /**
     * Fields follow the pattern title, value, row for rows one to four and six to nine. The fifth
     * row's container is declared before its title and value.
     */
    public final TextView firstTitle;
    public final TextView firstValue;
    public final LinearLayout firstRow;
    public final TextView secondTitle;
    public final TextView secondValue;
    public final LinearLayout secondRow;
    public final TextView thirdTitle;
    public final TextView thirdValue;
    public final LinearLayout thirdRow;
    public final TextView fourthTitle;
    public final TextView fourthValue;
    public final LinearLayout fourthRow;
    public final LinearLayout fifthRow;
    public final TextView fifthTitle;
    public final TextView fifthValue;
    public final TextView sixthTitle;
    public final TextView sixthValue;
    public final LinearLayout sixthRow;
    public final TextView seventhTitle;
    public final TextView seventhValue;
    public final LinearLayout seventhRow;
    public final TextView eighthTitle;
    public final TextView eighthValue;
    public final LinearLayout eighthRow;
    public final TextView ninthTitle;
    public final TextView ninthValue;
    public final LinearLayout ninthRow;

    /**
     * Argument order matters because all views are passed positionally. Rows one to four and six
     * to nine pass title, value, then row, but the fifth row passes its row LinearLayout first. A
     * view given in the wrong position lands in the wrong field, or fails to compile only when the
     * types differ.
     */
    public ProgramDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstTitle
        , TextView firstValue
        , LinearLayout firstRow
        , TextView secondTitle
        , TextView secondValue
        , LinearLayout secondRow
        , TextView thirdTitle
        , TextView thirdValue
        , LinearLayout thirdRow
        , TextView fourthTitle
        , TextView fourthValue
        , LinearLayout fourthRow
        , LinearLayout fifthRow
        , TextView fifthTitle
        , TextView fifthValue
        , LinearLayout fifthrow
        , TextView sixthTitle
        , TextView sixthValue
        , LinearLayout sixthRow
        , TextView seventhTitle
        , TextView seventhValue
        , LinearLayout seventhRow
        , TextView eighthTitle
        , TextView eighthValue
        , LinearLayout eighthRow
        , TextView ninthTitle
        , TextView ninthValue
        , LinearLayout ninthRow
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTitle = firstTitle;
        this.firstValue = firstValue;
        this.firstRow = firstRow;
        this.secondTitle = secondTitle;
        this.secondValue = secondValue;
        this.secondRow = secondRow;
        this.thirdTitle = thirdTitle;
        this.thirdValue = thirdValue;
        this.thirdRow = thirdRow;
        this.fourthTitle = fourthTitle;
        this.fourthValue = fourthValue;
        this.fourthRow = fourthRow;
        // fifthRow is taken from the argument that precedes fifthTitle.
        this.fifthRow = fifthRow;
        this.fifthTitle = fifthTitle;
        this.fifthValue = fifthValue;
        this.sixthTitle = sixthTitle;
        this.sixthValue = sixthValue;
        this.sixthRow = sixthRow;
        this.seventhTitle = seventhTitle;
        this.seventhValue = seventhValue;
        this.seventhRow = seventhRow;
        this.eighthTitle = eighthTitle;
        this.eighthValue = eighthValue;
        this.eighthRow = eighthRow;
        this.ninthTitle = ninthTitle;
        this.ninthValue = ninthValue;
        this.ninthRow = ninthRow;
    }
}
