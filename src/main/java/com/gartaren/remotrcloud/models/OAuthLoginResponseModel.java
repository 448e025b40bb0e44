/*
 * Holds an OAuth login reply: tokens, user and Steam ids, a booking flag and an optional action
 * the user must take. Unlike the other reply models here, getStatus returns the raw status string
 * without parsing it into ResponseStatus.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class OAuthLoginResponseModel {
    @SerializedName("status")
    public String status;

    @SerializedName("token")
    public String token;

    @SerializedName("public_token")
    public String publicToken;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("reason")
    public String reason;

    /**
     * steamId is a String here, while GameModel keeps its steam_id as an int.
     */
    @SerializedName("steam_id")
    public String steamId;

    @SerializedName("is_product_booked")
    public boolean isProductBooked;

    /**
     * Gson builds a JSON object under action_required into a UserActionRequired. When the key is
     * absent or null, the field stays null.
     */
    @SerializedName("action_required")
    public UserActionRequired userActionRequired;

    public OAuthLoginResponseModel() {
    }

    public String getPublicToken() {
        return publicToken;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getSteamId() {
        return steamId;
    }

    public String getToken() {
        return token;
    }

    public UserActionRequired getUserActionRequired() {
        return userActionRequired;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isProductBooked() {
        return isProductBooked;
    }

    /**
     * Returns true for any action object that is present, even one whose fields are all null.
     */
    public boolean isUserActionRequired() {
        return getUserActionRequired() != null;
    }

    public void setProductBooked(boolean productBooked) {
        isProductBooked = productBooked;
    }

    public void setPublicToken(String publicToken) {
        this.publicToken = publicToken;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSteamId(String steamId) {
        this.steamId = steamId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
