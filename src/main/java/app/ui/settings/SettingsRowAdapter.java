/*
 * RecyclerView adapter for the settings menu rows. Each SettingsRow is drawn in one of three ways:
 * a header row with everything but the bare row hidden, a normal row with its label as subtitle
 * and its description as title, or a value row with its label in the value view. The value row is
 * chosen by position only: the last item in the list always gets that layout, whatever the row
 * holds.
 */
package app.ui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.locale.ConfigProperties;
import app.locale.SelectableAdapter;
import app.ui.binding.SettingsItemBinding;
import app.ui.helpers.AppUiUtils;

import java.util.ArrayList;

public class SettingsRowAdapter extends SelectableAdapter {
    public SettingsRowAdapter(ArrayList<SettingsRow> objects) {
        super(objects);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BindingViewHolder<SettingsItemBinding>(SettingsItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<SettingsItemBinding> bHolder = (BindingViewHolder<SettingsItemBinding>) holder;
        SettingsRow sRow = (SettingsRow) items.get(position);

        // header
        if (sRow.header) {
            // A header row's texts are not set here, so it shows only whatever the layout has left
            // visible.
            bHolder.binding.itemWrapper.setVisibility(View.INVISIBLE);
            bHolder.binding.chevronView.setVisibility(View.INVISIBLE);
            bHolder.binding.iconView.setVisibility(View.INVISIBLE);
            bHolder.binding.valueView.setVisibility(View.GONE);
        } else {
            // The icon is wrapped so it switches between the primary and highlight colours when
            // pressed.
            bHolder.binding.chevronView.setImageDrawable(
                    AppUiUtils.createPressedDrawable(
                            AppUiUtils.getSkinDrawable(sRow.iconKey),
                            "text_primary",
                            "highlight_primary"
                    )
            );
            // This is set back to visible because a reused holder may last have shown a header,
            // which hid the icon.
            bHolder.binding.chevronView.setVisibility(View.VISIBLE);

            // In a list of 5 items, only position 4 takes this branch; its descriptionKey is never
            // shown.
            if (position == items.size() - 1) { // value row
                // set value row
                bHolder.binding.valueView.setText(ConfigProperties.getProperty(sRow.labelKey));
                bHolder.binding.iconView.setVisibility(View.INVISIBLE);
                bHolder.binding.itemWrapper.setVisibility(View.INVISIBLE);
                bHolder.binding.valueView.setVisibility(View.VISIBLE);
            } else { // normal row
                bHolder.binding.subtitleView.setText(ConfigProperties.getProperty(sRow.labelKey));
                bHolder.binding.titleView.setText(ConfigProperties.getProperty(sRow.descriptionKey));
                // Each visibility is set explicitly in both branches, so a holder reused from a
                // header or value row shows the right views.
                bHolder.binding.iconView.setVisibility(View.VISIBLE);
                bHolder.binding.itemWrapper.setVisibility(View.VISIBLE);
                bHolder.binding.valueView.setVisibility(View.GONE);
            }
        }
    }
}
