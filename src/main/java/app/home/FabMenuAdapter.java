/*
 * Binds each HomeMenuItem of the floating action menu to a row that shows its icon and its title.
 * The icon is a drawable that changes colour when pressed, and each row gets a click listener that
 * reports the item to the hosting screen.
 */
package app.home;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import app.locale.SelectableAdapter;
import app.ui.binding.FabMenuItemBindingBase;
import app.ui.helpers.AppUiUtils;

import d.a.a.a.DialogHelper;

import java.util.ArrayList;

/**
 * FAB menu adapter
 */
public class FabMenuAdapter extends SelectableAdapter {

    public FabMenuAdapter(ArrayList items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        // Items are cast to HomeMenuItem, so the list given to the constructor must hold only that
        // type.
        HomeMenuItem item = (HomeMenuItem) items.get(index);
        ((FabMenuItemBindingBase) bindingHolder.binding).icon.setImageDrawable(AppUiUtils.createPressedDrawable(item.icon, "text_primary", "highlight_primary"));
        ((FabMenuItemBindingBase) bindingHolder.binding).label.setText(item.title);
        holder.itemView.setOnClickListener(new FabMenuClickListener(this, bindingHolder, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Every row inflates item_fab_menu, whose binding onBindViewHolder casts to
        // FabMenuItemBindingBase.
        return new BindingViewHolder(DialogHelper.inflate(parent, R.layout.item_fab_menu, parent, false));
    }

}
