package app.home.actions;

import android.app.Activity;
import android.content.Intent;

public class FinishOnResultCallback implements ResultNotifier.Listener {

    public final OpenIdLoginActivity activity;

    public FinishOnResultCallback(OpenIdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);

            activity.finish();
        }
    }
}
