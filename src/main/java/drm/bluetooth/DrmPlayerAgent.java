/*
 * DrmAgent subclass that also implements three VOPlayer interfaces and declares no members of its
 * own.
 */
package drm.bluetooth;

import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.voplayer.VOPlayer;

public final class DrmPlayerAgent extends DrmAgent implements VOPlayer.l_2, VOPlayer.n, VOPlayer.o {

}
