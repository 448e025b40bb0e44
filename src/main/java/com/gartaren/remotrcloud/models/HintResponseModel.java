/*
 * Pairs the raw status text with a nested HintModel; getHint returns that object, or null when the
 * JSON has no hint key.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * A hint shown while a session is being prepared.
 */
public class HintResponseModel {

    @SerializedName("status")
    public String status;

    @SerializedName("hint")
    public HintModel hint;

    public HintModel getHint() {
        return hint;
    }
}
