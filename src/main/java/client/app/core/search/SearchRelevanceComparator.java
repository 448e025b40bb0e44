/*
 * Sorts games by a rank computed from the lowercased name and the lowercased query, then
 * alphabetically by lowercased name. Both are lowered with the default locale on every comparison.
 */
package client.app.core.search;

import com.gartaren.remotrcloud.models.GameModel;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders search matches: names starting with the query first, then names containing it, then games
 * matched only by category or search tag; equal ranks by name.
 */
public class SearchRelevanceComparator implements Comparator<GameModel> {

    public final String query;

    public SearchRelevanceComparator(String query) {
        // A null query becomes empty, and every name starts with the empty string, so all games
        // rank 0 and sort by name alone.
        this.query = query == null ? "" : query.toLowerCase(Locale.getDefault());
    }

    /**
     * Rank 2 covers every name that lacks the query; the comparator does not check why the game
     * matched.
     */
    public int rank(GameModel game) {
        String name = lowerName(game);
        if (name.startsWith(query)) {
            return 0;
        }
        return name.contains(query) ? 1 : 2;
    }

    @Override
    public int compare(GameModel first, GameModel second) {
        // Rank decides first: the query "ba" puts "Battle" (rank 0) before "Alibaba" (rank 1).
        int byRank = Integer.compare(rank(first), rank(second));
        return byRank != 0 ? byRank : lowerName(first).compareTo(lowerName(second));
    }

    private static String lowerName(GameModel game) {
        return game.getName() == null ? "" : game.getName().toLowerCase(Locale.getDefault());
    }
}
