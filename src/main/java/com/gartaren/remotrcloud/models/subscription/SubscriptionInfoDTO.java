/*
 * Gson-mapped plan fields with snake_case keys and plain getters, the same eight fields
 * SubscriptionInfo holds. Duration and play time stay as text; missing keys leave the strings
 * null, the flag false and the game count zero.
 */
package com.gartaren.remotrcloud.models.subscription;

import com.google.gson.annotations.SerializedName;

/**
 * The account's plan as the backend sends it (subscription_info of the account response).
 */
public class SubscriptionInfoDTO {

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("duration")
    public String duration;

    @SerializedName("play_time")
    public String playTime;

    @SerializedName("full_hd_included")
    public boolean fullHdIncluded;

    /**
     * An int, so a JSON value with a fraction or beyond int range makes Gson fail the whole parse
     * instead of rounding.
     */
    @SerializedName("available_games")
    public int availableGames;

    @SerializedName("cancel_url")
    public String cancelUrl;

    @SerializedName("billing_url")
    public String billingUrl;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDuration() {
        return duration;
    }

    public String getPlayTime() {
        return playTime;
    }

    /**
     * Named getFullHdIncluded rather than isFullHdIncluded, so callers must use that name.
     */
    public boolean getFullHdIncluded() {
        return fullHdIncluded;
    }

    public int getAvailableGames() {
        return availableGames;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public String getBillingUrl() {
        return billingUrl;
    }
}
