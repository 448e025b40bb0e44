/*
 * Success handler of the remove-from-favourites request: clears the favourite mark on the game
 * model, then runs the button animation and raises the reload flags.
 */
package com.gartaren.remotrcloud.activities;

import com.gartaren.remotrcloud.models.FavoritesResponseModel;
import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

/** The game was removed from the favourites: mark it, animate the button, and have the lists reload. */
public class RemoveFavoriteSuccessConsumer implements Consumer<FavoritesResponseModel> {

    private final GameDetailsActivity activity;

    public RemoveFavoriteSuccessConsumer(GameDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(FavoritesResponseModel response) {
        // Changes the local model only; the server already holds the change.
        activity.gameDetails.setFavorite(false);
        GameDetailsActivity.animateFavButton(activity, R.drawable.ic_heart_outline, activity);
        // Both list screens are flagged as stale, so neither keeps showing the removed favourite.
        DashboardActivity.needsReload = true;
        ShowMoreActivity.pendingReload = true;
    }
}
