package app.core.base.lib.view.guide.listener;

/**
 * The host of a TvEpgGuideView that takes the programme that keeps the focus in the TV EPG grid; the grid shows its details in the host activity.
 * The grid's item listeners reach the host through this reference (it is the TvEpgGridActivity).
 */
public interface OnEmissionFocusListener {
}
