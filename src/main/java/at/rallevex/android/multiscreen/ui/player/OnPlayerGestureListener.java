/*
 * Callbacks for a single tap on the player, skip gestures by an amount and skip indicator state.
 */
package at.rallevex.android.multiscreen.ui.player;

import android.view.View;

public interface OnPlayerGestureListener {

    void onSingleTap(View view);

    void onSkipBy(int skipValue);

    void onSkipIndicatorsChanged(int leftValue, int rightValue, boolean leftEnabled, boolean rightEnabled);
}
