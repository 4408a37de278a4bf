/*
 * Wraps a RestApi connection through BaseService and declares nothing further.
 */
package app.service.parse;

import app.cloud.RestApi;

public class ContentService extends BaseService {

    public ContentService(final RestApi connection) {
        super(connection);
    }

}
