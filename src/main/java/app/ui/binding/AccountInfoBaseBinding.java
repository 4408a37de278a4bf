/*
 * Holds the views of the customer info screen: the included toolbar header, and for each account
 * line a wrapper layout with a label view and a value view. All fields except the two replay rows
 * are passed in once by the concrete binding and fixed for the binding's life. The replay rows are
 * looked up by id from the root at the end of construction, so they are present only when the
 * inflated layout has those ids.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the customer info screen: the toolbar header and a label and a value for each account line.
 */
public abstract class AccountInfoBaseBinding extends ViewDataBinding {
    /**
     * One wrapper layout per account line. They are ordered differently from the label and value
     * fields below, so match them by name, not by position.
     */
    public final LinearLayout llEnameWrapper;
    public final LinearLayout llIpAddressWrapper;
    public final LinearLayout llNumberOfChannelsWrapper;
    public final LinearLayout llNumberOfHoursInRecordingsLeftWrapper;
    public final LinearLayout llNumberOfHoursInRecordingsWrapper;
    public final LinearLayout llSubscriptionBlock;
    public final LinearLayout llUserNameWrapper;
    public final LinearLayout llVersionWrapper;
    /**
     * The included header's own binding. It is final, so setContainedBinding below links this
     * exact instance and no later one.
     */
    public final ToolbarHeaderBinding toolbarHeader;
    /**
     * One label per account line. Each pairs with the value view below that shares its middle
     * name, for example mUserNameLabel with mUserNameValue.
     */
    public final TextView mUserNameLabel;
    public final TextView mEnameLabel;
    public final TextView mChannelsLabel;
    public final TextView mHoursRecordingsLabel;
    public final TextView mHoursRecordingsLeftLabel;
    public final TextView mIpAddressLabel;
    public final TextView mVersionLabel;
    public final TextView mSubscriptionLabel;
    /**
     * The value views, in the same order as the labels above.
     */
    public final TextView mUserNameValue;
    public final TextView mEnameValue;
    public final TextView mChannelsValue;
    public final TextView mHoursRecordingsValue;
    public final TextView mHoursRecordingsLeftValue;
    public final TextView mIpAddressValue;
    public final TextView mVersionValue;
    public final TextView mSubscriptionValue;

    /**
     * The arguments must arrive in the same order as the fields are declared. Swapping two
     * arguments of the same view type still compiles, but it binds the wrong view to a field
     * without any error.
     */
    public AccountInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llEnameWrapper
        , LinearLayout llIpAddressWrapper
        , LinearLayout llNumberOfChannelsWrapper
        , LinearLayout llNumberOfHoursInRecordingsLeftWrapper
        , LinearLayout llNumberOfHoursInRecordingsWrapper
        , LinearLayout llSubscriptionBlock
        , LinearLayout llUserNameWrapper
        , LinearLayout llVersionWrapper
        , ToolbarHeaderBinding toolbarHeader
        , TextView mUserNameLabel
        , TextView mEnameLabel
        , TextView mChannelsLabel
        , TextView mHoursRecordingsLabel
        , TextView mHoursRecordingsLeftLabel
        , TextView mIpAddressLabel
        , TextView mVersionLabel
        , TextView mSubscriptionLabel
        , TextView mUserNameValue
        , TextView mEnameValue
        , TextView mChannelsValue
        , TextView mHoursRecordingsValue
        , TextView mHoursRecordingsLeftValue
        , TextView mIpAddressValue
        , TextView mVersionValue
        , TextView mSubscriptionValue
        ) {
        // Java requires the superclass call first. ViewDataBinding records the binding component
        // and the root here, before any field of this class is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.llEnameWrapper = llEnameWrapper;
        this.llIpAddressWrapper = llIpAddressWrapper;
        this.llNumberOfChannelsWrapper = llNumberOfChannelsWrapper;
        this.llNumberOfHoursInRecordingsLeftWrapper = llNumberOfHoursInRecordingsLeftWrapper;
        this.llNumberOfHoursInRecordingsWrapper = llNumberOfHoursInRecordingsWrapper;
        this.llSubscriptionBlock = llSubscriptionBlock;
        this.llUserNameWrapper = llUserNameWrapper;
        this.llVersionWrapper = llVersionWrapper;
        this.toolbarHeader = toolbarHeader;
        this.mUserNameLabel = mUserNameLabel;
        this.mEnameLabel = mEnameLabel;
        this.mChannelsLabel = mChannelsLabel;
        this.mHoursRecordingsLabel = mHoursRecordingsLabel;
        this.mHoursRecordingsLeftLabel = mHoursRecordingsLeftLabel;
        this.mIpAddressLabel = mIpAddressLabel;
        this.mVersionLabel = mVersionLabel;
        this.mSubscriptionLabel = mSubscriptionLabel;
        this.mUserNameValue = mUserNameValue;
        this.mEnameValue = mEnameValue;
        this.mChannelsValue = mChannelsValue;
        this.mHoursRecordingsValue = mHoursRecordingsValue;
        this.mHoursRecordingsLeftValue = mHoursRecordingsLeftValue;
        this.mIpAddressValue = mIpAddressValue;
        this.mVersionValue = mVersionValue;
        this.mSubscriptionValue = mSubscriptionValue;
        // Registers this binding as the header binding's container, so the header's pending
        // bindings are run through this one.
        setContainedBinding(this.toolbarHeader);
        // Found by lookup instead of passed in. findViewById returns null when the inflated layout
        // has no view with that id, so callers must allow for null in both replay fields.
        this.replayInfoLabel = (TextView) _root.findViewById(at.rallevex.android.multiscreen.R.id.replayInfoLabel);
        this.replayInfoValue = (TextView) _root.findViewById(at.rallevex.android.multiscreen.R.id.replayInfoValue);
    }

    // The replay rows of the customer info screen, found by id.
    public TextView replayInfoLabel;
    /**
     * Public and not final, so any holder of the binding can replace it. It is null when the
     * layout has no replayInfoValue id.
     */
    public TextView replayInfoValue;
}
