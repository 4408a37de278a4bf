/*
 * Lets the user choose an operator by country on TV. onCreate builds one radio button per operator
 * from the inherited operators and localization, tagging each with its ApplicationOperator. The
 * group's change listener copies the checked button's tag into selectedOperator. The action button
 * uses the inherited confirmListener, and saveSelection is set only once the whole screen is
 * built. A null operators list or null localization ends the screen through
 * finishWithMissingLocalization.
 */
package at.rallevex.android.multiscreen.tvstarinski.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import app.home.actions.OperatorSelectActivity;
import app.home.actions.SessionData;
import app.ui.helpers.AppUiUtils;
import app.ui.binding.TvBaseViewBinding;

import at.rallevex.android.multiscreen.R;

import androidx.databinding.DataBindingUtil;

import d.g.DeviceUtils;

import hr.cs.aviion.core.model.ApplicationOperator;
import hr.cs.aviion.core.skin.widget.SkinnableRadioButton;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class TvOperatorSelectionActivity extends OperatorSelectActivity {
	public TvBaseViewBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = (TvBaseViewBinding) DataBindingUtil.setContentView(this, R.layout.tv_operator_selection);

		binding.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Linear search over the buttons; it stops at the first child whose ID equals the
				// checked ID.
				for (int i = 0; i < group.getChildCount(); i++) {
					if (group.getChildAt(i).getId() == checkedId) {
						selectedOperator = (ApplicationOperator) group.getChildAt(i).getTag();
						break;
					}
				}
			}
		});

		// dynamic view creation
		if (operators == null || localization == null) {
			// With no operator list or no localization there is nothing to show, so the screen
			// ends on the missing-localization path.
			finishWithMissingLocalization();
			return;
		}

		// Buttons are added in the order of the operators list.
		for (ApplicationOperator operator : operators) {
			SkinnableRadioButton button = new SkinnableRadioButton(this);
			button.setLayoutParams(new RadioGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
			));
			button.setButtonDrawable(AppUiUtils.getRadioDrawable());

			button.setTextColor(Color.LTGRAY);
			button.setTypeface(SessionData.instance.regularFont);

			button.setPadding(15, 30, 0, 30);
			// The pixel dimension is divided by scaledDensity to get an sp value, truncated to
			// int. For example, 24 px at scaledDensity 2.0 becomes 12.
			button.setTextSize(
					(int) (getResources().getDimension(R.dimen.cast_text_size_small) / getResources().getDisplayMetrics().scaledDensity)
			);

			// With an ISO code, the country name is shown in the localization's language, except
			// MK under English, which is fixed to "Macedonia". Without a code, the operator's own
			// countryName is used.
			if (StringUtils.isNotEmpty(operator.getCountryIsoCode())) {
				if ("MK".equalsIgnoreCase(operator.getCountryIsoCode()) &&
						"en".equalsIgnoreCase(localization.getLanguageCode())) {
					button.setText("Macedonia");
				} else {
					button.setText(new Locale(localization.getLanguageCode(), operator.getCountryIsoCode()).getDisplayCountry(new Locale(localization.getLanguageCode())));
				}
			} else {
				button.setText(operator.getCountryName());
			}

			button.setTag(operator);
			binding.optionGroup.addView(button);
		}

		// without a translation the key itself is shown
		String selectCountryStringValue = localization != null ?
				(StringUtils.isNotEmpty(localization.getTranslations().get("operator.select_country")) ?
				localization.getTranslations().get("operator.select_country") : "operator.select_country") : null;
		String nextStringValue = localization != null ?
				(StringUtils.isNotEmpty(localization.getTranslations().get("common.button.next")) ?
				localization.getTranslations().get("common.button.next") : "common.button.next") : null;

		if (selectCountryStringValue == null || nextStringValue == null) {
			finishWithMissingLocalization();
			return;
		}

		binding.baseView.setBanner(selectCountryStringValue, null, ContextCompat.getColor(this, R.color.main_application_color));
		binding.actionButton.setText(nextStringValue);

		DeviceUtils.setGradientBackground(binding.actionButton, ContextCompat.getColor(this, R.color.settings_background),ContextCompat.getColor(this, R.color.main_application_color));
		binding.actionButton.setOnClickListener(confirmListener);
		// Reached only after the buttons and texts are in place; each early return above leaves it
		// unchanged.
		saveSelection = true;
	}
}
