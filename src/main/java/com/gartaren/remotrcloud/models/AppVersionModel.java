/*
 * Carries the server's version check reply as plain strings, mapped by Gson through the serialized
 * names. Nothing here parses or compares the versions.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class AppVersionModel
{
    @SerializedName ( "required_version" )
    public String requiredVersion;

    @SerializedName ( "latest_version" )
    public String latestVersion;

    @SerializedName ( "status" )
    public String status;

    /**
     * Starts as an empty string when built through the constructor, and a reply that carries key
     * replaces it.
     */
    @SerializedName ( "key" )
    public String key = "";

    public AppVersionModel ( String requiredVersion, String latestVersion, String status, Boolean proposed )
    {
        this.requiredVersion = requiredVersion;
        this.latestVersion = latestVersion;
        this.status = status;
    }

    public String getKey ()
    {
        return key;
    }

    public String getLatestVersion ()
    {
        return latestVersion;
    }

    public String getRequiredVersion ()
    {
        return requiredVersion;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setLatestVersion ( String latestVersion )
    {
        this.latestVersion = latestVersion;
    }

    public void setRequiredVersion ( String requiredVersion )
    {
        this.requiredVersion = requiredVersion;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    @Override
    public String toString ()
    {
        // key is left out of the text form, so two models that differ only in key print the same.
        return "AppVersionModel{" +
               "requiredVersion='" + requiredVersion + '\'' +
               ", latestVersion='" + latestVersion + '\'' +
               ", status='" + status + '\'' +
               '}';
    }
}
