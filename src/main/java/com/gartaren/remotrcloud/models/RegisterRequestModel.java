/*
 * Carries the sign-up form as an immutable request body that Gson serializes under the server's
 * keys.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class RegisterRequestModel {

    @SerializedName("email")
    public final String email;

    @SerializedName("pass")
    public final String pass;

    @SerializedName("name")
    public final String name;

    @SerializedName("referral")
    public final String referral;

    @SerializedName("referrer")
    public final String referrer;

    @SerializedName("marketing")
    public final boolean marketing;

    /**
     * Each field is set once here. With Gson's default settings, a null referral or referrer is
     * left out of the JSON, while marketing is always written.
     */
    public RegisterRequestModel(String email, String pass, String name, String referral, String referrer, boolean marketing) {
        this.email = email;
        this.pass = pass;
        this.name = name;
        this.referral = referral;
        this.referrer = referrer;
        this.marketing = marketing;
    }
}
