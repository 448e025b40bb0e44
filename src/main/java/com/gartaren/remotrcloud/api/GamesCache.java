/*
 * In-memory map from category name to its games list, open to several threads because it is a
 * ConcurrentHashMap.
 */
package com.gartaren.remotrcloud.api;

import com.gartaren.remotrcloud.models.GameModel;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Games lists kept in memory by category.
 */
public class GamesCache {

    private final ConcurrentHashMap<String, List<GameModel>> games = new ConcurrentHashMap<>();

    public List<GameModel> getGames(String category) {
        // Null when nothing was stored for this category.
        return games.get(category);
    }

    public void putGames(String category, List<GameModel> list) {
        // Replaces any list already stored for the category; a null category or list throws
        // NullPointerException.
        games.put(category, list);
    }
}
