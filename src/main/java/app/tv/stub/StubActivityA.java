package app.tv.stub;

import app.dialog.ErrorActivity;

/**
 * Adds no behaviour; everything it does comes from ErrorActivity.
 */
public class StubActivityA extends ErrorActivity {
}
