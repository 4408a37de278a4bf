/*
 * Lists the operators held in the inherited operators list as radio buttons labelled by country.
 * Checking one stores its operator in the inherited selectedOperator, and the next button uses the
 * inherited nextClickListener. When the launching intent has tv_gui_checkbox set to true, a
 * TV-layout checkbox is added whose state is written through DeviceUtils.setTvGui.
 */
package at.rallevex.android.multiscreen.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import at.rallevex.android.multiscreen.R;

import app.locale.FocusScaleListener;
import app.login.OperatorSelectActivity;
import app.ui.binding.ContentRatingBaseBinding;
import f.a.a.a.t.drawable.ShapeSelectorDrawable;

import app.ui.helpers.AppUiUtils;

import d.e.a.b.e.n.BooleanFlags;
import d.g.DeviceUtils;

import hr.cs.aviion.core.async.NonFatalException;
import hr.cs.aviion.core.model.ApplicationOperator;
import hr.cs.aviion.core.skin.widget.SkinnableCheckBox;
import hr.cs.aviion.core.skin.widget.SkinnableRadioButton;

import org.apache.commons.lang3.StringUtils;

public class OperatorSelectionActivity extends OperatorSelectActivity {

    public ContentRatingBaseBinding binding;

    /**
     * Maps the checked id back to its operator through the tag set on each button in onCreate; the
     * buttons get no explicit id, so the ids come from RadioGroup, which generates one for a child
     * added without one. If no child matches, for example when checkedId is -1 after the check is
     * cleared, selectedOperator keeps its old value.
     */
    public RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getId() == checkedId) {
                    selectedOperator = (ApplicationOperator) group.getChildAt(i).getTag();
                    break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and then set as the content view, so the binding's fields stay
        // available to the rest of onCreate.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_operator_selection, null, false);
        setContentView(binding.getRoot());

        binding.titleLabel.setText(getSelectCountryText());

        // One listener instance is shared by every radio button.
        FocusScaleListener focusScaleListener = new FocusScaleListener(1, 1.08f);

        if (operators != null) {

            for (ApplicationOperator operator : operators) {
                SkinnableRadioButton btnTag = new SkinnableRadioButton(this);

                RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every button but the last gets a bottom margin; the test uses equals, so an
                // operator equal to the last one also gets no margin.
                if(!operator.equals(operators.get(operators.size() - 1))) {
                    rprms.bottomMargin = (int)getResources().getDimension(R.dimen._27sdp);
                }
                btnTag.setLayoutParams(rprms);

                // getDimension returns pixels and setTextSize(float) takes sp, so the value is
                // divided by scaledDensity; for example 43 px at scaledDensity 2.0 is 21.5,
                // truncated to 21 sp.
                int textSize = (int) (getResources().getDimension(R.dimen.operators_text_size) / getResources().getDisplayMetrics().scaledDensity);

                btnTag.setTextColor(Color.WHITE);
                btnTag.setTextSize(textSize);
                btnTag.setSingleLine();

                btnTag.setText(getCountryDisplayName(operator));

                btnTag.setTag(operator);
                btnTag.setButtonDrawable(AppUiUtils.getRadioDrawable());

                btnTag.setOnFocusChangeListener(focusScaleListener);

                binding.contentRatingGroup.addView(btnTag);
            }
        } else {
            // With a null list the group stays empty and a non-fatal error is logged; the next
            // button is still wired up below.
            BooleanFlags.logNonFatal(new NonFatalException("Failed to load operators. Operator selection screen is showing 0 operators."));
        }

        // The listener is attached after all buttons are added.
        binding.contentRatingGroup.setOnCheckedChangeListener(checkedChangeListener);

        binding.nextButton.setBackground(
                new ShapeSelectorDrawable(getResources(),
                        getResources().getColor(R.color.default_colour_shape_1),
                        getResources().getColor(R.color.color_button_pressed),
                        getResources().getColor(R.color.color_button_pressed), null,
                        ShapeSelectorDrawable.ButtonShape.RECTANGLE_FULL));
        binding.nextButton.setText(getNextButtonText());
        binding.nextButton.setOnClickListener(nextClickListener);

        // A missing extra counts as false, so the checkbox is only shown when the caller asks for
        // it.
        boolean showTvCheckBox = getIntent().getBooleanExtra("tv_gui_checkbox", false);
        if (showTvCheckBox) {
            binding.container.setVisibility(View.VISIBLE);

            CheckBox tvCheckBox = new SkinnableCheckBox(this, null, AppUiUtils.getColor("colour_shape_1"));

            // The key is used both for the translation lookup and as the fallback label.
            String tvCheckboxProperty = "gui.layout.tv";
            // If the translation fails the StringUtils.isNotEmpty check, the key itself is used as the label.
            tvCheckBox.setText(StringUtils.isNotEmpty((CharSequence) localization.getTranslations().get("gui.layout.tv")) ? localization.getTranslations().get("gui.layout.tv") : tvCheckboxProperty);

            tvCheckBox.setTextColor(Color.WHITE);
            // Unlike the radio buttons, the size is passed in pixels with COMPLEX_UNIT_PX, so no
            // density conversion is needed.
            tvCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));

            // Each toggle writes the new state to DeviceUtils.setTvGui with the application
            // context.
            tvCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Context context = getApplicationContext();
                    DeviceUtils.setTvGui(context, isChecked);
                }
            });

            tvCheckBox.setOnFocusChangeListener(new FocusScaleListener(1, 1.08f));
            tvCheckBox.setEnabled(true);
            // The box starts checked and DeviceUtils.setTvGui gets true right away, so that default is stored
            // even if the user never touches the box.
            tvCheckBox.setChecked(true);

            Context context = getApplicationContext();
            DeviceUtils.setTvGui(context, true);

            // The container was made visible when the checkbox option was detected.
            binding.container.addView(tvCheckBox);
        }
    }
}
