/*
 * Click listener bound to one game tile that opens that game's details through Navigator.
 */
package client.app.core.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cloud.client.core.navigation.Navigator;

import com.gartaren.remotrcloud.models.GameModel;

/**
 * Opens the game's details screen when its tile is clicked.
 */
public class GameClickListener implements View.OnClickListener {

    public final RecyclerView.Adapter adapter;
    public final GameModel game;

    public GameClickListener(RecyclerView.Adapter adapter, GameModel game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's context starts the navigation, so the listener needs no activity
        // reference.
        Navigator.openGame(v.getContext(), game);
    }
}
