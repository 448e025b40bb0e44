/*
 * Click handler that opens the tapped similar game's details through Navigator and closes the
 * current details screen.
 */
package com.gartaren.remotrcloud.activities;

import com.gartaren.remotrcloud.adapters.SimilarGamesAdapter;
import com.gartaren.remotrcloud.models.GameModel;

import cloud.client.core.navigation.Navigator;

/** Opens the details of a similar game in place of the current one. */
public class SimilarGameClickListener implements SimilarGamesAdapter.OnGameClickListener {

    private final GameDetailsActivity activity;

    public SimilarGameClickListener(GameDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameClick(GameModel game) {
        // Taps on a screen that is closing are ignored, so a closing screen cannot open a second
        // details screen.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Navigator.openGame(activity, game);
            // Finishing replaces this details screen instead of stacking it, so back returns to
            // the screen before it.
            activity.finish();
        }
    }
}
