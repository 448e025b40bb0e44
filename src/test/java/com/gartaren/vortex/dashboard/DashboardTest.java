/*
 * Launches DashboardActivity under Robolectric against a local BackendServer and checks what it
 * builds from the server's data: the drawer menu of categories, the rows of the dashboard
 * RecyclerView, search suggestions and results, the error and retry path, the reload after logout,
 * and opening a game from a link. Tests either call launch(), which starts the server, points the
 * app at it and waits for the grid to exist, or start the server themselves when an account or
 * history must exist before the first load. labels() forces a layout of the whole list and walks
 * its views, so the row titles can be read as text and polled by the waits. stop() tears down
 * Glide and then the server, checking for null so that a test failing before it started one still
 * tears down.
 */
package com.gartaren.vortex.dashboard;

import com.gartaren.vortex.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.activities.DashboardActivity;
import com.gartaren.remotrcloud.activities.OmniboxAdapter;
import com.gartaren.remotrcloud.activities.ShowMoreActivity;
import com.gartaren.remotrcloud.activities.UserAccountActivity;
import com.gartaren.remotrcloud.adapters.DashboardAdapter;
import com.gartaren.remotrcloud.models.DashboardGameModel;
import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.vortex.R;
import com.gartaren.vortex.stubs.BackendServer;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher: the dashboard from the backend stand-in, its drawer, the search box and its results. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private BackendServer backend;

    /**
     * Writes the base URL under api_base_url in the default preferences; commit() is synchronous,
     * so the value is stored before the activity is built. BrowseTest uses it as well.
     */
    static void pointAt(String baseUrl) {
        PreferenceManager.getDefaultSharedPreferences(RemotrCloud.instance).edit().putString("api_base_url", baseUrl).commit();
    }

    private DashboardActivity launch() throws InterruptedException {
        backend = BackendServer.start();
        pointAt(backend.baseUrl());
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The grid's view only exists once the dashboard has loaded, so its presence marks a
        // finished load.
        Await.until(() -> activity.findViewById(R.id.dashboard_grid_root) != null);
        return activity;
    }

    @After
    public void stop() {
        Glide.tearDown(); // as in BrowseTest: no cover load outlives the test
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void dashboardShowsTheStandInsCategoriesAndRows() throws Exception {
        DashboardActivity activity = launch();
        // The drawer lists the server's categories in order, followed by Sign in; each category
        // item carries the intent it opens.
        Menu drawer = ((NavigationView) activity.findViewById(R.id.drawer_list)).getMenu();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < drawer.size(); i++) {
            entries.add(drawer.getItem(i).getTitle().toString());
        }
        assertEquals(Arrays.asList("Action", "Adventure", "Racing", "Puzzle", "Sign in"), entries);
        // Index 3 is Puzzle, the fourth category, which must open ShowMoreActivity in CATEGORY
        // mode for that name.
        Intent puzzle = drawer.getItem(3).getIntent();
        assertEquals(ShowMoreActivity.ListMode.CATEGORY, puzzle.getSerializableExtra("Mode"));
        assertEquals("Puzzle", puzzle.getStringExtra("CategoryName"));

        RecyclerView rows = activity.findViewById(R.id.dashboard_grid_root);
        // featured block, popular, recently added, four categories, footer
        assertEquals(8, rows.getAdapter().getItemCount());
        // The featured block and the footer add no label, so six labels stand for the eight items.
        assertEquals(Arrays.asList("Popular games", "Recently added", "Action", "Adventure", "Racing", "Puzzle"), labels(activity));
        assertEquals("Circuit Duel", ((TextView) rows.findViewById(R.id.featuredGameDescription4)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.error_refresh_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void searchSuggestsFromTheServersListAndSubmitOpensResultsByRelevance() throws Exception {
        DashboardActivity activity = launch();
        // games stays null until the list for suggestions arrives; the adapter then holds all 9.
        activity.loadSearchGames();
        Await.until(() -> activity.games != null);
        assertEquals(9, activity.omniboxAdapter.getCount());

        // Filtering runs asynchronously, hence the wait for the count instead of asserting at
        // once.
        activity.omniboxAdapter.getFilter().filter("st");
        Await.until(() -> activity.omniboxAdapter.getCount() == 3);
        // name starting with the query, then name containing it, then a search-tag match
        assertEquals("Star Forge", ((GameModel) activity.omniboxAdapter.getItem(0)).getName());
        assertEquals("Frost Runner", ((GameModel) activity.omniboxAdapter.getItem(1)).getName());
        assertEquals("Iron Harbor", ((GameModel) activity.omniboxAdapter.getItem(2)).getName());

        // A search intent starts ShowMoreActivity rather than filtering in place; that intent is
        // then built to check the title and that the results keep the suggestion order.
        activity.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "st"));
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowMoreActivity.class.getName(), results.getComponent().getClassName());
        ShowMoreActivity list = Robolectric.buildActivity(ShowMoreActivity.class, results).setup().get();
        assertEquals("Search results for: st", list.title);
        assertEquals(Arrays.asList("Star Forge", "Frost Runner", "Iron Harbor"), BrowseTest.names(list));
    }

    @Test
    public void unreachableServerShowsTheErrorLayoutAndRetryLoads() throws Exception {
        // The server is started only to obtain a port, then stopped, so the first load finds
        // nothing listening at the saved URL.
        backend = BackendServer.start();
        String live = backend.baseUrl();
        backend.stop();
        pointAt(live);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        View error = activity.findViewById(R.id.error_refresh_layout);
        Await.until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // Restarting on the port parsed from that URL lets retry reach the server without changing
        // the preferences.
        backend = BackendServer.start(Integer.parseInt(live.replaceAll(".*:(\\d+)/$", "$1")));
        activity.findViewById(R.id.retry).performClick();
        Await.until(() -> activity.findViewById(R.id.dashboard_grid_root) != null);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void logoutReloadsTheDashboardWithoutTheUsersRows() throws Exception {
        // The server is started by hand because the account and its last-played game must exist
        // before the dashboard's first load, which then shows a Last played row.
        backend = BackendServer.start();
        pointAt(backend.baseUrl());
        RemotrCloud.instance.appComponent.accountManagerProvider.get()
                .setAuthData(backend.createAccount("leaver@example.com", "password1"), "leaver@example.com", "");
        RemotrCloud.instance.appComponent.apiServiceProvider.get().addLastPlayed("g-sky-rally").blockingGet();
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        Await.until(() -> labels(dashboard.get()).contains("Last played"));

        // pause and resume stand for leaving to the account screen and coming back; logging out
        // there must make the resumed dashboard reload without the user's row.
        dashboard.pause();
        UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        account.findViewById(R.id.button_logout).performClick();
        dashboard.resume();
        Await.until(() -> !labels(dashboard.get()).contains("Last played"));
    }

    @Test
    public void aLinkCarryingATokenOpensItsGameButSignsNoOneIn() throws Exception {
        backend = BackendServer.start();
        pointAt(backend.baseUrl());
        // A browsable VIEW link whose last path segment is a game id, carrying the token of a real
        // account under AUTH_TOKEN.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/x/g-sky-rally"))
                .addCategory(Intent.CATEGORY_BROWSABLE).putExtra("AUTH_TOKEN", backend.createAccount("outsider@example.com", "password1"));
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, link).setup().get();
        // The game screen is started asynchronously: peek waits without consuming the intent,
        // getNext then takes it. The token must not reach the account manager, which stays at the
        // empty token.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("g-sky-rally", shadowOf(activity).getNextStartedActivity().getStringExtra("GAME_ID"));
        assertEquals("", activity.accountManager.getToken());
    }

    @Test
    public void rowsAndGamesKeepToTheirOwn() throws Exception {
        DashboardActivity activity = launch();
        // a search row reports one click per press of the gamepad's A
        List<GameModel> clicked = new ArrayList<>();
        // The click callback is clicked::add, so every game the row reports lands in the list.
        OmniboxAdapter omnibox = new OmniboxAdapter(activity, R.layout.omnibox_item, clicked::add);
        GameModel game = new GameModel();
        game.setName("Sky Rally");
        game.categories = new String[] {"Racing"};
        omnibox.setGames(Arrays.asList(game));
        View row = omnibox.getView(0, null, null);
        // The row gets focus in touch mode and a size so the key events are dispatched to it as
        // the focused view.
        row.setFocusableInTouchMode(true);
        row.layout(0, 0, 800, 130);
        row.requestFocus();
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
        // One down-up pair is one press; a single entry means the row did not report both events.
        assertEquals(Arrays.asList(game), clicked);

        // a row hidden for an unknown list shows again when its holder is reused for a category
        DashboardAdapter adapter = (DashboardAdapter) ((RecyclerView) activity.findViewById(R.id.dashboard_grid_root)).getAdapter();
        // An unknown name is put first in categoryOrder and position 1 is bound, which the test
        // expects to hide the holder; rebinding the same holder at categoryOrder.size() + 1 must
        // make it visible, so a bind has to restore visibility, not only clear it.
        adapter.categoryOrder.add(0, "PREMIUM");
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.findViewById(R.id.dashboard_grid_root), 1);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.getVisibility());
        adapter.bindViewHolder(holder, adapter.categoryOrder.size() + 1);
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());

        // two games without dashboard art are still two games
        DashboardGameModel rally = new DashboardGameModel();
        rally.setId("g-sky-rally");
        DashboardGameModel harbor = new DashboardGameModel();
        harbor.setId("g-iron-harbor");
        // Only the ids differ, so equals and hashCode must depend on the id; a HashSet of both
        // keeps 2.
        assertNotEquals(rally, harbor);
        assertEquals(2, new HashSet<>(Arrays.asList(rally, harbor)).size());
    }

    /**
     * Measures and lays the list out at 800 by 20000 px so the RecyclerView binds all its rows at
     * once, not only those already on screen. Returns an empty list while the grid does not exist,
     * which lets the waits poll it before the load ends.
     */
    private static List<String> labels(DashboardActivity activity) {
        RecyclerView rows = activity.findViewById(R.id.dashboard_grid_root);
        List<String> labels = new ArrayList<>();
        if (rows != null) {
            rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 800, 20000);
            collect(rows, R.id.dashboard_list_label, labels);
        }
        return labels;
    }

    /**
     * Depth-first over the view tree; a GONE view is skipped with its whole subtree, so hidden
     * rows add no label, while INVISIBLE views are still read.
     */
    private static void collect(View view, int id, List<String> texts) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
