/*
 * Holds the players array; getPlayers returns null when the JSON has no players key.
 */
package com.gartaren.remotrcloud.models;

import java.util.List;

public class SteamPlayerSummariesResponseInternal {

    private List<SteamPlayer> players;

    public SteamPlayerSummariesResponseInternal() {
    }

    public List<SteamPlayer> getPlayers() {
        return players;
    }
}
