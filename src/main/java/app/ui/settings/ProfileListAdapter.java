/*
 * RecyclerView adapter that lists Profile items on the profiles settings screen, one row per
 * profile with the profile name in the value view and a tinted profile icon.
 */
package app.ui.settings;

import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.locale.SelectableAdapter;
import app.ui.binding.SettingsItemBinding;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Profile;

import java.util.ArrayList;

public class ProfileListAdapter extends SelectableAdapter {

    public ProfileListAdapter(ArrayList<Profile> objects) {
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
        Profile profile = (Profile) items.get(position);

        // The wrapper holding the title and subtitle is hidden, so the value view carries the name
        // alone.
        bHolder.binding.itemWrapper.setVisibility(View.INVISIBLE);
        bHolder.binding.valueView.setText(profile.getName());
        bHolder.binding.chevronView.setImageDrawable(AppUiUtils.getSkinDrawable("a1_profile"));
        // From Lollipop on, a tint list switches between the primary and highlight colours; on
        // older versions a fixed primary colour filter is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bHolder.binding.chevronView.setImageTintList(AppUiUtils.createTwoColorStateList("text_primary", "highlight_primary"));
        } else {
            bHolder.binding.chevronView.setColorFilter(AppUiUtils.getColor("text_primary"), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
