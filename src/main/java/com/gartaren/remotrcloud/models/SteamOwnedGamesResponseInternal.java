/*
 * Inner response body holding game_count and the games array; getGames returns null, not an empty
 * list, when the JSON lacks games.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SteamOwnedGamesResponseInternal {

    @SerializedName("game_count")
    private int gameCount;

    private List<SteamGame> games;

    public SteamOwnedGamesResponseInternal() {
    }

    public int getGameCount() {
        return gameCount;
    }

    public List<SteamGame> getGames() {
        return games;
    }
}
