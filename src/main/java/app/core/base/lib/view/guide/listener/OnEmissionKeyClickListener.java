package app.core.base.lib.view.guide.listener;

/**
 * The host of a TvEpgGuideView that takes the play and record keys pressed on a programme of the TV EPG grid.
 * The grid's item listeners reach the host through this reference (it is the TvEpgGridActivity).
 */
public interface OnEmissionKeyClickListener {
}
