/*
 * Outer wrapper whose single field takes the JSON object under the response key, which carries the
 * player list.
 */
package com.gartaren.remotrcloud.models;

public class SteamPlayerSummariesResponse {
    private SteamPlayerSummariesResponseInternal response;

    public SteamPlayerSummariesResponse() {
    }

    public SteamPlayerSummariesResponseInternal getResponse() {
        return response;
    }

}
