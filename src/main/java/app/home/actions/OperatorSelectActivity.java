/*
 * Screen that lets the user pick an application operator from a list passed in the starting intent
 * and returns the choice as the activity result. onCreate reads the localization and operator list
 * from intent extras and ends at once when either is absent. The confirm listener returns the
 * selection, or shows a translated prompt when nothing is selected; back returns RESULT_CANCELED.
 */
package app.home.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import d.g.DeviceUtils;

import hr.cs.aviion.core.model.ApplicationOperator;
import hr.cs.aviion.core.model.Localization;

import app.ui.base.BaseActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

public class OperatorSelectActivity extends BaseActivity {
    public ApplicationOperator selectedOperator;
    public Localization localization;
    public ArrayList<ApplicationOperator> operators;

    /**
     * Passed to DeviceUtils.setSaveOperatorSelection on confirm; defaults to false.
     */
    public boolean saveSelection;

    @Override
    public void onBackPressed() {
        Intent returnIntet = new Intent();
        setResult(RESULT_CANCELED, returnIntet);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localization = (Localization) getIntent().getSerializableExtra("localization");
        operators = (ArrayList<ApplicationOperator>) getIntent().getSerializableExtra("operators_list");

        // Both extras are needed: the list supplies the choices and the localization supplies
        // prompt text.
        if (localization == null || operators == null)
            finishWithMissingLocalization();
    }

    /**
     * Missing data is reported as RESULT_OK with the missiong_localization extra true, not as a
     * cancel, so the caller can tell it apart from the back button.
     */
    public void finishWithMissingLocalization() {
        Intent updateLocalization = new Intent();
        updateLocalization.putExtra("missiong_localization", true);
        setResult(RESULT_OK, updateLocalization);
        this.finish();
    }

    public View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedOperator != null) {
                DeviceUtils.setSaveOperatorSelection(getApplicationContext(), saveSelection);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selected_operator", selectedOperator);
                setResult(RESULT_OK, returnIntent);
                OperatorSelectActivity.this.finish();
            } else {
                // Falls back to the raw key text when the translation is absent or empty.
                String message = (StringUtils.isNotEmpty(localization.getTranslations().get("operator.select_country")) ? localization.getTranslations().get("operator.select_country") : "operator.select_country");
                new SkinnedAlertBuilder(OperatorSelectActivity.this).setMessage(message).setPositiveButton(getResources().getText(android.R.string.ok), null).show();
            }
        }
    };
}
