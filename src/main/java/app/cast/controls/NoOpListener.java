/*
 * CastProvider implementation that adds no behaviour of its own.
 */
package app.cast.controls;

import app.cast.CastProvider;

public class NoOpListener implements CastProvider {
}
