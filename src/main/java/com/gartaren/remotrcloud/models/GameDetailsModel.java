/*
 * Extends GameModel with the details shown for one game: media links, description, publisher and
 * developer, release date, platform and rating images, and an account registration link. Most
 * methods return a field as Gson mapped it. getCategoriesString and getReleaseDate format data for
 * display, and the state and Steam app id setters change inherited fields.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class GameDetailsModel extends GameModel
{

    @SerializedName ( "video_url" )
    public String videoUrl;

    @SerializedName ( "screenshots" )
    public List<ScreenshotModel> screenshots;

    @SerializedName ( "description" )
    public String description;

    @SerializedName ( "publisher" )
    public String publisher;

    @SerializedName ( "developer" )
    public String developer;

    @SerializedName ( "release_date" )
    public Date releaseDate;

    @SerializedName ( "logo_image_url" )
    public String logoImageUrl;

    @SerializedName ( "platform_name" )
    public String platformName;

    @SerializedName ( "platform_icon_url" )
    public String platformIconUrl;

    @SerializedName ( "rating_pegi_url" )
    public String ratingPegiUrl;

    @SerializedName ( "rating_esrb_url" )
    public String ratingEsrbUrl;

    @SerializedName ( "rating_usk_url" )
    public String ratingUskUrl;

    @SerializedName ( "account_registration_link" )
    public String accountRegistrationLink;

    public String getAccountRegistrationLink () {
        return accountRegistrationLink;
    }

    @Override
    public String[] getCategories () {
        return categories;
    }

    /**
     * Joins the categories with ", ", so ["Action", "RPG"] builds "Action, RPG, " and the trim
     * leaves "Action, RPG". An empty array gives "", and a null categories array throws
     * NullPointerException.
     */
    @Override
    public String getCategoriesString() {
        StringBuilder sb = new StringBuilder();
        for (String s : categories){
            sb.append(s);
            sb.append(", ");
        }
        String out = sb.toString();
        // strip the trailing separator
        if (out.length() >= 2) {
            out = out.substring(0, out.length() - 2);
        }
        return out;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription () {
        return description;
    }

    public String getDeveloper () {
        return developer;
    }

    public String getGamepadSupport () {
        return gamepadSupport;
    }

    public String getLogoImageUrl () {
        return logoImageUrl;
    }

    @Override
    public String getName () {
        return name;
    }

    public String getPlatformIconUrl () {
        return platformIconUrl;
    }

    public String getPlatformName () {
        return platformName;
    }

    public String getPublisher () {
        return publisher;
    }

    public String getRatingEsrbUrl () {
        return ratingEsrbUrl;
    }

    public String getRatingPegiUrl () {
        return ratingPegiUrl;
    }

    public String getRatingUskUrl () {
        return ratingUskUrl;
    }

    /**
     * Formats the date as month/day/year with no zero padding. Calendar.MONTH counts from 0, hence
     * the + 1. The new GregorianCalendar uses the default time zone, so the same instant can show
     * a different day on devices in other zones. A missing date, or any failure while formatting,
     * gives "".
     */
    public String getReleaseDate()
    {
        if ( releaseDate == null )
        {
            return "";
        }

        try
        {
            Calendar cal = new GregorianCalendar ();
            cal.setTime ( releaseDate );
            return ( cal.get ( Calendar.MONTH ) + 1 ) + "/" + cal.get ( Calendar.DAY_OF_MONTH ) + "/" + cal.get ( Calendar.YEAR );
        }
        catch ( Exception ignore )
        {
            return "";
        }
    }

    @Override
    public int getState () {
        return state;
    }

    @Override
    public int getSteamAppId () {
        return steamAppId;
    }

    @Override
    public boolean isDemo () {
        return demo;
    }

    @Override
    public boolean isFavorite () {
        return favorite;
    }

    @Override
    public boolean isHot () {
        return hot;
    }

    @Override
    public boolean isNewlyAdded () {
        return newlyAdded;
    }

    public List<ScreenshotModel> getScreenshots () {
        return screenshots;
    }

    @Override
    public void setState ( int state ) {
        this.state = state;
    }

    @Override
    public void setSteamAppId (int steamAppId) {
        this.steamAppId = steamAppId;
    }

    public String getVideoUrl () {
        return videoUrl;
    }
}
