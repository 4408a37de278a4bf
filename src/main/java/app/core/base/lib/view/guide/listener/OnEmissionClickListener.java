package app.core.base.lib.view.guide.listener;

/**
 * The host of a TvEpgGuideView that takes clicks on a programme of the TV EPG grid; the grid hands the click to its host activity.
 * The grid's item listeners reach the host through this reference (it is the TvEpgGridActivity).
 */
public interface OnEmissionClickListener {
}
