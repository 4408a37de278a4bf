/*
 * Fetches, off the main thread, the localized strings the operator-selection step needs, then
 * hands over to OperatorLoadTask. The activity is held weakly and checked before both the fetch
 * and the result, so a finishing activity gets neither a request nor a dialog.
 */
package app.login2;

import android.os.AsyncTask;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.login.SplashScreenActivity;

import app.cloud.CloudService;

import hr.cs.aviion.core.model.Localization;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LocalizationLoadTask extends AsyncTask<Void, Void, Void>
{

	public WeakReference<SplashScreenActivity> activityRef;
	public Localization localization;

	public LocalizationLoadTask(SplashScreenActivity activity)
	{
		this.activityRef = new WeakReference<>(activity);
	}

	@Override
	public Void doInBackground(Void... params)
	{
		if (activityRef.get() != null && !activityRef.get().isFinishing())
		{
			String appName = activityRef.get().getString(R.string.app_name_for_operators);
			CloudService cloudService = activityRef.get().getCloudService();
			ArrayList<String> opCodes = new ArrayList<>();

			opCodes.add("operator.select_country");
			opCodes.add("common.button.next");

			// tv gui
			opCodes.add("gui.layout.tv");

			// The response lands in the field that onPostExecute reads; null there means the
			// no-internet dialog.
			localization = cloudService.getLocalizations(appName, opCodes).execute();
		}
		return null;
	}

	@Override
	public void onPostExecute(Void aVoid)
	{
		super.onPostExecute(aVoid);

		if (activityRef.get() != null && !activityRef.get().isFinishing())
		{
			if (localization != null)
			{
				// Stored on the activity because OperatorLoadTask forwards it to the selection
				// screen.
				activityRef.get().localization = localization;
				new OperatorLoadTask(activityRef.get()).execute();
			}
			else
			{
				activityRef.get().showNoInternetDialog();
			}
		}
	}
}
