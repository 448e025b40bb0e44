/*
 * Outer wrapper whose single field takes the JSON object under the response key.
 */
package com.gartaren.remotrcloud.models;

public class  SteamOwnedGamesResponse {

    private SteamOwnedGamesResponseInternal response;

    public SteamOwnedGamesResponse() {
    }

    public SteamOwnedGamesResponseInternal getResponse() {
        return response;
    }
}
