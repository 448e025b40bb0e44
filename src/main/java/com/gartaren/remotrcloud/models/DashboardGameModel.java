/*
 * Extends GameModel with the extra cover images, tile text and proposed flag that a dashboard
 * entry carries. The copy constructor turns a plain GameModel into one, copying the inherited
 * fields and leaving the four dashboard fields at null or false. equals and hashCode then identify
 * an entry by its id together with those four fields.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class DashboardGameModel
        extends GameModel
{
    @SerializedName ( "wide_cover_url" )
    public String wideCoverUrl;

    @SerializedName ( "high_cover_url" )
    public String highCoverUrl;

    @SerializedName ( "promotion_tile_description" )
    public String tileDescription;

    @SerializedName ( "proposed" )
    public boolean proposed;

    /**
     * Only GameModel fields are read, so copying a model that is already a DashboardGameModel
     * still drops its dashboard fields.
     */
    public DashboardGameModel ( GameModel model )
    {
        name = model.name;
        status = model.status;
        errorReason = model.errorReason;
        id = model.id;
        coverUrl = model.coverUrl;
        demo = model.demo;
        newlyAdded = model.newlyAdded;
        hot = model.hot;
        state = model.state;
        favorite = model.favorite;
        // Cloned so this entry and the source don't share one categories array; a null array in
        // the source throws NullPointerException here.
        categories = model.categories.clone ();
        position = model.position;
        licenseRequired = model.licenseRequired;
        searchTags = model.searchTags;
        steamAppId = model.steamAppId;
    }

    public DashboardGameModel ()
    {
    }

    @Override
    public boolean equals ( Object o )
    {
        // The id and the four dashboard fields take part, so games with different ids never compare equal.
        // hashCode uses the same five to stay consistent.
        if ( this == o ) return true;
        if ( !( o instanceof DashboardGameModel ) ) return false;
        DashboardGameModel that = ( DashboardGameModel ) o;
        if ( !Objects.equals ( getId (), that.getId () ) ) return false;
        return isProposed () == that.isProposed () && Objects.equals ( getWideCoverUrl (), that.getWideCoverUrl () ) &&
               Objects.equals ( getHighCoverUrl (), that.getHighCoverUrl () ) &&
               Objects.equals ( getTileDescription (), that.getTileDescription () );
    }

    public String getHighCoverUrl ()
    {
        return highCoverUrl;
    }

    @Override
    public String getName ()
    {
        return name;
    }

    public String getTileDescription ()
    {
        return tileDescription;
    }

    public String getWideCoverUrl ()
    {
        return wideCoverUrl;
    }

    @Override
    public int hashCode ()
    {
        return Objects.hash ( getWideCoverUrl (), getHighCoverUrl (), getTileDescription (),
                              isProposed (), getId () );
    }

    @Override
    public boolean isFavorite ()
    {
        return favorite;
    }

    public boolean isProposed ()
    {
        return proposed;
    }

    @Override
    public void setFavorite ( boolean isFavorite )
    {
        this.favorite = isFavorite;
    }
}
