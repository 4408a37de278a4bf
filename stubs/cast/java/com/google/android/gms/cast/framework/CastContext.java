package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastDevices;
import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cast framework's CastContext (stubs/cast). Google Play services and the Cast
 * devices cannot run here, so this context reads the app's OptionsProvider from the manifest as
 * the real one does, offers two receiver devices as media routes (the route chooser lists them),
 * and starts a session with the route the user selects; unselecting the route ends it.
 */
public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext instance;

    private final Context context;
    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    private final MediaRouteSelector selector;
    private final List<CastDevice> devices = new ArrayList<>();

    private CastContext(Context context, CastOptions castOptions) {
        this.context = context;
        this.castOptions = castOptions;
        this.sessionManager = new SessionManager(context);
        String category = categoryFor(castOptions.getReceiverApplicationId());
        this.selector = new MediaRouteSelector.Builder().addControlCategory(category).build();
        devices.add(CastDevices.create("receiver-living-room", "Living Room TV", "Chromecast"));
        devices.add(CastDevices.create("receiver-kitchen", "Kitchen Speaker", "Chromecast Audio"));
        MediaRouter.getInstance(context).addProvider(new DeviceRouteProvider(context, category));
        sessionManager.setDevicesAvailable(devices.size());
    }

    /** The route category of the receiver app; the library refuses ids that are not hex, such as the placeholder. */
    private static String categoryFor(String applicationId) {
        try {
            return CastMediaControlIntent.categoryForCast(applicationId);
        } catch (IllegalArgumentException e) {
            return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
        }
    }

    public static CastContext getSharedInstance(Context context) throws IllegalStateException {
        if (instance == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new CastContext(appContext, loadOptionsProvider(appContext).getCastOptions(appContext));
        }
        return instance;
    }

    public static CastContext getSharedInstance() {
        return instance;
    }

    /** Called by the library's CastButtonFactory: the shared context, or null when it cannot be made. */
    public static CastContext zza(Context context) throws IllegalStateException {
        try {
            return getSharedInstance(context);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static OptionsProvider loadOptionsProvider(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData != null ? metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY) : null;
            if (className == null) {
                throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER_CLASS_NAME_KEY + ".");
            }
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    /**
     * Called by the library's notification when its body is tapped (hasActivityInRecents): the app's task is in
     * the recents while it runs, so the expanded controls open on top of it.
     */
    public boolean zzy() {
        return true;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public MediaRouteSelector getMergedSelector() {
        return selector;
    }

    public int getCastState() {
        return sessionManager.getCastState();
    }

    public void addCastStateListener(CastStateListener listener) {
        if (listener == null) {
            throw new NullPointerException("CastStateListener can't be null");
        }
        sessionManager.addCastStateListener(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        sessionManager.removeCastStateListener(listener);
    }

    /** The receiver devices the stand-in offers. */
    public List<CastDevice> getDevices() {
        return devices;
    }

    /** Publishes the devices as media routes; selecting one starts a session with it. */
    private final class DeviceRouteProvider extends MediaRouteProvider {
        DeviceRouteProvider(Context context, String category) {
            super(context);
            IntentFilter filter = new IntentFilter();
            filter.addCategory(category);
            filter.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
            MediaRouteProviderDescriptor.Builder descriptor = new MediaRouteProviderDescriptor.Builder();
            for (CastDevice device : devices) {
                Bundle extras = new Bundle();
                device.putInBundle(extras);
                descriptor.addRoute(new MediaRouteDescriptor.Builder(device.getDeviceId(), device.getFriendlyName())
                        .setDescription(device.getModelName())
                        .addControlFilter(filter)
                        .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                        .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                        .setConnectionState(MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED)
                        .setEnabled(true)
                        .setExtras(extras)
                        .build());
            }
            setDescriptor(descriptor.build());
        }

        @Override
        public RouteController onCreateRouteController(final String routeId) {
            return new RouteController() {
                @Override
                public void onSelect() {
                    for (CastDevice device : devices) {
                        if (device.getDeviceId().equals(routeId)) {
                            sessionManager.startSession(device);
                        }
                    }
                }

                @Override
                public void onUnselect(int reason) {
                    CastSession session = sessionManager.getCurrentCastSession();
                    if (session != null && session.getCastDevice().getDeviceId().equals(routeId)) {
                        sessionManager.endCurrentSession(true);
                    }
                }
            };
        }
    }
}
