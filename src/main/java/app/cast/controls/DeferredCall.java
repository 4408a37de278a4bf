/*
 * Runnable that, when run later, has the callback's manager show a dialog on the callback's
 * activity with the two stored strings.
 */
package app.cast.controls;

public class DeferredCall implements Runnable{

	public final CastManager.ReceiverCallback source;
	public final String first;
	public final String second;

	public DeferredCall(final CastManager.ReceiverCallback source,
						final String first,
						final String second) {
		this.source = source;
		this.first = first;
		this.second = second;
	}

	@Override
	public void run() {
		final CastManager.ReceiverCallback callback = source;
		callback.castManager.showDialog(callback.activity, first, second);
	}
}
