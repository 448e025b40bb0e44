/*
 * Serves game data from ApiService as RxJava streams and keeps two local copies. The whole games
 * list lives in gamesList, which getGamesList refreshes and getGames and getGame read. The last
 * played order is recorded by saveRecentlyPlayed in the session preferences, which also queues
 * background work. saveLastPlayedGames writes an id order into the database. loadDashboard keeps
 * its subscription so that cancel, or a new load, stops the old one.
 */
package com.gartaren.remotrcloud.repositories;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.db.AppDatabase;
import com.gartaren.remotrcloud.models.DashboardModel;
import com.gartaren.remotrcloud.models.DefaultResponseModel;
import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.models.GamepadMappingResponseModel;
import com.gartaren.remotrcloud.models.GamesListModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.remotrcloud.usecase.dashboard.RefreshLastPlayedWork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.core.api.ApiService;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import app.data.local.dao.GameDao;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Games from the API, with the list of all games cached in memory and the last played games kept in the database.
 */
public class GamesRepository {

    public final AccountManager userSession;

    public final ApiService api;

    public final AppDatabase database;

    /** The last loaded list of all games, null until one is loaded. */
    public volatile GamesListModel gamesList;

    /**
     * The dashboard request in flight, or null when none is running.
     */
    public Disposable dashboardDisposable;

    public GamesRepository(AccountManager userSession, ApiService api, AppDatabase database) {
        this.userSession = userSession;
        this.api = api;
        this.database = database;
    }

    public Single<GamesListModel> getGamesList() {
        // Any reply replaces the cache, whatever its status, but only when the call succeeds.
        return api.getGamesList().doOnSuccess(list -> gamesList = list);
    }

    public Single<List<GameModel>> getGames(boolean refresh) {
        GamesListModel cached = gamesList;
        // The cache serves only non-refresh calls and only when it holds games; an empty or
        // missing list always goes back to the API.
        if (!refresh && cached != null && cached.getResponseList() != null && !cached.getResponseList().isEmpty()) {
            return Single.just(cached.getResponseList());
        }
        return getGamesList().map(GamesRepository::listOf);
    }

    public Single<List<GameModel>> getFavorites(boolean refresh) {
        // Favorites are never cached; each call asks for the session's user id.
        return api.getFavorites(userSession.getUserId()).map(GamesRepository::listOf);
    }

    public Single<List<GameModel>> getGamesByCategory(String lowerCaseName) {
        return api.getGamesByCategory(lowerCaseName).map(GamesRepository::listOf);
    }

    public Single<GameModel> getGame(String id) {
        // Searches the cached or freshly loaded list first; only an id not found there triggers a
        // details request, whose reply is used as the GameModel.
        return getGames(false).flatMap(games -> {
            for (GameModel game : games) {
                if (id.equals(game.getId())) {
                    return Single.just(game);
                }
            }
            return api.getGameDetails(id).map(details -> (GameModel) details);
        });
    }

    public Single<GamepadMappingResponseModel> getMapping(String gameId) {
        return api.getGamepadMapping(gameId);
    }

    public Single<DefaultResponseModel> updateGamepadMapping(String gameId, GamepadMappingModel mapping) {
        return api.saveGamepadMapping(gameId, mapping);
    }

    /** Tells the backend the game was played, keeps the id locally, most recent first, and has the stored list refreshed. */
    public Single<DefaultResponseModel> saveRecentlyPlayed(String gameId) {
        // Runs only after the backend call succeeds, whatever status the reply carries. Example:
        // stored ids a,b,c and a play of b give b,a,c.
        return api.addLastPlayed(gameId).doOnSuccess(response -> {
            List<String> ids = getLocalLastPlayedIds();
            ids.remove(gameId);
            ids.add(0, gameId);
            userSession.preferences.edit().putString("last_played_ids", TextUtils.join(",", ids)).apply();
            // With KEEP, a refresh_last_played work that is still pending or running turns this
            // request into a no-op.
            RemotrCloud.instance.appComponent.workManagerProvider.get().enqueueUniqueWork("refresh_last_played",
                    ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(RefreshLastPlayedWork.class).build());
        });
    }

    /** Round trip times in ms of five pings. */
    public Single<List<Long>> testConnection() {
        // Blocks the subscribing thread for five pings in a row, so it must be subscribed off the
        // main thread; one failed ping fails the whole Single.
        return Single.fromCallable(() -> {
            List<Long> times = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                long start = System.nanoTime();
                api.ping().blockingGet();
                // Integer division truncates, so 2,999,999 ns counts as 2 ms.
                times.add((System.nanoTime() - start) / 1_000_000L);
            }
            return times;
        });
    }

    public void loadDashboard(Consumer<DashboardModel> onSuccess, Action onError) {
        // Disposing the previous load first means only the latest caller's callbacks can run.
        cancel();
        dashboardDisposable = api.getDashboard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dashboard -> {
                    // A non-success status and a thrown error both end in onError.
                    if (dashboard.getStatus() == ResponseStatus.SUCCESS) {
                        onSuccess.accept(dashboard);
                    } else {
                        onError.run();
                    }
                }, throwable -> onError.run());
    }

    public void cancel() {
        if (dashboardDisposable != null) {
            dashboardDisposable.dispose();
            // Cleared so that a second cancel does nothing.
            dashboardDisposable = null;
        }
    }

    /** Marks exactly these games, by instance id, as last played, in this order. */
    public Completable saveLastPlayedGames(List<String> ids) {
        // The transaction keeps readers from seeing the cleared state before the new order is
        // written. Example: [x, y] sets x to 0 and y to 1; an empty list only clears.
        return Completable.fromAction(() -> database.runInTransaction(() -> {
            GameDao dao = database.getGameDao();
            dao.clearLastPlayed();
            for (int i = 0; i < ids.size(); i++) {
                dao.setLastPlayed(ids.get(i), i);
            }
        }));
    }

    /** The same with the ids saved locally by saveRecentlyPlayed. */
    public Completable saveLastPlayedGames() {
        // defer reads the preferences when the Completable is subscribed, not when it is built.
        return Completable.defer(() -> saveLastPlayedGames(getLocalLastPlayedIds()));
    }

    private List<String> getLocalLastPlayedIds() {
        SharedPreferences preferences = userSession.preferences;
        String saved = preferences.getString("last_played_ids", "");
        List<String> ids = new ArrayList<>();
        // An empty string means no ids; split would otherwise give one empty id. The ArrayList
        // copy is mutable, which saveRecentlyPlayed needs for remove and add.
        if (!saved.isEmpty()) {
            ids.addAll(Arrays.asList(saved.split(",")));
        }
        return ids;
    }

    private static List<GameModel> listOf(GamesListModel model) {
        List<GameModel> games = model.getResponseList();
        // A missing list becomes an empty one.
        return games != null ? games : new ArrayList<>();
    }
}
