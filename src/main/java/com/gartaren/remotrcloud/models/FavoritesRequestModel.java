/*
 * Wraps the game instance id as the single JSON field game_instance_id, and the id is fixed at
 * construction.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class FavoritesRequestModel
{
    @SerializedName ( "game_instance_id" )
    public final String instanceId;

    public FavoritesRequestModel ( String instanceId )
    {
        this.instanceId = instanceId;
    }
}
