/*
 * Keeps the app's subscription list in a lazily created shared holder and offers checks on a
 * single subscription plus comma-joined summaries of the list. The list is a public field filled
 * by callers, and both summaries return "" while it is null.
 */
package app.epg3;

import hr.cs.aviion.core.model.Subscription;

import java.util.ArrayList;

import org.joda.time.DateTime;

import d.a.a.a.DialogHelper;
import org.apache.commons.lang3.StringUtils;

public class SubscriptionHolder {

    public static SubscriptionHolder instance;
    public ArrayList<Subscription> subscriptions;

    public static SubscriptionHolder getInstance() {
        if (instance == null) {
            instance = new SubscriptionHolder();
        }

        return instance;
    }

    /**
     * matches needs the whole lowercased billing type to be one character, m or f, so "M" passes
     * and "monthly" does not.
     */
    public static boolean hasMonthlyOrFamilyBilling(Subscription subscription) {
        return subscription.getPaymentDetails() != null
                && subscription.getPaymentDetails().getBillingType() != null
                && subscription.getPaymentDetails().getBillingType().toLowerCase().matches("[mf]");
    }

    /**
     * Without an end date a subscription that has started stays active, and with one, now must
     * fall strictly between start and end.
     */
    public static boolean isActive(Subscription s) {
        if (s == null || s.getDateStart() == null) {
            return false;
        } else if (s.getDateEnd() != null) {
            return new DateTime(s.getDateStart()).isBeforeNow() && new DateTime(s.getDateEnd()).isAfterNow();
        } else {
            return new DateTime(s.getDateStart()).isBeforeNow();
        }
    }

    /**
     * This reads the shared instance's list even when called on another instance, and it expects
     * each subscription to have payment details.
     */
    public String getDealNames() {
        String dealNames = "";
        if (getInstance().subscriptions != null) {
            for (Subscription subscription : getInstance().subscriptions) {
                // A comma goes before a name only once the text so far is non-blank, so deals "A"
                // and "B" give "A,B".
                if (!StringUtils.isBlank(dealNames)) dealNames = DialogHelper.concat(dealNames, ",");
                dealNames = DialogHelper.startBuilder(dealNames).append(subscription.getPaymentDetails().getDealName()).toString();
            }
        }

        return dealNames;
    }

    /**
     * Unlike getDealNames this reads this instance's own list, with the same joining rule.
     */
    public String getPackageNames() {
        String packageNames = "";
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (!StringUtils.isBlank(packageNames)) packageNames = DialogHelper.concat(packageNames, ",");
                packageNames = DialogHelper.startBuilder(packageNames).append(subscription.getPaymentDetails().getPackageName()).toString();
            }
        }

        return packageNames;
    }
}
