/*
 * Lets the user move channels between an "all channels" tab and a "blocked" tab and save the
 * blocked set through cloudService. On a fresh start the blocked reference IDs are fetched
 * asynchronously, and ChannelListCallback splits ChannelGuide's main channel list into
 * prunedChannels and blockedChannels through filterChannelLists. The adapter shows whichever list
 * matches selectedTab. A click in either tab updates blockedReferenceIds, rebuilds both lists and
 * removes the clicked row from the adapter. The save menu action sends blockedReferenceIds, and
 * the lists and tab index go through the instance-state bundle, so the fetch runs only when no
 * saved state exists.
 */
package at.rallevex.android.multiscreen.ui.settings;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BaseActivity;
import app.ui.binding.TabbedListBinding;
import app.favorites.ui.FavoriteChannelAdapter;
import app.ui.settings.BlockedChannelsCallback;

import at.rallevex.android.multiscreen.R;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.tabs.TabLayout;

import app.callback.Callback;
import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.locale.ConfigProperties;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;

import java.net.UnknownHostException;
import java.util.ArrayList;

public class SettingsBlockedChannelsActivity extends BaseActivity {

    public TabbedListBinding binding;
    public FavoriteChannelAdapter adapter;

    /**
     * Filled by filterChannelLists or populateChannels and shown in tab 0; in tab 0 a clicked
     * row's position is used as an index into this list.
     */
    public ArrayList<Channel> prunedChannels = new ArrayList<>(); // All channels - blocked channels.
    /**
     * Main channels whose reference ID matches an entry of blockedReferenceIds, in the order of
     * the IDs; an ID that matches no main channel adds nothing here. Tab 1 click positions index
     * into this list.
     */
    public ArrayList<Channel> blockedChannels = new ArrayList<>();
    /**
     * The IDs sent on save. An ID with no matching main channel stays in this list even though it
     * never appears in blockedChannels.
     */
    public ArrayList<String> blockedReferenceIds = new ArrayList<>();
    /**
     * 0 is the all-channels tab and 1 the blocked tab; adapter.mode is kept equal to it.
     */
    public int selectedTab = 0;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the activity is already finishing after super.onCreate, no views are bound and no
        // request is started.
        if (isFinishing()) {
            return;
        }

        // Set layout.
        binding = (TabbedListBinding) bindContentView(R.layout.activity_blocked_channels
                , ConfigProperties.getProperty("settings.menu.channel_blocking"));

        // Tab layout.
        binding.tabLayout.setTabTextColors
                (app.ui.helpers.AppUiUtils.getColor("text_primary")
                        , app.ui.helpers.AppUiUtils.getColor("highlight_primary"));

        TabLayout.Tab allChannelsTab = binding.tabLayout.newTab();
        allChannelsTab.setText(ConfigProperties.getProperty("blocked_content.label.all_channels"));
        // addTab selects a tab only while the layout is still empty, so the all-channels tab
        // becomes selected and the blocked tab does not; positions 0 and 1 follow this order of
        // adding.
        binding.tabLayout.addTab(allChannelsTab, binding.tabLayout.getTabCount() == 0);
        TabLayout.Tab blockedChannelsTab = binding.tabLayout.newTab();
        blockedChannelsTab.setText(ConfigProperties.getProperty("blocked_content.label.blocked_channels"));
        binding.tabLayout.addTab(blockedChannelsTab, binding.tabLayout.getTabCount() == 0);

