/*
 * Adapter for a plain list of strings on the TV search screen; it starts with an empty list and
 * shows each item as text in a tv_simple_list_item row.
 */
package app.tv.search.listeners;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import d.a.a.a.DialogHelper;
import app.locale.FocusScaleListener;
import app.locale.SelectableAdapter;
import app.ui.binding.TextOnlyBinding;

import java.util.ArrayList;

public class SimpleListAdapter extends SelectableAdapter {

    public SimpleListAdapter() {
        super(new ArrayList<String>());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These casts hold because onCreateViewHolder below builds only BindingViewHolders with a
        // TextOnlyBinding, and every item must be a String.
        BindingViewHolder bindingVH =  (BindingViewHolder) holder;
        // A new listener is set on every bind and replaces the previous one, so recycled rows do
        // not collect listeners.
        bindingVH.itemView.getRootView().setOnFocusChangeListener(new FocusScaleListener(1.04f));
        TextOnlyBinding binding = (TextOnlyBinding) bindingVH.binding;
        binding.textView.setText((String) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextOnlyBinding binding = DialogHelper.inflate(parent, R.layout.tv_simple_list_item, parent, false);
        return new BindingViewHolder<>(binding);
    }
}
