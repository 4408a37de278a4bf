package app.cast.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.MenuItemCompat;

import app.dialog.BaseActivity;
import app.locale.ConfigProperties;
import app.player.info.PlayerItemFactory;
import app.player.session.PlaybackLauncher;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;
import at.rallevex.android.multiscreen.ui.cast.CastIntentReceiver;
import at.rallevex.android.multiscreen.ui.cast.PlayerMiniControlsFragment;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import backend.BackendServer;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.MediaNotificationService;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import hr.cs.aviion.core.model.Asset;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CastManagerTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        app.cloud.ServiceFactory.retrofit = null; // an earlier test's backend may be cached
        // an earlier test's application may hold the cast context and the routes; this run starts them afresh
        for (String[] global : new String[][] {{"com.google.android.gms.cast.framework.CastContext", "instance"}, {"androidx.mediarouter.media.MediaRouter", "sGlobal"}}) {
            java.lang.reflect.Field field = Class.forName(global[0]).getDeclaredField(global[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The library's introductory overlay pulses without end: frames come as the host's clock advances, as on a device. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Taps the home toolbar's Cast button and chooses the device. */
    static BaseActivity connect(BaseActivity host, String device) throws Exception {
        View button = CastManager.getInstance().castMenuItem.getActionView();
        assertTrue(button.isShown()); // the routes are there, so the toolbar shows it
        button.performClick();
        Start.settle(host);
        View row = Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), device);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Start.settle(host);
        return host;
    }

    static String sent(String request) {
        for (JSONObject message : CastManager.getInstance().getCastSession().getReceivedMessages()) {
            if (request.equals(message.optString("request"))) return message.toString();
        }
        return null;
    }

    /** Plays VOD-1001 on the device as the details screen does while connected. */
    static RemoteMediaClient play(BaseActivity host) throws Exception {
        Asset asset = (Asset) host.cloudService.getAssetDetails("VOD-1001").getResult();
        new PlaybackLauncher().startPlayback(PlayerItemFactory.createAssetItem(host, asset), host);
        Start.settle(host);
        return CastManager.getInstance().getRemoteMediaClient();
    }

    /** The cast jobs in the order a user meets them; the device stand-in and the routes live for the whole run. */
    @Test
    public void connectsPlaysControlsAndDisconnects() throws Exception {
        // Connect: the toolbar's Cast button, the chooser, the receiver login and skin
        BaseActivity host = connect((BaseActivity) HomeActivityTest.home(), "Living Room TV");
        CastManager manager = CastManager.getInstance();
        assertTrue(manager.isConnected());
        assertTrue(sent("skinning_update").contains("highlight_primary"));
        assertEquals("receiver-living-room", new JSONObject(sent("device_setid")).getString("value"));

        // Play on the device: the media info's customData, then seek and audio switch messages
        host.cloudService.setAssetBookmark("VOD-1001", 1800).execute();
        RemoteMediaClient client = play(host);
        assertTrue(client.getApproximateStreamPosition() >= 1800000); // from its bookmark
        JSONObject data = client.getMediaInfo().getCustomData();
        assertEquals("VOD-1001", data.getString("itemReferenceId"));
        assertEquals("receiver-living-room", data.getString("deviceSerial"));
        assertTrue(data.getString("auth_token").startsWith("SES-"));
        assertTrue(data.has("sessionKeepAlivePingUrl"));
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, manager.getPlayerState());
        // the cast notification: the system runs the notification service the session starts
        ServiceController<MediaNotificationService> service = null;
        for (Intent started; (started = shadowOf(host.getApplication()).getNextStartedService()) != null; ) {
            if (MediaNotificationService.class.getName().equals(started.getComponent().getClassName())) service = Robolectric.buildService(MediaNotificationService.class, started).create().startCommand(0, 1);
        }
        NotificationManager notifications = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(client.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE), notification.extras.getString(android.app.Notification.EXTRA_TITLE));
        // tapping its body opens the expanded controls
        notification.contentIntent.send();
        android.app.Activity opened = Start.settle(host);
        assertTrue(opened instanceof CastControlsActivity);
        opened.finish();
        Start.settle(opened);
        manager.setCurrentTime(120);
        assertEquals(120L, client.getApproximateStreamPosition() / 1000);
        hr.cs.aviion.player.model.PlayerAudioTrack german = new hr.cs.aviion.player.model.PlayerAudioTrack();
        german.language = "deu";
        manager.castSession.setAudioTrack(german);
        assertEquals("deu", new JSONObject(sent("audio_changestream")).getString("value"));

        // Notification actions: toggle pauses, toggle again resumes
        new CastIntentReceiver().onReceive(host, new Intent(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK));
        Start.settle(host);
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, client.getPlayerState());
        new CastIntentReceiver().onReceive(host, new Intent(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK));
        Start.settle(host);
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, client.getPlayerState());

        // Mini controls on the home screen show the item; a tap opens the expanded controls
        Start.settle(host);
        PlayerMiniControlsFragment mini = host.getMiniControlsFragment();
        assertEquals(View.VISIBLE, mini.getView().getVisibility());
        assertEquals(client.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE), mini.binding.subtitleText.getText().toString());
        assertTrue(mini.binding.titleText.getText().toString().endsWith(" Living Room TV")); // the device's name
        mini.binding.controlsLayout.performClick();
        CastControlsActivity controls = (CastControlsActivity) Start.settle(host);
        assertTrue(controls.binding.seekBar.getMax() > 0); // the movie's length
        assertTrue(controls.binding.timeTotal.getText().toString().endsWith(" Living Room TV"));

        // Expanded controls: play/pause, the audio/subtitle dialog, then leaving saves the bookmark
        controls.binding.nextButton.performClick();
        Start.settle(controls);
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, client.getPlayerState());
        controls.binding.castButton.performClick();
        Start.settle(controls);
        assertNotNull(Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Subtitles"));
        controls.binding.previousButton.performClick();
        assertEquals(host, Start.settle(controls));
        assertTrue(((Asset) host.cloudService.getAssetDetails("VOD-1001").getResult()).getBookmark() >= 120);

        // The notification's Disconnect ends the session
        new CastIntentReceiver().onReceive(host, new Intent(MediaIntentReceiver.ACTION_STOP_CASTING));
        Start.settle(host);
        assertFalse(manager.isConnected());

        // Disconnect: the Cast button now opens the connected dialog
        connect(host, "Living Room TV");
        MenuItemCompat.getActionProvider(manager.castMenuItem).onCreateActionView().performClick();
        Start.settle(host);
        assertNotNull(Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Living Room TV"));
        Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Disconnect").performClick();
        Start.settle(host);
        assertFalse(manager.isConnected());
        assertEquals(null, manager.castSession);

        // A receiver past the customer's device licences is refused (-3), and its session ends
        connect(host, "Kitchen Speaker");
        assertFalse(manager.isConnected());
        assertNotNull(Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ConfigProperties.getProperty("login.error.no_licences.message")));
    }
}
