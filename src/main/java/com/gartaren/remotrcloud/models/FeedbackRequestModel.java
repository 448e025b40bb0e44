/*
 * Immutable request body that sends a game session key, a rating and a comment under snake_case
 * JSON keys, all three fixed once by the constructor.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * Rating (1-5) and comment for a finished game session.
 */
public class FeedbackRequestModel {

    /**
     * Written as game_session_key, naming the session that the rating belongs to.
     */
    @SerializedName("game_session_key")
    public final String gameSessionKey;

    @SerializedName("rating")
    public final int rating;

    @SerializedName("comment")
    public final String comment;

    public FeedbackRequestModel(String gameSessionKey, int rating, String comment) {
        this.gameSessionKey = gameSessionKey;
        this.rating = rating;
        this.comment = comment;
    }
}
