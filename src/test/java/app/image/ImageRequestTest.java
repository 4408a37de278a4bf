/*
 * Drives ImageRequest under Robolectric in two steps. A request with no URL must leave the
 * placeholder as the view's drawable. A request to a local BackendServer must show the placeholder
 * first and later replace it with a bitmap sized to the requested width. The server started
 * partway through is held in a field so tearDown can stop it even when an assertion fails.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {

    /**
     * Stays null until the second step starts the server, so tearDown's null check avoids a
     * NullPointerException when the test fails before that.
     */
    private BackendServer backend;

    @After
    public void tearDown() {
        if (backend != null) backend.stop();
    }

    @Test
    public void showsThePlaceholderWithoutAnImageAndThenLoadsThePoster() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorDrawable placeholder = new ColorDrawable(Color.GRAY);

        ImageView empty = new ImageView(activity);
        // No imageUrl is set on this request, so into() has nothing to fetch and the placeholder
        // is expected to remain the final drawable.
        ImageRequest none = new ImageRequest(activity);
        none.placeholder = placeholder;
        none.into(empty);
        assertSame(placeholder, empty.getDrawable());

        // Port 0 lets the server pick any free port, so the URL is read back from the server
        // rather than fixed.
        backend = BackendServer.start(0);
        ImageView poster = new ImageView(activity);
        ImageRequest request = new ImageRequest(activity);
        // The poster is served from the server root, so the service path is stripped from the
        // service URL before the image path is appended.
        request.imageUrl = backend.serviceUrl().replace("/OTTService.svc", "") + "/img/poster/A-1.png";
        request.placeholder = placeholder;
        request.transitionType = ImageRequest.TransitionType.NON;
        request.width = 40;
        request.height = 60;
        request.into(poster);
        // Right after into() the fetch is still pending, so the placeholder is what shows.
        assertSame(placeholder, poster.getDrawable());

        // Polls for up to 10 seconds. Each round sleeps so the background fetch can progress, then
        // idles the main looper so posted results reach the view. The loop stops at the first
        // BitmapDrawable.
        long until = System.currentTimeMillis() + 10000;
        while (!(poster.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(poster.getDrawable() instanceof BitmapDrawable);
        // A width of 40 matches request.width, confirming the bitmap was sized to the request.
        assertEquals(40, ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth());
    }
}
