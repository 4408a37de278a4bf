/*
 * Service over the RestApi connection held by BaseService; it adds no members of its own.
 */
package app.service.parse;

import app.cloud.RestApi;

public class ChannelService extends BaseService {
    public ChannelService(final RestApi connection) {
        super(connection);
    }
}
