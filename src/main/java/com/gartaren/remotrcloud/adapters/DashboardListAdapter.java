/*
 * Shows one horizontal row of game tiles from the games list. Each tile shows the game's name, a
 * license or included label and a cover loaded with a cross-fade. The list must be set before the
 * adapter is attached, because both the item count and binding read it directly. Clicking a tile
 * opens whichever game that holder was last bound to.
 */
package com.gartaren.remotrcloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cloud.client.core.navigation.Navigator;
import app.media.image.requests.ImageRequests;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.gartaren.remotrcloud.models.DashboardGameModel;
import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.vortex.R;

import java.util.List;

public class DashboardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The click handler is attached once, but it reads game at click time, so a recycled holder
     * opens the game from its latest bind.
     */
    public static class GameTileViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView includedText;
        public ImageView cover;
        public CardView cardView;

        /**
         * Set on each bind, and null until the first bind.
         */
        public GameModel game;

        public GameTileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openGame(v.getContext(), game);
                }
            });
        }
    }

    public final Context context;
    public final LayoutInflater inflater;

    /**
     * Must be non-null once the adapter is attached, because getItemCount reads its size without a
     * check.
     */
    public List<DashboardGameModel> games;

    public DashboardListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dashboard_card, parent, false);
        return new GameTileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GameTileViewHolder gameTileViewHolder = (GameTileViewHolder) viewHolder;
        DashboardGameModel game = games.get(position);

        gameTileViewHolder.game = game;
        gameTileViewHolder.title.setText(game.getName());
        // The second label shows either the license-required text or the included text, depending
        // on the game's license flag.
        if (game.isLicenseRequired()) {
            gameTileViewHolder.includedText.setText(R.string.license_required_title);
        } else {
            gameTileViewHolder.includedText.setText(R.string.included);
        }
        // The cover is loaded on every bind, including for a recycled holder, so the image always
        // matches the new game.
        ImageRequests.prepare(Glide.with(context).load(game.getCoverUrl())).transition(DrawableTransitionOptions.withCrossFade()).into(gameTileViewHolder.cover);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
