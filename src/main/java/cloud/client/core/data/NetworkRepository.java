/*
 * Holds the ApiService that status clients reach through repository.api.
 */
package cloud.client.core.data;

import app.common.core.api.ApiService;

/**
 * The API behind the session status calls.
 */
public class NetworkRepository {

    public final ApiService api;

    public NetworkRepository(ApiService api) {
        this.api = api;
    }
}
