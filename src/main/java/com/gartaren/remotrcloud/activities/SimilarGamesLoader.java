/*
 * Picks one category of the game at random and fetches its games on the io scheduler. The list is
 * passed to the details screen's callbacks on the main thread. At most one load is active: every
 * load first cancels the one before.
 */
package com.gartaren.remotrcloud.activities;

import com.gartaren.remotrcloud.models.GameDetailsModel;
import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.remotrcloud.repositories.GamesRepository;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the games of one category of a game, picked at random, for the details screen's similar games.
 */
public class SimilarGamesLoader {

    private final GamesRepository repository;
    private final Random random = new Random();
    /**
     * The running subscription, if any. It is replaced by load and cleared by cancel.
     */
    private Disposable pending;

    public SimilarGamesLoader(GamesRepository repository) {
        this.repository = repository;
    }

    /** A game without categories has no similar games: the callback gets an empty list. */
    public void load(GameDetailsModel game, SimilarGamesSuccessCallback onSuccess, SimilarGamesErrorCallback onError) {
        // Disposes any earlier load first, so a late result from it cannot overwrite this one.
        cancel();
        String[] categories = game.getCategories();
        Single<List<GameModel>> games = categories == null || categories.length == 0
                ? Single.just(Collections.<GameModel>emptyList())
                : repository.getGamesByCategory(categories[random.nextInt(categories.length)].toLowerCase(Locale.US));
        // The callbacks change views, so results are delivered on the main thread.
        pending = games.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Does nothing when no load is pending. After dispose, neither callback is called for that
     * load.
     */
    public void cancel() {
        if (pending != null) {
            pending.dispose();
            pending = null;
        }
    }
}
