/*
 * Lets a stream of id lists flatMap into saveLastPlayedGames, so each emitted list replaces the
 * last played order stored in the database.
 */
package com.gartaren.remotrcloud.repositories;

import java.util.List;

import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/**
 * Stores the last played game ids that the backend sent.
 */
public class LastPlayedIdsMapper implements Function<List<String>, CompletableSource> {

    public final GamesRepository repository;

    public LastPlayedIdsMapper(GamesRepository repository) {
        this.repository = repository;
    }

    @Override
    public CompletableSource apply(List<String> ids) {
        return repository.saveLastPlayedGames(ids);
    }
}
