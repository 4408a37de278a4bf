package app.drm.check;

import android.content.Context;
import android.os.AsyncTask;

import at.rallevex.android.multiscreen.XploreTVApplication;

import com.telvanex.voplayer.VOPlayer;

import java.lang.ref.WeakReference;

/**
 * Asks VOPlayer.p0 off the main thread; a collected context yields false without calling it.
 */
public class PlayerCheckTask extends AsyncTask {
    public WeakReference<Context> contextRef;
    public DrmCheckCallback callback;

    public PlayerCheckTask(Context context, DrmCheckCallback cb) {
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
        XploreTVApplication.DrmCheckHandler handler = (XploreTVApplication.DrmCheckHandler) this.callback;
    }
}
