/*
 * Carries one capability flag, whether the device can run full HD at 60 frames per second, under
 * the JSON key can_run_fullhd60fps.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class DeviceInfoModel
{
    @SerializedName ( "can_run_fullhd60fps" )
    public boolean canRunFullHD60FPS;

    public DeviceInfoModel ( boolean canRunFullHD60FPS )
    {
        this.canRunFullHD60FPS = canRunFullHD60FPS;
    }
}
