/*
 * Holds the password reset reply as raw status and reason strings and converts them on demand.
 * getStatus goes through ResponseStatus and getReason through the nested Reason enum, while
 * getRawReason returns the original text.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponseModel
{

    @SerializedName ( "status" )
    public String status;

    @SerializedName ( "reason" )
    public String reason;

    public enum Reason
    {
        ERROR_EMAIL_NOT_FOUND ( "email_not_found" ),
        ERROR_INVALID_EMAIL ( "invalid_email" ),
        ERROR_UNKNOWN ( "unknown" );

        public final String reason;

        Reason ( String reason )
        {
            this.reason = reason;
        }

        /**
         * Compares against each constant's wire string, since toString returns it. "invalid_email"
         * gives ERROR_INVALID_EMAIL, while null or any unlisted value, "unknown" included, gives
         * ERROR_UNKNOWN.
         */
        public static Reason fromString ( String s )
        {
            if ( ERROR_EMAIL_NOT_FOUND.toString ().equals ( s ) )
            {
                return ERROR_EMAIL_NOT_FOUND;
            }
            else if ( ERROR_INVALID_EMAIL.toString ().equals ( s ) )
            {
                return ERROR_INVALID_EMAIL;
            }
            else
            {
                return ERROR_UNKNOWN;
            }
        }

        /**
         * fromString relies on this returning the wire string rather than the constant name.
         */
        @Override
        public String toString ()
        {
            return reason;
        }
    }

    public String getRawReason ()
    {
        return reason;
    }

    public Reason getReason ()
    {
        return Reason.fromString ( reason );
    }

    public ResponseStatus getStatus ()
    {
        return ResponseStatus.fromString ( status );
    }
}
