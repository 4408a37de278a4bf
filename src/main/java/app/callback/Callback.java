/*
 * Receives the outcome of an asynchronous cloud call: either a typed result or a
 * CloudServiceException.
 */
package app.callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;

public interface Callback<T> {
    void onOkResult(T result);

    void onError(CloudServiceException cloudServiceException);
}
