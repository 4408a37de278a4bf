/*
 * Empty implementation of Callback whose two handlers do nothing, so a subclass overrides only the
 * outcome it needs.
 */
package app.callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;

public abstract class AbstractCallback<T> implements Callback<T> {
    @Override
    public void onOkResult(T result) {
    }

    @Override
    public void onError(CloudServiceException cloudServiceException) {
    }
}
