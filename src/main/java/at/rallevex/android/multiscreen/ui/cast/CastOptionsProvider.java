package at.rallevex.android.multiscreen.ui.cast;

import android.content.Context;

import app.cast.controls.CastImageProvider;

import at.rallevex.android.multiscreen.R;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import d.e.a.b.d.d.f_2;
import d.e.a.b.d.d.v.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Supplies the cast framework's options: a notification with play/pause and stop, the expanded
 * controls activity, and CastIntentReceiver handling the notification's actions.
 */
public class CastOptionsProvider implements f_2 {

    public CastOptionsProvider() {
    }

    @Override
    public List<d.e.a.b.d.d.t> getAdditionalSessionProviders(Context context) {
        // No extra session providers are registered.
        return null;
    }

    @Override
    public CastOptions getCastOptions(Context context) {
        NotificationOptions.a_2 builder = new NotificationOptions.a_2();
        // Order matters: compatIndices point into this list, so 0 is toggle playback and 1 is stop
        // casting.
        List actions = Arrays.asList(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK, MediaIntentReceiver.ACTION_STOP_CASTING);
        int[] compatIndices = {0, 1};
        if (actions == null) {
            throw new IllegalArgumentException("When setting actions to null, you must also set compatActionIndices to null.");
        } else if (actions != null) {
            int size = actions.size();
            // Exactly two compact indices are read, so fewer than two actions throws here.
            if (2 > size) {
                throw new IllegalArgumentException(String.format(Locale.ROOT, "Invalid number of compat actions: %d > %d.", new Object[]{2, Integer.valueOf(size)}));
            }
            for (int i = 0; i < 2; i++) {
                int index = compatIndices[i];
                // Each index must lie in [0, size-1]. With size 2, {0, 1} passes and an index of 2
                // would throw.
                if (index < 0 || index >= size) {
                    throw new IllegalArgumentException(String.format(Locale.ROOT, "Index %d in compatActionIndices out of range: [0, %d]", new Object[]{Integer.valueOf(index), Integer.valueOf(size - 1)}));
                }
            }
            builder.b = new ArrayList(actions);
            // A copy, so later changes to compatIndices leave the builder unchanged.
            builder.c = Arrays.copyOf(compatIndices, 2);
            builder.a = CastControlsActivity.class.getName();
            builder.d = R.drawable.notification_icon;
            NotificationOptions notificationOptions = builder.a();
            new NotificationOptions.a_2().a();
            a_2 imagePicker = new CastImageProvider(context);
            // Naming CastIntentReceiver here routes notification actions to its override.
            CastMediaOptions castMediaOptions = new CastMediaOptions(CastIntentReceiver.class.getName(), CastControlsActivity.class.getName(), imagePicker.a.asBinder(), notificationOptions, false, true);
            LaunchOptions launchOptions = new LaunchOptions();
            launchOptions.a = false;
            ArrayList<String> supportedNamespaces = new ArrayList<>();
            new LaunchOptions();
            // 0.05000000074505806 is the float 0.05f widened to double.
            return new CastOptions("YOUR_CAST_APP_ID", supportedNamespaces, false, launchOptions, true, castMediaOptions, true, 0.05000000074505806d, false);
        } else {
            builder.b = NotificationOptions.G;
            builder.c = NotificationOptions.H;
            builder.a = CastControlsActivity.class.getName();
            builder.d = R.drawable.notification_icon;
            NotificationOptions notificationOptions = builder.a();
            new NotificationOptions.a_2().a();
            a_2 imagePicker = new CastImageProvider(context);
            CastMediaOptions castMediaOptions = new CastMediaOptions(CastIntentReceiver.class.getName(), CastControlsActivity.class.getName(), imagePicker.a.asBinder(), notificationOptions, false, true);
            LaunchOptions launchOptions = new LaunchOptions();
            launchOptions.a = false;
            ArrayList<String> supportedNamespaces = new ArrayList<>();
            new LaunchOptions();
            return new CastOptions("YOUR_CAST_APP_ID", supportedNamespaces, false, launchOptions, true, castMediaOptions, true, 0.05000000074505806d, false);
        }
    }
}
