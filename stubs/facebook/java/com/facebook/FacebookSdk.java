/*
 * Stand-in for the Facebook SDK's FacebookSdk (facebook-core), which would contact Facebook's servers
 * when initialized. It keeps the application id; the Graph stand-in's address is the system property
 * facebook.graph.url (default Facebook's Graph API), which the host points at 127.0.0.1.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;
    private static boolean initialized;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The Graph API's base address. */
    static String graphUrl() {
        return System.getProperty("facebook.graph.url", "https://graph.facebook.com");
    }
}
