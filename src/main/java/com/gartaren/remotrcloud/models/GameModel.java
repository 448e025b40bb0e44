/*
 * Holds one game entry as Gson builds it from the server's snake_case JSON, plus a lower-case copy
 * of its categories that is built lazily. Most getters return fields as stored. getStatus parses
 * the raw status string through ResponseStatus on every call, and isReady and isSteamGame derive
 * flags from state and steamAppId. The lower-case array is state shared between setCategories,
 * which rebuilds it at once, and getLowercasedCategories, which builds it only while it is still
 * null.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;
import com.gartaren.remotrcloud.models.subscription.AvailableSubscriptionTypeDTO;

import java.util.List;

public class GameModel {
    /**
     * Values expected in state. Only READY is checked here, by isReady, so any other number reads
     * as not ready.
     */
    public static final int READY = 0;
    public static final int COMING_SOON = 1;
    public static final int UNDER_MAINTENANCE = 2;

    public static final String TAG = "GameModel";

    /**
     * Gson runs the no-argument constructor first, so id, name and coverUrl stay empty strings
     * when their keys are missing. The other object fields stay null in that case.
     */
    @SerializedName("instance_id")
    public String id = "";

    @SerializedName("name")
    public String name = "";

    @SerializedName("cover_url")
    public String coverUrl = "";

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("background_url")
    public String backgroundUrl;

    @SerializedName("demo")
    public boolean demo;

    @SerializedName("license_required")
    public boolean licenseRequired;

    @SerializedName("categories_list")
    public String[] categories;

    @SerializedName("search_tags")
    public String searchTags;

    @SerializedName("favourite")
    public boolean favorite;

    @SerializedName("hot")
    public boolean hot;

    @SerializedName("newly_added")
    public boolean newlyAdded;

    @SerializedName("position")
    public int position;

    @SerializedName("state")
    public int state;

    @SerializedName("status")
    public String status;

    @SerializedName("reason")
    public String errorReason;

    @SerializedName("gamepad_support")
    public String gamepadSupport;

    @SerializedName("steam_id")
    public int steamAppId;

    @SerializedName("in_subscription_types")
    public List<String> subscriptionType;

    @SerializedName("available_in_subscription_types")
    public List<AvailableSubscriptionTypeDTO> availableInSubscriptionTypes;

    @SerializedName("subscription_action_required")
    public String subscriptionActionRequired;


    /**
     * Cache derived from categories, where null means not yet built. It is public, so code that
     * writes it or categories directly skips the rebuild that setCategories does.
     */
    public String[] lowercasedCategories;

    /**
     * Null categories give an empty array rather than null. Each element is lower-cased with the
     * default locale, and a null element throws NullPointerException.
     */
    private void updateLowercasedCategories() {
        if (categories == null) {
            lowercasedCategories = new String[0];
            return;
        }

        final int n = categories.length;
        lowercasedCategories = new String[n];

        for (int i = 0; i < n; i++)
            lowercasedCategories[i] = categories[i].toLowerCase();
    }

    public GameModel() {
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String[] getCategories() {
        return categories;
    }

    /**
     * Joins with ", " and then cuts the last two characters: {"Action", "RPG"} builds "Action,
     * RPG, " and returns "Action, RPG". An empty array returns "". categories must not be null.
     */
    public String getCategoriesString() {
        StringBuilder sb = new StringBuilder();
        for (String category : categories)
            sb.append(category).append(", ");

        if (categories.length > 0)
            return sb.substring(0, sb.length() - 2);
        else return sb.toString();
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String[] getLowercasedCategories() {
        // Builds the cache only on the first call while it is null, so a later direct assignment
        // to categories is not reflected until setCategories runs.
        if (lowercasedCategories == null) updateLowercasedCategories();
        return lowercasedCategories;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public String getSearchTags() {
        return searchTags;
    }

    public int getState() {
        return state;
    }

    public ResponseStatus getStatus() {
        return ResponseStatus.fromString(status);
    }

    public int getSteamAppId() {
        return steamAppId;
    }

    public boolean isDemo() {
        return demo;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isLicenseRequired() {
        return licenseRequired;
    }

    public boolean isNewlyAdded() {
        return newlyAdded;
    }

    public boolean isReady() {
        return state == READY;
    }

    /**
     * steamAppId stays 0 when the JSON has no steam_id, and 0 counts as not a Steam game.
     */
    public boolean isSteamGame() {
        return steamAppId != 0;
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
        updateLowercasedCategories();
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSearchTags(String searchTags) {
        this.searchTags = searchTags;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSteamAppId(int steamAppId) {
        this.steamAppId = steamAppId;
    }

    @Override
    public String toString() {
        return name;
    }
}
