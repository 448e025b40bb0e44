/*
 * Runs the dashboard, then reads a serializable destination extra from the launching Intent and
 * from each later one; a Screen.GameDetails destination opens the new details screen.
 */
package com.gartaren.remotrcloud.redesign.main;

import android.content.Intent;
import android.os.Bundle;

import com.gartaren.remotrcloud.Screen;
import com.gartaren.remotrcloud.activities.DashboardActivity;
import com.gartaren.remotrcloud.models.GameModel;

import cloud.client.core.navigation.Navigator;

/**
 * The redesign's home: the dashboard, which then opens the destination an Intent names (from a push message).
 */
public class MainActivity extends DashboardActivity {

    public static final String INTENT_EXTRA_NAVIGATION_DESTINATION = "INTENT_EXTRA_NAVIGATION_DESTINATION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigate(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent leaves getIntent unchanged, so the new Intent is read directly.
        navigate(intent);
    }

    private void navigate(Intent intent) {
        Object destination = intent.getSerializableExtra(INTENT_EXTRA_NAVIGATION_DESTINATION);
        // Any other or missing destination is ignored; the GameModel passed on holds only the game
        // id.
        if (destination instanceof Screen.GameDetails) {
            GameModel game = new GameModel();
            game.id = ((Screen.GameDetails) destination).gameId;
            Navigator.INSTANCE.goToNewGameDetailsActivity(this, game);
        }
    }
}
