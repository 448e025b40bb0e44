/*
 * Success handler of the similar-games load, passing the list on to GameDetailsActivity.
 */
package com.gartaren.remotrcloud.activities;

import com.gartaren.remotrcloud.models.GameModel;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Shows the loaded similar games on the details screen. */
public class SimilarGamesSuccessCallback implements Consumer<List<GameModel>> {

    private final GameDetailsActivity activity;

    public SimilarGamesSuccessCallback(GameDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<GameModel> games) {
        // The list can be empty when the game has no categories; how that is shown is up to
        // showSimilarGames.
        GameDetailsActivity.showSimilarGames(activity, games);
    }
}
