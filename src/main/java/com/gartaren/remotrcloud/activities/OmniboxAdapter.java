/*
 * Supplies a searchable list of games to a list widget and reports which game the user picked.
 * setGames stores the full list and shows all of it. SearchFilter builds a matching subset on the
 * filter's worker thread and sorts it by relevance. publishResults then swaps it in as
 * filteredGames, which getCount, getItem and getView all read. Each row calls the
 * ItemClickListener on a tap, or when the D-pad center or gamepad A key is released. An optional
 * ResultCountListener receives the match count from every filter pass.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.gartaren.vortex.R;

import client.app.core.search.SearchRelevanceComparator;

import com.gartaren.remotrcloud.models.GameModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class OmniboxAdapter extends ArrayAdapter implements Filterable {

  public final ItemClickListener itemClickListener;
  public List<GameModel> allGames;
  public List<GameModel> filteredGames;
  public SearchFilter filter;
  public ResultCountListener resultCountListener;

  public OmniboxAdapter(Context context, int resource, ItemClickListener itemClickListener) {
    // The superclass gets an empty list. Counts and items come from filteredGames through the
    // overrides below.
    super(context, resource, R.id.title, Collections.emptyList());
    this.itemClickListener = itemClickListener;
  }

  public void setGames(List<GameModel> games) {
    // Both fields refer to the same list until a filter result replaces filteredGames.
    allGames = games;
    filteredGames = games;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // Returns zero before setGames, so the widget shows no rows.
    return filteredGames != null ? filteredGames.size() : 0;
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new SearchFilter();
    }
    return filter;
  }

  @Override
  public Object getItem(int position) {
    // The position indexes the filtered list, not allGames.
    return filteredGames.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so a row's id changes whenever the filter result changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new row is inflated and its holder is attached with setTag, and a recycled row gets its
    // holder back with getTag. Both branches rebind the text, listeners and cover, because a
    // recycled row still shows its previous game.
    if (convertView == null) {
      convertView =
          LayoutInflater.from(getContext())
              .inflate(R.layout.omnibox_item, null);
      ViewHolder viewHolder = new ViewHolder(convertView);

      final GameModel game = filteredGames.get(position);
      viewHolder.title.setText(game.getName());
      viewHolder.categories.setText(game.getCategoriesString());
      viewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
              // ACTION_DOWN and key repeats are consumed without acting, so the selection fires
              // once, on release.
              if (event.getAction() != KeyEvent.ACTION_UP) return true;
              itemClickListener.onItemClick(game);
              return true;
          }

          // Other keys return false so the system still handles them, for example to move focus.
          return false;
        }
      });
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          itemClickListener.onItemClick(game);
        }
      });

      Glide.with(getContext())
          .load(game.getCoverUrl())
          .transition(DrawableTransitionOptions.withCrossFade())
          .into(viewHolder.cover);

      convertView.setTag(viewHolder);
    } else {
      ViewHolder viewHolder = (ViewHolder) convertView.getTag();
      final GameModel game = filteredGames.get(position);
      viewHolder.title.setText(game.getName());
      viewHolder.categories.setText(game.getCategoriesString());
      viewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
              if (event.getAction() != KeyEvent.ACTION_UP) return true;
              itemClickListener.onItemClick(game);
              return true;
          }

          return false;
        }
      });
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          itemClickListener.onItemClick(game);
        }
      });
      // Loading into the same ImageView replaces that view's earlier Glide request, so a recycled
      // row does not end up showing the old cover.
      Glide.with(getContext())
          .load(game.getCoverUrl())
          .transition(DrawableTransitionOptions.withCrossFade())
          .into(viewHolder.cover);
    }

    return convertView;
  }

  public static class ViewHolder {
    public final View itemView;
    public TextView title;
    public TextView categories;
    public ImageView cover;

    public ViewHolder(View itemView) {
      // bind runs before itemView is assigned and fills title, categories and cover through the
      // generated binding.
      ButterKnife.bind(this, itemView);
      this.itemView = itemView;
    }
  }

  public class SearchFilter extends Filter {

    @Override
    public FilterResults performFiltering(CharSequence query) {
      final FilterResults filterResults = new FilterResults();
      final List<GameModel> results = new LinkedList<>();

      // A null query becomes the empty string, which every name contains, so every game matches.
      String text = query != null && query.toString() != null ? query.toString().toLowerCase() : "";

      // allGames is read here, so setGames must have run before any filtering starts.
      for (int i = 0; i < allGames.size(); i++) {
        GameModel game = allGames.get(i);
        String lowerText = text.toLowerCase(Locale.getDefault());

        boolean valid;
        // Checks run in order: name, then joined categories, then search tags, and the first hit
        // accepts the game. A game with no name matches any query.
        if (game.getName() == null || game.getName()
            .toLowerCase(Locale.getDefault())
            .contains(lowerText)) {
          valid = true;
        } else if (matchGameCategories(game, lowerText)) {
          valid = true;
        } else if ((game.searchTags == null ? "" : game.searchTags.toLowerCase()).contains(lowerText)) {
          valid = true;
        } else {
          valid = false;
        }

        if (valid) {
          results.add(game);
        }
      }

      // Matches are ordered by a SearchRelevanceComparator built from the lowercased query.
      Collections.sort(results, new SearchRelevanceComparator(text));

      filterResults.values = results;
      filterResults.count = results.size();

      // This runs on the filter's worker thread, so the listener must not touch views directly.
      if (resultCountListener != null) {
        resultCountListener.onResultCount(filterResults.count);
      }
      return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
      //noinspection unchecked
      filteredGames = (List<GameModel>) results.values;
      // An empty result invalidates the data set instead of only notifying a change.
      if (results.count > 0) {
        notifyDataSetChanged();
      } else {
        notifyDataSetInvalidated();
      }
    }
  }

  private boolean matchGameCategories(GameModel game, String text) {
    // categories are joined without a separator before matching
    String categoriesValue;
    // Example: categories {"Action", "RPG"} become "actionrpg", so the query "nrp" matches across
    // the boundary. Null or empty categories become "", which only the empty query matches.
    if (game.categories != null && game.categories.length != 0) {
      StringBuilder builder = new StringBuilder();
      for (String category : game.categories) {
        builder.append(category.toLowerCase());
      }
      categoriesValue = builder.toString();
    } else {
      categoriesValue = "";
    }
    return categoriesValue.contains(text);
  }

  /**
   * Receives the game of the row that was tapped or selected with the D-pad center or A key.
   */
  public interface ItemClickListener {

    void onItemClick(GameModel game);
  }

  /**
   * Receives the match count after each filter pass.
   */
  public interface ResultCountListener {

    void onResultCount(int count);
  }
}
