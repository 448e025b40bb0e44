/*
 * Error handler of the similar-games load: it hides the whole section.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;

import io.reactivex.functions.Consumer;

/** Without similar games their section is hidden. */
public class SimilarGamesErrorCallback implements Consumer<Throwable> {

    private final GameDetailsActivity activity;

    public SimilarGamesErrorCallback(GameDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        // GONE also frees the section's space in the layout, and the failure is not reported to
        // the user.
        activity.similarGamesLayout.setVisibility(View.GONE);
    }
}
