/*
 * Holds a registration reply with the same token, raw reason and status shape as the login reply.
 * Its own Reason enum covers registration errors such as an existing account or empty JSON data.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class RegisterResponseModel {

    public enum Reason {
        ERROR_INVALID_PASS("invalid_password"),
        ERROR_INVALID_EMAIL("invalid_email"),
        ERROR_JSON_DATA_EMPTY("json_data_empty"),
        ERROR_ACCOUNT_ALREADY_EXISTS("account_already_exists"),
        ERROR_UNKNOWN("unknown");

        public final String reason;
        Reason(String reason) {
            this.reason = reason;
        }

        /**
         * Checks the four known strings in order and calls equals on the constant, so null does
         * not throw. Null, unmatched text and "unknown" all fall through to ERROR_UNKNOWN.
         */
        public static Reason fromString(String reason) {
            if (ERROR_INVALID_PASS.reason.equals(reason)) return ERROR_INVALID_PASS;
            else if (ERROR_INVALID_EMAIL.reason.equals(reason)) return ERROR_INVALID_EMAIL;
            else if (ERROR_JSON_DATA_EMPTY.reason.equals(reason)) return ERROR_JSON_DATA_EMPTY;
            else if (ERROR_ACCOUNT_ALREADY_EXISTS.reason.equals(reason)) return ERROR_ACCOUNT_ALREADY_EXISTS;
            else return ERROR_UNKNOWN;
        }

        @Override
        public String toString() {
            return reason;
        }
    }

    @SerializedName("token")
    public String token;

    @SerializedName("public_token")
    public String publicToken;

    @SerializedName("reason")
    public String reason;

    @SerializedName("status")
    public String status;

    public String getPublicToken() {
        return publicToken;
    }
    /**
     * Raw server text, kept for values that getReason cannot name.
     */
    public String getRawReason() {
        return reason;
    }
    public RegisterResponseModel.Reason getReason() {
        return RegisterResponseModel.Reason.fromString(reason);
    }
    public ResponseStatus getStatus() {
        return ResponseStatus.fromString(status);
    }
    public String getToken() {
        return token;
    }
}
