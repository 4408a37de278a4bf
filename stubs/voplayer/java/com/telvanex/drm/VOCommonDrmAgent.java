package com.telvanex.drm;

import com.telvanex.drm.impl.DrmAgent;

/** Stands in for the player SDK's common DRM agent: refuses every licence. */
public class VOCommonDrmAgent extends DrmAgent {
    public static class VODrmRightsInfo {
        public enum EDrmRightsInfo { NO_RIGHTS, VALID, EXPIRED, FUTURE }
    }

    public VODrmRightsInfo.EDrmRightsInfo getRightsInfo(String contentId) {
        return VODrmRightsInfo.EDrmRightsInfo.NO_RIGHTS;
    }
}
