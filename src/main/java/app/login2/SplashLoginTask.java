/*
 * Runs the splash-screen login: it decides from the stored customer whether the user must log in,
 * is blocked or may proceed, then preloads channel, subscription and profile data. doInBackground
 * resolves a customer and calls checkLogin, which returns an integer code. onPostExecute turns
 * that code into login, consent, migration, onboarding, home or an error dialog. checkLogin also
 * starts five asynchronous cloud calls whose callbacks share the pendingCalls counter. When those
 * calls outlive checkLogin it returns -9999, and the last callback to finish calls onPostExecute
 * itself through decrementPending.
 */
package app.login2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.login.SplashScreenActivity;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.login.FirstAccessActivity;
import at.rallevex.android.multiscreen.ui.login.LoginActivity;

import app.callback.Callback;
import app.epg.EpgMergeTask;
import app.epg3.ChannelGuide;
import app.epg3.SubscriptionHolder;
import app.firstaccess.consent.ConsentFragment;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.login.LoginFinishedListener;
import app.login.MigrationDialog;
import app.login.SplashVisibilityRunnable;
import app.pin.AccessControl;
import app.tv.login.FirstAccessActivity2;
import app.tv.login.LoginActivity2;
import app.ui.helpers.AppUiUtils;
import app.ui.launch.PlaceholderActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import d.e.a.b.e.n.BooleanFlags;
import d.g.DeviceUtils;
import com.onesignal.OneSignal;

import hr.cs.aviion.core.async.NonFatalException;
import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.CategoryImage;
import hr.cs.aviion.core.model.ChannelCategory;
import hr.cs.aviion.core.model.ChannelFavouriteList;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;

