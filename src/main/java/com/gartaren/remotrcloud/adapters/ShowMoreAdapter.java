/*
 * Feeds a RecyclerView with game tiles inflated from showmore_card. setGames swaps the whole list
 * and refreshes every row. onBindViewHolder fills one recycled holder from a GameModel: click
 * listener, title, favorite marker, state and badge labels, and a cover loaded with Glide. Holders
 * are reused, so each optional view is set to visible or gone on every bind, not only when it is
 * shown.
 */
package com.gartaren.remotrcloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import client.app.core.adapters.GameClickListener;
import client.app.core.images.UnavailableCoverTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.vortex.R;

import androidx.core.view.ViewCompat;

import java.util.Collections;
import java.util.List;

public class ShowMoreAdapter
    extends RecyclerView.Adapter {
    public List<GameModel> games;
    public final Context context;
    public final LayoutInflater inflater;

    public ShowMoreAdapter(Context context) {
        // Starts with an immutable empty list, which the adapter only reads; setGames replaces it.
        this.games = Collections.emptyList();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setGames(List<GameModel> games) {
        // The list is stored as given, not copied; notifyDataSetChanged rebinds all rows.
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setGames counts as empty.
        return games == null ? 0 : games.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GameTileViewHolder holder = (GameTileViewHolder) viewHolder;
        final GameModel game = games.get(position);
        // A new listener carrying the adapter and the current game is attached on each bind, so a
        // recycled tile refers to the game it now shows.
        holder.itemView.setOnClickListener(new GameClickListener(this, game));
        holder.title.setText(game.getName());

        if(game.isFavorite()) {
            holder.favorite.setVisibility(View.VISIBLE);
        } else {
            holder.favorite.setVisibility(View.GONE);
        }

        // View elevation is given in pixels, so this is 32 px whatever the screen density.
        ViewCompat.setElevation(holder.labelLayout, 32.0f);
        // A coming-soon game shows its label and loads the cover with
        // UnavailableCoverTransformation.
        if(game.getState() == GameModel.COMING_SOON) {
            holder.comingSoon.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(game.getCoverUrl()).apply(new RequestOptions().transform(new UnavailableCoverTransformation())).transition(DrawableTransitionOptions.withCrossFade()).into(holder.cover);
        } else {
            holder.comingSoon.setVisibility(View.GONE);
            Glide.with(this.context).load(game.getCoverUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.cover);
        }

        // A game under maintenance shows its label and loads the cover with the same transformation.
        if(game.getState() == GameModel.UNDER_MAINTENANCE) {
            holder.maintenance.setVisibility(View.VISIBLE);
            // Glide replaces an earlier request on the same ImageView, so for a maintenance game
            // this transformed load supersedes the plain one started above.
            Glide.with(this.context).load(game.getCoverUrl()).apply(new RequestOptions().transform(new UnavailableCoverTransformation())).transition(DrawableTransitionOptions.withCrossFade()).into(holder.cover);
        } else {
            holder.maintenance.setVisibility(View.GONE);
            // A coming soon cover was already loaded with its transformation above
            if (game.getState() != GameModel.COMING_SOON) {
                // Reached for states that are neither coming soon nor under maintenance; the cover
                // was already requested above with the same options, and this request replaces
                // that one.
                Glide.with(this.context).load(game.getCoverUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.cover);
            }
        }

        // Every tile shows one of two texts: license required or included.
        if (game.isLicenseRequired()) {
            holder.includedText.setText(R.string.license_required_title);
        } else {
            holder.includedText.setText(R.string.included);
        }

        if(game.isDemo()) {
            holder.demo.setVisibility(View.VISIBLE);
        } else {
            holder.demo.setVisibility(View.GONE);
        }

        if(game.isHot()) {
            holder.hot.setVisibility(View.VISIBLE);
        } else {
            holder.hot.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = this.inflater.inflate(R.layout.showmore_card, parent, false);
        return new GameTileViewHolder(view);
    }

    public static class GameTileViewHolder
        extends RecyclerView.ViewHolder {

        /**
         * ButterKnife.bind fills the fields below through
         * ShowMoreAdapter$GameTileViewHolder_ViewBinding; they are null before this call.
         */
        public GameTileViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public ViewGroup labelLayout;

        public TextView hot;
        public TextView demo;

        public TextView title;

        public TextView includedText;
        public FrameLayout favorite;

        public ImageView cover;

        public TextView maintenance;
        public TextView comingSoon;
    }
}
