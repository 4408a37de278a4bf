/*
 * When the resend email dialog is dismissed, stores the current time from AccessRules, offset
 * applied, in milliseconds under the PPV resend verification key in the core preferences; apply
 * writes it asynchronously.
 */
package app.home.actions;

import android.content.Context;
import android.content.DialogInterface;

public class ResendEmailDismissListener implements DialogInterface.OnDismissListener {
	public final BaseScreenActivity activity;

	public ResendEmailDismissListener(BaseScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		HomeMenuHelper.getInstance();
		long time = AccessRules.getInstance().getTimeWithOffset().getTime();
		this.activity.getSharedPreferences("coreSharedPreferences", Context.MODE_PRIVATE).edit()
				.putLong("ppv_resend_email_verification", time).apply();
	}
}
