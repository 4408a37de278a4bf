/*
 * Drives the player adapter through real playback against a local backend that answers the service
 * calls and the concurrency checks and serves the streams. setUp starts the backend and clears the
 * cached Retrofit instance and the application's data manager. It then builds a cloud service and
 * installs a customer as the static instance. Each test builds an adapter in a fresh activity,
 * loads a channel and pumps the main looper with await until a recorded state appears or time runs
 * out. Other devices of the same customer are simulated by sending the concurrency request
 * straight through the cloud service's pay-per-view API.
 */
package app.drm.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.cloud.CloudService;
import app.cloud.RestApi;
import app.cloud.ServiceFactory;
import app.locale.OperatorConfig;
import app.network.rest.request.ObjectRequest;
import app.player.core.PlayerListener;
import app.service.parse.GenericResponseParser;

import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.ui.player.ConcurrencyControllerImpl;

import backend.BackendServer;

import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.GenericResponse;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VOPlayerAdapterTest {

    private BackendServer backend;
    private CloudService cloud;
    /**
     * Copy-on-write, so the test thread can read the list in await while listener callbacks append
     * to it.
     */
    private final List<String> states = new CopyOnWriteArrayList<>();

    /** Another of anna's devices starts watching the channel (CheckConcurrencyGeneral with its serial). */
    private boolean otherDeviceWatches(String serial, String channelId) {
        GenericResponse response = (GenericResponse) new ObjectRequest<>("CheckConcurrencyGeneral", cloud.ppvApi.restApi,
                cloud.ppvApi.contentParams(channelId, "live", null, serial, null),
                GenericResponse.class, new GenericResponseParser(cloud.ppvApi), true).execute();
        // Only a response with error code 0 counts as a granted session; a null response counts as
        // refused.
        return response != null && response.getErrorCode() == 0;
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        OperatorConfig.defaultName = backend.serviceUrl();
        // Clearing the shared Retrofit field, like the data manager below, leaves nothing that was
        // built for an earlier backend.
        ServiceFactory.retrofit = null;
        // the application made its service for the service URL of an earlier test's backend
        ((XploreTVApplication) RuntimeEnvironment.getApplication()).dataManager = null;
        OperatorConfig.deviceType = "11";
        cloud = new CloudService(ServiceFactory.createFresh(RestApi.class));
        Customer customer = new Customer();
        customer.setReferenceID("CUS-1001");
        customer.setUsername("anna");
        customer.setPassword("anna123");
        // The static customer instance is set before any adapter is started, so the adapter's
        // requests see it from the first call.
        Customer.setInstance(customer);
    }

    @After
    public void tearDown() {
        if (backend != null) backend.stop();
    }

    private VOPlayerAdapter startAdapter() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container needs an id because initialize takes a view id, not the view, as the place
        // for the player.
        container.setId(0x7f0a7001);
        activity.setContentView(container);
        VOPlayerAdapter adapter = new VOPlayerAdapter(activity, new ConcurrencyControllerImpl(activity));
        adapter.addListener(new PlayerListener() {
            @Override
            public void onTime(long position, long duration, long bufferPosition) {
            }

            @Override
            public void onPlayerStateChanged(String state) {
                states.add(state);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }
        });
        adapter.initialize(activity, container.getId(), null, null);
        // Runs the fragment transaction that initialize queued right away, so the player exists
        // before the test calls load.
        activity.getSupportFragmentManager().executePendingTransactions();
        return adapter;
    }

    private ChannelPlayerItem channel(String id) {
        ChannelPlayerItem item = new ChannelPlayerItem();
        item.contentCode = id;
        item.streamUrl = "live";
        item.drmLicenseUrl = "live";
        // The stream address rides in thumbnailUrl: the backend root (the service URL minus
        // /OTTService.svc) plus /stream/live/<id>.m3u8, for example root/stream/live/CH-NEWS.m3u8.
        item.thumbnailUrl = backend.serviceUrl().replace("/OTTService.svc", "") + "/stream/live/" + id + ".m3u8";
        return item;
    }

    /** Runs the main looper until the condition holds (background requests post back to it). */
    private void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle() runs only the tasks already posted, and the sleep gives background threads
            // time to post their results before the next check. The loop ends without failing when
            // the deadline passes, so the caller's own assertions report a timeout.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void channelReachesPlayingOnceTheConcurrencyCheckPasses() throws Exception {
        VOPlayerAdapter adapter = startAdapter();

        adapter.load(channel("CH-NEWS"));
        await(() -> states.contains("PLAYING"), 10000);

        assertTrue(states.toString(), states.contains("PREPARED"));
        assertEquals("PLAYING", adapter.state);
    }

    /** A seek followed at once by leaving the player: the seek, which runs 300 ms later, finds no player. */
    @Test
    public void aSeekJustBeforeTheStopIsDropped() throws Exception {
        VOPlayerAdapter adapter = startAdapter();
        adapter.load(channel("CH-NEWS"));
        await(() -> states.contains("PLAYING"), 10000);

        adapter.seekTo(1000);
        adapter.dispose();
        // Advancing the looper by 300 ms lets the delayed seek run after dispose; the assertion
        // fails if that seek changes the state again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("STOPPED", adapter.state);
    }

    @Test
    public void stopsWhenTheCustomersSessionLimitIsReached() throws Exception {
        // anna may watch on two devices at once; two others are already watching.
        assertTrue(otherDeviceWatches("DEV-OTHER-1", "CH-NEWS"));
        assertTrue(otherDeviceWatches("DEV-OTHER-2", "CH-KIDS"));
        VOPlayerAdapter adapter = startAdapter();

        adapter.load(channel("CH-NEWS"));
        // The condition never holds, so this pumps the looper for the full two seconds, giving the
        // refused concurrency check time to come back.
        await(() -> false, 2000);

        assertTrue(states.toString(), !states.contains("PREPARED") && !states.contains("PLAYING"));
        // The fragment's player status stays IDLE, so the stream was never opened.
        assertEquals("IDLE", ((VoPlayerFragment) adapter.backend).player.status);
    }

    @Test
    public void aMissingStreamEndsInAStreamErrorAndReleasesTheSession() throws Exception {
        assertTrue(otherDeviceWatches("DEV-OTHER-1", "CH-NEWS"));
        VOPlayerAdapter adapter = startAdapter();
        ChannelPlayerItem item = channel("CH-NEWS");
        // Only the stream path points to an id the backend has no stream for; contentCode is still
        // CH-NEWS for the concurrency check.
        item.thumbnailUrl = item.thumbnailUrl.replace("CH-NEWS", "CH-MISSING");

        adapter.load(item);
        await(() -> states.contains("ERROR"), 10000);

        assertEquals("STREAM", adapter.errorDetail);
        // The session limit is two: the third device gets in only once the failed one is released (in the background).
        await(() -> otherDeviceWatches("DEV-OTHER-2", "CH-KIDS"), 5000);
        // Asserted again because await returns silently when it times out.
        assertTrue(otherDeviceWatches("DEV-OTHER-2", "CH-KIDS"));
    }
}
