/*
 * Holds the games-list reply and exposes it through ResponseListProvider: the parsed GameModel
 * list serves as the response list, and the raw status string is parsed into ResponseStatus on
 * each call.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GamesListModel implements ResponseListProvider {

    @SerializedName("games_list")
    public List<GameModel> gamesList;

    @SerializedName("status")
    public String status;

    @Override
    public List<GameModel> getResponseList() {
        return gamesList;
    }

    @Override
    public ResponseStatus getStatus() {
        return ResponseStatus.fromString(status);
    }
}
