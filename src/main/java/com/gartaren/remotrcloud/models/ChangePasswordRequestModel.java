/*
 * Body for a password change: the old and new password, serialized under old_password and
 * new_password.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequestModel {

    @SerializedName("old_password")
    public final String oldPassword;

    @SerializedName("new_password")
    public final String newPassword;

    public ChangePasswordRequestModel(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
