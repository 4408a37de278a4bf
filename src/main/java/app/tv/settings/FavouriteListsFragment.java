/*
 * Lists the customer's favourite lists in a RecyclerView and opens the editor for a clicked list,
 * or for a new empty list from the action button. Each resume asks the service for the lists. The
 * reply, or an empty list on error, goes into ChannelGuide together with an "all channels" label,
 * and the adapter is rebuilt from the list ChannelGuide then holds. After a 700 ms delay the row
 * at focusedIndex is given focus, falling back to row 0 when that index is out of range. The
 * header hint in SkinHeaderFragment changes with the number of lists.
 */
package app.tv.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.Callback;
import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.ui.binding.FavouriteListItemBinding;
import app.ui.binding.FavouriteListsBinding;

import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.ChannelFavouriteList;

import java.net.UnknownHostException;
import java.util.ArrayList;

public class FavouriteListsFragment extends Fragment {

    public static final String className = FavouriteListsFragment.class.getCanonicalName();

    public TvSettingsActivity activity;

    public FavouriteListsBinding binding;

    /**
     * After update this refers to the same list object as ChannelGuide.favouriteLists and the
     * adapter's items, so in-place edits made elsewhere show up here.
     */
    public ArrayList<ChannelFavouriteList> favouriteLists = new ArrayList<>();

    /**
     * Kept across resumes so focus returns to the last clicked row.
     */
    public int focusedIndex = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (TvSettingsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FavouriteListsBinding.inflate(inflater, container, false);

        ItemClickHelper.from(binding.listView).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View view) {
                // Stored before the bounds check; an out-of-range value is later reset to 0 by the
                // focus runnable.
                focusedIndex = position;

                if (position < 0 || position >= favouriteLists.size()) return;

                activity.showFavouriteEditor(favouriteLists.get(position));
            }
        };

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelFavouriteList newList = new ChannelFavouriteList();
                newList.setActive(false);
                newList.setDeleteEnabledByCustomer(true);
                // A new list gets a placeholder reference ID and starts inactive, deletable and
                // not visible on all devices.
                newList.setReferenceID("favoriteListTemporaryReferenceId");
                newList.setVisibleOnAllDevices(false);

                activity.showFavouriteEditor(newList);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.clearHeader();

        Callback callback = new Callback() {
            @Override
            public void onError(CloudServiceException ex) {
                if (ex.getCause() instanceof UnknownHostException) {
                    activity.showNoInternetDialog();
                }

                // Errors still populate the list, with null, so ChannelGuide and the adapter are
                // rebuilt from an empty list.
                populateLists(FavouriteListsFragment.this, null);
            }

            @Override
            public void onOkResult(Object object) {
                ArrayList<ChannelFavouriteList> lists = (ArrayList<ChannelFavouriteList>) object;

                populateLists(FavouriteListsFragment.this, lists);
            }
        };

        activity.service.getFavoriteLists()
                .execute(callback);

        // The fetch is asynchronous, so after 700 ms the adapter may not be set yet. Then the
        // count is 0, focusedIndex resets to 0 and no holder is found. For example, focusedIndex 3
        // with 2 items becomes 0.
        binding.listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing list view or adapter counts as 0 items.
                int maxPositions = binding.listView == null ? 0 : binding.listView.getAdapter() == null ? 0 : binding.listView.getAdapter().getItemCount();

                if (focusedIndex < 0 || focusedIndex >= maxPositions) {
                    focusedIndex = 0;
                }

                RecyclerView.ViewHolder holder = binding.listView.findViewHolderForAdapterPosition(focusedIndex);

                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }

        }, 700);
    }

    /**
     * Writes into the titleView of the SkinHeaderFragment found under its canonical class name
     * tag. The instanceof check also covers a missing fragment, in which case nothing happens.
     */
    public final void setHintText(String text) {
        Fragment skinF = activity.getSupportFragmentManager().findFragmentByTag(SkinHeaderFragment.class.getCanonicalName());

        if (skinF != null && skinF instanceof SkinHeaderFragment) {
            ((SkinHeaderFragment) skinF).binding.titleView.setText(text);
        }
    }

    public static void populateLists(FavouriteListsFragment view, ArrayList<ChannelFavouriteList> channelFavouriteLists) {
        view.update(channelFavouriteLists);
    }

    private void update(ArrayList<ChannelFavouriteList> channelFavouriteLists) {
        // A null list is replaced by an empty one before being handed to ChannelGuide.
        ChannelGuide.getInstance().setFavouriteLists(activity, channelFavouriteLists == null ? new ArrayList<ChannelFavouriteList>() : channelFavouriteLists, ConfigProperties.getProperty("favoriteActivate.list.all_channels"));
        favouriteLists = ChannelGuide.getInstance().favouriteLists;

        // The new-list message shows only when ChannelGuide holds at least two lists; with one or
        // none the no_list message shows.
        if (favouriteLists.size() > 1) {
            setHintText(ConfigProperties.getProperty("favorite.new_list.message"));
        } else {
            setHintText(ConfigProperties.getProperty("favorite.no_list"));
        }

        // A fresh adapter on every update, so the list view redraws all rows.
        FavouriteListAdapter adapter = new FavouriteListAdapter(favouriteLists);
        binding.listView.setAdapter(adapter);
    }

    public class FavouriteListAdapter extends RecyclerView.Adapter<FavouriteListAdapter.FavouriteViewHolder> {

        public ArrayList<ChannelFavouriteList> items;

        public FavouriteListAdapter(ArrayList<ChannelFavouriteList> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(FavouriteViewHolder viewHolder, int i) {
            ChannelFavouriteList channelRecord = items.get(i);

            viewHolder.binding.setFavouriteList(channelRecord);
        }

        @Override
        public FavouriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            FavouriteListItemBinding binding = FavouriteListItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

            // Each row's root gets a focus listener that wraps a background-highlight listener.
            binding.getRoot().setOnFocusChangeListener(new FocusScaleListener(1.08f, new FocusHighlightListener2(this)));

            return new FavouriteViewHolder(binding);
        }

        public class FavouriteViewHolder extends RecyclerView.ViewHolder {

            public FavouriteListItemBinding binding;

            public FavouriteViewHolder(FavouriteListItemBinding binding) {
                super(binding.getRoot());

                this.binding = binding;
            }
        }
    }
}
