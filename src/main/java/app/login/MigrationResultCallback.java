/*
 * Receives a success flag and a message describing an outcome.
 */
package app.login;

public interface MigrationResultCallback {
	void onResult(boolean result, String message);
}
