/*
 * Error handler of the add-to-favourites request on the details screen; the activity is kept only
 * as the toast's context.
 */
package com.gartaren.remotrcloud.activities;

import android.widget.Toast;

import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

/** The favourites request failed: say so; the button stays as it was. */
public class AddFavoriteErrorConsumer implements Consumer<Throwable> {

    private final GameDetailsActivity activity;

    public AddFavoriteErrorConsumer(GameDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        // Only a toast: gameDetails, the button icon and the reload flags are left untouched, so a
        // retry starts from the same state.
        Toast.makeText(activity, R.string.add_to_fav_error, Toast.LENGTH_SHORT).show();
    }
}
