/*
 * Runs the DRM setup task on the test thread by calling doInBackground and then onPostExecute
 * directly, so each outcome is available at once. The listener only records the booleans it
 * receives. The last assertion therefore checks that onPostExecute passes on the same value
 * doInBackground returned, in call order.
 */
package app.drm.check;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telvanex.voplayer.VOPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrmInitTaskTest {

    private final List<Boolean> results = new ArrayList<>();

    private final ResultListener listener = new ResultListener() {
        @Override
        public void onResult(boolean result) {
            results.add(result);
        }

        @Override
        public void onError(String msg) {
        }
    };

    private boolean setUp(String server) {
        Context context = RuntimeEnvironment.getApplication();
        DrmInitTask task = new DrmInitTask(context, new VOPlayer(context), listener);
        // The arguments are the server host and a customer reference, in that order.
        Object outcome = task.doInBackground(new String[] {server, "CUS-1001"});
        task.onPostExecute(outcome);
        return (Boolean) outcome;
    }

    @Test
    public void aRefusedLicenceFallsBackToWhetherTheServerAnswers() {
        // The licence service refuses; the outcome is the host-reachability test.
        assertEquals(true, setUp("127.0.0.1"));
        assertEquals(false, setUp("no-such-host.invalid"));
        assertEquals(List.of(true, false), results);
    }
}
