/*
 * Glide listener for the details screen's background image, holding the activity so it can reach
 * the action bar helper.
 */
package com.gartaren.remotrcloud.activities;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Shows the header once the background image is in; Glide sets the image itself either way. */
public class BackgroundListener implements RequestListener<Drawable> {

    private final GameDetailsActivity activity;

    public BackgroundListener(GameDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        // The helper may not be set when the image arrives; then the header simply stays hidden.
        if (activity.actionBarHelper != null) {
            activity.actionBarHelper.showHeader();
        }
        // False lets Glide go on and put the drawable into its target; true would leave the image
        // unset.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // False here too, so Glide applies its own error handling. The header is not shown for a
        // failed image.
        return false;
    }
}
