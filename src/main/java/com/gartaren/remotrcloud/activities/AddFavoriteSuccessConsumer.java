/*
 * Success handler of the add-to-favourites request: updates the game model on the details screen,
 * then runs the button animation and raises the reload flags.
 */
package com.gartaren.remotrcloud.activities;

import com.gartaren.remotrcloud.models.FavoritesResponseModel;
import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

/** The game was added to the favourites: mark it, animate the button, and have the lists reload. */
public class AddFavoriteSuccessConsumer implements Consumer<FavoritesResponseModel> {

    private final GameDetailsActivity activity;

    public AddFavoriteSuccessConsumer(GameDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(FavoritesResponseModel response) {
        // Updates the local model only; the change was already accepted by the server.
        activity.gameDetails.setFavorite(true);
        GameDetailsActivity.animateFavButton(activity, R.drawable.ic_heart_filled, activity);
        // Static flags on the two list screens. Setting both means the dashboard and the show-more
        // list both learn that their data is stale.
        DashboardActivity.needsReload = true;
        ShowMoreActivity.pendingReload = true;
    }
}
