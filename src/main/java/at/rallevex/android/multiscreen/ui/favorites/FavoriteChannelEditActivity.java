/*
 * Lets the user edit which channels belong to one favourite list, using two tabs over one shared
 * adapter: tab 0 shows guide channels not yet in the list, and tab 1 shows channels already in it.
 * Tapping a row moves that channel between the two arrays and updates the list's reference IDs to
 * match. The list, both arrays and the selected tab go into the instance-state bundle and are read
 * back on recreation. The save menu action rewrites the list's references, sends the list to the
 * cloud service, and on success copies the references into the matching list held by ChannelGuide
 * before closing.
 */
package at.rallevex.android.multiscreen.ui.favorites;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.dialog.BaseActivity;
import app.callback.Callback;
import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.favorites.ui.FavoriteChannelAdapter;
import app.locale.ConfigProperties;
import app.ui.binding.TabbedListBinding2;
import app.ui.helpers.AppUiUtils;

import com.google.android.material.tabs.TabLayout;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.ChannelFavouriteList;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

import app.text.TextChecks;

public class FavoriteChannelEditActivity extends BaseActivity {

    public TabbedListBinding2 binding;
    public FavoriteChannelAdapter adapter;
    /**
     * Guide main channels whose reference ID matches none of the list's references, compared
     * case-insensitively; rebuilt by updatePrunedChannels and shown on tab 0.
     */
    public ArrayList<Channel> prunedChannels = new ArrayList<>();
    /**
     * Channels already in the list, kept in the order of its references when first built; shown on
     * tab 1.
     */
    public ArrayList<Channel> favoriteChannels = new ArrayList<>();
    /**
     * Read from the intent extras; most methods use it without a null check, so the extra must
     * carry a list.
     */
    public ChannelFavouriteList favouriteList;
    /**
     * Either 0 or 1; it picks which array a row click acts on and which adapter mode is used.
     */
    public int selectedTabPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            favouriteList = extras.getParcelable("favorite_list_extra");
        }

        String tabTitle =  "";
        // A null list or an empty name gives a single-space title; otherwise the list name is
        // used.
        if(TextChecks.isEmpty(favouriteList != null ? favouriteList.getName() : tabTitle)){
            tabTitle = " ";
        } else {
            tabTitle = this.favouriteList.getName();
        }
        // The title goes through ConfigProperties.getProperty, so it is treated as a property key.
        binding = (TabbedListBinding2) this.bindContentView(R.layout.activity_favorite_channel_edit, ConfigProperties.getProperty(tabTitle));
        binding.tabLayout.setTabTextColors(AppUiUtils.getColor("text_primary"), AppUiUtils.getColor("highlight_primary"));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(ConfigProperties.getProperty("favoriteDetails.label.all_channels")));
        // Tab order is relied on: position 0 is all channels and position 1 is the list, matching
        // the switches on selectedTabPosition.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(this.favouriteList.getName()));

        // Portrait gets fixed tabs that fill the width; any other orientation only centres the
        // tabs and leaves the mode unchanged.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
                binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                break;
            default: // landscape
                binding.tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                break;
        }

        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Empties the adapter's rows when a tab is left, before onTabSelected loads the
                // other array.
                if (adapter != null) {
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab ) {

                selectedTabPosition = tab.getPosition();

                switch (selectedTabPosition) {
                    case 0:
                        if (adapter != null) {
                            // The mode is set before the items are passed in, so the adapter has
                            // the mode for the rows it is given.
                            adapter.mode = 0;
                            adapter.updateItemsList(FavoriteChannelEditActivity.this.prunedChannels);
                        }
                        break;
                    case 1:
                        if (adapter != null) {
                            adapter.mode = 1;
                            adapter.updateItemsList(FavoriteChannelEditActivity.this.favoriteChannels);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new FavoriteChannelAdapter(new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        ItemClickHelper.from(binding.recyclerView).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
                // A click acts on the array of the visible tab; position -1 (no row) is ignored.
                switch (selectedTabPosition) {
                    case 0:
                        if (position == -1) {
                            break;
                        }

                        // The reference is added first so that updatePrunedChannels leaves this
                        // channel out. The adapter row at the same position is then removed.
                        // Example: tapping row 2 on tab 0 appends that channel to favoriteChannels
                        // and removes row 2 from the screen.
                        favouriteList.addChannelReferenceID(prunedChannels.get(position).getReferenceID());
                        favoriteChannels.add(prunedChannels.get(position));
                        updatePrunedChannels();
                        adapter.items.remove(position);
                        adapter.notifyItemRemoved(position);
                        break;
                    case 1:
                        if (position == -1) {
                            break;
                        }

                        // The reference is removed first, so updatePrunedChannels puts the channel
                        // back into prunedChannels at its place in the guide order.
                        favouriteList.removeChannelReferenceID(favoriteChannels.get(position).getReferenceID());
                        favoriteChannels.remove(favoriteChannels.get(position));
                        updatePrunedChannels();
                        // Only the tapped row is removed and animated; the adapter is not
                        // refreshed as a whole.
                        adapter.items.remove(position);
                        adapter.notifyItemRemoved(position);
                        break;
                }
            }
        };

        // On first creation both arrays are built from the list and the guide; on recreation they
        // come from the bundle.
        if(savedInstanceState == null){
            //fill favouriteChannels from the favouriteList
            favoriteChannels.clear();
            // The outer loop over references keeps favoriteChannels in the list's order. The first
            // case-insensitive match is taken, and a reference with no guide channel adds nothing.
            for(String reference: this.favouriteList.getChannelReferenceID()){
                for (Channel c: ChannelGuide.getInstance().mainChannels) {
                    if(c.getReferenceID().equalsIgnoreCase(reference)){
                        favoriteChannels.add(c);
                        break;
                    }
                }

            }
            //fill prunedChannels from the ChannelGuide
            updatePrunedChannels();
            // selectedTabPosition is still 0 here, so the adapter starts in pruned-channel mode.
            adapter.mode = selectedTabPosition;
            adapter.updateItemsList(prunedChannels);

        } else {
            favoriteChannels = savedInstanceState.getParcelableArrayList("favorite_channel_list_key");
            prunedChannels = savedInstanceState.getParcelableArrayList("pruned_channel_list_key");
            // Replaces the list read from the intent, so edits not yet saved survive recreation.
            favouriteList = savedInstanceState.getParcelable("favorite_list_key");

            selectedTabPosition = savedInstanceState.getInt("selected_tab_position_key");
            // If the restored tab is 0, it is usually already selected and no listener call
            // follows, so the switch below loads the adapter itself.
            binding.tabLayout.getTabAt(selectedTabPosition).select();
            switch (selectedTabPosition) {
                case 0:

                    if (adapter != null) {
                        adapter.mode = 0;
                        adapter.updateItemsList(prunedChannels);
                    }
                    break;
                case 1:
                    if (adapter != null) {
                        adapter.mode = 1;
                        adapter.updateItemsList(favoriteChannels);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("selected_tab_position_key", selectedTabPosition);
        outState.putParcelableArrayList("favorite_channel_list_key", favoriteChannels);
        outState.putParcelableArrayList("pruned_channel_list_key", prunedChannels);
        outState.putParcelable("favorite_list_key", favouriteList);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The save item gets a localized title and is made visible each time the menu is prepared.
        menu.findItem(R.id.action_save).setTitle(ConfigProperties.getProperty("common.save"));
        menu.findItem(R.id.action_save).setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_save) {

            // The list is saved only when getDeleteEnabledByCustomer is true; otherwise the item
            // falls through to super with no effect here.
            if(this.favouriteList.getDeleteEnabledByCustomer()) {
                // The references are replaced by favoriteChannels' IDs, so the saved order is the
                // order of that array.
                this.favouriteList.getChannelReferenceID().clear();
                for (int i = 0; i < favoriteChannels.size(); i++){
                    this.favouriteList.addChannelReferenceID(favoriteChannels.get(i).getReferenceID());
                }
                // The checkbox state becomes the list's visible-on-all-devices flag before
                // sending.
                if(binding.enableBlockCheck.isChecked()) {
                        this.favouriteList.setVisibleOnAllDevices(true);
                }else {
                        this.favouriteList.setVisibleOnAllDevices(false);
                }

                // The request runs through SaveCallback, which dismisses the progress dialog shown
                // here.
                cloudService.saveFavoritePlaylist(this.favouriteList).execute(new SaveCallback());
                showProgressDialog();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Compares every guide channel with every reference, case-insensitively. It runs on first
     * creation and after each click, and it always rebuilds the array in the guide's channel
     * order.
     */
    public final void updatePrunedChannels(){
            //fill prunedChannels from the ChannelGuide
            prunedChannels.clear();
            for (Channel channel: ChannelGuide.getInstance(). mainChannels) {
                Boolean newChannel = true;

                for(String reference: favouriteList.getChannelReferenceID()){
                    if(channel.getReferenceID().equalsIgnoreCase(reference)){
                        newChannel = false;
                        break;
                    }
                }

                if(newChannel){
                    prunedChannels.add(channel);
                }
            }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Shows the list's flag in the checkbox; onPause writes the checkbox back to the flag.
        if(favouriteList.getVisibleOnAllDevices()){
            binding.enableBlockCheck.setChecked(true);
        } else {
            binding.enableBlockCheck.setChecked(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the flag in step with the checkbox, so the next onResume and the saved state
        // reflect the user's choice.
        favouriteList.setVisibleOnAllDevices(binding.enableBlockCheck.isChecked());
        dismissDialog();
    }

    /**
     * Handles the save response. Both branches dismiss the progress dialog.
     */
    public class SaveCallback implements Callback {

        @Override
        public void onOkResult(Object result) {
            dismissDialog();
            // Only a non-empty result string updates ChannelGuide's local copy; the activity
            // finishes either way.
            if (TextChecks.isNotEmpty((String) result)) {
                // update local favorite list
                if (ChannelGuide.getInstance().favouriteLists != null) {
                    Iterator it = ChannelGuide.getInstance().favouriteLists.iterator();
                    ChannelFavouriteList fl = null;
                    while (it.hasNext()) {
                        fl = (ChannelFavouriteList) it.next();
                        // Lists are matched by reference ID, and only the first match has its
                        // references replaced before the loop stops.
                        if (TextChecks.isSame(FavoriteChannelEditActivity.this.favouriteList.getReferenceID(), fl.getReferenceID())) {
                            ArrayList refs = fl.getChannelReferenceID();
                            if (refs == null) {
                                refs = new ArrayList();
                            } else if (!refs.isEmpty()) {
                                refs.clear();
                            }
                            if (favoriteChannels != null) {
                                for(Channel c : favoriteChannels)
                                    refs.add(c.getReferenceID());
                            }
                            break;
                        }
                    }
                }
            }

            // Runs after any OK result, even an empty one.
            finish();
        }

        @Override
        public void onError(CloudServiceException error) {
            dismissDialog();
            // Only an unknown-host cause shows the no-internet dialog; other errors just close the
            // progress dialog and leave the screen open.
            if (error.getCause() instanceof UnknownHostException) {
                showNoInternetDialog();
            }
        }
    }
}