import org.apache.commons.lang3.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashLoginTask extends AsyncTask<Void, Void, Integer> {

	/**
	 * Held weakly so the running task does not keep the splash activity alive.
	 */
	public WeakReference<SplashScreenActivity> activityRef;

	/**
	 * Counts outstanding cloud requests. Every change and read locks the task itself, from both
	 * the task thread and callback threads.
	 */
	public int pendingCalls = 0;

	public SplashLoginTask(SplashScreenActivity activity)
	{
		this.activityRef = new WeakReference<>(activity);
	}

	/**
	 * Result 1 opens this with false and -9 with true. Unlike openHome, this does not finish the
	 * splash activity.
	 */
	public final void openLogin(boolean forceLogin)
	{
		Intent i;
		if (DeviceUtils.useTvLayout(activityRef.get())) {
			i = new Intent(activityRef.get(),
					LoginActivity2.class);
		} else {
			i = new Intent(activityRef.get(),
					LoginActivity.class);
		}
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("forcedLogin", forceLogin);
		activityRef.get().startActivity(i);
	}

	/**
	 * Opens onboarding as a new task that clears the back stack.
	 */
	public final void openOnboarding()
	{
		Intent i;
		if (DeviceUtils.useTvLayout(activityRef.get())) {
			i = new Intent(activityRef.get(),
					FirstAccessActivity2.class);
		} else {
			i = new Intent(activityRef.get(),
					FirstAccessActivity.class);
		}
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activityRef.get().startActivity(i);
	}

	public final void openHome()
	{
		Intent i;
		if (DeviceUtils.useTvLayout(activityRef.get())) {
			i = new Intent(activityRef.get(),
					PlaceholderActivity.class);
		} else {
			i = new Intent(activityRef.get(),
					HomeActivity.class);
		}
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activityRef.get().startActivity(i);
		activityRef.get().finish();
	}

	public final void showMigrationDialog()
	{
		// Whatever the success flag, the dialog finishing leads to home.
		LoginFinishedListener listener = new LoginFinishedListener()
		{
			@Override
			public void onFinished(boolean success)
			{
				// Open home once the migration dialog is finished.
				openHome();
			}
		};

		// Looked up by tag on the platform fragment manager, so a migration dialog already present
		// is not added twice.
		MigrationDialog dialog = (MigrationDialog) activityRef.get().getFragmentManager().findFragmentByTag("dialog_migration");
		if (dialog == null && !activityRef.get().isDestroyed() && !activityRef.get().isFinishing())
		{
			dialog = new MigrationDialog();
			dialog.loginFinishedListener = listener;
			dialog.setCancelable(false);
			activityRef.get().getFragmentManager().beginTransaction().add(dialog, "dialog_migration").commitAllowingStateLoss();
		}
	}

	/**
	 * Called from each CloudCallback constructor before its request is sent, so the count rises
	 * before any reply can lower it.
	 */
	public static void incrementPending(SplashLoginTask task)
	{
		synchronized (task)
		{
			task.pendingCalls++;
		}
	}

	/**
	 * Called once per callback. When the count reaches zero, onPostExecute is called directly
	 * on the thread that delivered the callback, not through AsyncTask, with 6 if consent has not
	 * been given yet and 0 otherwise.
	 */
	public static void decrementPending(SplashLoginTask task)
	{
		boolean idle;
		synchronized (task)
		{
			// Testing for zero inside the lock means only the decrement that reaches zero sees
			// idle, so onPostExecute runs once per batch.
			task.pendingCalls--;
			idle = task.pendingCalls == 0;
		}
		// Finish the login flow once the last pending call has returned
		if (idle) task.onPostExecute(task.resultWhenIdle());
	}

	/**
	 * Returns 6 while consentShown is not set, else 0. With the activity gone it returns 0, and
	 * onPostExecute then returns early.
	 */
	private int resultWhenIdle()
	{
		Context context = activityRef.get();
		if (context != null && !context.getSharedPreferences("gdprPreferences", Context.MODE_PRIVATE).getBoolean("consentShown", false))
		{
			return 6;
		}
		return 0;
	}

	public final synchronized boolean isIdle()
	{
		return pendingCalls == 0;
	}

	public final boolean hasOperatorReference()
	{
		return StringUtils.isNotEmpty(Customer.getInstance().getOperatorReferenceID());
	}

	@Override
	public Integer doInBackground(Void... params)
	{
		if (activityRef.get() != null && !activityRef.get().isFinishing())
		{
			// A set initialized flag skips the customer reset and lookups and goes straight to
			// checkLogin. The flag is cleared so the next run takes the full path.
			if (OperatorConfig.initialized)
			{
				OperatorConfig.initialized = false;
				return checkLogin();
			}

			Customer.clear();

			// Check if autologin setting is enabled.
			boolean autologinEnabled = OperatorConfig.getBooleanSetting(activityRef.get().getResources().getString(R.string.setting_autologin_enabled), false);

			// Try auto login through the proxy if autologin is enabled.
			if (!DeviceUtils.isWifiConnected(activityRef.get()) && autologinEnabled)
			{
				// Reached only off Wi-Fi with autologin on. A null settings map or a blank proxy
				// URL skips the proxy login.
				HashMap<String, String> settings = OperatorConfig.operatorSettings;
				if (settings != null)
				{
					// get proxy URL
					String proxy = settings.get(activityRef.get().getResources().getString(R.string.setting_asmp_proxy_url));
					if (StringUtils.isNotBlank(proxy))
					{
						// Switched to the proxy only around the loginGlobal call, then reset with
						// null.
						activityRef.get().resetCloudService(proxy);
						Customer customer = (Customer) activityRef.get().getCloudService().loginGlobal(null, null, DeviceUtils.getNetworkType(activityRef.get())).execute();
						Customer.setInstance(customer);
						activityRef.get().resetCloudService(null);
					}
				}
			}

			if (hasOperatorReference())
			{
				return checkLogin();
			}
			else
			{
				// With no operator reference yet, the customer tied to this device is fetched. If
				// it has none either, result 1 sends the user to login.
				Customer customer = (Customer) activityRef.get().getCloudService().getCustomerByDevice().execute();
				Customer.setInstance(customer);
				if (hasOperatorReference())
				{
					return checkLogin();
				}
				return 1;
			}
		}
		return -1111;
	}

	/**
	 * Checks run in order: no operator reference gives -1111, anonymous or zero users are logged
	 * out with 1, an expired trial gives -4, and an exceeded version limit gives -50. Only a
	 * customer passing all of them starts the cloud calls.
	 */
	public final Integer checkLogin()
	{
		if (!hasOperatorReference())
		{
			return -1111;
		}
		if (Customer.getInstance().getAnonymous())
		{
			activityRef.get().logOutCurrentUser(false);
			return 1;
		}
		if (Customer.getInstance().isZeroUser())
		{
			activityRef.get().logOutCurrentUser(false);
			return 1;
		}
		if (Customer.getInstance().getOperatorReferenceID() != null)
		{
			// A numeric id such as "12" or "-3" is returned as the result code itself.
			if (Customer.getInstance().getOperatorReferenceID().matches("-?[0-9]\\d*"))
			{
				return Integer.parseInt(Customer.getInstance().getOperatorReferenceID());
			}
		}
		else
		{
			return 1;
		}

		// Applied first because the trial-end check compares against AccessControl's adjusted
		// date.
		AccessControl.getInstance().setTimeOffset(OperatorConfig.lastUpdated);

		// check for expired trial, must be done with our time controlled
		if(Customer.getInstance().getTrialEnd() != null && Customer.getInstance().getTrialEnd().before(AccessControl.getInstance().getAdjustedDate()))
		{
			return -4;
		}

		if(OperatorConfig.isVersionLimitExceeded())
		{
			return -50;
		}

		// We can now proceed to fetch stuff from cloud
		synchronized (this)
		{
			// Guard count held by this method: while it is above zero, a reply arriving early
			// cannot bring the counter to zero and call onPostExecute before the synchronous work
			// below is done.
			pendingCalls++;
		}

		// Each callback constructor adds one, so after these five lines the count is 6. If all
		// five replies arrive before the guard is released below, that release reaches 0 and this
		// method returns the final code itself.
		activityRef.get().getCloudService().getCategoryImages().executeAsync(new CategoryCallback());
		activityRef.get().getCloudService().getContentRatings().executeAsync(new FavouritesCallback());
		activityRef.get().getCloudService().getProfiles().executeAsync(new CustomerSettingsCallback());
		activityRef.get().getCloudService().getSubscription(DeviceUtils.getNetworkType(activityRef.get())).executeAsync(new ChannelsCallback());
		activityRef.get().getCloudService().getBlockedChannels().executeAsync(new EmissionsCallback());
		ArrayList<Emission> list = (ArrayList<Emission>) activityRef.get().getCloudService().getPpvPurchases().execute();

		// Load the merged channel list synchronously
		EpgMergeTask epgMergeTask = new EpgMergeTask(activityRef.get().getCloudService(), null);
		ArrayList channels = epgMergeTask.loadMergedChannels();
		ChannelGuide pChannelGuide = ChannelGuide.getInstance();

		// A null merged list clears the guide's channels, and the purchases fetched above are not
		// applied.
		if (channels != null)
		{
			pChannelGuide.lastUpdate = System.currentTimeMillis();
			pChannelGuide.setChannels(channels);
			pChannelGuide.currentChannelIndex = 0;
			pChannelGuide.addFetchedDate(new Date(), false);
			pChannelGuide.addFetchedDate(new Date(), true);

			pChannelGuide.setPurchasedEmissions(list);
		} else {
			ChannelGuide.getInstance().clearChannels();
		}

		ArrayList<ChannelFavouriteList> favoriteLists = (ArrayList<ChannelFavouriteList>) activityRef.get().getCloudService().getFavoriteLists().execute();
		// With no favourite lists, the guide activates its first favourite; otherwise the lists
		// are installed under the configured all-channels name.
		if (favoriteLists == null || favoriteLists.isEmpty())
		{
			ChannelGuide.getInstance().activateFirstFavourite();
		}
		else
		{
			String nameAllChannelsList = ConfigProperties.getProperty("favoriteActivate.list.all_channels");
			ChannelGuide.getInstance().setFavouriteLists(activityRef.get(), favoriteLists, nameAllChannelsList);
		}

		boolean idle;
		synchronized (this)
		{
			pendingCalls--;
			idle = pendingCalls == 0;
		}

		// send optional configuration settings
		// - npvr usage in percent
		// - catchup enabled 0/1

		try
		{
			int historicHours = AccessControl.getHistoricEpgHours();
			// Example: 48 historic hours and 12 nPVR hours give (48 - 12) / 48 * 100 = 75. The
			// float math avoids integer division, and the cast truncates.
			int npvrUsage = (int) ((float) (historicHours - AccessControl.getNpvrHours()) / (float) historicHours * 100f);
			int catchUpEnabled = Customer.getInstance().getHistoricEPGEnabled() ? 1 : 0;

			SubscriptionHolder holder = SubscriptionHolder.getInstance();
			String dealName = "";
			String packageName = "";
			if (holder != null)
			{
				dealName = SubscriptionHolder.getInstance().getDealNames();
				packageName = SubscriptionHolder.getInstance().getPackageNames();
			}
			// Blank names become null so JSONObject.put removes those keys and they are left out
			// of the tags.
			if (StringUtils.isBlank(dealName))
			{
				dealName = null;
			}
			if (StringUtils.isBlank(packageName))
			{
				packageName = null;
			}

			JSONObject tags = new JSONObject();

			tags.put("userid", Customer.getInstance().getReferenceID());
			tags.put("opco", Customer.getInstance().getOperatorReferenceID());
			tags.put("dealname", dealName);
			tags.put("package", packageName);
			tags.put("npvrusage", npvrUsage);
			tags.put("catchupenabled", catchUpEnabled);
			OneSignal.sendTags(tags);
		}
		catch (JSONException e)
		{
			// A tagging failure is only logged; the login result below is computed either way.
			BooleanFlags.logNonFatal(new NonFatalException("Failed to tag user for OneSignal."));
		}

		// while cloud calls are pending, the last callback finishes the flow
		Context context = activityRef.get();
		boolean hasConsented = context.getSharedPreferences("gdprPreferences", Context.MODE_PRIVATE).getBoolean("consentShown", false);

		// -9999 makes onPostExecute do nothing now; the last reply calls it again through
		// decrementPending.
		if (!idle) return -9999;

		if (!hasConsented) return 6;

		return 0;
	}


	/**
	 * Runs on the main thread after doInBackground. It runs again on a callback thread when
	 * checkLogin returned -9999 and the last reply arrives later.
	 */
	@Override
	public void onPostExecute(Integer loginResult)
	{
		super.onPostExecute(loginResult);
		if (activityRef.get() == null || activityRef.get().isFinishing())
		{
			return;
		}

		// -8 and -9999 both end here without navigating.
		if (loginResult == -8)
		{
			return;
		}
		else if (loginResult == -9999)
		{
			// pending cloud responses
			return;
		}
		else if (loginResult == 0)
		{
			BooleanFlags.logOperator(OperatorConfig.getOperatorReferenceId());

			// set the device name
			AppUiUtils.setDefaultDeviceName(activityRef.get().getCloudService());

			// check if migration popup should be shown
			if (AppUiUtils.needsMigration((XploreTVApplication) activityRef.get().getApplicationContext()))
			{
				showMigrationDialog();
			}
			else if ((OperatorConfig.getProfiles() != null ? OperatorConfig.getProfiles().isEmpty() : false) && AccessControl.hasActiveSubscription())
			{
				// no profiles and an active subscription - open onboarding
				openOnboarding();
			}
			else
			{
				openHome();
			}
		}
		else if (loginResult == -1111)
		{
			// unknown state - just recreate the entire splash activity
			BooleanFlags.logNonFatal(new NonFatalException("Reached state UNKNOWN in login flow. Recreating SplashScreenActivity..."));
			activityRef.get().recreate();
		}
		else if (loginResult == 1)
		{
			// Logs out before opening login; the anonymous and zero-user paths in checkLogin have
			// already done so once.
			activityRef.get().logOutCurrentUser(false);
			openLogin(false);
		}
		else if (loginResult == -9)
		{
			openLogin(true);
		}
		else if (loginResult == 6)
		{
			// set the device name
			AppUiUtils.setDefaultDeviceName(activityRef.get().getCloudService());

			FragmentManager fragMan = activityRef.get().getSupportFragmentManager();
			Fragment consentFragment = fragMan.findFragmentByTag("ConsentFragment");

			// Added only when no fragment carries the ConsentFragment tag, so the consent screen
			// is not stacked twice.
			if (consentFragment == null)
			{
				consentFragment = new ConsentFragment();
				SharedPreferences prefs = ((Context) activityRef.get()).getSharedPreferences("gdprPreferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				// Anonymized data collection defaults to true before the consent screen is shown.
				editor.putBoolean("consentDataCollectionAnonymized", true);
				editor.apply();

				// Posted to the UI thread because this branch can run on a callback thread.
				// ConsentListener makes the splash visible again.
				activityRef.get().runOnUiThread(new SplashVisibilityRunnable(activityRef.get(), View.GONE));

				// Add the consent fragment
				FragmentTransaction transaction = fragMan.beginTransaction();
				transaction.replace(R.id.framelayout_splashscreen_consentholder, consentFragment, "ConsentFragment");
				transaction.commitAllowingStateLoss();

				((ConsentFragment) consentFragment).listener = new ConsentListener(this, fragMan);
			}
		}
		else
		{
			// Any code not handled above gets a dialog. These general keys stay for every code
			// except -4, -22 and -50, and are resolved through ConfigProperties when the dialog is
			// built.
			String title = "error.general.title";
			String message = "login.error.general.message";
			boolean cancelable = true;

			switch (loginResult)
			{
				case -4:
				{
					// expired trial
					title = "login.error.trial_expired.title";
					message = "login.error.trial_expired.message";
					break;
				}

				case -22:
				{
					// inactive device
					title = "login.error.general.title";
					message = "login.error.device_inactive";
					cancelable = false;
					break;
				}

				case -50:
				{
					title = "error.critical_update.title";
					message = "error.critical_update.message";
				}
			}

			DialogInterface.OnClickListener listener = null;
			if (loginResult == -22)
			{
				listener = new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						activityRef.get().logOutCurrentUser(true); // and back to the start (DeviceDeleteCallback's restartApp)
					}
				};
			}

			// On TV, OK only finishes the activity. Elsewhere it first opens the critical-update
			// URL setting with ACTION_VIEW when one is set. The dialog is not cancelable, so back
			// does not dismiss it.
			if (loginResult == -50)
			{
				if (DeviceUtils.isTvDevice(activityRef.get()))
				{
					listener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							activityRef.get().finish();
						}
					};
				}
				else
				{
					listener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							String urlStore = OperatorConfig.getStringSetting(activityRef.get().getString(R.string.setting_critical_update_url), null);
							if (StringUtils.isNotEmpty(urlStore))
							{
								try
								{
									Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlStore));
									activityRef.get().startActivity(intent);
								}
								catch (Exception e)
								{
									// do nothing, can happen if there is no web browser...
								}
							}
							activityRef.get().finish();
						}
					};
				}

				cancelable = false;
			}
			new SkinnedAlertBuilder(activityRef.get()).setTitle(ConfigProperties.getProperty(title))
					.setMessage(ConfigProperties.getProperty(message))
					.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), listener)
					.setCancelable(cancelable)
					.create()
					.show();
		}
	}

	// Each cloud callback counts as a pending call until it reports back
	public abstract class CloudCallback<PLD> implements Callback<PLD>
	{
		public CloudCallback()
		{
			incrementPending(SplashLoginTask.this);
		}
	}

	/**
	 * Builds ChannelCategory entries from each image's reference id and path; a null or empty
	 * payload keeps the existing categories. Every callback lowers the counter on error too, so a
	 * failed request cannot stall the flow.
	 */
	public class CategoryCallback extends CloudCallback
	{
		@Override
		public void onOkResult(Object payload)
		{
			ArrayList categoryImages = (ArrayList) payload;
			if (categoryImages != null && !categoryImages.isEmpty())
			{
				ArrayList<ChannelCategory> list = new ArrayList<>();
				for (CategoryImage ci : (ArrayList<CategoryImage>) categoryImages)
				{
					list.add(new ChannelCategory(ci.getReferenceID(), null, null, ci.getPath()));
				}
				ChannelGuide.getInstance().categories = list;
			}

			decrementPending(SplashLoginTask.this);
		}

		@Override
		public void onError(CloudServiceException cloudServiceException)
		{
			decrementPending(SplashLoginTask.this);
		}
	}

	public class FavouritesCallback extends CloudCallback
	{
		@Override
		public void onOkResult(Object payload)
		{
			// Stores the getContentRatings response; an error leaves the earlier value.
			OperatorConfig.contentRatings = (ArrayList) payload;
			decrementPending(SplashLoginTask.this);
		}

		@Override
		public void onError(CloudServiceException cloudServiceException)
		{
			decrementPending(SplashLoginTask.this);
		}
	}

	public class CustomerSettingsCallback extends CloudCallback
	{
		@Override
		public void onOkResult(Object profile)
		{
			// This profiles list is what the onboarding check reads. On error it stays as before,
			// and a null list leads away from onboarding.
			OperatorConfig.profiles = (ArrayList) profile;
			decrementPending(SplashLoginTask.this);
		}

		@Override
		public void onError(CloudServiceException e)
		{
			decrementPending(SplashLoginTask.this);
		}
	}

	public class ChannelsCallback extends CloudCallback
	{
		@Override
		public void onOkResult(Object payload)
		{
			// checkLogin's tagging step reads this holder, so it sees these subscriptions only if
			// this reply arrived first.
			SubscriptionHolder.getInstance().subscriptions = (ArrayList) payload;
			decrementPending(SplashLoginTask.this);
		}

		@Override
		public void onError(CloudServiceException cloudServiceException)
		{
			decrementPending(SplashLoginTask.this);
		}
	}

	public class EmissionsCallback extends CloudCallback
	{
		@Override
		public void onOkResult(Object payload)
		{
			// The getBlockedChannels response is stored as the guide's favouriteChannelIds.
			ChannelGuide.getInstance().favouriteChannelIds = (ArrayList) payload;
			decrementPending(SplashLoginTask.this);
		}

		@Override
		public void onError(CloudServiceException cloudServiceException)
		{
			decrementPending(SplashLoginTask.this);
		}
	}
}
