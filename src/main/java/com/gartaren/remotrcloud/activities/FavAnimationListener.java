/*
 * Second half of the favourite button animation: when the scale-up this listener is attached to
 * ends, it swaps the button icon and then starts the given scale-down animation.
 */
package com.gartaren.remotrcloud.activities;

import android.view.animation.Animation;

/** At the end of the favourite button's scale-up: swap in the new icon and scale back down. */
public class FavAnimationListener implements Animation.AnimationListener {

    private final GameDetailsActivity activity;
    private final int icon;
    private final Animation scaleDown;

    public FavAnimationListener(GameDetailsActivity activity, int icon, Animation scaleDown) {
        this.activity = activity;
        this.icon = icon;
        this.scaleDown = scaleDown;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The button can be unbound by the time the animation ends; then neither the icon nor the
        // scale-down is applied.
        if (activity.favButton != null) {
            // The icon is set as the left drawable; the zeros clear the other three sides.
            activity.favButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            activity.favButton.startAnimation(scaleDown);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
