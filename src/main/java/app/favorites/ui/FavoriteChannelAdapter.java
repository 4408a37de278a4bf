/*
 * Lists channels by name in editable rows. The public mode field chooses whether each row shows an
 * add icon or a remove icon. Items are cast to Channel by position, so the list must hold only
 * channels.
 */
package app.favorites.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.locale.SelectableAdapter;
import app.ui.binding.SettingsEditListItemBinding;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Channel;

import java.util.ArrayList;

public class FavoriteChannelAdapter extends SelectableAdapter {

    // --- Icon mode: 0 shows the add icon, 1 the remove icon
    public int mode = -1;

    public FavoriteChannelAdapter(ArrayList<Channel> channels) {
        super(channels);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<SettingsEditListItemBinding> editHolder = (BindingViewHolder<SettingsEditListItemBinding>) holder;
        Channel channel = (Channel) items.get(position);
        editHolder.binding.label.setText(channel.getName());
        // With the default mode of -1, or any value other than 0 or 1, no icon is set, and a
        // recycled row keeps its previous icon.
        if(mode == 0){
            // The skin drawable is wrapped so it draws in the text colour normally and in the
            // highlight colour when pressed.
            editHolder.binding.icon.setImageDrawable(AppUiUtils.createPressedDrawable(AppUiUtils.getSkinDrawable("a1_add"), "text_primary", "highlight_primary"));
        }else if(mode == 1){
            editHolder.binding.icon.setImageDrawable(AppUiUtils.createPressedDrawable(AppUiUtils.getSkinDrawable("a1_remove"), "text_primary", "highlight_primary"));
        }

    }
    
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SettingsEditListItemBinding binding = SettingsEditListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding);
    }

}
