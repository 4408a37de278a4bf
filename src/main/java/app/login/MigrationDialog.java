/*
 * Shows the migration popup in one of two forms, chosen by isOneTvMigrationNeeded. The subscriber
 * form's migrate button opens a signed migration URL, and the non-subscriber form sends the user
 * to a store page. onCreateDialog makes a title-less dialog, onCreateView fills texts and colours
 * from the config and attaches the click listeners, and onActivityCreated sets the window's
 * animation and size. Whether back or pause may close the popup depends on operator settings read
 * through isDismissable, and a dismissal reports to loginFinishedListener. The static helpers
 * format values for the subscriber listener.
 */
package app.login;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import at.rallevex.android.multiscreen.R;

import app.epg3.SubscriptionHolder;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.text.TextChecks;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Subscription;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MigrationDialog extends DialogFragment {

    public View view;
    /**
     * Gets onFinished(true) when the dialog is dismissed; may be null.
     */
    public LoginFinishedListener loginFinishedListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // A plain Dialog's window wraps its content; the message and buttons take the screen's width.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                // Runs the default back handling first, then dismisses only when the operator
                // setting read by isDismissable allows it.
                if (isDismissable()) {
                    dismiss();
                }
            }
        };
        if (dialog.getWindow() != null) {
            // requestFeature must be called before the window gets its content, so it is done
            // here, before the view from onCreateView is attached.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_migration, container, false);

        ImageView migrationIcon = view.findViewById(R.id.imageview_migration_icon);
        migrationIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_xploretv_logo"));

        TextView textMigrationTitle = view.findViewById(R.id.textview_migration_title);
        textMigrationTitle.setText(ConfigProperties.getProperty("common.info"));

        TextView textMigrationClose = view.findViewById(R.id.textview_migration_close);
        textMigrationClose.setText(ConfigProperties.getProperty("common.button.cancel"));
        textMigrationClose.setTextColor(AppUiUtils.getColor("colour_shape_1"));

        TextView textMigrationMigrate = view.findViewById(R.id.textview_migration_migrate);
        textMigrationMigrate.setTextColor(AppUiUtils.getColor("colour_shape_1"));

        // Both branches reuse the same views; only the texts, the close button's visibility and
        // the listeners differ.
        if (isOneTvMigrationNeeded()) {


            // check if this customer is affected by migration
            Subscription subscription = SubscriptionHolder.getInstance().subscriptions.get(0);
            // subscriptions.get(0) holds because isOneTvMigrationNeeded has just checked that the
            // list is non-null and non-empty. Only that first subscription is checked and passed
            // to the migrate listener. When it lacks monthly or family billing, the message, the
            // migrate text and the listeners stay unset.
            if (SubscriptionHolder.hasMonthlyOrFamilyBilling(subscription)) {

                // The closable setting defaults to false, so without it the close button is hidden
                // but, being INVISIBLE rather than GONE, keeps its place in the layout.
                if (OperatorConfig.getBooleanSetting(getString(R.string.setting_onetv_migration_asmp_subscriber_popup_closable), false)) {
                    textMigrationClose.setVisibility(View.VISIBLE);
                    textMigrationClose.setOnClickListener(new DismissClickListener(this));
                } else {
                    textMigrationClose.setVisibility(View.INVISIBLE);
                }

                TextView textMigrationMessage = view.findViewById(R.id.textview_migration_message);
                textMigrationMessage.setText(ConfigProperties.getProperty("migration.asmp_subscriber.message"));

                textMigrationMigrate.setText(ConfigProperties.getProperty("migration.asmp_subscriber.migrate"));
                textMigrationMigrate.setOnClickListener(new MigrateSubscriberClickListener(this, subscription));
            }
        } else {

            // Here the close button follows the non-subscriber enabled setting, while back and
            // pause dismissal in isDismissable follow the non-subscriber closable setting.
            if (OperatorConfig.getBooleanSetting(getString(R.string.setting_onetv_migration_non_subscriber_popup_enabled), false)) {
                textMigrationClose.setVisibility(View.VISIBLE);
                textMigrationClose.setOnClickListener(new DismissNonSubscriberClickListener(this));
            } else {
                textMigrationClose.setVisibility(View.INVISIBLE);
            }

            TextView textMigrationMessage = view.findViewById(R.id.textview_migration_message);
            textMigrationMessage.setText(ConfigProperties.getProperty("migration.non_subscriber.message"));

            textMigrationMigrate.setText(ConfigProperties.getProperty("migration.non_subscriber.migrate"));
            textMigrationMigrate.setOnClickListener(new MigrateNonSubscriberClickListener(this));
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity() is null once the fragment is detached, so no result is reported then.
        if (loginFinishedListener != null && getActivity() != null) {
            loginFinishedListener.onFinished(true);
        }
    }

    @Override
    public void onPause() {
        // Dismissing before super.onPause means that leaving the screen closes a closable popup,
        // while a non-closable one stays in place.
        if (isDismissable()) {
            dismiss();
        }
        super.onPause();
    }

    public final boolean isDismissable() {
        // Uses the same branch test as onCreateView, so the closable setting matches the form on
        // screen; both settings default to false.
        if (isOneTvMigrationNeeded()) {
            return OperatorConfig.getBooleanSetting(getString(R.string.setting_onetv_migration_asmp_subscriber_popup_closable), false);
        } else {
            // non subscriber
            return OperatorConfig.getBooleanSetting(getString(R.string.setting_onetv_migration_non_subscriber_popup_closable), false);
        }
    }

    /**
     * A value is kept only when TextChecks.hasText accepts it. Otherwise it becomes "", so an absent
     * field is sent as an empty parameter.
     */
    public static String orEmpty(String value) {
        return TextChecks.hasText(value) ? value : "";
    }

    public static String formatTimestamp(Date date) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. Output
        // is 14 digits: year, month, day, hour on a 24-hour clock, minute and second in GMT.
        // Locale.US keeps the digits ASCII.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    /**
     * Whether the customer gets the subscriber migration popup: the operator enables it and the
     * customer has a subscription; otherwise the non-subscriber popup shows.
     */
    public static boolean isOneTvMigrationNeeded() {
        // This setting is read by a literal key, not a string resource like the others. The null
        // and empty checks are what let onCreateView call subscriptions.get(0).
        return OperatorConfig.getBooleanSetting("MigrationSubscriberPopupEnabled", false)
                && SubscriptionHolder.getInstance().subscriptions != null
                && !SubscriptionHolder.getInstance().subscriptions.isEmpty();
    }
}
