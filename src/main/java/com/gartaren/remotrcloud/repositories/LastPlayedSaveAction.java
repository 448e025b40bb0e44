/*
 * Runs saveLastPlayedGames on the ids kept in preferences and blocks the calling thread until the
 * database write completes or throws.
 */
package com.gartaren.remotrcloud.repositories;

import io.reactivex.functions.Action;

/**
 * Stores the last played game ids kept on this device (guests).
 */
public class LastPlayedSaveAction implements Action {

    public final GamesRepository repository;

    public LastPlayedSaveAction(GamesRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        repository.saveLastPlayedGames().blockingAwait();
    }
}
