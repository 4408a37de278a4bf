/*
 * Marker interface with no members, so implementing it adds no behaviour.
 */
package tv.epg.date;

public interface EpgGuideMarker {
}
