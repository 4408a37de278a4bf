/*
 * Loads this app's operator list in the background and opens the operator selection screen with
 * it. It runs after LocalizationLoadTask, whose localization it reads back from the activity and
 * forwards as an extra. A failed fetch shows the activity's no-internet dialog instead.
 */
package app.login2;

import android.content.Intent;
import android.os.AsyncTask;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.login.SplashScreenActivity;
import at.rallevex.android.multiscreen.ui.login.OperatorSelectionActivity;

import app.tv.login.OperatorSelectionActivity2;

import d.g.DeviceUtils;

import hr.cs.aviion.core.model.ApplicationOperator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OperatorLoadTask extends AsyncTask<Void, Void, Boolean>
{
	public WeakReference<SplashScreenActivity> activityRef;
	public ArrayList<ApplicationOperator> operators;

	public OperatorLoadTask(SplashScreenActivity activity)
	{
		this.activityRef = new WeakReference<>(activity);
	}

	@Override
	public void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	public Boolean doInBackground(Void... params)
	{
		if (activityRef.get() != null && !activityRef.get().isFinishing())
		{
			String appName = activityRef.get().getString(R.string.app_name_for_operators);
			operators = (ArrayList<ApplicationOperator>) activityRef.get().getCloudService().getApplicationOperators(appName).execute();

			// Only a null response counts as failure; an empty list still returns true and opens
			// the selection screen with no operators.
			if (operators != null)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPostExecute(Boolean aBoolean)
	{
		super.onPostExecute(aBoolean);

		if (activityRef.get() != null && !activityRef.get().isFinishing())
		{
			if (aBoolean)
			{
				Intent i;
				if (DeviceUtils.useTvLayout(activityRef.get()))
				{
					i = new Intent(activityRef.get(),
							OperatorSelectionActivity2.class);
				}
				else
				{
					i = new Intent(activityRef.get(),
							OperatorSelectionActivity.class);
					// The TV screen gets no tv_gui_checkbox extra; only this phone path passes the
					// activity's isTvGui value.
					i.putExtra("tv_gui_checkbox", activityRef.get().isTvGui());
				}
				i.putExtra("localization", activityRef.get().localization);
				i.putExtra("operators_list", operators);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Request code 1 comes back with the result to the splash activity.
				activityRef.get().startActivityForResult(i, 1);
			}
			else
			{
				activityRef.get().showNoInternetDialog();
			}
		}
	}
}
