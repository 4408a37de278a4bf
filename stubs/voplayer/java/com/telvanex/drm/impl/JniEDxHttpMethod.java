package com.telvanex.drm.impl;

/** Stands in for the DRM native side's HTTP method constants. */
public enum JniEDxHttpMethod { DX_HTTP_METHOD_GET, DX_HTTP_METHOD_POST }
