/*
 * Holds the dashboard reply: a status and reason, whether terms await acceptance, and game lists
 * for favorites, newest, popular, premium, last played, coming soon and hot games, plus games
 * grouped per category. Gson fills the fields through the serialized names, and list fields absent
 * from the reply stay null.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

public class DashboardModel
{
    /**
     * status starts empty and termsToAccept starts false, and a reply without these keys leaves
     * those starting values in place.
     */
    @SerializedName ( "status" )
    public String status = "";

    @SerializedName ( "terms_to_accept" )
    public Boolean termsToAccept = false;

    @SerializedName ( "reason" )
    public String reason;

    @SerializedName ( "favourites_games" )
    public List<DashboardGameModel> favoritesGamesList;

    @SerializedName ( "newest_games" )
    public List<DashboardGameModel> recentlyAddedGamesList;

    /**
     * Gson fills the LinkedHashMap in the order the keys appear in the reply, and iteration keeps
     * that order.
     */
    @SerializedName ( "categories_and_games" )
    public LinkedHashMap<String, List<DashboardGameModel>> categoriesList;

    @SerializedName ( "popular_games" )
    public List<DashboardGameModel> popularGamesList;

    @SerializedName ( "premium_games" )
    public List<DashboardGameModel> premiumGamesList;

    @SerializedName ( "last_played_games" )
    public List<DashboardGameModel> lastPlayedGamesList;

    @SerializedName ( "comming_soon_games" )
    public List<DashboardGameModel> comingSoonGames;

    @SerializedName ( "hot_games" )
    public List<DashboardGameModel> hotGamesList;

    public String getReason ()
    {
        return reason;
    }

    public ResponseStatus getStatus ()
    {
        return ResponseStatus.fromString ( status);
    }

    public Boolean getTermsToAccept ()
    {
        return termsToAccept;
    }

    public void setReason ( String reason )
    {
        this.reason = reason;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public void setTermsToAccept ( Boolean termsToAccept )
    {
        this.termsToAccept = termsToAccept;
    }
}
