/*
 * Fills a customer information screen each time the fragment resumes: each *Value view receives a
 * label from ConfigProperties, and the matching *Title view receives the data from the Customer,
 * AccessRules and SubscriptionHolder singletons. Rows are then hidden in stages. The version row
 * hides when no version name is found, and the trial row hides for non-demo customers. When
 * showAnonymousDialog returns true, every row except version and IP address hides. When replay is
 * not allowed, the two NPVR rows hide. onResume only ever sets rows to GONE, never back to
 * VISIBLE, so a row hidden on one resume stays hidden while the same view exists.
 */
package app.tv.settings;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.epg3.SubscriptionHolder;
import app.home.actions.AccessRules;
import app.locale.ConfigProperties;
import app.ui.binding.ProgramDetailsBinding;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.PurchasingPolicyOption;
import hr.cs.aviion.core.model.Subscription;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import org.joda.time.DateTime;
import org.joda.time.Years;
import org.joda.time.base.AbstractInstant;

public class CustomerInfoFragment extends Fragment {
    /**
     * Set in onAttach by casting the context, so the host must be a TvSettingsActivity or
     * attaching throws ClassCastException.
     */
    public TvSettingsActivity activity;
    public ProgramDetailsBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (TvSettingsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.tv_customer_info, container, false);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        binding.ninthValue.setText(ConfigProperties.getProperty("info.username"));
        TextView usernameView = binding.ninthTitle;
        Context context = getContext();
        String username;
        // Demo customers see a fixed resource string instead of their account username.
        if (Customer.getInstance().getDemo()) {
            username = context.getResources().getString(R.string.demo_username);
        } else {
            username = Customer.getInstance().getUsername();
            // Cut the username off where "@http" begins
            if (StringUtils.isNotEmpty(username) && StringUtils.contains(username, "@http")) {
                username = username.substring(0, username.indexOf("@http"));
            }
        }
        usernameView.setText(username);

        binding.fourthValue.setText(ConfigProperties.getProperty("info.email"));

        // A null or empty email shows the common.no_content text instead.
        binding.fourthTitle.setText(StringUtils.isEmpty(Customer.getInstance().getEmail()) ? ConfigProperties.getProperty("common.no_content") : Customer.getInstance().getEmail());

        binding.secondValue.setText(ConfigProperties.getProperty("info.channels_count"));

        binding.secondTitle.setText(Integer.toString(Customer.getInstance().getNumberOfChannelsAvailable()));

        binding.sixthValue.setText(ConfigProperties.getProperty("info.npvr_total_hours"));

        // A space is appended to the pattern before {0} is replaced, so a pattern "{0} h" with 20
        // hours gives "20 h ". Apostrophes in the property act as MessageFormat quote characters.
        binding.sixthTitle.setText(MessageFormat.format(ConfigProperties.getProperty("info.npvr_total_hours.text") + " ", Integer.toString(AccessRules.getNpvrHours())));

        binding.seventhValue.setText(ConfigProperties.getProperty("info.npvr_remaining_hours"));

        binding.seventhTitle.setText(Customer.getInstance().getNPVRLeft());

        binding.fifthValue.setText(ConfigProperties.getProperty("info.ip_address"));

        binding.fifthTitle.setText(Customer.getInstance().getIPAddress());

        Application application = activity.application;
        String versionName;
        // A lookup failure is only logged and leaves versionName null; StringUtils.isBlank then decides whether
        // the version row shows.
        try {
            // Reads the version name from the package manager entry for this application's own
            // package.
            versionName = activity.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = null;
        }

        // A null, empty or whitespace-only version name hides the whole first row.
        if (!StringUtils.isBlank(versionName)) {
            binding.firstValue.setText(ConfigProperties.getProperty("info.app_version"));

            binding.firstTitle.setText(versionName);
        } else {
            binding.firstRow.setVisibility(View.GONE);
        }

        binding.eighthValue.setText(ConfigProperties.getProperty("info.subscription_status"));

