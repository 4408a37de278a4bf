/*
 * Declares an empty marker interface with no methods.
 */
package app.tv.sidemenu;

public interface SelectableMarker {
}
