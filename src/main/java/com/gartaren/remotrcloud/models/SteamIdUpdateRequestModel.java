/*
 * Request body Gson writes as a steam_id key; a null id is left out unless that Gson instance
 * serializes nulls.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class SteamIdUpdateRequestModel {

    @SerializedName("steam_id")
    private String steamId;

    public SteamIdUpdateRequestModel() {
    }

    public void setSteamId(String steamId) {
        this.steamId = steamId;
    }

}
