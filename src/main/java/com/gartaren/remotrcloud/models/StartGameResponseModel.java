/*
 * Holds the start-game reply: game address, port and token, a queue position, a reason and an
 * optional user action. The status is parsed into ResponseStatus on request.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class StartGameResponseModel {

    @SerializedName("reason")
    public String reason;

    @SerializedName("status")
    public String status;

    @SerializedName("game_ip")
    public String gameIp;

    /**
     * The port arrives and is returned as a String, so callers convert it themselves.
     */
    @SerializedName("game_port")
    public String gamePort;

    @SerializedName("token")
    public String gameToken;

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("position_in_queue")
    public int positionInQueue;

    @SerializedName("action_required")
    public UserActionRequired userActionRequired;

    public String getGameIp() {
        return gameIp;
    }

    public String getGamePort() {
        return gamePort;
    }

    public String getGameToken() {
        return gameToken;
    }

    public int getPositionInQueue() {
        return positionInQueue;
    }

    public String getReason() {
        return reason;
    }

    public ResponseStatus getStatus() {
        return ResponseStatus.fromString(status);
    }

    public UserActionRequired getUserActionRequired() {
        return userActionRequired;
    }

    /**
     * Returns true whenever an action object came back, whatever its fields hold.
     */
    public boolean isUserActionRequired() {
        return getUserActionRequired() != null;
    }
}
