/*
 * Holds one category's name and its cover and icon image URLs as Gson reads them from JSON by the
 * serialized names, with read-only getters.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class CategoryModel
{
    @SerializedName ( "cover_url" )
    public String coverUrl;

    @SerializedName ( "icon_url" )
    public String iconUrl;

    @SerializedName ( "name" )
    public String name;

    public String getCoverUrl ()
    {
        return coverUrl;
    }

    public String getIconUrl ()
    {
        return iconUrl;
    }

    public String getName ()
    {
        return name;
    }
}
