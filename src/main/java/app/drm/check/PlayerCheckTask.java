/*
 * Asks the player, on a background thread, a yes/no question using the weakly held context and two
 * fixed flags. It yields false once the context has been collected, and the value then reaches
 * onPostExecute.
 */
package app.drm.check;

import android.content.Context;
import android.os.AsyncTask;

import com.telvanex.voplayer.VOPlayer;

import java.lang.ref.WeakReference;

public class PlayerCheckTask extends AsyncTask {
    public WeakReference<Context> contextRef;
    public PlayerInitCallback callback;

    public PlayerCheckTask(Context context, PlayerInitCallback cb) {
        contextRef = new WeakReference<>(context);
        callback = cb;
    }

    @Override
    public Object doInBackground(Object[] voids) {
        return contextRef.get() != null && VOPlayer.p0(contextRef.get(), false, true);
    }

    @Override
    public void onPostExecute(Object result) {
        boolean hasDrm = (boolean) result;
        // the outcome is not acted upon
        PlayerInitCallback handler = this.callback;
    }
}
