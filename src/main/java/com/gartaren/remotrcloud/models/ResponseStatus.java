/*
 * Three response states with a lenient parser from wire text.
 */
package com.gartaren.remotrcloud.models;

/**
 * Status of a response. The wire text is matched against the constant names ignoring case; null or
 * unknown text is a FAILURE.
 */
public enum ResponseStatus {
    SUCCESS,
    PREPARING,
    FAILURE;

    public static ResponseStatus fromString(String value) {
        for (ResponseStatus status : values()) {
            // For "Preparing", PREPARING.name() matches ignoring case and is returned; "ok"
            // matches no constant, the loop ends and FAILURE is the default.
            if (status.name().equalsIgnoreCase(value)) {
                return status;
            }
        }
        return FAILURE;
    }
}
