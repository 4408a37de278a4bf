/*
 * Builds the Cast SDK configuration: which receiver app to launch, how sessions start, end and
 * resume, and how the media notification and expanded controls behave. Notification buttons route
 * to CastIntentReceiver, and a tap on the notification or the expanded controls opens
 * CastControlsActivity. The receiver id comes from operator configuration through
 * receiverApplicationId.
 */
package at.rallevex.android.multiscreen.ui.cast;

import android.content.Context;

import app.cast.controls.CastImageProvider;

import at.rallevex.android.multiscreen.R;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import app.locale.OperatorConfig;

import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.ImagePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    public CastOptionsProvider() {
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No session providers are offered beyond the default cast one.
        return null;
    }

    @Override
    public CastOptions getCastOptions(Context context) {
        NotificationOptions.Builder builder = new NotificationOptions.Builder();
        // The list order fixes the button order: toggle playback at index 0 and stop casting at 1,
        // the two actions CastIntentReceiver handles itself.
        List actions = Arrays.asList(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK, MediaIntentReceiver.ACTION_STOP_CASTING);
        int[] compatIndices = {0, 1};
        // setActions checks that each compat index lies in [0, size-1]: {0, 1} passes with two
        // actions. The copy keeps later changes to compatIndices out of the builder.
        builder.setActions(new ArrayList(actions), Arrays.copyOf(compatIndices, 2));
        builder.setTargetActivityClassName(CastControlsActivity.class.getName());
        builder.setSmallIconDrawableResId(R.drawable.notification_icon);
        NotificationOptions notificationOptions = builder.build();
        ImagePicker imagePicker = new CastImageProvider(context);
        // PlayerMiniControlsFragment.openExpandedControls reads back the expanded controller class
        // name set here when it opens the full controls.
        CastMediaOptions castMediaOptions = new CastMediaOptions.Builder()
            .setMediaIntentReceiverClassName(CastIntentReceiver.class.getName())
            .setExpandedControllerActivityClassName(CastControlsActivity.class.getName())
            .setImagePicker(imagePicker)
            .setNotificationOptions(notificationOptions)
            .build();
        LaunchOptions launchOptions = new LaunchOptions();
        // With relaunch off, a receiver app that is already running is joined rather than
        // restarted.
        launchOptions.setRelaunchIfRunning(false);
        // An empty list registers no custom message namespaces.
        ArrayList<String> supportedNamespaces = new ArrayList<>();
        // Ending a session leaves the receiver app running, a saved session is resumed, and the
        // reconnection service is on. The volume delta sets each hardware-key step to about five
        // percent, on devices older than Ice Cream Sandwich only.
        return new CastOptions.Builder()
            .setReceiverApplicationId(receiverApplicationId())
            .setSupportedNamespaces(supportedNamespaces)
            .setStopReceiverApplicationWhenEndingSession(false)
            .setLaunchOptions(launchOptions)
            .setResumeSavedSession(true)
            .setCastMediaOptions(castMediaOptions)
            .setEnableReconnectionService(true)
            .setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806d)
            .build();
    }

    /**
     * The receiver app id: the operator setting "CastReceiverApplicationId", by default the
     * placeholder the code held.
     */
    public static String receiverApplicationId() {
        return OperatorConfig.getStringSetting("CastReceiverApplicationId", "YOUR_CAST_APP_ID");
    }
}
