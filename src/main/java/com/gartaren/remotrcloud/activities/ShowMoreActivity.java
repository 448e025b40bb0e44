/*
 * Shows a scrollable grid of games for one of several list modes and loads the list for that mode
 * from the games repository. onCreate picks the mode from the launching intent, builds the adapter
 * and the loading/error/content switcher, and sets the toolbar title. It then either shows a list
 * passed in as JSON or calls loadGames. loadGames starts an Rx request on the IO scheduler and
 * delivers the result to the adapter on the main thread. Requests are collected in one
 * CompositeDisposable that onDestroy disposes. A static flag lets onResume reload once after
 * something else asks for it.
 */
package com.gartaren.remotrcloud.activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.gartaren.remotrcloud.di.AppComponent;
import com.gartaren.remotrcloud.repositories.GamesRepository;
import app.client.core.widgets.StateViewController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.gartaren.remotrcloud.adapters.ShowMoreAdapter;
import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.vortex.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class ShowMoreActivity extends ActionBarActivity {

    /**
     * Chosen by the "Mode" intent extra; onCreate falls back to ALL when that extra is missing,
     * and the mode picks both the toolbar title and the query in loadGames.
     */
    public enum ListMode {
        POPULAR,
        RECENTLY_ADDED,
        FAVORITES,
        CATEGORY,
        COMING_SOON,
        ALL
    }

    /**
     * Holds every request started by loadGames so onDestroy can cancel them all at once, including
     * ones still in flight.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Static, so it is shared by all instances and survives this activity being recreated;
     * onResume clears it before reloading, so each time it is set it causes at most one reload.
     */
    public static boolean pendingReload = false;

    @Inject public GamesRepository gameRepository;

    @BindView(R.id.grid_rv) public RecyclerView grid;
    @BindView(R.id.loading) public ProgressBar loading;
    @BindView(R.id.error_refresh_layout) public View errorRefreshView;

    public ShowMoreAdapter adapter;

    public ListMode listMode;
    public StateViewController stateView;
    /**
     * For CATEGORY this is the category name from the intent, and loadGames reuses it in lower
     * case as the query key, so it must be set before loadGames runs.
     */
    public String title = "";
    public Unbinder unbinder;
    /**
     * Non-null only when the list came in through the "ContentJson" extra; onCreate uses that to
     * skip the network load.
     */
    public List<GameModel> games;


    /**
     * Static entry point used by the retry listener; it simply runs loadGames again with the
     * current mode.
     */
    public static void refresh(ShowMoreActivity activity) {
        activity.loadGames();
    }

    /**
     * Each branch subscribes on the IO scheduler and observes on the main thread, so adapter and
     * state-view updates happen on the UI thread. Any error shows the same "check internet"
     * message, and a retry comes back through refresh.
     */
    public final void loadGames() {
        switch (listMode) {
            case ALL:
            {
                Disposable d = gameRepository.getGames(true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(gameModels -> {
                                    adapter.setGames(gameModels);
                                    stateView.showContent();
                                }, throwable -> stateView.showError(getString(R.string.error_check_internet))
                        );

                disposables.add(d);

                break;
            }
            case COMING_SOON:
            {
                // Filters on the IO thread inside map, so only the matching games reach the main
                // thread. This branch assigns adapter.games and calls notifyDataSetChanged itself
                // instead of calling setGames.
                Disposable d = gameRepository.getGamesList()
                        .subscribeOn(Schedulers.io())
                        .map(gamesListModel -> {
                            // Keeps only coming-soon games, in their original order. An
                            // empty response gives an empty list.
                            List<GameModel> gameModelList = gamesListModel.getResponseList();

                            List<GameModel> resultGames = new LinkedList<>();
                            for (int i = 0; i < gameModelList.size(); i++) {
                                GameModel gameModel = gameModelList.get(i);
                                if (gameModel.getState() == GameModel.COMING_SOON) {
                                    resultGames.add(gameModel);
                                }
                            }

                            return resultGames;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(gameModels -> {
                            adapter.games = gameModels;
                            adapter.notifyDataSetChanged();
                            stateView.showContent();
                        }, throwable -> stateView.showError(getString(R.string.error_check_internet)));

                disposables.add(d);

                break;
            }
            case POPULAR:
            {
                // Popular means the first third of the full list, by integer division: 10 games
                // keep indices 0–2 (3 games), and 2 games give subList(0, 0), which is empty.
                Disposable d = gameRepository.getGames(true)
                        .subscribeOn(Schedulers.io())
                        .map(gameModelList -> gameModelList.subList(0, gameModelList.size() / 3))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(gameModels -> {
                            adapter.setGames(gameModels);
                            stateView.showContent();
                        }, throwable -> stateView.showError(getString(R.string.error_check_internet)));

                disposables.add(d);
                break;
            }
            case RECENTLY_ADDED: {

                Disposable d = gameRepository.getGamesList()
                        .subscribeOn(Schedulers.io())
                        .map(gamesListModel -> {
                            // Copies into a new LinkedList before reversing, so the repository's
                            // own response list is not reordered; the last game in the response
                            // comes first.
                            List<GameModel> result = new LinkedList<>(gamesListModel.getResponseList());
                            Collections.reverse(result);
                            return result;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(gameModels -> {
                            adapter.setGames(gameModels);
                            stateView.showContent();
                        }, throwable -> stateView.showError(getString(R.string.error_check_internet)));

                disposables.add(d);

                break;

            }
            case FAVORITES: {
                Disposable d = gameRepository.getFavorites(true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(gameModels -> {
                            adapter.setGames(gameModels);
                            stateView.showContent();
                        }, throwable -> stateView.showError(getString(R.string.error_check_internet)));

                disposables.add(d);

                break;
            }
            case CATEGORY:
            {
                // Lower-cases the display title to form the key passed to getGamesByCategory, for
                // example "Racing" becomes "racing".
                final String categoryName = title.toLowerCase();
                Disposable d = gameRepository.getGamesByCategory(categoryName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(gameModels -> {
                            adapter.setGames(gameModels);
                            stateView.showContent();
                        }, throwable -> stateView.showError(getString(R.string.error_check_internet)));

                disposables.add(d);
                break;
            }
        }

        // Runs after the request is set up. Because results are observed on the main thread and
        // this method also runs there, the loading view appears first and is later replaced by
        // showContent or showError.
        stateView.showLoading();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs on every key event before normal dispatch, and expands or collapses the toolbar
        // depending on whether the top of the grid is in view. An empty grid counts as being at
        // the top.
        RecyclerView.LayoutManager lm = grid.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager)lm;
            int firstVisiblePosition = glm.findFirstCompletelyVisibleItemPosition();

            if (firstVisiblePosition == 0 || grid.getChildCount() == 0) {
                actionBarLayout.setExpanded(true);
            } else {
                actionBarLayout.setExpanded(false);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pulls shared objects from the app component; gameRepository and repository come from the
        // same repositoryProvider.
        AppComponent appComponent = getComponent();
        gson = appComponent.gsonProvider.get();
        repository = appComponent.repositoryProvider.get();
        settings = appComponent.settingsProvider.get();
        appComponent.configProvider.get();
        appComponent.sessionProvider.get();
        gameRepository = appComponent.repositoryProvider.get();

        if (grid instanceof  VerticalGridView) {
            // set onChildViewHolderSelectedListener
            final int numColumns = getResources().getInteger(R.integer.last_played_column_count);
            ((VerticalGridView)grid).setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);

                    // the toolbar stays expanded only while the first row is selected
                    if (position < numColumns) {
                        actionBarLayout.setExpanded(true);
                    } else {
                        actionBarLayout.setExpanded(false);
                    }
                }
            });
        }

        // An intent without a "Mode" extra shows the full game list.
        ListMode mode = (ListMode) getIntent().getSerializableExtra("Mode");
        if ( mode != null) {
            listMode = mode;
        } else {
            listMode = ListMode.ALL;
        }
        adapter = new ShowMoreAdapter(this);


        // Switches between the error layout, the grid and the spinner; a retry tap reruns the
        // current mode's query.
        stateView = new StateViewController(errorRefreshView, grid, loading);
        stateView.retryListener = new StateViewController.RetryListener() {
            @Override
            public void onRetry() {
                ShowMoreActivity.refresh(ShowMoreActivity.this);
            }
        };

        // A caller can pass the list already serialized as JSON; it is parsed with a TypeToken for
        // List<GameModel> and shown at once, so no request is made.
        final String initialJson = getIntent().getStringExtra("ContentJson");
        if (initialJson != null) {
            Type listType = new TypeToken<List<GameModel>>() {
            }.getType();

            games = gson.fromJson(initialJson, listType);
            adapter.setGames(games);
            stateView.showContent();
        }

        // Binds the @BindView fields against the window's decor view; grid, loading and
        // errorRefreshView are set from here on.
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());

        // Runs before loadGames because CATEGORY queries by this title.
        switch (listMode) {
            case POPULAR: {
                title = getString(R.string.popular_games);
                break;
            }
            case RECENTLY_ADDED: {
                title = getString(R.string.recently_added);
                break;
            }
            case FAVORITES: {
                title = getString(R.string.favorites);
                break;
            }
            case CATEGORY: {
                title  = getIntent().getStringExtra("CategoryName");
                break;
            }
            case COMING_SOON: {
                title = getString(R.string.coming_soon);
                break;
            }
            case ALL: {
                title = getString(R.string.all_games);
                break;
            }
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
            // Loads the back arrow as a vector and tints it with the white text color before using
            // it as the up indicator.
            VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
            drawable.setColorFilter(getResources().getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(drawable);
        }

        grid.setAdapter(adapter);

        // Fetches from the repository only when no list was passed in the intent.
        if (games == null) {
            loadGames();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_showmore;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through the back dispatcher, so it behaves the same as the
        // system back action.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pendingReload) {
            pendingReload = false;
            loadGames();
        }
    }
}
