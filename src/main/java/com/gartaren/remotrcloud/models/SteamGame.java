/*
 * Gson model for one owned game, mapping JSON appid and playtime_forever to an int and a long;
 * absent keys read 0.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class SteamGame {

    @SerializedName("appid")
    private int appId;

    @SerializedName("playtime_forever")
    private long playtimeForever;

    public SteamGame() {

    }

    public int getAppId() {
        return appId;
    }

    public long getPlaytimeForever() {
        return playtimeForever;
    }
}
