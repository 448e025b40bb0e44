/*
 * Gson-mapped pair of a plan's display name and its type text.
 */
package com.gartaren.remotrcloud.models.subscription;

import com.google.gson.annotations.SerializedName;

/**
 * A plan a game is available in.
 */
public class AvailableSubscriptionTypeDTO {

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;
}
