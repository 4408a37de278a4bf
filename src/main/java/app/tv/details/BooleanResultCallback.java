/*
 * Casts the raw result to Boolean before passing it to the base callback; any other type throws
 * ClassCastException.
 */
package app.tv.details;

import app.callback.AbstractCallback;

public class BooleanResultCallback extends AbstractCallback {
    @Override
    public void onOkResult(Object result) {
        super.onOkResult((Boolean) result);
    }
}
