/*
 * Gson-mapped reply carrying only a status and a reason; getStatus returns the raw status text
 * without parsing it.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * Plain answer of calls that return no data; the status is kept as the raw wire text.
 */
public class DefaultResponseModel {

    @SerializedName("status")
    public String status;

    @SerializedName("reason")
    public String reason;

    public String getStatus() {
        return status;
    }
}
