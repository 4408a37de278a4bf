/*
 * Lists the available operators as radio buttons, records the checked one in selectedOperator, and
 * binds the next button to the inherited nextClickListener. If the operator list or either
 * localized text is missing, it finishes at once with RESULT_OK and a missiong_localization extra
 * set to true instead of showing the list. Otherwise it marks localization as done.
 */
package app.tv.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import at.rallevex.android.multiscreen.R;

import app.ui.binding.TvBaseViewBinding;
import app.login.OperatorSelectActivity;

import d.g.DeviceUtils;

import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.ApplicationOperator;
import hr.cs.aviion.core.skin.widget.SkinnableRadioButton;

public class OperatorSelectionActivity2 extends OperatorSelectActivity {

    public TvBaseViewBinding binding;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.tv_operator_selection);
        binding.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // Finds the child whose id equals checkedId and takes the operator stored in its
                // tag; RadioGroup gives generated ids to children added without one, which lets
                // this match work. If no child matches, selectedOperator keeps its previous value.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        selectedOperator = (ApplicationOperator) group.getChildAt(i).getTag();
                        break;
                    }
                }
            }
        });

        // A null list ends the screen before any button is built; the caller gets a normal result
        // flagged by the extra.
        if (operators == null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("missiong_localization", true);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
            return;
        }

        for (final ApplicationOperator op : operators) {
            final SkinnableRadioButton button = new SkinnableRadioButton(this);
            button.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            button.setButtonDrawable(AppUiUtils.createRadioDrawable());
            button.setTextColor(Color.LTGRAY);
            // Padding values are raw pixels.
            button.setPadding(15, 30, 0, 30);

            // Converts the pixel dimension to sp, the unit setTextSize uses by default: 30 px at
            // scaled density 2.0 gives 15, and the int cast drops fractions, so 31 / 2.0 = 15.5
            // becomes 15.
            button.setTextSize((int) (getResources().getDimension(R.dimen.cast_text_size_small) / getResources().getDisplayMetrics().scaledDensity));
            button.setText(getCountryDisplayName(op));
            // The tag carries the operator so the checked-change listener can recover it.
            button.setTag(op);

            binding.optionGroup.addView(button);
        }

        final String title = getSelectCountryText();
        final String button = getNextButtonText();
        // Both texts are required; if either is null the screen finishes with the same result as
        // for a missing operator list.
        if (title != null && button != null) {
            binding.baseView.setBanner(title, null, ContextCompat.getColor(this, R.color.main_application_color));
            binding.actionButton.setText(button);
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("missiong_localization", true);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
            return;
        }

        DeviceUtils.setGradientBackground(binding.actionButton, ContextCompat.getColor(this, R.color.settings_background),
                ContextCompat.getColor(this, R.color.main_application_color));
        binding.actionButton.setOnClickListener(nextClickListener);
        // Reached only when the operator list and both texts were present.
        DeviceUtils.setLocalizationDone(getApplicationContext(), true);
    }

}
