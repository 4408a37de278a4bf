/*
 * Final DrmAgent subclass that adds nothing to the inherited behavior.
 */
package drm.bluetooth;

import com.telvanex.drm.impl.DrmAgent;

public final class PrimaryDrmAgent extends DrmAgent {

}
