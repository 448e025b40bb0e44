/*
 * Models a major.minor.patch version. The String constructor parses and validates text, compareTo
 * orders versions numerically field by field, and equals agrees with compareTo on which versions
 * are the same. getCurrentVersion parses a fixed literal and falls back to 0.0.0 if parsing fails.
 */
package com.gartaren.remotrcloud.models;

public final class AppVersion implements Comparable<AppVersion>
{
    public int major;
    public int minor;
    public int patch;

    public AppVersion ( int major, int minor, int patch )
    {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static AppVersion getCurrentVersion ()
    {
        try
        {
            // This literal parses without error, but the checked exception must still be caught.
            return new AppVersion ( "1.5.0" );
        }
        catch ( MalformedVersionException e )
        {
            return new AppVersion ( 0, 0, 0 );
        }
    }

    @Override
    public boolean equals ( Object obj )
    {
        if ( this == obj )
        {
            return true;
        }
        if ( obj == null || getClass () != obj.getClass () )
        {
            return false;
        }
        AppVersion that = ( AppVersion ) obj;
        return major == that.major && minor == that.minor && patch == that.patch;
    }

    public int getMajor ()
    {
        return major;
    }

    public int getMinor ()
    {
        return minor;
    }

    public int getPatch ()
    {
        return patch;
    }

    @Override
    public int hashCode ()
    {
        int result = ( int ) ( major ^ ( major >>> 32 ) );
        result = 31 * result + ( int ) ( minor ^ ( minor >>> 32 ) );
        return 31 * result + ( int ) ( patch ^ ( patch >>> 32 ) );
    }

    @Override
    public String toString ()
    {
        return "" + major + "." + minor + "." + patch;
    }


    @Override
    public int compareTo ( AppVersion other )
    {
        int thisMajor = getMajor ();
        int otherMajor = other.getMajor ();
        int thisMinor = getMinor ();
        int otherMinor = other.getMinor ();
        int thisPatch = getPatch ();
        int otherPatch = other.getPatch ();

        if ( thisMajor > otherMajor )
        {
            return 1;
        }
        if ( thisMajor < otherMajor )
        {
            return -1;
        }

        if ( thisMinor > otherMinor )
        {
            return 1;
        }
        if ( thisMinor < otherMinor )
        {
            return -1;
        }

        if ( thisPatch > otherPatch )
        {
            return 1;
        }
        if ( thisPatch < otherPatch )
        {
            return -1;
        }

        return 0;
    }

    public AppVersion ( String version ) throws MalformedVersionException
    {
        if ( version == null )
        {
            throw new MalformedVersionException ( "Version cannot be null", null );
        }

        // The dot is escaped because split takes a regex. Trailing empty parts are dropped, so
        // "1.5." yields two parts and parses as 1.5.0, while "1..5" keeps an empty middle part
        // that fails parseInt.
        String[] split = version.split ( "\\." );

        if ( split.length < 2 || split.length > 3 )
        {
            throw new MalformedVersionException ( "Should consists of 2 or 3 numbers (eg. 1.0, 1.0.0)", version );
        }

        try
        {
            major = Integer.parseInt ( split[0] );
            minor = Integer.parseInt ( split[1] );
            // A two-part string gets patch 0, so "1.5" equals 1.5.0 and prints as 1.5.0.
            if ( split.length == 3 )
            {
                patch = Integer.parseInt ( split[2] );
            }
            else
            {
                patch = 0;
            }
        }
        catch ( NumberFormatException e )
        {
            // Also reached for numbers beyond the int range.
            throw new MalformedVersionException ( "Not a number", version );
        }

        // parseInt accepts a leading minus, so "-1.0" gets past parsing and is rejected here.
        if ( major < 0 || minor < 0 || patch < 0 )
        {
            throw new MalformedVersionException ( "Version cannot be lower than zero", version );
        }
    }


    public static final class MalformedVersionException extends Exception
    {
        /**
         * Holds the rejected input text, or null when the input itself was null.
         */
        public final String malformedVersion;

        public MalformedVersionException ( String reason, String malformedVersion )
        {
            super ( reason );
            this.malformedVersion = malformedVersion;
        }
    }
}
