/*
 * Thread factory that names each thread from a prefix plus a counter, so the prefix
 * "DemoStream-sessionPinging" gives "DemoStream-sessionPinging-1", then "-2".
 */
package app.player.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Used to set a thread name.
 */
public class NamedThreadFactory implements ThreadFactory {
    public final String namePattern;
    public final AtomicInteger threadCount;

    public NamedThreadFactory(String name) {
        this.threadCount = new AtomicInteger();
        this.namePattern = name + "-%d";
    }

    public Thread newThread(Runnable r) {
        // addAndGet(1) numbers threads from 1 upward, atomically, so concurrent calls get distinct
        // numbers.
        return new Thread(r, String.format(this.namePattern, new Object[]{Integer.valueOf(this.threadCount.addAndGet(1))}));
    }
}
