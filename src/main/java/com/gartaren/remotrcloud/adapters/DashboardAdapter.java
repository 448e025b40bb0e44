/*
 * Feeds the dashboard's vertical list. Row 0 is a featured block of up to four hot games. The next
 * rows are the fixed lists named by the keys in categoryOrder, then one row per Category, and the
 * last row is a footer button. Every list row holds a horizontal RecyclerView, and each bind gives
 * it a new DashboardListAdapter filled from model or from a Category. All such rows share one view
 * pool, so game tiles are reused across rows. Callers fill model, categoryOrder, categories and
 * footerClickListener. These are read at bind or click time, so changes only show after a notify
 * call.
 */
package com.gartaren.remotrcloud.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cloud.client.core.navigation.Navigator;
import app.media.image.requests.ImageRequests;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.gartaren.remotrcloud.activities.ShowMoreActivity;
import com.gartaren.remotrcloud.models.DashboardGameModel;
import com.gartaren.remotrcloud.models.DashboardModel;
import com.gartaren.remotrcloud.views.DashboardLayoutManager;
import com.gartaren.remotrcloud.views.VectorCompatButton;
import com.gartaren.remotrcloud.views.dashboard.PopOutView;
import com.gartaren.vortex.R;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One extra dashboard row. The name is shown as the row's title and is also passed to
     * ShowMoreActivity as "CategoryName". The games become that row's tile list.
     */
    public static class Category {
        public final String name;
        public final List<DashboardGameModel> games;

        public Category(String name, List<DashboardGameModel> games) {
            this.name = name;
            this.games = games;
        }
    }

    /**
     * Rows that follow the fixed lists. The entry for a given position is found at index position
     * - categoryOrder.size() - 1.
     */
    public final List<Category> categories;
    /**
     * Keys for the fixed lists, one row each, starting at position 1. The keys that are handled
     * are FAVORITES, LAST_PLAYED, POPULAR and RECENTLY_ADDED, and a row with any other key is
     * hidden.
     */
    public List<String> categoryOrder;

    /**
     * Source of the hot games and the four fixed lists. It must be non-null before a fixed-list
     * row with a known key binds, because that branch reads it without a null check.
     */
    public DashboardModel model;
    /**
     * Read at click time by the footer holder, so it can be set after the footer is created. A
     * null value makes the click do nothing.
     */
    public View.OnClickListener footerClickListener;

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * A single pool given to every horizontal row, so tiles scrolled out of one row can be reused
     * in another.
     */
    public final RecyclerView.RecycledViewPool recycledViewPool;

    public DashboardAdapter(Context context) {
        this.categories = new ArrayList<>();
        this.context = context;
        this.categoryOrder = new ArrayList<>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            default:
                break;
            case 1: {
                View view = inflater.inflate(R.layout.dashboard_single_line, parent, false);
                ViewHolder1 horizontalViewHolder = new ViewHolder1(view);
                // The list is horizontal and not reversed. Fixed size lets the nested RecyclerView
                // skip a relayout when its adapter content changes.
                DashboardLayoutManager dashboardLayoutManager = new DashboardLayoutManager(horizontalViewHolder.category.getContext(), LinearLayoutManager.HORIZONTAL, false);
                horizontalViewHolder.category.setLayoutManager(dashboardLayoutManager);
                horizontalViewHolder.category.setHasFixedSize(true);
                horizontalViewHolder.category.setRecycledViewPool(recycledViewPool);
                viewHolder = horizontalViewHolder;
                break;
            }
            case 0: {
                View view = inflater.inflate(R.layout.dashboard_featured, parent, false);
                viewHolder = new ViewHolder0(view);
                break;
            }
            case 2: {
                View view = inflater.inflate(R.layout.dashboard_footer, parent, false);
                viewHolder = new ViewHolderFooter(view);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            default:
                break;
            case 0: {
                ViewHolder0 viewHolder0 = (ViewHolder0) viewHolder;
                // With no model or no hot list, the featured tiles are left as they are.
                if (model != null && model.hotGamesList != null) {
                    // At most four tiles, one per bound view. For example, with two hot games only
                    // tiles 0 and 1 are filled, and tiles 2 and 3 keep whatever they showed
                    // before.
                    for (int i = 0; i < Math.min(model.hotGamesList.size(), 4); i++) {
                        final DashboardGameModel game = model.hotGamesList.get(i);
                        // A null entry skips its tile entirely, so that tile gets no new image,
                        // text or click handler.
                        if (game != null) {
                            String avatarUrl;
                            String avatarDescription;
                            // The first tile is wide, the others are tall
                            if (i == 0) {
                                avatarUrl = game.getWideCoverUrl();
                                avatarDescription = game.getTileDescription();
                            } else {
                                avatarUrl = game.getHighCoverUrl();
                                avatarDescription = game.getName();
                            }
                            // A null or empty URL skips the image load, and the old cover stays in
                            // place.
                            if (avatarUrl != null && !avatarUrl.isEmpty()) {
                                ImageRequests.prepare(Glide.with(context).load(avatarUrl)).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder0.featuredGamesCovers.get(i));
                            }
                            viewHolder0.featuredGamesDescriptions.get(i).setText(avatarDescription);
                            viewHolder0.featuredGames.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The game is captured as a final local, so each tile opens
                                    // the game it was bound with.
                                    Navigator.openGame(context, game);
                                }
                            });
                        }
                    }
                }
                break;
            }
            case 1: {
                ViewHolder1 viewHolder1 = (ViewHolder1) viewHolder;
                // LAST_PLAYED hides this button, and holders are recycled, so it is made visible
                // again before each bind.
                viewHolder1.showMore.setVisibility(View.VISIBLE);
                // An unknown key hides its row, so a recycled holder is shown again first.
                viewHolder.itemView.setVisibility(View.VISIBLE);
                // Positions 1 to categoryOrder.size() are fixed lists. For example, with 3 keys,
                // positions 1 to 3 read keys 0 to 2, and position 4 goes to categories index 0.
                if (position < categoryOrder.size() + 1) {
                    String categoryType = categoryOrder.get(position - 1);
                    DashboardListAdapter dashboardListAdapter;
                    String title;
                    switch (categoryType) {
                        default:
                            viewHolder.itemView.setVisibility(View.GONE);
                            // Returning here leaves the title and nested adapter from any earlier
                            // bind in place, but the row is gone from view.
                            return;
                        case "FAVORITES": {
                            dashboardListAdapter = new DashboardListAdapter(context);
                            dashboardListAdapter.games = model.favoritesGamesList;
                            dashboardListAdapter.notifyDataSetChanged();
                            title = context.getString(R.string.favorites);
                            viewHolder1.showMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(v.getContext(), ShowMoreActivity.class);
                                    intent.putExtra("Mode", ShowMoreActivity.ListMode.FAVORITES);
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        }
                        // Last played has no show-more action. The button is made invisible
                        // instead, and an invisible view takes no clicks.
                        case "LAST_PLAYED": {
                            dashboardListAdapter = new DashboardListAdapter(context);
                            dashboardListAdapter.games = model.lastPlayedGamesList;
                            dashboardListAdapter.notifyDataSetChanged();
                            viewHolder1.showMore.setVisibility(View.INVISIBLE);
                            title = context.getString(R.string.last_played);
                            break;
                        }
                        case "POPULAR": {
                            dashboardListAdapter = new DashboardListAdapter(context);
                            dashboardListAdapter.games = model.popularGamesList;
                            dashboardListAdapter.notifyDataSetChanged();
                            title = context.getString(R.string.popular_games);
                            viewHolder1.showMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(v.getContext(), ShowMoreActivity.class);
                                    intent.putExtra("Mode", ShowMoreActivity.ListMode.POPULAR);
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        }
                        case "RECENTLY_ADDED": {
                            dashboardListAdapter = new DashboardListAdapter(context);
                            dashboardListAdapter.games = model.recentlyAddedGamesList;
                            dashboardListAdapter.notifyDataSetChanged();
                            title = context.getString(R.string.recently_added);
                            viewHolder1.showMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(v.getContext(), ShowMoreActivity.class);
                                    intent.putExtra("Mode", ShowMoreActivity.ListMode.RECENTLY_ADDED);
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        }
                    }
                    viewHolder1.categoryLabel.setText(title);
                    // Passing true makes RecyclerView remove the old adapter's tiles and recycle
                    // them into the shared pool.
                    viewHolder1.category.swapAdapter(dashboardListAdapter, true);
                } else {
                    DashboardListAdapter dashboardListAdapter = new DashboardListAdapter(context);
                    // For example, with 2 keys at position 5 this reads categories index 2.
                    final Category category = categories.get(position - categoryOrder.size() - 1);
                    dashboardListAdapter.games = category.games;
                    dashboardListAdapter.notifyDataSetChanged();
                    viewHolder1.categoryLabel.setText(category.name);
                    viewHolder1.category.swapAdapter(dashboardListAdapter, true);
                    viewHolder1.showMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The category name is captured when the row binds, so the extra
                            // matches the row the user saw.
                            Intent intent = new Intent(context, ShowMoreActivity.class);
                            intent.putExtra("Mode", ShowMoreActivity.ListMode.CATEGORY);
                            intent.putExtra("CategoryName", category.name);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            }
        }
    }

    // Featured games first, then the fixed lists, then the categories, then the footer
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position > 0 && position < categoryOrder.size() + categories.size() + 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // Featured row plus footer row, so the count is at least 2 even when both lists are empty.
        // For example, 2 keys and 3 categories give 7.
        return categoryOrder.size() + 1 + categories.size() + 1;
    }

    /**
     * Non-static so that its click handler can read the adapter's current footerClickListener.
     */
    public class ViewHolderFooter extends RecyclerView.ViewHolder {
        public VectorCompatButton button;

        public ViewHolderFooter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerClickListener != null) {
                        footerClickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * The three lists are parallel: index i of each belongs to the same featured tile.
     */
    public static class ViewHolder0 extends RecyclerView.ViewHolder {
        public List<ImageView> featuredGamesCovers;

        public List<PopOutView> featuredGames;

        public List<TextView> featuredGamesDescriptions;

        public ViewHolder0(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds a nested RecyclerView whose layout manager and pool are set once in
     * onCreateViewHolder, and whose adapter is swapped on every bind.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        public RecyclerView category;
        public TextView categoryLabel;
        public VectorCompatButton showMore;

        public ViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
