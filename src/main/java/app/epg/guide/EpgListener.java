/*
 * Declares no methods; the adapters cast the listener they receive to EpgGuideActivity.
 */
package app.epg.guide;

public interface EpgListener
{
}
