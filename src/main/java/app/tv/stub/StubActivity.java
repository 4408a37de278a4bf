package app.tv.stub;

import app.dialog.ErrorActivity;

/**
 * Base of the TV overlay screens (OverlayActivity, OverlayHostActivity). Adds no behaviour;
 * everything it does comes from ErrorActivity.
 */
public class StubActivity extends ErrorActivity {
}
