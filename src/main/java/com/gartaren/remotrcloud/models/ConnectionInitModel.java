/*
 * Holds the host address, port, session token and game id of a streaming session under snake_case
 * JSON keys. The getters and setters only read and write the public fields.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * Where the streaming session runs; handed to ConnectionActivity as JSON in the CONNECTION_DATA extra.
 */
public class ConnectionInitModel {

    @SerializedName("address")
    public String address;

    /**
     * A reply with no port leaves 0, because Gson skips missing keys and the field keeps its
     * default.
     */
    @SerializedName("port")
    public int port;

    @SerializedName("session_token")
    public String sessionToken;

    @SerializedName("game_id")
    public String gameId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