        // In portrait the two tabs share the full width; in landscape they keep their natural
        // width and are centred.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
            binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            binding.tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        }

        // Tab listener.
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected (TabLayout.Tab tab) { }

            @Override
            public void onTabUnselected (TabLayout.Tab tab) {
                // Leaving a tab empties the adapter first, and onTabSelected then fills it with
                // the list for the new tab.
                if (adapter != null) {
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabSelected (TabLayout.Tab tab) {
                // selectedTab also decides which list the click handler indexes, so it must change
                // together with the adapter contents.
                selectedTab = tab.getPosition();
                if (selectedTab == 0) {
                    if (adapter != null) {
                        adapter.mode = 0;
                        adapter.updateItemsList(prunedChannels);
                    }
                } else if (selectedTab == 1) {
                    if (adapter != null) {
                        adapter.mode = 1;
                        adapter.updateItemsList(blockedChannels);
                    }
                }
            }
        });

        binding.list.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL , false));
        binding.list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // The adapter starts empty and is filled after the fetch callback or the state restore
        // below.
        adapter = new FavoriteChannelAdapter(new ArrayList<Channel>());

        binding.list.setAdapter(adapter);

        ItemClickHelper.from(binding.list).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick (RecyclerView recycler, int position, View v) {
                if (selectedTab == 0) {
                    if (position != RecyclerView.NO_POSITION) {
                        // The channel is read from prunedChannels before filterChannelLists
                        // rebuilds it; after the rebuild the blocked channel is gone from that
                        // list, and the same position would point at a different channel.
                        blockedReferenceIds.add(prunedChannels.get(position).getReferenceID());
                        ChannelGuide channelGuide = ChannelGuide.getInstance();
                        // favouriteChannelIds may still be null here, so it is created on first
                        // use before the ID is added.
                        if (channelGuide.favouriteChannelIds == null) {
                            channelGuide.favouriteChannelIds = new ArrayList<>();
                        }
                        channelGuide.favouriteChannelIds.add(prunedChannels.get(position).getReferenceID());
                        // Both lists are rebuilt from every blocked ID, not just the one clicked.
                        filterChannelLists(SettingsBlockedChannelsActivity.this, blockedReferenceIds);
                        // Remove the affected item from the list, thus effectively blocking it.
                        adapter.items.remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                } else if (selectedTab == 1) {
                    if (position != RecyclerView.NO_POSITION) {
                        // Tab 1 click unblocks. The clicked channel's own ID is removed (the first
                        // one matching it, ignoring case as filterChannelLists does) before
                        // filterChannelLists rebuilds blockedChannels.
                        String referenceId = blockedChannels.get(position).getReferenceID();
                        for (int i = 0; i < blockedReferenceIds.size(); i++) {
                            if (blockedReferenceIds.get(i).equalsIgnoreCase(referenceId)) {
                                blockedReferenceIds.remove(i);
                                break;
                            }
                        }
                        filterChannelLists(SettingsBlockedChannelsActivity.this, blockedReferenceIds);
                        // Remove the affected item from the list, thus effectively unblocking it.
                        adapter.items.remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                }
            }
        };

        // Check for existing state.
        if (savedInstanceState != null) {
            // The lists must be restored before the tab is selected, because selecting tab 1 fires
            // onTabSelected, which reads blockedChannels.
            blockedChannels = savedInstanceState.getParcelableArrayList("blocked_channel_list_key");
            prunedChannels = savedInstanceState.getParcelableArrayList("pruned_channel_list_key");
            blockedReferenceIds = savedInstanceState.getStringArrayList("blocked_channels_referenceids_list_key");
            selectedTab = savedInstanceState.getInt("selected_tab_position_key");
            // When the restored tab is 0 it is already selected, so select() only reaches
            // onTabReselected, which does nothing; the explicit update below is what fills the
            // list in that case.
            binding.tabLayout.getTabAt(selectedTab).select();
            if (selectedTab == 0) {
                if (adapter != null) {
                    adapter.mode = 0;
                    adapter.updateItemsList(prunedChannels);
                }
            } else if (selectedTab == 1) {
                if (adapter != null) {
                    adapter.mode = 1;
                    adapter.updateItemsList(blockedChannels);
                }
            }
        } else {
            // The progress dialog stays up until ChannelListCallback dismisses it on success or
            // error.
            showProgressDialog();
            cloudService.getBlockedChannels().executeAsync(new ChannelListCallback());
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            showProgressDialog();
            // Sends the IDs gathered from the fetch and every later click; the result handling is
            // left to BlockedChannelsCallback.
            cloudService.setBlockedChannels(blockedReferenceIds).executeAsync(new BlockedChannelsCallback(this));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause () {
        super.onPause();
        // Closes any progress dialog still showing when the screen pauses.
        dismissDialog();
    }

    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        // The save item is always shown, with its title taken from ConfigProperties.
        menu.findItem(R.id.action_save).setTitle(ConfigProperties.getProperty("common.save"));
        menu.findItem(R.id.action_save).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState (Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // These keys must match the ones read back in onCreate.
        savedInstanceState.putInt("selected_tab_position_key", selectedTab);
        savedInstanceState.putParcelableArrayList("blocked_channel_list_key", blockedChannels);
        savedInstanceState.putParcelableArrayList("pruned_channel_list_key", prunedChannels);
        savedInstanceState.putStringArrayList("blocked_channels_referenceids_list_key", blockedReferenceIds);
    }

    /**
     * Rebuilds both lists from scratch. For each ID, in order, it takes the first main channel
     * whose ID equals it ignoring case. Every main channel that matched none of these goes to
     * prunedChannels. Example: main channels A, B and C with IDs "b" and "x" give blocked [B] and
     * pruned [A, C], and "x" is dropped. A repeated ID adds the same channel to blockedChannels
     * twice.
     */
    public static void filterChannelLists (SettingsBlockedChannelsActivity activity, ArrayList<String> referenceIds) {
        // Clear stuff.
        activity.blockedChannels.clear();
        activity.prunedChannels.clear();

        // Split channels to blocked and unblocked.
        for (String referenceId : referenceIds) {
            for (Channel channel : ChannelGuide.getInstance().mainChannels) {
                if (channel.getReferenceID().equalsIgnoreCase(referenceId)) {
                    activity.blockedChannels.add(channel);
                    break;
                }
            }
        }

        for (Channel channel : ChannelGuide.getInstance().mainChannels) {
            Boolean add = Boolean.TRUE;
            for (int i = 0; i < activity.blockedChannels.size(); i++) {
                if (channel.getReferenceID().equalsIgnoreCase(activity.blockedChannels.get(i).getReferenceID()))  {
                    add = Boolean.FALSE;
                    break;
                }
            }

            if (add) {
                activity.prunedChannels.add(channel);
            }
        }
    }

    public class ChannelListCallback implements Callback {

        @Override
        public void onOkResult (Object obj) {
            // The fetch result is treated as a list of channel reference IDs.
            ArrayList<String> result = (ArrayList<String>) obj;
            dismissDialog();
            if (result != null && !result.isEmpty()) {
                // Go through the main channel list and check against the above list.
                blockedReferenceIds.addAll(result);
                filterChannelLists(SettingsBlockedChannelsActivity.this, result);

                // Tab 0 is the one selected at creation, so the adapter is set to match it.
                adapter.mode = 0;
                adapter.updateItemsList(prunedChannels);
            } else {
                // A null or empty result means nothing is blocked, so every main channel is listed
                // as unblocked.
                populateChannels();
            }
        }

        @Override
        public void onError (CloudServiceException exception) {
            dismissDialog();
            if (exception.getCause() instanceof UnknownHostException) {
                showNoInternetDialog();
            } else if (exception.code == -1) {
                populateChannels();
            } else {
                // The lists could not be loaded, so OK leaves the screen rather than save them empty.
                showErrorMessage(true);
            }
        }

        /**
         * Shows every main channel in tab 0 as unblocked, or shows an alert when there are no main
         * channels. blockedChannels and blockedReferenceIds are left as they are.
         */
        public final void populateChannels () {
            // Without a main channel list there is nothing to show, so only warn the user.
            if (ChannelGuide.getInstance().mainChannels == null || ChannelGuide.getInstance().mainChannels.isEmpty()) {
                new SkinnedAlertBuilder(SettingsBlockedChannelsActivity.this)
                    .setMessage(ConfigProperties.getProperty("livetv.warnings.no_channels.title"))
                    .setTitle(ConfigProperties.getProperty("livetv.warnings.no_channels.message"))
                    .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick (DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // OK closes the alert and also any progress dialog still open.
                            dismissDialog();
                        }
                    }).show();
            } else {
                // The favourite ID list is replaced with a new empty one before the full channel
                // list is shown.
                ChannelGuide.getInstance().favouriteChannelIds = new ArrayList<String>();
                prunedChannels.clear();

                for (Channel channel : ChannelGuide.getInstance().mainChannels) {
                    prunedChannels.add(channel);
                }

                adapter.mode = 0;
                adapter.updateItemsList(prunedChannels);
            }
        }
    }
}
