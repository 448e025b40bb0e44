/*
 * Describes the device and its streaming preferences for a cloud gaming session, with the
 * serialized names giving the JSON keys. Field initializers fill lang, os and a 1280 by 720 video
 * limit. The three-argument constructor adds the OS version and device identity, and setters
 * adjust the rest, gameToken included.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class CloudGamingSessionModel
{
    @SerializedName ( "game_token" )
    public String gameToken;

    /**
     * Read from the default Locale when the object is built, so a later locale change does not
     * update it; setLang overrides it.
     */
    @SerializedName ( "lang" )
    public String lang = Locale.getDefault ().getLanguage ();

    @SerializedName ( "os" )
    public String os = "android";

    @SerializedName ( "os_version" )
    public String osVersion;

    @SerializedName ( "device_manufacturer" )
    public String deviceManufacturer;

    @SerializedName ( "device_model" )
    public String deviceModel;

    /**
     * Width and height have separate setters, so changing one leaves the other at its default.
     */
    @SerializedName ( "max_video_width" )
    public int maxVideoWidth = 1280;

    @SerializedName ( "max_video_height" )
    public int maxVideoHeight = 720;

    /**
     * This and the two feature switches after it stay false until their setters are called.
     */
    @SerializedName ( "image_data_FEC_supported" )
    public boolean imageDataFECSupported;

    @SerializedName ( "use_input_resolution" )
    public boolean useInputResolution;

    @SerializedName ( "use_hevc" )
    public boolean useHevc;

    public CloudGamingSessionModel ( String osVersion, String deviceManufacturer, String deviceModel )
    {
        this.osVersion = osVersion;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceModel = deviceModel;
    }

    /**
     * Leaves osVersion, the device fields and gameToken null while still applying the field
     * defaults.
     */
    public CloudGamingSessionModel ()
    {
    }

    public String getDeviceManufacturer ()
    {
        return deviceManufacturer;
    }

    public String getDeviceModel ()
    {
        return deviceModel;
    }

    public String getGameToken ()
    {
        return gameToken;
    }

    public String getLang ()
    {
        return lang;
    }

    public int getMaxVideoHeight ()
    {
        return maxVideoHeight;
    }

    public int getMaxVideoWidth ()
    {
        return maxVideoWidth;
    }

    public String getOs ()
    {
        return os;
    }

    public String getOsVersion ()
    {
        return osVersion;
    }

    public boolean isImageDataFECSupported ()
    {
        return imageDataFECSupported;
    }

    public boolean isUseHevc ()
    {
        return useHevc;
    }

    public boolean isUseInputResolution ()
    {
        return useInputResolution;
    }

    public void setDeviceManufacturer ( String deviceManufacturer )
    {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel ( String deviceModel )
    {
        this.deviceModel = deviceModel;
    }

    public void setGameToken ( String gameToken )
    {
        this.gameToken = gameToken;
    }

    public void setImageDataFECSupported ( boolean imageDataFECSupported )
    {
        this.imageDataFECSupported = imageDataFECSupported;
    }

    public void setLang ( String lang )
    {
        this.lang = lang;
    }

    public void setMaxVideoHeight ( int maxVideoHeight )
    {
        this.maxVideoHeight = maxVideoHeight;
    }

    public void setMaxVideoWidth ( int maxVideoWidth )
    {
        this.maxVideoWidth = maxVideoWidth;
    }

    public void setOs ( String os )
    {
        this.os = os;
    }

    public void setOsVersion ( String osVersion )
    {
        this.osVersion = osVersion;
    }

    public void setUseHevc ( boolean useHevc )
    {
        this.useHevc = useHevc;
    }

    public void setUseInputResolution ( boolean useInputResolution )
    {
        this.useInputResolution = useInputResolution;
    }
}
