/*
 * Gson model of one player summary, each field filled from the lowercase JSON key in its
 * @SerializedName. Only steamId, personaName, profileUrl and communityVisibilityState have
 * getters; the remaining fields are package-private and set only by deserialization. A key missing
 * from the JSON leaves the field at its default, null for strings and 0 for numbers. steamid and
 * primaryclanid are kept as strings, while lastlogoff and timecreated are longs.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class SteamPlayer {

    @SerializedName("steamid")
    String steamId;

    @SerializedName("communityvisibilitystate")
    int communityVisibilityState;
    @SerializedName("profilestate")
    int profileState;
    @SerializedName("personaname")
    String personaName;
    @SerializedName("lastlogoff")
    long lastLogOff;
    @SerializedName("profileurl")
    String profileUrl;
    @SerializedName("avatar")
    String avatarUrl;
    @SerializedName("avatarmedium")
    String avatarMedium;
    @SerializedName("avatarfull")
    String avatarFull;
    @SerializedName("personastate")
    int personaState;
    @SerializedName("primaryclanid")
    String primaryClanId;
    @SerializedName("timecreated")
    long timeCreated;
    @SerializedName("personastateflags")
    int personaStateFlags;

    public String getSteamId() {
        return steamId;
    }

    public String getPersonaName() {
        return personaName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public int getCommunityVisibilityState() {
        return communityVisibilityState;
    }

}
