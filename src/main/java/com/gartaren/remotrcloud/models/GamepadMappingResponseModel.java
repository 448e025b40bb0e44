/*
 * Wraps a gamepad-mapping reply whose mapping arrives as a JSON string, which is parsed on demand
 * into a GamepadMappingModel and cached.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GamepadMappingResponseModel {

    @SerializedName("gamepad_mapping")
    public String gamepadMapping;

    @SerializedName("reason")
    public String reason;

    @SerializedName("status")
    public String status;

    @SerializedName("error")
    public String error;

    /**
     * transient stops Gson from reading or writing this cache.
     */
    public transient GamepadMappingModel gamepadMappingModel = null;

    public GamepadMappingModel getGamepadMapping() {
        // A null mapping string makes fromJson return null, so the parse is retried on each call.
        if (gamepadMappingModel == null)
            gamepadMappingModel = new Gson().fromJson(gamepadMapping, GamepadMappingModel.class);
        return gamepadMappingModel;
    }

    public String getMappingJson() {
        return gamepadMapping;
    }

    public ResponseStatus getStatus() {
        return ResponseStatus.fromString(status);
    }
}
