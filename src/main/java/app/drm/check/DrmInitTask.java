/*
 * Runs a DRM agent setup off the main thread and reports a boolean outcome to a ResultListener.
 * doInBackground takes the server address and customer id, writes them onto the agent obtained
 * from the player, and initializes it under a static in-progress flag kept in DeviceUtils.
 * onPostExecute clears that flag and forwards the result. The context is held through a weak
 * reference, so the task alone does not keep it reachable.
 */
package app.drm.check;

import android.content.Context;
import android.os.AsyncTask;

import d.g.DeviceUtils;

import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.voplayer.VOPlayer;

import streaming.mode.b_2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;

public class DrmInitTask extends AsyncTask {

    public WeakReference<Context> contextRef;
    public VOPlayer player;
    public ResultListener listener;

    /**
     * When player.K() is null, sends the listener diagnostic text saying whether the reference and
     * its context exist. If building that text throws VOException, the exception details are sent
     * instead. Either way player.K() is returned again, so the caller still receives null.
     */
    b_2 getAgentVerimatrix() {

        // check if we have a valid instance
        if (player.K() == null) {

            if (null != listener) {
                try {
                    listener.onError("getAgentVerimatrix() returned null"
                       + " [weakReference=" + contextRef + "]"
                            + ", [weakReference.get()=" + ((null != contextRef) ? contextRef.get() : null) + "]"
                            + ", [VOPlayer.getUniqueIDentifier" + ((null != contextRef) ? ((null != contextRef.get()) ? VOPlayer.Y(contextRef.get()) : "weakReference.get() was null") : "weakReference was null" )
                    );
                } catch (VOException voE) {
                    voE.printStackTrace();
                    listener.onError("crash " + voE.toString() + ", with status " + voE.statusCode + ", and message " + voE.getMessage());
                }
            }
        }

        return player.K();
    }

    public DrmInitTask(Context context, VOPlayer player, ResultListener listener) {
        super();

        this.contextRef = new WeakReference<>(context);

        this.player = player;
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Boolean drmOK = true;

        // Index 0 must be the server address, which is also used as the host name for the
        // reachability fallback, and index 1 the customer id.
        String[] paramsStr = ((String[]) params);
        b_2 agent = getAgentVerimatrix();
        // Returning here leaves the in-progress flag untouched.
        if (agent == null) {
            return false;
        }
        ((VerimatrixAgent) agent).serverUrl = paramsStr[0];
        ((VerimatrixAgent) agent).customerId = paramsStr[1];
        try {
            // Only one setup runs at a time. While another runs, initialize() is skipped and true is
            // returned; onPostExecute clears the flag.
            if (!DeviceUtils.inProgress) {
                // Set before initialize() and left set even if it throws, until onPostExecute
                // runs.
                DeviceUtils.inProgress = true;
                ((VerimatrixAgent) getAgentVerimatrix()).initialize();
                drmOK = true;
            }
        } catch (VOException voE) {
            // A VOException from initialize still counts as success.
            drmOK = true;

            voE.printStackTrace();
        } catch (IllegalStateException illegalStateExc) {
            illegalStateExc.printStackTrace();

            // fall back to checking whether the host is reachable
            drmOK = false;
            // Result depends on whether the host answers within 5000 ms; an IOException, such as
            // an unknown host, leaves false.
            try {
                drmOK = (InetAddress.getByName(((String[]) params)[0]).isReachable(5000));
            } catch (IOException ioE) {
                ioE.printStackTrace();
            }
        }
        return drmOK;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
        // Cleared after every completed run, whether or not this run set it.
        DeviceUtils.inProgress = false;

        // A null result is not forwarded.
        if (null != listener && null != ((Boolean) result)) {

            // signal outcome
            listener.onResult((Boolean) result);
        }
    }
}
