/*
 * Lets the user pick an operator and returns it to the caller as an activity result. onCreate
 * reads the localization and the operator list from intent extras. The text helpers look up
 * translations in that localization and fall back to the key itself. Next returns selectedOperator
 * with RESULT_OK, and back returns RESULT_CANCELED.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.text.TextChecks;
import app.ui.base.BaseActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.model.ApplicationOperator;
import hr.cs.aviion.core.model.Localization;

import java.util.ArrayList;
import java.util.Locale;

public class OperatorSelectActivity extends BaseActivity {

    public ArrayList<ApplicationOperator> operators;
    public Localization localization;

    public ApplicationOperator selectedOperator;

    /**
     * go back when nothing is selected
     */
    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity and delivers
        // whatever result is set.
        setResult(RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "localization" extra must be present, because the helpers below dereference it
        // without a null check.
        this.localization = (Localization) getIntent().getSerializableExtra("localization");
        this.operators = (ArrayList<ApplicationOperator>) getIntent().getSerializableExtra("operators_list");
    }

    public String getNextButtonText() {
        // When "common.button.next" has no translation, the key string itself is shown, so a
        // missing entry is visible rather than blank.
        return TextChecks.hasText(localization.getTranslations().get("common.button.next")) ? localization.getTranslations().get("common.button.next") : "common.button.next";
    }


    public String getCountryDisplayName(ApplicationOperator applicationOperator) {
        String result;
        if (TextChecks.hasText(applicationOperator.getCountryIsoCode())) {
            // With language "en" and ISO code "MK" the fixed name "Macedonia" is returned.
            // Otherwise the country is named in the localization's language, e.g. language "de"
            // with code "AT" gives "Österreich". Without an ISO code the operator's own country
            // name is used.
            if ("MK".equalsIgnoreCase(applicationOperator.getCountryIsoCode()) && "en".equalsIgnoreCase(this.localization.getLanguageCode())) {
                result = "Macedonia";
            } else {
                Locale loc = new Locale(this.localization.getLanguageCode(), applicationOperator.getCountryIsoCode());
                result = loc.getDisplayCountry(loc);
            }
        } else {
            result = applicationOperator.getCountryName();
        }
        return result;
    }

    /**
     * Action listener on 'Next' button
     */
    public View.OnClickListener nextClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The operator goes back under "selected_operator"; without a selection an alert asks
            // for a country and the activity stays open.
            if (selectedOperator != null) {
                // intent is now ready, changing country
                Intent resultIntent = new Intent();
                resultIntent.putExtra("selected_operator", selectedOperator);
                setResult(RESULT_OK, resultIntent);
                finish();

            } else {
                // show alert
                new SkinnedAlertBuilder(OperatorSelectActivity.this)
                        .setMessage(getSelectCountryText())
                        .setPositiveButton(getResources().getText(android.R.string.ok), null)
                        .show();
            }
        }
    };

    public String getSelectCountryText() {
        return TextChecks.hasText(localization.getTranslations().get("operator.select_country")) ? localization.getTranslations().get("operator.select_country") : "operator.select_country";
    }
}
