/*
 * Holds a login reply: a session token, a public token, and raw status and reason strings, each
 * parsed on demand. The nested Reason enum maps the server's reason text onto named errors and
 * falls back to ERROR_UNKNOWN.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class LoginResponseModel {

    public enum Reason {
        ERROR_INVALID_PASS("invalid_password"),
        ERROR_INVALID_EMAIL("invalid_email"),
        ERROR_BAD_INPUT("bad_input"),
        ERROR_ACCOUNT_NOT_EXISTS("account_not_exists"),
        ERROR_RATE_LIMIT_EXCEEDED("rate_limit_exceeded"),
        ERROR_UNKNOWN("unknown");

        public final String reason;
        Reason(String reason) {
            this.reason = reason;
        }

        /**
         * Compares each known string in order and calls equals on the constant, so a null reason
         * does not throw. Null, unrecognised text and "unknown" itself all return ERROR_UNKNOWN.
         */
        public static LoginResponseModel.Reason fromString(String reason) {
            if (ERROR_INVALID_PASS.reason.equals(reason)) return ERROR_INVALID_PASS;
            else if (ERROR_INVALID_EMAIL.reason.equals(reason)) return ERROR_INVALID_EMAIL;
            else if (ERROR_BAD_INPUT.reason.equals(reason)) return ERROR_BAD_INPUT;
            else if (ERROR_ACCOUNT_NOT_EXISTS.reason.equals(reason)) return ERROR_ACCOUNT_NOT_EXISTS;
            else if (ERROR_RATE_LIMIT_EXCEEDED.reason.equals(reason)) return ERROR_RATE_LIMIT_EXCEEDED;
            else return ERROR_UNKNOWN;
        }

        /**
         * Returns the wire string, for example "invalid_password", rather than the constant name.
         */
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
     * Keeps the exact server text, which helps when getReason has folded an unknown value into
     * ERROR_UNKNOWN.
     */
    public String getRawReason() {
        return reason;
    }
    public LoginResponseModel.Reason getReason() {
        return LoginResponseModel.Reason.fromString(reason);
    }
    public ResponseStatus getStatus() {
        return ResponseStatus.fromString(status);
    }
    public String getToken() {
        return token;
    }
}
