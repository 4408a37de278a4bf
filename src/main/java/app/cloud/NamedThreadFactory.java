package app.cloud;

import d.a.a.a.DialogHelper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
	public final String namePattern;//simple based on String.format
	public final AtomicInteger counter = new AtomicInteger();

	/**
	 * @param namePrefix add "-#" to the name automatically where # starts from 1 ie. the first one is not #0 = "-0"
	 */
	public NamedThreadFactory(String namePrefix) {
		this.namePattern = DialogHelper.appendFormat(namePrefix, "-%d");
	}

	@Override
	public Thread newThread(Runnable r) {
		// addAndGet(1) runs before formatting, so the first thread gets 1. The atomic counter
		// keeps numbers unique across concurrent callers.
		return new Thread(r, String.format(namePattern, counter.addAndGet(1)));
	}
}
