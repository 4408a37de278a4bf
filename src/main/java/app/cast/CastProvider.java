/*
 * Declares an empty interface that CastPlayer only checks for null.
 */
package app.cast;

public interface CastProvider {
}
