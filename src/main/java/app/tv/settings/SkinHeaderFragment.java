/*
 * Shows a settings header with an optional icon and two optional texts, all read from fragment
 * arguments on each resume. A drawable resource ID takes precedence over a skin drawable key, and
 * either one is tinted with colour_shape_3. Text arguments are localization keys resolved through
 * ConfigProperties. Anything absent is cleared and hidden.
 */
package app.tv.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ui.helpers.AppUiUtils;
import app.ui.binding.TvSettingsBinding;

import org.apache.commons.lang3.StringUtils;

public class SkinHeaderFragment extends Fragment {

    public TvSettingsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = TvSettingsBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        Drawable drawable = null;

        Drawable iconDrawable = null;
        String descriptionText = null;
        String titleText = null;

        if (getArguments() != null) {
            // Expects AppUiUtils.getThemeDrawable to return a drawable for any non-empty key,
            // since the result is tinted without a null check.
            if (StringUtils.isNotEmpty(getArguments().getString("settingsFragmentSkinDrawableKey"))) {
                drawable = AppUiUtils.getThemeDrawable(getArguments().getString("settingsFragmentSkinDrawableKey"));
                drawable.setColorFilter(AppUiUtils.getColor("colour_shape_3"), android.graphics.PorterDuff.Mode.SRC_ATOP);
            }

            // A non-zero ID overrides any skin drawable. If the ID resolves to null, the icon is
            // cleared even when a skin key was given.
            if (getArguments().getInt("settingsFragmentDrawableId") != 0) {
                // Below Lollipop, vector resources are loaded through VectorDrawableCompat.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    iconDrawable = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(getActivity().getResources(), getArguments().getInt("settingsFragmentDrawableId"), null);
                } else {
                    iconDrawable = ContextCompat.getDrawable(getActivity(), getArguments().getInt("settingsFragmentDrawableId"));
                }

                if (iconDrawable != null) {
                    // A new mutated drawable is tinted so that the colour filter does not alter
                    // the constant state shared with other drawables from the same resource.
                    drawable = iconDrawable.getConstantState().newDrawable().mutate();
                    drawable.setColorFilter(AppUiUtils.getColor("colour_shape_3"), android.graphics.PorterDuff.Mode.SRC_ATOP);
                } else {
                    drawable = null;
                }
            }

            // Missing keys stay null, which hides the matching view below.
            titleText = getArguments().getString("settingsFragmentTitleLocalizationKey", null);
            descriptionText = getArguments().getString("settingsFragmentSubtitleLocalizationKey", null);
        }

        // Without a drawable the previous image is cleared and the icon is removed from the
        // layout.
        if (drawable != null) {
            binding.iconView.setImageDrawable(drawable);
            binding.iconView.setVisibility(View.VISIBLE);
        } else {
            binding.iconView.setImageDrawable(null);
            binding.iconView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(titleText)) {
            // The title key's text goes into descriptionView.
            binding.descriptionView.setText(app.locale.ConfigProperties.getProperty(titleText));
            binding.descriptionView.setVisibility(View.VISIBLE);
        } else {
            binding.descriptionView.setText(null);
            binding.descriptionView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(descriptionText)) {
            // The subtitle key's text goes into titleView, which
            // FavouriteListsFragment.setHintText also overwrites until the next resume.
            binding.titleView.setText(app.locale.ConfigProperties.getProperty(descriptionText));
            binding.titleView.setVisibility(View.VISIBLE);
        } else {
            binding.titleView.setText(null);
            binding.titleView.setVisibility(View.GONE);
        }
    }
}
