/*
 * Makes a home side-menu row focusable and acts on clicks according to its item's type. For most
 * types onClick picks a target activity Intent and starts it at the end. For live TV and the guide
 * it shows a progress dialog and starts an asynchronous load whose callback opens the screen. Live
 * TV, radio and the guide first check ChannelGuide and show a no-channels alert when the needed
 * list is empty. The adapter's bind must set menuItem before any click, since onClick switches on
 * its type.
 */
package app.tvhome;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity;
import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;
import at.rallevex.android.multiscreen.tvstarinski.radio.TvRadioActivity;
import at.rallevex.android.multiscreen.tvstarinski.recordings.TvRecordingsActivity;
import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;
import at.rallevex.android.multiscreen.tvstarinski.videostore.TvVideostoreActivity;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import app.callback.Callback;
import app.cloud.CloudService;
import app.epg.EpgMergeTask;
import app.epg3.ChannelGuide;
import app.home.actions.HomeMenuHelper;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.locale.SelectableAdapter;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import d.a.a.a.DialogHelper;

import hr.cs.aviion.core.async.listener.CloudServiceException;

import java.util.ArrayList;

public class HomeMenuViewHolder<T extends ViewDataBinding> extends SelectableAdapter.BindingViewHolder<T> implements View.OnClickListener, View.OnKeyListener {
	public static final String TAG = HomeMenuViewHolder.class.getCanonicalName();

	public HomeMenuItem menuItem;

	public TextView title;

	public TvHomeActivity activity;

	/**
	 * Registers this holder as both the click listener and the key listener of the root view. The
	 * focus listener scales the row, and subclasses may replace it.
	 */
	public HomeMenuViewHolder(TvHomeActivity activity1, T binding) {
		super(binding);
		this.activity = activity1;

		binding.getRoot().setFocusable(true);
		binding.getRoot().setOnFocusChangeListener(new FocusScaleListener());
		binding.getRoot().setOnClickListener(this);
		binding.getRoot().setOnKeyListener(this);
	}

	/**
	 * Shows an OK-only alert whose title and message text come from ConfigProperties.
	 */
	public final void showNoChannelsWarning() {
		DialogHelper.showWithButton("common.button.ok",
				new SkinnedAlertBuilder(activity)
						.setTitle(ConfigProperties.getProperty("livetv.warnings.no_channels.title"))
						.setMessage(ConfigProperties.getProperty("livetv.warnings.no_channels.message")), null);
	}

	@Override
	public void onClick(View v) {
		Intent i = null;

		switch (menuItem.type) {
			case START:
				// simulates a D-pad right press off the UI thread
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						Instrumentation inst = new Instrumentation();
						inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_RIGHT);
					}
				});
				thread.start();
				break;
			case LIVE_TV:
				// Live TV opens only after ChannelsLoader has fetched the favourite lists. i stays
				// null here, so nothing is started at the end of onClick.
				if (!ChannelGuide.getInstance().mainChannels.isEmpty()) {
					activity.showProgressDialog(false);
					new ChannelsLoader(new Intent(activity, TvLiveTVActivity.class));
				} else {
					showNoChannelsWarning();
				}
				break;
			case RADIO:
				if (!ChannelGuide.getInstance().radioChannels.isEmpty()) {
					i = new Intent(activity, TvRadioActivity.class);
				} else {
					showNoChannelsWarning();
				}
				break;
			case VIDEOSTORE:
				i = new Intent(activity, TvVideostoreActivity.class);
				break;
			case RECORDINGS:
				i = new Intent(activity, TvRecordingsActivity.class);
				break;
			case EPG_GUIDE:
				// The guide loads through EpgMergeTask, with an EpgNavigationCallback built from
				// HomeMenuHelper using the activity and its cloud service. As with live TV, the
				// Intent stays null.
				if (!ChannelGuide.getInstance().mainChannels.isEmpty()) {
					activity.showProgressDialog(false);
					HomeMenuHelper helper = HomeMenuHelper.getInstance();
					CloudService cloudService = activity.getCloudService();
					new EpgMergeTask(cloudService, helper.new EpgNavigationCallback(activity, cloudService)).execute();
				} else {
					showNoChannelsWarning();
				}
				break;
			// Login returns to the splash screen with the userRequestLogin extra set to true.
			case LOGIN:
				i = new Intent(activity, TvSplashScreenActivity.class);
				i.putExtra("userRequestLogin", true);
				break;
			case SETTINGS:
				i = new Intent(activity, TvSettingsActivity.class);
				break;
			default:
				DialogHelper.newStringBuilder("onClick: ").append(menuItem.type).toString();
				break;
		}

		if (i != null)
			activity.startActivity(i);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Fetches the favourite lists and then opens the given screen. The constructor itself sends
	 * the request, so creating the object is the call. On success ChannelGuide receives the lists
	 * together with the all-channels name from ConfigProperties; on error the first favourite is
	 * activated instead. Both paths start the activity and then dismiss the dialog that onClick
	 * showed.
	 */
	public class ChannelsLoader {

		public ChannelsLoader(final Intent intent) {
			activity.service.getFavoriteLists().enqueue(new Callback() {

				@Override
				public void onError(CloudServiceException ex) {
					ChannelGuide.getInstance().activateFirstFavourite();
					activity.startActivity(intent);
					activity.dismissProgressDialog();
				}

				@Override
				public void onOkResult(Object result) {
					ArrayList list = (ArrayList) result;
					ChannelGuide.getInstance().setFavouriteLists(
							activity, list, ConfigProperties.getProperty("favoriteActivate.list.all_channels"));
					activity.startActivity(intent);
					activity.dismissProgressDialog();
				}
			});
		}
	}

}
