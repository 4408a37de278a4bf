package com.telvanex.drm.impl;

/** Stands in for the player SDK's DRM agent base: a licence service, so every licence request is refused. */
public class DrmAgent {
    public enum EDrmType { NONE, PLAYREADY, WIDEVINE, VERIMATRIX }

    public EDrmType drmType = EDrmType.NONE;

    public boolean acquireRights(String contentId) {
        return false;
    }
}
