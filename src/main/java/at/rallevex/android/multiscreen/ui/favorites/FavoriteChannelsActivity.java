/*
 * Shows the user's favorite channel lists, fetched from a cloud service, with a locally built "all
 * channels" list pinned at index 0, and lets the user activate, delete, edit, rename or create
 * lists. onResume clears lists, requests the server lists and shows a progress dialog;
 * LoadListsCallback fills lists, finds the active entry, prepends the all-channels list and pushes
 * the result to the adapter and ChannelGuide. Tapping a row stores its position in selectedIndex
 * and opens an action sheet whose choice goes to handleListControl. The callbacks read
 * selectedIndex and pendingList when responses arrive, so these fields must be set before the
 * request that depends on them.
 */
package at.rallevex.android.multiscreen.ui.favorites;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.player.MiniControlsListener;
import at.rallevex.android.multiscreen.ui.player.radio.RadioHelper;

import app.ui.binding.FabRecyclerBindingBase;
import app.ui.binding.InputFieldBinding;
import app.dialog.BaseActivity;
import app.favorites.ui.CancelDialogListener;
import app.favorites.ui.ChannelActionSheet;
import app.favorites.ui.DismissAltButtonListener;
import app.favorites.ui.DismissButtonListener;
import app.favorites.ui.DismissCancelListener;
import app.favorites.ui.DismissConfirmListener;
import app.favorites.ui.FavouriteListAdapter;
import app.favorites.ui.RemoveFavouriteListener;
import app.cloud.CloudService;
import app.callback.Callback;
import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.locale.ConfigProperties;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import d.a.a.a.DialogHelper;
import app.text.StringUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.ChannelFavouriteList;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class FavoriteChannelsActivity extends BaseActivity implements MiniControlsListener
{
	public FabRecyclerBindingBase binding;
	public FavouriteListAdapter adapter;
	/**
	 * Rows shown by the adapter. After a load, index 0 is allChannelsList and the server lists
	 * follow, so server list i sits at position i + 1.
	 */
	public ArrayList<ChannelFavouriteList> lists = new ArrayList<>();

	/**
	 * Built only on the device from ChannelGuide's main channels. Its reference ID is empty, and
	 * reloadList rebuilds it on each call.
	 */
	public ChannelFavouriteList allChannelsList = null;
	/**
	 * An empty value makes createAllChannelsList mark the all-channels list active.
	 */
	public String activeListReferenceID = "";
	/**
	 * Position in lists of the active list, or -1 when none was found.
	 */
	public int activeListIndex = -1;
	/**
	 * Temporarily holds the index of the favorite list which should be
	 * affected by a management operation.
	 */
	public int selectedIndex = -1;

	/**
	 * Taken from getIntent() on first use in setResultIntent and returned with RESULT_OK.
	 */
	public Intent resultIntent;
	/**
	 * A new list from the name dialog, held until CreateListCallback receives its server reference
	 * ID.
	 */
	public ChannelFavouriteList pendingList = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = (FabRecyclerBindingBase) bindContentView(R.layout.activity_favorite_channels, ConfigProperties.getProperty("favorites.title"));
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

		adapter = new FavouriteListAdapter(new ArrayList<>());
		binding.recyclerView.setAdapter(adapter);

		// The tapped position goes into selectedIndex before the sheet opens. ActivateListCallback
		// and the rename path later read that field rather than the list captured here.
		ItemClickHelper.from(binding.recyclerView).itemClickListener = new ItemClickHelper.OnItemClickListener()
		{
			@Override
			public void onItemClick(RecyclerView recyclerView, int position, View v)
			{
				selectedIndex = position;
				ChannelFavouriteList list = lists.get(position);
				final ChannelActionSheet fragment = new ChannelActionSheet();
				Bundle bundle = new Bundle();
				fragment.setArguments(bundle);
				fragment.listener = new ChannelActionSheet.ActionSheetListener()
				{
					@Override
					public void onListControlClicked(int id)
					{
						handleListControl(FavoriteChannelsActivity.this, id, list);
					}
				};
				fragment.show(FavoriteChannelsActivity.this.getSupportFragmentManager(), fragment.getTag());
			}
		};

		// The floating button opens the expanded controls of this screen's mini controls fragment.
		binding.fab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				at.rallevex.android.multiscreen.ui.cast.PlayerMiniControlsFragment.openExpandedControls(getMiniControlsFragment());
			}
		});
	}

	/**
	 * Hides the floating button while the player is expanded and records that state in
	 * RadioHelper, where onResume reads it back.
	 */
	@Override
	public void onExpandMiniPlayer()
	{
		if (binding != null)
		{
			binding.fab.setVisibility(View.GONE);
		}

		RadioHelper.setExpanded(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The add item opens the name dialog with an empty name, which later makes
		// CreateListCallback take the create path. The event is still passed to super.
		if (item.getItemId() == R.id.action_add)
		{
			showListNameDialog("", true);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The add item is made visible each time the menu is prepared.
		MenuItem item = menu.findItem(R.id.action_add);
        item.setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRemoveMiniPlayer()
	{
		if (binding != null)
		{
			binding.fab.setVisibility(View.GONE);
		}

		RadioHelper.setExpanded(false);
	}

	/**
	 * The lists are reloaded on every resume, so returning from the editor shows fresh data. lists
	 * is cleared first because LoadListsCallback appends to it.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		lists.clear();

		cloudService.getFavoriteLists().execute(new LoadListsCallback(FavoriteChannelsActivity.this));

		showProgressDialog();

		// The button is shown only while radio plays and the player is not expanded. Otherwise its
		// visibility is left as it was.
		if (RadioHelper.isPlaying())
		{
			binding.fab.setVisibility(RadioHelper.isExpanded() ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Shrinking brings the floating button back and clears the expanded flag.
	 */
	@Override
	public void onShrinkMiniPlayer()
	{
		if (binding != null)
		{
			binding.fab.setVisibility(View.VISIBLE);
		}

		RadioHelper.setExpanded(false);
	}

	/**
	 * Checks that the referenced activity still exists and is not finishing before touching the
	 * UI, so late results are dropped.
	 */
	public class LoadListsCallback implements Callback
	{
		public WeakReference<FavoriteChannelsActivity> activityRef;

		public LoadListsCallback(FavoriteChannelsActivity activity)
		{
			activityRef = new WeakReference<FavoriteChannelsActivity>(activity);
		}

		@Override
		public void onError(CloudServiceException error)
		{
			if (activityRef.get() == null || activityRef.get().isFinishing())
				return;

			dismissDialog();

			// A missing host shows the no-internet dialog. Code -1 falls back to showing only the
			// all-channels list, and any other error just closes the progress dialog.
			if (error.getCause() instanceof UnknownHostException)
			{
				showNoInternetDialog();
			}
			else if (error.code == -1)
			{
				reloadList(FavoriteChannelsActivity.this);
			}
		}

		@Override
		public void onOkResult(Object result)
		{
			ArrayList<ChannelFavouriteList> channelFavouriteLists = (ArrayList<ChannelFavouriteList>) result;
			if (activityRef.get() == null || activityRef.get().isFinishing())
				return;
			dismissDialog();

			// Example: the server returns [A, B(active), C]. The loop sets activeListIndex = 1 and
			// stores B's ID. The increment, made either here or inside createAllChannelsList,
			// makes it 2. Once "All" is prepended, lists becomes [All, A, B, C] and lists.get(2)
			// is B. The loop does not break, so the last active entry wins.
			if (!channelFavouriteLists.isEmpty())
			{
				lists.addAll(channelFavouriteLists);

				try
				{
					activeListIndex = -1;
					for (int i = 0; i < channelFavouriteLists.size(); i++)
					{
						if (channelFavouriteLists.get(i).getActive())
						{
							activeListIndex = i;
							activeListReferenceID = channelFavouriteLists.get(i).getReferenceID();
						}
					}

					if (allChannelsList == null)
					{
						createAllChannelsList();
					}
					else if (activeListIndex >= 0)
					{
						activeListIndex++;
					}
					lists.add(0, allChannelsList);

					adapter.updateItemsList(lists);

					// ChannelGuide receives only the server lists, not the prepended all-channels
					// list.
					ChannelGuide.getInstance().setFavouriteLists(FavoriteChannelsActivity.this, channelFavouriteLists, ConfigProperties.getProperty("favoriteActivate.list.all_channels"));

					// A value above 0 skips both the all-channels row and -1. If the active server
					// list holds no channels, activation switches to row 0.
					if (activeListIndex > 0)
					{
						if (lists.get(activeListIndex).getChannelReferenceID().isEmpty())
							activateDefaultList();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// An empty server result leaves only the all-channels list on screen.
				reloadList(FavoriteChannelsActivity.this);
			}
		}
	}

	/**
	 * Holds the activity strongly and passes it on to the reload it starts.
	 */
	public class ActivateListCallback implements Callback
	{
		public FavoriteChannelsActivity activity;

		public ActivateListCallback(FavoriteChannelsActivity activity)
		{
			this.activity = activity;
			new WeakReference<FavoriteChannelsActivity>(activity);
		}

		@Override
		public void onError(CloudServiceException e)
		{
			dismissDialog();

			if (e.getCause() instanceof UnknownHostException)
			{
				showNoInternetDialog();
			}
		}

		/**
		 * Marks only the row at selectedIndex active and all other rows inactive. It then clears
		 * lists and reloads from the server. The progress dialog stays up until LoadListsCallback
		 * closes it.
		 */
		@Override
		public void onOkResult(Object result)
		{
			Boolean activated = (Boolean) result;

			for (int i = 0; i < lists.size(); i++)
			{
				if (i == selectedIndex)
				{
					lists.get(i).setActive(true);
					activeListIndex = i;
					activeListReferenceID = lists.get(i).getReferenceID();
				}
				else
				{
					lists.get(i).setActive(false);
				}
			}
			adapter.updateItemsList(lists);
			lists.clear();
			cloudService.getFavoriteLists().execute(new LoadListsCallback(activity));
		}
	}

	/**
	 * On success, sets RESULT_OK and removes the row at selectedIndex. It reads the row's active
	 * flag before removing it.
	 */
	public class DeleteListCallback implements Callback
	{
		@Override
		public void onError(CloudServiceException error)
		{
			dismissDialog();

			if (error.getCause() instanceof UnknownHostException)
			{
				showNoInternetDialog();
			}
		}

		@Override
		public void onOkResult(Object result)
		{
			Boolean activated = (Boolean) result;
			setResultIntent();
			Boolean listWasActive = lists.get(selectedIndex).getActive();
			lists.remove(selectedIndex);

			adapter.updateItemsList(lists);

			// If at most the all-channels row remains, or the removed list was active, row 0 is
			// activated, which shows a new progress dialog. Example: deleting active B from [All,
			// A, B] leaves [All, A], and activation follows.
			if (lists == null || lists.size() == 0 || lists.size() == 1 || listWasActive)
			{
				activateDefaultList();
			}
			else
			{
				dismissDialog();
			}
		}
	}

	public class CreateListCallback implements Callback
	{
		/**
		 * TRUE  when we are creating a new list.<br>
		 * FALSE when we are updating an existing one.
		 */
		public Boolean createNew;

		/**
		 * The dialog passes true when it was opened with an empty name, which is the add path.
		 */
		public CreateListCallback(Boolean createNew)
		{
			this.createNew = createNew;
		}

		@Override
		public void onError(CloudServiceException error)
		{
			dismissDialog();

			if (error.getCause() instanceof UnknownHostException)
			{
				showNoInternetDialog();
			}
		}

		@Override
		public void onOkResult(Object result)
		{
			String referenceID = (String) result;
			dismissDialog();

			// A new list gets its server reference ID and opens in the editor as a Parcelable
			// extra. selectedIndex and pendingList are reset first. A rename only refreshes the
			// adapter, because lists was already renamed in place.
			if (createNew)
			{
				pendingList.setReferenceID(referenceID);
				Intent intent = new Intent(FavoriteChannelsActivity.this, FavoriteChannelEditActivity.class);
				intent.putExtra("favorite_list_extra", (Parcelable) pendingList);
				selectedIndex = -1;
				pendingList = null;
				startActivity(intent);
			}
			else
			{
				adapter.updateItemsList(lists);
			}
		}
	}

	/**
	 * Requires a non-empty lists. selectedIndex = 0 lets ActivateListCallback mark row 0 active,
	 * and row 0's reference ID is the one sent to the server, which is empty for the all-channels
	 * list.
	 */
	public final void activateDefaultList()
	{
		ChannelGuide.getInstance().activateFirstFavourite();
		selectedIndex = 0;
		String referenceID = lists.get(0).getReferenceID();
		cloudService.setActiveFavoriteList(referenceID).execute(new ActivateListCallback(FavoriteChannelsActivity.this));
		showProgressDialog();
	}

	/**
	 * The list cannot be deleted, has an empty reference ID and holds every main channel's ID, or
	 * none if ChannelGuide has no main channels. The caller must insert it at index 0 itself.
	 */
	public final void createAllChannelsList()
	{
		ChannelFavouriteList list = new ChannelFavouriteList();
		list.setName(ConfigProperties.getProperty("favoriteActivate.list.all_channels"));
		list.setDeleteEnabledByCustomer(false);
		list.setReferenceID("");
		list.setVisibleOnAllDevices(true);

		if (ChannelGuide.getInstance().mainChannels != null)
		{
			for (Channel channel : ChannelGuide.getInstance().mainChannels)
			{
				list.addChannelReferenceID(channel.getReferenceID());
			}
		}

		allChannelsList = list;
		// With no stored active ID this list becomes active. Otherwise activeListIndex is
		// incremented to make room for the row the caller prepends.
		if (StringUtils.isEmpty(activeListReferenceID))
		{
			allChannelsList.setActive(true);
			selectedIndex = 0;
			activeListReferenceID = "";
		}
		else
		{
			allChannelsList.setActive(false);
			activeListIndex++;
		}
	}

	/**
	 * Does nothing once the activity is finishing. The launching intent is reused as the result.
	 */
	public final void setResultIntent()
	{
		if (!isFinishing())
		{
			if (resultIntent == null)
			{
				resultIntent = getIntent();
			}
			setResult(Activity.RESULT_OK, resultIntent);
		}
	}

	public static void returnResult(FavoriteChannelsActivity activity)
	{
		activity.setResultIntent();
	}

	/**
	 * The list's delete flag guards delete, edit and rename, so any list with the flag false,
	 * including the all-channels list, cannot be changed. Action IDs not listed here are ignored.
	 */
	public static void handleListControl(FavoriteChannelsActivity activity, int actionId, final ChannelFavouriteList list)
	{
		final Boolean deleteEnabled = list.getDeleteEnabledByCustomer();

		switch (actionId)
		{
			case R.id.favorite_controls_apply:
				// A list without channels cannot be applied. An already active list is left alone.
				// Otherwise activation is requested, and ActivateListCallback marks the row at
				// selectedIndex, which was set by the row tap.
				if (list.getChannelReferenceID().isEmpty())
				{
					DialogHelper.withMessage("livetv.warnings.no_channels.message", new SkinnedAlertBuilder(activity).setTitle(ConfigProperties.getProperty("livetv.warnings.no_channels.title")), false)
						.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DismissConfirmListener(activity)).show();
				}
				else
				{
					if (!list.getActive())
					{
						final String REF_ID = list.getReferenceID();
						activity.cloudService.setActiveFavoriteList(REF_ID).execute(activity.new ActivateListCallback(activity));
						returnResult(activity);
						activity.showProgressDialog();
					}
				}
				break;

			case R.id.favorite_controls_delete:
				final String REF_ID = list.getReferenceID();
				if (deleteEnabled)
				{
					// The confirm button hands the list's reference ID to RemoveFavouriteListener.
					DialogHelper.withMessage("favorite.warning.delete_list.message", new SkinnedAlertBuilder(activity).setTitle(ConfigProperties.getProperty("favorite.warning.delete_list.title")), true)
						.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new RemoveFavouriteListener(activity, REF_ID))
						.setNegativeButton(ConfigProperties.getProperty("common.button.cancel"), new CancelDialogListener(activity))
						.show();
				}
				else
				{
					DialogHelper.withMessage("favorite.warning.delete_not_possible.message", new SkinnedAlertBuilder(activity).setTitle(ConfigProperties.getProperty("favorite.warning.delete_list.title")), false)
						.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DismissCancelListener(activity)).show();
				}
				break;

			case R.id.favorite_controls_edit:
				if (deleteEnabled)
				{
					Intent intent = new Intent(activity, FavoriteChannelEditActivity.class);
					intent.putExtra("favorite_list_extra", (Parcelable) list);
					activity.startActivity(intent);
				}
				else
				{
					DialogHelper.withMessage("favorite.warning.edit_not_possible.message", new SkinnedAlertBuilder(activity).setTitle(ConfigProperties.getProperty("favorite.warning.edit_not_possible.title")), false)
						.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DismissButtonListener(activity)).show();
				}
				break;

			case R.id.favorite_controls_rename:
				if (deleteEnabled)
				{
					activity.showListNameDialog(list.getName(), false);
				}
				else
				{
					DialogHelper.withMessage("favorite.warning.rename_not_possible.message", new SkinnedAlertBuilder(activity).setTitle(ConfigProperties.getProperty("favorite.warning.rename_not_possible.title")), false)
						.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DismissAltButtonListener(activity)).show();
				}
				break;
		}
	}

	/**
	 * Serves both creation (isNew) and renaming of the row at selectedIndex. The save request
	 * resets selectedIndex to -1 before it is sent.
	 */
	public final void showListNameDialog(final String name, final boolean isNew)
	{
		SkinnedAlertBuilder builder = new SkinnedAlertBuilder(this);
		final InputFieldBinding inputBinding = (InputFieldBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_edittext, null, false);

		inputBinding.inputField.requestFocus();
		inputBinding.inputField.setText(name);
		builder.setMessage(ConfigProperties.getProperty(isNew ? "favorite.edit" : "common.rename"));
		builder.setView(inputBinding.getRoot());
		builder.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String newName = inputBinding.inputField.getText().toString().trim();
				// The name is trimmed, so a name of only spaces counts as empty and shows a
				// warning.
				if (!StringUtils.isEmpty(newName))
				{
					boolean exists = false;
					// Matching is exact and case-sensitive against every row, including the
					// all-channels list. When renaming, keeping the current name also counts as a
					// duplicate, because that list is in lists.
					for (ChannelFavouriteList list : lists)
					{
						if (newName.equals(list.getName()))
						{
							exists = true;
							break;
						}
					}

                    if (exists) {
						DialogHelper.withMessage("favorite.warning.list_exists", new SkinnedAlertBuilder(FavoriteChannelsActivity.this).setTitle(ConfigProperties.getProperty("common.warning")), false)
							.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
								}
							}).show();
                    } else {
                        ChannelFavouriteList list = new ChannelFavouriteList();
                        // A new list starts inactive, deletable, hidden from other devices and
                        // without a reference ID, which the save response supplies. A rename
                        // changes the existing row before the request is sent.
                        if (isNew) {
							list.setName(newName);
							list.setActive(false);
							list.setDeleteEnabledByCustomer(true);
							list.setReferenceID("");
							list.setVisibleOnAllDevices(false);

                            pendingList = list;
						} else {
							list = lists.get(selectedIndex);
							list.setName(newName);

							lists.get(selectedIndex).setName(newName);
						}

						selectedIndex = -1;
						cloudService.saveFavoritePlaylist(list).execute(new CreateListCallback(StringUtils.isEmpty(name)));
						showProgressDialog();
					}
				} else {
					DialogHelper.withMessage("favorite.warning.no_name.message", new SkinnedAlertBuilder(FavoriteChannelsActivity.this).setTitle(ConfigProperties.getProperty("favorite.warning.no_name.title")), false)
						.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						}).show();
				}
			}
		});
		builder.setNegativeButton(ConfigProperties.getProperty("common.button.cancel"), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.show();
    }

    /**
     * Gives static helpers access to the inherited cloud service.
     */
    public static CloudService getCloudService(FavoriteChannelsActivity activity) {
		return activity.cloudService;
	}

	/**
	 * Resets the screen to the all-channels list alone. createAllChannelsList may still increment
	 * activeListIndex if an active ID is stored.
	 */
	public static void reloadList(FavoriteChannelsActivity activity)
	{
		activity.lists.clear();
		activity.createAllChannelsList();
		activity.lists.add(0, activity.allChannelsList);
		activity.adapter.updateItemsList(activity.lists);
	}
}
