/*
 * Lets the user choose blocked channels in settings with two lists: channelList shows leftChannels
 * and blockedList shows rightChannels. Clicking a channel on the left adds its reference ID to
 * selectedReferenceIds, and clicking one on the right removes it. In both cases
 * AppUiUtils.removeChannelFromList receives the ID with both lists and both views. Each resume
 * rebuilds both adapters and click listeners and asks the service for the blocked channels, with
 * ChannelLoadCallback handling the answer. Save sends selectedReferenceIds to setBlockedChannels
 * and, on success, stores that list in ChannelGuide and leaves the screen.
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
import app.ui.binding.BlockedChannelsBinding2;
import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;

import java.net.UnknownHostException;
import java.util.ArrayList;

public class ChannelSettingsFragment extends Fragment {

    public static final String CLASS_NAME = ChannelSettingsFragment.class.getCanonicalName();

    public BlockedChannelsBinding2 binding;
    public TvSettingsActivity settingsActivity;
    /**
     * Reference IDs sent on save; they are kept in step with each click rather than rebuilt from
     * rightChannels.
     */
    public ArrayList<String> selectedReferenceIds = new ArrayList<>();
    public ArrayList<Channel> leftChannels = new ArrayList<>();
    public ArrayList<Channel> rightChannels = new ArrayList<>();

    public View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            settingsActivity.showProgressDialog(true);
            settingsActivity.service.setBlockedChannels(selectedReferenceIds).enqueue(new Callback<Boolean>() {
                @Override
                public void onError(CloudServiceException ex) {
                    // Only a missing host gets its own dialog; other failures just close the
                    // progress dialog and keep the user's choices on screen.
                    if (ex.getCause() instanceof UnknownHostException) {
                        settingsActivity.showNoInternetDialog();
                    }
                    settingsActivity.dismissProgressDialog();
                }

                @Override
                public void onOkResult(Boolean result) {
                    // The same list object is assigned, so later edits in this fragment also
                    // change ChannelGuide's list.
                    ChannelGuide.getInstance().favouriteChannelIds = selectedReferenceIds;
                    settingsActivity.dismissProgressDialog();
                    settingsActivity.goBack();
                }
            });
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be attached to a TvSettingsActivity; any other host fails this cast.
        this.settingsActivity = (TvSettingsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BlockedChannelsBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.channelList.setAdapter(new ChannelAdapter(getContext(), leftChannels, R.layout.tv_settings_channel_item_left));
        ItemClickHelper.from(binding.channelList).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {
                // The range check ignores clicks that arrive with a position outside the current
                // list, such as -1.
                if (position >= 0 && position < leftChannels.size()) {
                    String referenceID = leftChannels.get(position).getReferenceID();
                    selectedReferenceIds.add(referenceID);
                    AppUiUtils.removeChannelFromList(referenceID, leftChannels, rightChannels,
                            binding.channelList, binding.blockedList);
                }
            }
        };
        binding.blockedList.setAdapter(new ChannelAdapter(getContext(), rightChannels, R.layout.tv_settings_channel_item_right));
        ItemClickHelper.from(binding.blockedList).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {
                if (position > -1 && position < rightChannels.size()) {
                    String referenceID = rightChannels.get(position).getReferenceID();
                    // ArrayList.remove(Object) drops only the first equal ID, so a duplicate ID
                    // would stay in the list.
                    selectedReferenceIds.remove(referenceID);
                    AppUiUtils.removeChannelFromList(referenceID, rightChannels, leftChannels,
                            binding.blockedList, binding.channelList);
                }
            }
        };
        settingsActivity.showProgressDialog(true);
        settingsActivity.service.getBlockedChannels().enqueue(new ChannelLoadCallback(this));
    }
}
