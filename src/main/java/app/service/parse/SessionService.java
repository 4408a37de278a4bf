/*
 * Service with no members beyond the RestApi connection that BaseService holds.
 */
package app.service.parse;

import app.cloud.RestApi;

public class SessionService extends BaseService {

    public SessionService(final RestApi connection) {
        super(connection);
    }
}
