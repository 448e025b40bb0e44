/*
 * Holds the account status reply as Gson maps it from JSON by the serialized names, and offers
 * typed views of it. getAccountType and getStatus turn raw strings into enums, while isSubscribed
 * and isSubscribedViaGooglePlay derive their answers from subscribedVia. The setters let callers
 * change a parsed reply in place.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;
import com.gartaren.remotrcloud.models.subscription.SubscriptionInfoDTO;

import java.util.Date;
import java.util.Locale;

public class AccountInfoResponseModel
{

    @SerializedName ( "status" )
    public String status;

    @SerializedName ( "account_type" )
    public String accountType;

    @SerializedName ( "is_expired" )
    public boolean isExpired;

    @SerializedName ( "expire_date" )
    public Date expireDate;

    @SerializedName ( "can_subscribe" )
    public boolean canSubscribe;

    @SerializedName ( "can_upgrade" )
    public boolean canUpgrade;
    
    @SerializedName ( "reason" )
    public String reason;

    @SerializedName ( "steam_id" )
    public String steamId;

    @SerializedName ( "subscribed_via" )
    public String subscribedVia;

    @SerializedName ( "public_token" )
    public String publicToken;

    @SerializedName ( "subscription_info" )
    public SubscriptionInfoDTO subscriptionInfoDTO;

    @SerializedName ( "allow_marketing" )
    public boolean marketingConsent;

    @SerializedName ( "time_left" )
    public int timeLeft;


    public boolean canSubscribe ()
    {
        return canSubscribe;
    }

    public boolean canUpgrade ()
    {
        return canUpgrade;
    }

    /**
     * Upper-cases with Locale.US so "paid" becomes "PAID" whatever the device locale. A value
     * matching no constant throws IllegalArgumentException and a null accountType throws
     * NullPointerException, unlike AccountType.Companion.fromString, which falls back to TRIAL.
     */
    public AccountType getAccountType ()
    {
        return AccountType.valueOf ( accountType.toUpperCase ( Locale.US ) );
    }

    public java.util.Date getExpireDate ()
    {
        return expireDate;
    }

    public String getPublicToken ()
    {
        return publicToken;
    }

    public String getReason ()
    {
        return reason;
    }

    public ResponseStatus getStatus ()
    {
        return ResponseStatus.fromString ( status );
    }

    public String getSteamId ()
    {
        return steamId;
    }

    public String getSubscribedVia ()
    {
        return subscribedVia;
    }

    public SubscriptionInfoDTO getSubscriptionInfoDTO ()
    {
        return subscriptionInfoDTO;
    }

    public int getTimeLeft ()
    {
        return timeLeft;
    }

    public boolean isExpired ()
    {
        return isExpired;
    }

    public boolean isMarketingConsentGranted ()
    {
        return marketingConsent;
    }

    /**
     * Any non-null channel counts as subscribed, even an empty string.
     */
    public boolean isSubscribed ()
    {
        return subscribedVia != null;
    }

    public boolean isSubscribedViaGooglePlay ()
    {
        // The match is exact and case-sensitive, so "android" or a null subscribedVia gives false.
        return "Android".equals ( subscribedVia );
    }

    public void setCanSubscribe ( boolean canSubscribe )
    {
        this.canSubscribe = canSubscribe;
    }

    public void setCanUpgrade ( boolean canUpgrade )
    {
        this.canUpgrade = canUpgrade;
    }

    public void setExpireDate ( Date expireDate )
    {
        this.expireDate = expireDate;
    }

    public void setExpired ( boolean expired )
    {
        isExpired = expired;
    }

    public void setPublicToken ( String publicToken )
    {
        this.publicToken = publicToken;
    }

    public void setSteamId ( String steamId )
    {
        this.steamId = steamId;
    }

    public void setSubscribedVia ( String subscribedVia )
    {
        this.subscribedVia = subscribedVia;
    }

    public void setTimeLeft ( int timeLeft )
    {
        this.timeLeft = timeLeft;
    }
}
