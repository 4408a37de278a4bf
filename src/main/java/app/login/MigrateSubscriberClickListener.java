/*
 * Sends a subscriber to the operator's migration page with their account and billing data in the
 * query string, signed with HMAC-SHA256. On a tap it reads the URL from the operator settings and
 * builds a comma-separated text of the signed fields. It then copies the fields into URI
 * parameters, computes the signature over that text and opens the URI with an ACTION_VIEW intent.
 * The dialog and subscription given to the constructor supply the settings lookup and the payment
 * details, and the customer data comes from Customer.getInstance().
 */
package app.login;

import static app.login.MigrationDialog.formatTimestamp;
import static app.login.MigrationDialog.orEmpty;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import at.rallevex.android.multiscreen.R;

import app.codec.ByteEncoder;
import app.locale.OperatorConfig;
import app.text.TextChecks;

import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Subscription;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MigrateSubscriberClickListener implements View.OnClickListener {

    private final MigrationDialog migrationDialog;
    private final Subscription subscription;

    public MigrateSubscriberClickListener(MigrationDialog migrationDialog, Subscription subscription) {
        this.migrationDialog = migrationDialog;
        this.subscription = subscription;
    }

    @Override
    public void onClick(View v) {
        String migrationUrl = OperatorConfig.operatorSettings.get(this.migrationDialog.getString(R.string.setting_onetv_migration_asmp_subscriber_popup_url));
        // With no URL text the tap does nothing, and unlike the non-subscriber button no toast is
        // shown.
        if (TextChecks.hasText(migrationUrl)) {

            migrationUrl = migrationUrl.trim();

            // Names of the signed fields, in the same order they are appended to signContent
            // below. The list is also sent as the signParameters value, so adding or reordering a
            // field means changing both places.
            final String SIGN_PARAMETERS[] = {
                    "clientId",
                    "date",
                    "referenceId",
                    "username",
                    "email",
                    "billingId",
                    "billingType",
                    "billingToken",
                    "deal",
                    "tc",
                    "freeMonths",
            };

            String secret = "YOUR_SIGNING_SECRET";
            // Taken once so the signed text and the date parameter carry the identical timestamp;
            // two separate calls could straddle a second and differ.
            final String date = formatTimestamp(new Date());

            // the signed payload starts with the secret itself
            StringBuilder signContent = new StringBuilder();
            // Each field follows the secret as ",name=value", e.g.
            // ",date=<timestamp>,referenceId=<id>,username=...". orEmpty turns absent values into
            // "", so the field still appears as "name=".
            signContent
                    .append(secret)
                    .append(",clientId=")
                    .append("YOUR_CLIENT_ID")
                    .append(",date=")
                    .append(date)
                    .append(",referenceId=")
                    .append(orEmpty(Customer.getInstance().getReferenceID()))
                    .append(",username=")
                    .append(orEmpty(Customer.getInstance().getUsername()))
                    .append(",email=")
                    .append(orEmpty(Customer.getInstance().getEmail()))
                    .append(",billingId=")
                    .append(orEmpty(subscription.getPaymentDetails().getBillingId()))
                    .append(",billingType=")
                    .append(orEmpty(subscription.getPaymentDetails().getBillingType()))
                    .append(",billingToken=")
                    .append(orEmpty(subscription.getPaymentDetails().getBillingToken()))
                    .append(",deal=")
                    .append(orEmpty(subscription.getPaymentDetails().getDealName()))
                    .append(",tc=")
                    .append(orEmpty(subscription.getPaymentDetails().getTc()))
                    .append(",freeMonths=")
                    .append(orEmpty(String.valueOf(subscription.getPaymentDetails().getFreeMonths())));

            // Query parameters are appended to whatever the configured URL already holds. Every
            // signed field is also sent here with the same value, while package, startDate and
            // expDate are sent but are not among the signed fields.
            final Uri.Builder builder = Uri.parse(migrationUrl).buildUpon();
            builder.appendQueryParameter("referenceId", orEmpty(Customer.getInstance().getReferenceID()));
            builder.appendQueryParameter("username", orEmpty(Customer.getInstance().getUsername()));
            builder.appendQueryParameter("email", orEmpty(Customer.getInstance().getEmail()));
            builder.appendQueryParameter("billingId", orEmpty(subscription.getPaymentDetails().getBillingId()));
            builder.appendQueryParameter("billingType", orEmpty(subscription.getPaymentDetails().getBillingType()));
            builder.appendQueryParameter("billingToken", orEmpty(subscription.getPaymentDetails().getBillingToken()));
            builder.appendQueryParameter("package", orEmpty(subscription.getPaymentDetails().getPackageName()));
            builder.appendQueryParameter("tc", orEmpty(subscription.getPaymentDetails().getTc()));
            builder.appendQueryParameter("startDate", formatTimestamp(subscription.getDateStart()));
            builder.appendQueryParameter("expDate", formatTimestamp(subscription.getDateEnd()));
            builder.appendQueryParameter("deal", orEmpty(subscription.getPaymentDetails().getDealName()));
            builder.appendQueryParameter("freeMonths", orEmpty(String.valueOf(subscription.getPaymentDetails().getFreeMonths())));
            builder.appendQueryParameter("clientId", "YOUR_CLIENT_ID");
            builder.appendQueryParameter("date", date);
            // TextUtils.join gives
            // "clientId,date,referenceId,username,email,billingId,billingType,billingToken,deal,tc,freeMonths".
            builder.appendQueryParameter("signParameters", TextUtils.join(",", SIGN_PARAMETERS));

            String signature = null;
            try {
                final Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
                // Both the key and the signed text are turned into bytes with the platform default
                // charset, which is UTF-8 on Android.
                final SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
                sha256_HMAC.init(secret_key);

                // The 32-byte MAC is turned into text by ByteEncoder before it is sent.
                signature = ByteEncoder.encode(sha256_HMAC.doFinal(signContent.toString().getBytes()));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }

            builder.appendQueryParameter("signature", signature);

            final Uri uri = builder.build();
            // The built URI goes out as an ACTION_VIEW intent; unlike the non-subscriber listener,
            // no ActivityNotFoundException is caught.
            migrationDialog.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

}
