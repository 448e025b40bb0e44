/*
 * Reply to a password change, holding status and reason texts. Each getter call maps the raw text
 * to ResponseStatus or Reason, falling back to ERROR_UNKNOWN for a reason it does not know.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordResponseModel {

    @SerializedName("status")
    public String status;

    @SerializedName("reason")
    public String reason;

    public enum Reason {
        ERROR_UNKNOWN("unknown"),
        ERROR_INVALID_PASS_OLD("invalid_pass_old"),
        ERROR_INVALID_PASS_NEW("invalid_pass_new"),
        ERROR_TOKEN_NOT_FOUND("token_not_found"),
        ERROR_JSON_DATA_EMPTY("json_data_empty");

        /**
         * The exact wire text; fromString compares against it case-sensitively.
         */
        public final String reason;

        Reason(String reason) {
            this.reason = reason;
        }

        /**
         * Matches the wire text; null or unknown text gives ERROR_UNKNOWN.
         */
        public static Reason fromString(String s) {
            for (Reason r : values()) {
                if (r.reason.equals(s)) {
                    return r;
                }
            }
            return ERROR_UNKNOWN;
        }

        /**
         * Gives the wire text, not the constant name: ERROR_INVALID_PASS_OLD prints as
         * invalid_pass_old.
         */
        @Override
        public String toString() {
            return reason;
        }
    }

    public ResponseStatus getStatus() {
        return ResponseStatus.fromString(status);
    }

    /**
     * Computed from the raw text on every call; nothing is cached.
     */
    public Reason getReason() {
        return Reason.fromString(reason);
    }
}
