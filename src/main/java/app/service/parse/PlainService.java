/*
 * Service holding only the RestApi connection kept by BaseService.
 */
package app.service.parse;

import app.cloud.RestApi;

public final class PlainService extends BaseService {

    public PlainService(final RestApi aConnection) {
        super(aConnection);
    }
}
