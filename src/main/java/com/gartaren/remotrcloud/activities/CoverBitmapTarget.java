/*
 * Glide target for a game's cover bitmap. Once the bitmap is loaded, it builds a launcher
 * install-shortcut broadcast whose icon is that bitmap and whose intent reopens
 * GameDetailsActivity for the same game.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the cover of a game just added to the favourites and asks the launcher for a home-screen
 * shortcut that reopens its details and starts it (AUTOSTART_GAME).
 */
public class CoverBitmapTarget extends CustomTarget<Bitmap> {

    private final GameDetailsActivity activity;

    /**
     * Width and height are the size Glide loads the bitmap at, so they set the shortcut icon's
     * size.
     */
    public CoverBitmapTarget(GameDetailsActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // The bitmap can arrive after the screen has closed.
        if (activity.isDestroyed() || activity.isFinishing() || activity.gameDetails == null) {
            return;
        }
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // Asks the launcher not to add a second icon when one for this shortcut already exists.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.gameDetails.getName());
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        Intent shortcutIntent = new Intent(activity, GameDetailsActivity.class);
        // The id, name and state are read from gameDetails now. Later taps on the icon start
        // GameDetailsActivity with these values, even if the game has changed since.
        shortcutIntent.putExtra(GameDetailsActivity.GAME_ID, activity.gameDetails.getId());
        shortcutIntent.putExtra("GAME_NAME", activity.gameDetails.getName());
        shortcutIntent.putExtra("GAME_STATE", activity.gameDetails.getState());
        shortcutIntent.putExtra("AUTOSTART_GAME", true);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // A broadcast returns no result, so whether the shortcut appears is up to the launcher.
        activity.sendBroadcast(shortcut);
    }

    /**
     * Nothing to release: the bitmap is used only inside onResourceReady and is not kept.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
