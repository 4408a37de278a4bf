package com.telvanex.common;

/** Stands in for the player SDK's native library loader: there are no native libraries, so nothing loads. */
public final class VOLibraryLoader {
    public static boolean amlogicAvailable = false;
    public static boolean loaded = false;

    public static boolean loadLibraries() {
        return loaded;
    }

    public static void d() {
        loadLibraries();
    }
}
