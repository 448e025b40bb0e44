/*
 * Lists the two account tiers with their wire strings. Companion.fromString maps "paid" to PAID
 * and any other value, null included, to TRIAL.
 */
package com.gartaren.remotrcloud.models;

import kotlin.jvm.internal.Intrinsics;

public enum AccountType
{
    TRIAL ( "trial" ),
    PAID ( "paid" );

    public final String type;

    AccountType ( String type )
    {
        this.type = type;
    }

    public static final class Companion
    {
        public Companion ()
        {
        }

        public final AccountType fromString ( String value )
        {
            return Intrinsics.areEqual ( AccountType.PAID.type, value ) ? AccountType.PAID : AccountType.TRIAL;
        }
    }

    public static final Companion Companion = new Companion ();
}
