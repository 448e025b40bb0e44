/*
 * Reply holding a status text and an affiliate code, both read by Gson from their SerializedName
 * keys.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class AffiliateInfoModel {

    @SerializedName("status")
    public String status;

    @SerializedName("affiliate_code")
    public String affiliateCode;

    /**
     * Maps the raw status text through ResponseStatus.fromString on each call.
     */
    public ResponseStatus getStatus() {
        return ResponseStatus.fromString(status);
    }

    public String getAffiliateCode() {
        return affiliateCode;
    }
}
