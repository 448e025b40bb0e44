/*
 * Immutable request body asking the server to start a game instance for an auth token, a network
 * type and a device description.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class StartGameRequestModel {

    @SerializedName("network_type")
    public final String networkType;

    @SerializedName("device_info")
    public final DeviceInfoModel deviceInfoModel;

    @SerializedName("game_instance_id")
    public final String gameInstanceId;

    @SerializedName("auth_token")
    public final String authToken;

    /**
     * The argument order differs from the field order. authToken comes first and gameInstanceId
     * second, and both are plain Strings the compiler cannot tell apart.
     */
    public StartGameRequestModel(String authToken, String gameInstanceId, String networkType, DeviceInfoModel deviceInfoModel) {
        this.authToken = authToken;
        this.gameInstanceId = gameInstanceId;
        this.networkType = networkType;
        this.deviceInfoModel = deviceInfoModel;
    }
}
