/*
 * Edits one favourite channel list passed as the "favouriteListItem" argument. The guide's main
 * channels are split into those outside the list (allChannels) and those in it (selectedChannels).
 * A click in either RecyclerView moves a channel to the other side and updates selectedChannelIds,
 * the id list that gets saved. The save, save-and-activate and delete listeners are public fields.
 * Save checks the name against other lists and sends a ChannelFavouriteList built by
 * DeviceUtils.copy, with FavouriteListSaveCallback handling the reply. Activation uses
 * setActiveFavoriteList. Each request shows the activity's progress dialog, and the callback
 * dismisses it.
 */
package app.tv.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import app.ui.binding.FavouriteListBinding;

import app.ui.helpers.AppUiUtils;

import app.callback.Callback;
import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import d.g.DeviceUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.ChannelFavouriteList;

import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class FavouriteListFragment extends Fragment {
    public FavouriteListBinding binding;
    public TvSettingsActivity activity;
    /**
     * Backs binding.favouriteChannelList (left item layout); selectedChannels backs
     * binding.channelList (right item layout).
     */
    public ArrayList<Channel> allChannels = new ArrayList<>();
    public ArrayList<Channel> selectedChannels = new ArrayList<>();
    /**
     * Ids of the channels on the selected side, kept in step with selectedChannels by the click
     * handlers and rebuilt in onResume; this list is sent on save.
     */
    public ArrayList<String> selectedChannelIds = new ArrayList<>();


    /**
     * Assigned in onResume; the click handlers and listeners dereference it, so they rely on
     * onResume having run.
     */
    public ChannelFavouriteList favouriteList;



    public static final String TAG = FavouriteListFragment.class.getCanonicalName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (TvSettingsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FavouriteListBinding.inflate(inflater, container, false);

        binding.favouriteCheckBox.setOnFocusChangeListener(new FocusScaleListener(1, 1.15f));

        binding.favouriteChannelList.setAdapter(new ChannelAdapter(getContext(), allChannels, R.layout.tv_settings_channel_item_left));
        ItemClickHelper.from(binding.favouriteChannelList).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // Moves a channel only when the position is in range and the list has a non-empty
                // reference id. A list with no reference id cannot have channels moved.
                if (position >= 0 && position < allChannels.size() && StringUtils.isNotEmpty(favouriteList.getReferenceID())) {
                    String channelId = allChannels.get(position).getReferenceID();
                    selectedChannelIds.add(channelId);
                    AppUiUtils.moveChannel(channelId, allChannels, selectedChannels, binding.favouriteChannelList, binding.channelList);
                }
            }
        };

        binding.channelList.setAdapter(new ChannelAdapter(getContext(), selectedChannels, R.layout.tv_settings_channel_item_right));
        ItemClickHelper.from(binding.channelList).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                if (position >= 0 && position < selectedChannels.size() && StringUtils.isNotEmpty(favouriteList.getReferenceID())) {
                    String channelId = selectedChannels.get(position).getReferenceID();
                    // Removes the first matching id; moveChannel then moves the channel back to
                    // the unselected side.
                    selectedChannelIds.remove(channelId);
                    AppUiUtils.moveChannel(channelId, selectedChannels, allChannels, binding.channelList, binding.favouriteChannelList);
                }
            }
        };

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The argument is used only when it is a ChannelFavouriteList, which also excludes null;
        // otherwise a new, empty list is edited.
        if (getArguments() != null && getArguments().getSerializable("favouriteListItem") != null && getArguments().getSerializable("favouriteListItem") instanceof ChannelFavouriteList)
            favouriteList = (ChannelFavouriteList) getArguments().getSerializable("favouriteListItem");
        else
            favouriteList = new ChannelFavouriteList();

        if (favouriteList != null) {
            binding.setFavouriteList(favouriteList);
        } else {
            activity.onBackPressed();
        }
        // Both sides are cleared before rebuilding, so repeated resumes do not duplicate channels.
        // Example: main channels A, B, C and stored ids [B] give selected [B], unselected [A, C]
        // and ids [B]. The ids follow the main channel order.
        if (favouriteList != null && favouriteList.getChannelReferenceID() != null) {
            allChannels.clear();
            selectedChannels.clear();
            selectedChannelIds.clear();
            for (Channel ch: ChannelGuide.getInstance().mainChannels) {
                if (favouriteList.getChannelReferenceID().contains(ch.getReferenceID())) {
                    selectedChannels.add(ch);
                    selectedChannelIds.add(ch.getReferenceID());
                } else {
                    allChannels.add(ch);
                }
            }
            // Both adapters hold these same lists, so notifying them is enough to redraw.
            binding.favouriteChannelList.getAdapter().notifyDataSetChanged();
            binding.channelList.getAdapter().notifyDataSetChanged();
        }
    }

    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Saves without activating.
            saveList(FavouriteListFragment.this, false);
        }
    };

    public View.OnClickListener saveAndActivateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A list with an empty reference id goes straight to activation without saving; any
            // other list is saved with activation requested.
            if (StringUtils.isEmpty(favouriteList.getReferenceID())) {
                activateList(FavouriteListFragment.this);
            } else {
                saveList(FavouriteListFragment.this, true);
            }
        }
    };

    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Lists the customer may not delete get an error dialog instead of the confirmation.
            if (favouriteList.getDeleteEnabledByCustomer()) {
                new SkinnedAlertBuilder(activity)
                        .setTitle(ConfigProperties.getProperty("favorite.warning.delete_list.title"))
                        .setMessage(ConfigProperties.getProperty("favorite.warning.delete_list.message"))
                        .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog can outlive the activity; without this check a
                                // finishing activity would start a request.
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }

                                activity.showProgressDialog(true);
                                activity.cloudService.deleteFavoriteList(favouriteList.getReferenceID()).enqueue(new Callback() {
                                    @Override
                                    public void onError(CloudServiceException exception) {
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }

                                        activity.dismissProgressDialog();
                                        // Only a missing host as the cause produces a message;
                                        // other errors just hide the progress dialog.
                                        if (exception.getCause() instanceof UnknownHostException)
                                            activity.showNoInternetDialog();
                                    }

                                    @Override
                                    public void onOkResult(Object result) {
                                        // The result is unboxed before the activity check, so a
                                        // null reply throws even when the activity is gone.
                                        boolean isDeleted = (Boolean) result;
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }
                                        if (isDeleted) {
                                            // the deleted list was the active one, so reset the main channel list
                                            if (favouriteList.getActive()) {
                                                FavouriteListFragment fragment = FavouriteListFragment.this;
                                                // The guide is reset locally, then an empty id is
                                                // sent as the main channel list.
                                                // FavouriteListErrorCallback handles the reply, and
                                                // progress is not hidden here.
                                                ChannelGuide.getInstance().clearChannels();
                                                // Clearing the active list sends an empty id to the
                                                // server.
                                                fragment.activity.cloudService.setActiveFavoriteList("")
                                                        .enqueue(new FavouriteListErrorCallback(fragment));
                                            } else {
                                                // Deleting an inactive list needs no further
                                                // request, so progress is hidden and the screen
                                                // closes.
                                                activity.dismissProgressDialog();
                                                activity.onBackPressed();
                                            }
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton(ConfigProperties.getProperty("common.button.cancel"), null)
                        .show();
            } else {
                // Same title as the confirmation, with a message that deletion is not possible.
                activity.showErrorDialog(ConfigProperties.getProperty("favorite.warning.delete_list.title"), ConfigProperties.getProperty("favorite.warning.delete_not_possible.message"));
            }
        }
    };

    /**
     * Static helper that takes the fragment. Activation needs at least one selected channel; a
     * list that is already active just closes the screen without a request.
     */
    public static void activateList(FavouriteListFragment thiz) {

        if (!thiz.selectedChannels.isEmpty()) {
            if (!thiz.favouriteList.getActive()) {
                thiz.activity.showProgressDialog(true);
                thiz.activity.cloudService.setActiveFavoriteList(thiz.favouriteList.getReferenceID()).enqueue(
                    new FavouriteListDeleteCallback(thiz)
                );
            } else {
                thiz.activity.onBackPressed();
            }
        } else {
            thiz.activity.showErrorDialog(ConfigProperties.getProperty("livetv.warnings.no_channels.title"),
                                      ConfigProperties.getProperty("livetv.warnings.no_channels.message"));
        }
    }

    /**
     * Does nothing at all for lists the customer cannot delete. activate is only passed on to
     * FavouriteListSaveCallback.
     */
    public static void saveList(FavouriteListFragment thiz, boolean activate) {
        if (thiz.favouriteList.getDeleteEnabledByCustomer()) {
            // StringUtils.trim returns null for null, and isNotEmpty then treats it as missing.
            String name = StringUtils.trim(thiz.binding.searchInput.getText().toString());

            boolean isFormOk = false;
            if (StringUtils.isNotEmpty(name)) {
                isFormOk = true;
                // the name must not be used by another list
                if (ChannelGuide.getInstance().favouriteLists != null) {
                    for (ChannelFavouriteList favouriteList : ChannelGuide.getInstance().favouriteLists) {
                        // The list's own entry is skipped by reference id. Names are compared
                        // exactly, so keeping "Sport" on the same list passes, while a different
                        // list already called "Sport" blocks the save; "sport" would not.
                        if (!StringUtils.equals(thiz.favouriteList.getReferenceID(), favouriteList.getReferenceID())) {
                            if (StringUtils.equals(name, favouriteList.getName())) {
                                thiz.activity.showErrorDialog(ConfigProperties.getProperty("common.warning"), ConfigProperties.getProperty("favorite.warning.list_exists"));
                                isFormOk = false;
                                break;
                            }
                        }
                    }
                }
            } else {
                thiz.activity.showErrorDialog(ConfigProperties.getProperty("favorite.warning.no_name.title"), ConfigProperties.getProperty("favorite.warning.no_name.message"));
            }

            if (isFormOk) {
                // An active list cannot be saved with no channels.
                if (thiz.favouriteList.getActive() && thiz.selectedChannels.isEmpty()) {
                    thiz.activity.showErrorDialog(ConfigProperties.getProperty("livetv.warnings.no_channels.title"),
                                              ConfigProperties.getProperty("livetv.warnings.no_channels.message"));
                } else {
                    // The name, visibility and ids are set on the value returned by
                    // DeviceUtils.copy, and that value, not favouriteList, goes to the request and
                    // its callback.
                    ChannelFavouriteList listToSave = DeviceUtils.copy(thiz.favouriteList);
                    // This placeholder reference id is sent as an empty string.
                    if (StringUtils.equals("favoriteListTemporaryReferenceId", listToSave.getReferenceID()))
                        listToSave.setReferenceID("");
                    listToSave.setName(name);
                    listToSave.setVisibleOnAllDevices(thiz.binding.favouriteCheckBox.isChecked());
                    // The selected ids are attached in the order they were added.
                    listToSave.setChannelReferenceID(thiz.selectedChannelIds);

                    thiz.activity.showProgressDialog(true);
                    // The callback gets the saved list and the activate flag.
                    thiz.activity.cloudService.saveFavoritePlaylist(listToSave).enqueue(
                        new FavouriteListSaveCallback(thiz, listToSave, activate)
                    );
                }
            }
        }
    }
}
