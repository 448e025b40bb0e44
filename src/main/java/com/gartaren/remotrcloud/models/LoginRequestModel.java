/*
 * Immutable login body; the constructor's password and deviceName arguments are stored in pass and
 * name, so the JSON keys are email, pass and name.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * Login body, with the same keys as RegisterRequestModel; name is the device name.
 */
public class LoginRequestModel {

    @SerializedName("email")
    public final String email;

    @SerializedName("pass")
    public final String pass;

    @SerializedName("name")
    public final String name;

    public LoginRequestModel(String email, String password, String deviceName) {
        this.email = email;
        this.pass = password;
        this.name = deviceName;
    }
}
