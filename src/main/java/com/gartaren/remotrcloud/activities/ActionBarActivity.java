/*
 * Base screen that gives subclasses a toolbar with a game search box. onCreate inflates the
 * subclass layout, binds views and pulls repositories from the app component, and
 * onCreateOptionsMenu wires the SearchView to an OmniboxAdapter that fills the drop-down. The
 * games list is fetched lazily when search is opened, and typing done before it arrives is saved
 * and replayed. Result counts from the adapter resize the drop-down, and back keys close search in
 * stages. A submitted query or "browse all" passes games as JSON to ShowMoreActivity.
 * Subscriptions, the keyboard watcher and view bindings are released in onDestroy.
 */
package com.gartaren.remotrcloud.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.gartaren.remotrcloud.di.AppComponent;
import app.core.common.util.KeyboardWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cloud.client.core.navigation.Navigator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.remotrcloud.models.GamesListModel;
import com.gartaren.remotrcloud.utils.DimensionUtils;
import com.gartaren.vortex.R;

import androidx.core.view.ViewCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides an action bar with a search editbox and menu.
 */
public abstract class ActionBarActivity extends BaseActivity implements KeyboardWatcher.Listener,
        SearchView.OnSuggestionListener,
        OmniboxAdapter.ResultCountListener, View.OnClickListener, OmniboxAdapter.ItemClickListener {

    public Unbinder unbinder;
    public ViewGroup root;
    public Toolbar actionBar;
    public AppBarLayout actionBarLayout;

    public ProgressBar loading;
    public SearchView searchView;
    public SearchView.SearchAutoComplete searchAutoComplete;
    public OmniboxAdapter omniboxAdapter;
    /**
     * Set from the keyboard watcher's callback, so it tracks whether the soft keyboard is showing,
     * not whether the SearchView is expanded.
     */
    public boolean searchOpen = false;
    public InputMethodManager inputMethodManager;
    /**
     * Null until loadSearchGames succeeds; search and browse actions check it to decide whether to
     * fetch.
     */
    public List<GameModel> games = null;
    /**
     * Last count reported by the adapter; the back-key handler reuses it to resize the drop-down.
     */
    public int visibleItemCount = 0;
    /**
     * Disposed in onDestroy, which cancels any games request still in flight.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Typing before the list arrives is held here and replayed once loadSearchGames delivers.
     */
    public String pendingQuery = "";

    /** Loading indicator initial padding only. */
    public int loadingTopPadding = 0;

    /**
     * @return A child activity definition's resource identifier.
     */
    public abstract int getLayoutResource();

    /**
     * Returning false leaves highlight handling to the SearchView.
     */
    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        searchOpen = visible;
    }

    /**
     * Hides the keyboard, clears and collapses the search box, then throws a NullPointerException
     * if the adapter has no item at the position. Returning true stops the SearchView from doing
     * its own suggestion handling.
     */
    @Override
    public boolean onSuggestionClick(int position) {
        inputMethodManager.hideSoftInputFromWindow(searchAutoComplete.getWindowToken(), 0);
        // Stops the window from resizing for the keyboard once it is dismissed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (searchView != null) {
            searchView.setQuery("", false);
            searchView.setIconified(true);
        }
        if (searchAutoComplete.getAdapter().getItem(position) == null) {
            throw null;
        }
        return true;
    }

    /**
     * Only key-up of the gamepad B button or Back is handled, in two stages. If the keyboard is
     * showing, it is hidden, the box collapses only when empty, and the drop-down is resized.
     * Otherwise an expanded search box is cleared and collapsed. Anything else falls through to
     * the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consumed = false;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BUTTON_B:
                case KeyEvent.KEYCODE_BACK:
                    if (searchOpen) {
                        if (inputMethodManager != null && searchAutoComplete != null) {
                            inputMethodManager.hideSoftInputFromWindow(searchAutoComplete.getWindowToken(), 0);
                        }
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        // With text in the box, the first back press only hides the keyboard and
                        // keeps the query.
                        if (searchView != null && searchView.getQuery().toString().isEmpty()) {
                            searchView.setIconified(true);
                        }

                        Display display = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int windowHeight = size.y;
                        int barHeight = 0;
                        TypedValue tv = new TypedValue();
                        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                            barHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                        }
                        int oneRowHeight = DimensionUtils.dpToPx(65.0F);
                        // Caps the drop-down at the window height minus the action bar. If a row
                        // is 195 px, 10 results need 1950 px; a 2000 px window with a 168 px bar
                        // gives 1832 px, so the height becomes 1832.
                        if (searchAutoComplete != null) searchAutoComplete.setDropDownHeight(Math.min(visibleItemCount * oneRowHeight, (windowHeight - barHeight)));
                        consumed = true;
                    } else {
                        if (searchView != null && !searchView.isIconified()) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                            searchView.setQuery("", false);
                            searchView.setIconified(true);
                            consumed = true;
                        }
                    }
                    break;
            }
        }
        // When search is already closed, back reaches the normal handling and can leave the
        // screen.
        return consumed ? true : super.dispatchKeyEvent(event);
    }

    /**
     * Called by the adapter after filtering. It spans the drop-down across the visible frame and
     * makes it tall enough for every row, or as tall as the space under the toolbar if that is
     * smaller. With 195 px rows and 1300 px available (frame bottom 1500, toolbar 200), 4 results
     * give 780 px, while 12 results need 2340 px and are capped at 1300.
     */
    @Override
    public void onResultCount(int count) {
        visibleItemCount = count;
        int oneRowHeight = DimensionUtils.dpToPx(65.0F);
        Rect coordinator = new Rect();
        root.getWindowVisibleDisplayFrame(coordinator);
        int screenBottom = coordinator.bottom;
        // The toolbar layout's height is used as its bottom edge, which assumes it sits at the top
        // of the window.
        int toolbarBottom = actionBarLayout.getHeight();
        int totalRowsHeight = visibleItemCount * oneRowHeight;
        int availableSpace = (screenBottom - toolbarBottom);
        if (totalRowsHeight < availableSpace) {
            searchAutoComplete.setDropDownWidth(coordinator.right - coordinator.left);
            searchAutoComplete.setDropDownHorizontalOffset(coordinator.left);
            searchAutoComplete.setDropDownHeight(visibleItemCount * oneRowHeight);
        }
        else {
            searchAutoComplete.setDropDownWidth(coordinator.right - coordinator.left);
            searchAutoComplete.setDropDownHorizontalOffset(coordinator.left);
            searchAutoComplete.setDropDownHeight((availableSpace));
        }
    }

    /**
     * Runs when the search icon expands the box; the first open starts the games request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                if (games == null) {
                    loadSearchGames();
                } else {
                    omniboxAdapter.setGames(games);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before binding, and the bound views such as loading and
        // actionBarLayout are null until bind returns. The subclass layout must contain every view
        // the bindings require.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        unbinder = ButterKnife.bind(this);

        loading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.accent_gradient_end), PorterDuff.Mode.SRC_IN);
        // Raised so the spinner draws above sibling views with lower elevation.
        ViewCompat.setElevation(loading, 100.0F);

        AppComponent component = getComponent();
        this.gson = component.gsonProvider.get();
        this.gameRepository = component.gameRepositoryProvider.get();
        this.networkRepository = component.networkRepositoryProvider.get();
        // The returned objects are not kept here.
        component.credentialsManagerProvider.get();
        component.dataManagerProvider.get();

        // Unregistering first replaces any watcher already registered for this activity.
        KeyboardWatcher.unregister(this);
        KeyboardWatcher.instances.put(this, new KeyboardWatcher(this, this));

        setSupportActionBar(actionBar);
        // The original padding is saved so the offset listener adds to it rather than compounding
        // its own changes.
        loadingTopPadding = loading.getPaddingTop();

        AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                if (ActionBarActivity.this.loading != null) {
                    // The offset is negative while the app bar scrolls up. With a saved padding of
                    // 40 and an offset of -100, the padding becomes -60, so the spinner moves up
                    // with the bar.
                    ActionBarActivity.this.loading.setPadding(0, verticalOffset + loadingTopPadding, 0, 0);
                }
            }
        };
        actionBarLayout.addOnOffsetChangedListener(offsetListener);

        // Must exist before onCreateOptionsMenu, which attaches it to the search text field.
        omniboxAdapter = new OmniboxAdapter(this, R.layout.omnibox_item, this);

        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * searchView and searchAutoComplete are only set here, which is why other methods check them
     * for null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            searchView.setOnSearchClickListener(this);
            // Lets the expanded box fill the whole toolbar width.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setOnSuggestionListener(this);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    if (games == null) { // when the games list isn't ready, store it for later
                        pendingQuery = s;
                        // Returning true marks the change as handled, so the SearchView does no
                        // suggestion work while the list is missing.
                        return true;
                    }
                    return false;
                }
            });
            // Collapses the toolbar's action view; returning false lets the SearchView finish its
            // default close.
            searchView.setOnCloseListener(() -> {
                actionBar.collapseActionView();
                return false;
            });

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            if (null != searchManager) {
                // Attaches this activity's searchable configuration; onNewIntent later reads
                // submitted text from SearchManager.QUERY.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            }

            View searchPlate = searchView.findViewById(R.id.search_plate);
            if (null != searchPlate) {
                searchPlate.setBackgroundColor(Color.TRANSPARENT);
            }

            if (null != searchView) {
                SearchView.SearchAutoComplete searchAutoCompleteTextView = searchView.findViewById(R.id.search_src_text);
                this.searchAutoComplete = searchAutoCompleteTextView;
                // The no-fullscreen flag keeps the keyboard from covering the screen in landscape,
                // so the drop-down stays visible.
                searchAutoCompleteTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN);
                searchAutoCompleteTextView.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                searchAutoCompleteTextView.setAdapter(omniboxAdapter);
                // From now on, the adapter's result counts reach onResultCount.
                omniboxAdapter.resultCountListener = this;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending games request, so its callback cannot touch views that
        // unbind is about to clear.
        disposables.dispose();
        KeyboardWatcher.unregister(this);
        unbinder.unbind();
    }

    /**
     * Forwards the adapter's current matches to a new ShowMoreActivity titled with the submitted
     * query. Nothing is sent if either the matches or the query is null. An existing
     * ShowMoreActivity finishes itself so the new one replaces it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (this instanceof ShowMoreActivity) {
            finish();
        }

        List<GameModel> filteredGames = omniboxAdapter.filteredGames;
        String categoryTitle = intent.getStringExtra(SearchManager.QUERY);
        if (filteredGames != null) {
            if (categoryTitle != null) {
                // The anonymous TypeToken subclass keeps the generic element type for Gson.
                Type listType = new TypeToken<List<GameModel>>() {}.getType();
                String gamesStr = gson.toJson(filteredGames, listType);

                Intent i = new Intent(this, ShowMoreActivity.class);
                String cat = "Search results for: "+categoryTitle;
                i.putExtra("ContentJson", gamesStr);
                i.putExtra("Mode", ShowMoreActivity.ListMode.CATEGORY);
                i.putExtra("CategoryName", cat);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ping_test:
                Intent i = new Intent(this, PingTestActivity.class);
                startActivity(i);
                return true;
            case R.id.search:
                if (games == null) {
                    loadSearchGames();
                } else {
                    omniboxAdapter.setGames(games);
                }
                return true;
            // The games JSON is only attached once the list has loaded; otherwise the extra is
            // absent.
            case R.id.browse_all: {
                if (this instanceof ShowMoreActivity) {
                    finish();
                }
                Intent showMoreIntent = new Intent(this, ShowMoreActivity.class);
                showMoreIntent.putExtra("Mode", ShowMoreActivity.ListMode.ALL);
                if (games != null) {
                    Type listType = new TypeToken<List<GameModel>>() {}.getType();
                    String gamesStr = gson.toJson(this.games, listType);
                    showMoreIntent.putExtra("ContentJson", gamesStr);
                }
                startActivity(showMoreIntent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches the games on the io scheduler and delivers the result on the main thread. On success
     * it stores the list, hands it to the adapter and replays any saved query, hiding the spinner.
     * On failure games stays null, so the next search open retries, and a connectivity toast is
     * shown.
     */
    public final void loadSearchGames() {
        final Disposable gameRepoSubscription = gameRepository.getGamesList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GamesListModel>() {
                       @Override
                       public void accept(GamesListModel gamesList) throws Exception {
                           games = gamesList.getResponseList();
                           omniboxAdapter.setGames(games);

                           // The saved query is only replayed and cleared while the loading view
                           // is still bound.
                           if ((ActionBarActivity.this.loading != null) && (pendingQuery.isEmpty() == false)) {
                               ActionBarActivity.this.loading.setVisibility(View.GONE);
                               if (searchView != null)
                                   searchView.setQuery(pendingQuery, false);
                               pendingQuery = "";
                           }
                       }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (searchView != null) {
                            searchView.setOnSearchClickListener(ActionBarActivity.this);
                        }
                        Toast.makeText(ActionBarActivity.this, R.string.error_please_check_internet, Toast.LENGTH_SHORT).show();
                    }
                });

        // Tracked so onDestroy can cancel it.
        disposables.add(gameRepoSubscription);
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Adapter row click: hides the keyboard, collapses the search box, throws a
     * NullPointerException for a null model, and otherwise opens the game through Navigator.
     */
    @Override public void onItemClick(GameModel gameModel) {
        inputMethodManager.hideSoftInputFromWindow(searchAutoComplete.getWindowToken(), 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Unlike onSuggestionClick, this assumes searchView and searchAutoComplete are non-null.
        searchView.setQuery("", false);
        searchView.setIconified(true);
        if (gameModel == null) {
            throw null;
        }
        Navigator.openGame(this, gameModel);
    }
}
