/*
 * Fills a read-only account screen from Customer, AccessControl, SubscriptionHolder and the
 * package manager, with every label text taken from ConfigProperties. All the work is in onCreate
 * inside one try block. An exception stops the filling at that point and leaves the remaining
 * views as the layout defines them. Subscriptions are listed one per line, each with its package
 * title and, where the end date allows it, an expiry text.
 */
package at.rallevex.android.multiscreen.ui.settings;

import android.os.Bundle;
import android.view.View;

import app.pin.AccessControl;
import app.dialog.BaseActivity;
import app.ui.binding.AccountInfoBaseBinding;

import at.rallevex.android.multiscreen.R;

import app.epg3.SubscriptionHolder;
import app.locale.ConfigProperties;

import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.PurchasingPolicyOption;
import hr.cs.aviion.core.model.Subscription;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import org.joda.time.DateTime;
import org.joda.time.Years;

public class SettingsCustomerInfoActivity extends BaseActivity {

    public AccountInfoBaseBinding binding;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (AccountInfoBaseBinding) bindContentView(R.layout.activity_settings_customer_info
                , ConfigProperties.getProperty("settings.menu.info"));

        try {
            binding.mUserNameLabel.setText(ConfigProperties.getProperty("info.username"));
            // Demo customers get a fixed resource string. Otherwise everything from "@http" onward
            // is cut off, so "abc@httpsuffix" shows as "abc". A username without that marker is
            // shown unchanged.
            binding.mUserNameValue.setText(
                    Customer.getInstance().getDemo()
                            ? getResources().getString(R.string.demo_username)
                            : StringUtils.isNotEmpty(Customer.getInstance().getUsername()) && StringUtils.contains(Customer.getInstance().getUsername(), "@http") ?
                                Customer.getInstance().getUsername().substring(0,Customer.getInstance().getUsername().indexOf("@http"))
                            : Customer.getInstance().getUsername()
            );
            binding.mEnameLabel.setText(ConfigProperties.getProperty("info.email"));
            binding.mEnameValue.setText(
                    StringUtils.isEmpty(Customer.getInstance().getEmail())
                            ? ConfigProperties.getProperty("common.no_content")
                            : Customer.getInstance().getEmail());
            binding.mChannelsLabel.setText(ConfigProperties.getProperty("info.channels_count"));
            binding.mChannelsValue.setText(Integer.toString(Customer.getInstance().getNumberOfChannelsAvailable()));
            binding.mHoursRecordingsLabel.setText(ConfigProperties.getProperty("info.npvr_total_hours"));
            // The configured text has a space appended, and its {0} placeholder is filled with the
            // NPVR hours from AccessControl.
            binding.mHoursRecordingsValue.setText(MessageFormat.format(ConfigProperties.getProperty("info.npvr_total_hours.text") + " "
                    , Integer.toString(AccessControl.getNpvrHours())));
            binding.mHoursRecordingsLeftLabel.setText(ConfigProperties.getProperty("info.npvr_remaining_hours"));
            binding.mHoursRecordingsLeftValue.setText(Customer.getInstance().getNPVRLeft());
            binding.mIpAddressLabel.setText(ConfigProperties.getProperty("info.ip_address"));
            binding.mIpAddressValue.setText(Customer.getInstance().getIPAddress());

            binding.mVersionLabel.setText(ConfigProperties.getProperty("info.app_version"));
            // A failed package lookup here throws and is caught by the catch below, leaving the
            // subscription and replay rows unset.
            binding.mVersionValue.setText(getPackageManager().getPackageInfo(global.getPackageName(), 0).versionName);

            binding.mSubscriptionLabel.setText(ConfigProperties.getProperty("info.subscription_status"));
            ArrayList<Subscription> subscriptions = SubscriptionHolder.getInstance().subscriptions;

            if (subscriptions != null && !subscriptions.isEmpty()) {
                for (Subscription s : subscriptions) {
                    // A newline is added before each subscription except the first, judged by
                    // whether the view already has text.
                    if (StringUtils.isNotEmpty(binding.mSubscriptionValue.getText())) {
                        binding.mSubscriptionValue.append("\n");
                    }
                    // The title key is built from the first purchasing option's reference ID in
                    // lower case, giving "subscription_package.<id>.title". A subscription with no
                    // options throws and ends the filling.
                    String purchOptionId = ((PurchasingPolicyOption) s.getPurchasingPolicyOptions().get(0)).getReferenceID().toLowerCase();
                    binding.mSubscriptionValue.append(ConfigProperties.getProperty("subscription_package." + purchOptionId + ".title"));

                    // check for period of validation and set the value after it
                    if (s.getDateEnd() != null) {
                        Date endDate = s.getDateEnd();
                        DateTime endDateTime = new DateTime(endDate);

                        // ensures that the end date is after the current date
                        int years = endDateTime.isAfterNow() ? Years.yearsBetween(DateTime.now(), endDateTime).getYears() : -1;

                        // debounce any weird rubbish like years far into the future, everything over 50 years will not be assigned with a date
                        if (years < 50) {
                            // Past end dates give -1 years and so still pass the check above; the
                            // date is then formatted as day.month.year using the customer's
                            // language code.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", new Locale(Customer.getInstance().getLanguageCode()));
                            String expDate = sdf.format(s.getDateEnd());
                            // Recurring and non-recurring subscriptions use different texts, and
                            // "{0}" in either is replaced by plain string replacement rather than
                            // MessageFormat.
                            if (s.getRecurringPayment()) {
                                binding.mSubscriptionValue.append(", " + ConfigProperties.getProperty("subscription.expiry_recurring").replace("{0}", expDate));
                            } else {
                                binding.mSubscriptionValue.append(", " + ConfigProperties.getProperty("subscription.expiry").replace("{0}", expDate));
                            }
                        }
                    }
                }
            } else {
                binding.mSubscriptionValue.setText(ConfigProperties.getProperty("info.subscription_none"));
            }


            // The replay rows are only hidden here; when replay is available they keep whatever
            // the layout shows.
            if (!AccessControl.isReplayAvailable()) {
                binding.replayInfoLabel.setVisibility(View.GONE);
                binding.replayInfoValue.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Errors are only logged, so the screen stays open with whatever was filled before the
            // failure.
            e.printStackTrace();
        }
    }
}
