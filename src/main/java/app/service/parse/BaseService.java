/*
 * Common base for the services, holding the RestApi connection that subclasses pass to the
 * requests they build.
 */
package app.service.parse;

import app.cloud.RestApi;

public class BaseService {
    public RestApi restApi;

    public BaseService(final RestApi aConnection) {
        restApi = aConnection;
    }
}
