/*
 * Holds the shared Glide options for cover images, so that every cover is requested the same way.
 */
package app.media.image.requests;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.gartaren.vortex.R;

/**
 * The common setup of a cover image request.
 */
public final class ImageRequests {

    private ImageRequests() {
    }

    public static RequestBuilder<Drawable> prepare(RequestBuilder<Drawable> request) {
        // Center-crop fills the target view, and the placeholder color shows until the image
        // arrives.
        return request.centerCrop().placeholder(R.color.dashboard_placeholder);
    }
}