        ArrayList<Subscription> subscriptions = SubscriptionHolder.getInstance().subscriptions;
        String title;
        // A null or empty list shows the info.subscription_none text instead of package names.
        if (subscriptions != null && !subscriptions.isEmpty()) {
            title = "";
            for (Subscription subscription : subscriptions) {
                // Checks the accumulated text rather than the loop index, so no newline goes
                // before the first entry, and none follows an entry whose title came out blank.
                if (StringUtils.isNotBlank(title)) {
                    title = title + "\n";
                }
                // The key is built from the first purchasing policy option's reference ID in lower
                // case; for example, "BASIC" gives "subscription_package.basic.title". Each
                // subscription needs at least one option, or get(0) throws.
                title = title + ConfigProperties.getProperty("subscription_package."
                        + ((PurchasingPolicyOption) subscription.getPurchasingPolicyOptions().get(0)).getReferenceID().toLowerCase()
                        + ".title");
                if (subscription.getDateEnd() != null) {
                    Date dateEnd = subscription.getDateEnd();
                    AbstractInstant endInstant = new DateTime(dateEnd);
                    // No expiry is shown for end dates 50 or more years ahead
                    if ((endInstant.isAfterNow() ? Years.yearsBetween(DateTime.now(), endInstant).getYears() : -1) < 50) {
                        // Formats as two-digit day, two-digit month and four-digit year, using a
                        // locale built from the customer's language code.
                        String endDateText = new SimpleDateFormat("dd.MM.yyyy",
                                new Locale(Customer.getInstance().getLanguageCode())).format(subscription.getDateEnd());
                        if (subscription.getRecurringPayment()) {
                            // String.replace substitutes {0} literally, so unlike MessageFormat,
                            // quotes in the template are kept as written. Recurring subscriptions
                            // use their own template.
                            title = title + ", " + ConfigProperties.getProperty("subscription.expiry_recurring").replace("{0}", endDateText);
                        } else {
                            title = title + ", " + ConfigProperties.getProperty("subscription.expiry").replace("{0}", endDateText);
                        }
                    }
                }
            }
        } else {
            title = ConfigProperties.getProperty("info.subscription_none");
        }

        binding.eighthTitle.setText(title);

        if (Customer.getInstance().getDemo()) {
            binding.thirdValue.setText(ConfigProperties.getProperty("info.trial_expiration"));

            // Time comes from AccessRules with its offset applied, not from the raw device clock.
            long now = AccessRules.getInstance().getTimeWithOffset().getTime();
            // toDays truncates, so 36 hours left gives 1 and 12 hours gives 0. A trial end already
            // past gives zero or a negative count.
            long daysUntilTrialExpiry = TimeUnit.MILLISECONDS.toDays(Customer.getInstance().getTrialEnd().getTime() - now);

            binding.thirdTitle.setText(MessageFormat.format(ConfigProperties.getProperty("info.trial_expiration.text"), Long.toString(daysUntilTrialExpiry), BooleanFlags.formatDateWithYear(Customer.getInstance().getTrialEnd())));
        }

        else {
            binding.thirdRow.setVisibility(View.GONE);
        }

        // When AppUiUtils.showAnonymousDialog(activity, false) is true, only the app version and IP address rows stay
        // visible.
        if (app.ui.helpers.AppUiUtils.showAnonymousDialog(activity, false)) {
            // Runs after every row is filled, so it overrides the visibility chosen earlier.
            binding.ninthRow.setVisibility(View.GONE);
            binding.fourthRow.setVisibility(View.GONE);
            binding.secondRow.setVisibility(View.GONE);
            binding.sixthRow.setVisibility(View.GONE);
            binding.seventhRow.setVisibility(View.GONE);
            binding.thirdRow.setVisibility(View.GONE);
            binding.eighthRow.setVisibility(View.GONE);

        }

        // Checked last, so the NPVR rows hide whenever replay is disallowed, whatever the
        // anonymous check decided.
        if (!AccessRules.isReplayAllowed()) {
            binding.sixthRow.setVisibility(View.GONE);
            binding.seventhRow.setVisibility(View.GONE);
        }
    }
}
