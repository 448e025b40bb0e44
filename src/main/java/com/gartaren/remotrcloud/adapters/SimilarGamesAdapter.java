/*
 * RecyclerView adapter for the similar-games row. Each row shows a cover and a name, and the row's
 * click passes its game to the listener. The list is a public field that the adapter only reads.
 */
package com.gartaren.remotrcloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.vortex.R;

import java.util.ArrayList;
import java.util.List;

/** A row of game covers with their names; a tap hands the game to the listener. */
public class SimilarGamesAdapter extends RecyclerView.Adapter<SimilarGamesAdapter.ViewHolder> {

    public interface OnGameClickListener {
        void onGameClick(GameModel game);
    }

    /**
     * The adapter never notifies itself, so replacing or changing this list must be followed by a
     * notify call.
     */
    public List<GameModel> games = new ArrayList<>();

    private final Context context;
    private final OnGameClickListener listener;

    public SimilarGamesAdapter(Context context, OnGameClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // False because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.similar_game_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click lambda keeps this bind's game. A recycled holder gets a new listener
        // on its next bind.
        final GameModel game = games.get(position);
        holder.title.setText(game.getName());
        // centerCrop fills the cover view and cuts off whatever does not fit its shape.
        Glide.with(context).load(game.getCoverUrl()).centerCrop().into(holder.cover);
        holder.itemView.setOnClickListener(view -> listener.onGameClick(game));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * The two views are looked up once per holder, not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title_text);
        }
    }
}
