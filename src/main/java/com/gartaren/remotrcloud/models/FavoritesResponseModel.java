/*
 * Gson-mapped reply of a favorites call, holding only its status and reason text.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class FavoritesResponseModel {

    @SerializedName("status")
    public String status;

    @SerializedName("reason")
    public String reason;
}
