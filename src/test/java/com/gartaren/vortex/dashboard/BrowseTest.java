/*
 * Drives ShowMoreActivity and PingTestActivity under Robolectric against a local BackendServer
 * whose base URL is written into the default preferences before each test, so requests made while
 * an activity sets up already reach it. Each test builds its activity, blocks with until() on a
 * visibility change that marks the end of the asynchronous load, and only then asserts on the
 * adapter, the chart or the texts. Accounts are created on the server and handed to the
 * AccountManager from the shared app component, so favourites and subscriptions follow whichever
 * user signed in last. Several tests stop the server to force the error state, then restart it on
 * the same port, parsed from the old base URL, to check that retrying recovers.
 */
package com.gartaren.vortex.dashboard;

import static com.gartaren.vortex.Await.until;
import static com.gartaren.vortex.dashboard.DashboardTest.pointAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cloud.gaming.app.ping.PingSample;
import cloud.gaming.app.ping.PingTester;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.activities.PaywallActivity;
import com.gartaren.remotrcloud.activities.PingTestActivity;
import com.gartaren.remotrcloud.activities.ShowMoreActivity;
import com.gartaren.remotrcloud.activities.ShowMoreActivity.ListMode;
import com.gartaren.remotrcloud.adapters.ShowMoreAdapter;
import com.gartaren.remotrcloud.di.AppComponent;
import com.gartaren.remotrcloud.models.AccountInfoResponseModel;
import com.gartaren.remotrcloud.models.FavoritesRequestModel;
import com.gartaren.remotrcloud.models.GameModel;
import com.github.mikephil.charting.data.Entry;
import com.gartaren.vortex.R;
import com.gartaren.vortex.stubs.BackendServer;
import com.bumptech.glide.Glide;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game lists of every mode, their empty and error states, and the ping test. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private BackendServer backend;
    private AppComponent component;

    /**
     * pointAt must run before any activity is built so its first request goes to this server; the
     * component is read from the application instance Robolectric creates for the test.
     */
    @Before
    public void start() {
        backend = BackendServer.start();
        pointAt(backend.baseUrl());
        component = RemotrCloud.instance.appComponent;
    }

    @After
    public void stop() {
        // Cover loads still in flight would post into the next test's main looper once its application is gone.
        Glide.tearDown();
        backend.stop();
    }

    /**
     * Reads the adapter's games list rather than the grid's children, so every loaded game is
     * reported whether or not a tile has been laid out; DashboardTest reuses it.
     */
    static List<String> names(ShowMoreActivity activity) {
        List<String> names = new ArrayList<>();
        for (GameModel game : activity.adapter.games) {
            names.add(game.getName());
        }
        return names;
    }

    /**
     * Creates the account on the server, gives its token to the shared AccountManager and writes
     * the server's user id under user_id; commit() writes synchronously, so the id is stored
     * before the next request. A later call replaces the earlier user.
     */
    private void signIn(String email) {
        String token = backend.createAccount(email, "password1");
        AccountManager account = component.accountManagerProvider.get();
        account.setAuthData(token, email, "");
        account.preferences.edit().putString("user_id", backend.userIdOf(token)).commit();
    }

    /**
     * Returns once either the grid or the error view is visible, i.e. after success or failure,
     * leaving the caller to assert which one it expected; the category name only matters for
     * ListMode.CATEGORY and is null otherwise.
     */
    private ShowMoreActivity show(ListMode mode, String category) throws InterruptedException {
        Intent intent = new Intent(RemotrCloud.instance, ShowMoreActivity.class).putExtra("Mode", mode).putExtra("CategoryName", category);
        ShowMoreActivity activity = Robolectric.buildActivity(ShowMoreActivity.class, intent).setup().get();
        until(() -> activity.grid.getVisibility() == View.VISIBLE || activity.errorRefreshView.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void eachModeListsItsGamesFromTheCatalogue() throws Exception {
        // Each of two users gets a different favourite, so the FAVORITES list below must show only
        // the current user's Lantern Maze and not Sky Rally.
        signIn("other@example.com");
        component.apiServiceProvider.get().addFavorite("", new FavoritesRequestModel("g-sky-rally")).blockingGet();
        signIn("player@example.com");
        component.apiServiceProvider.get().addFavorite("", new FavoritesRequestModel("g-lantern-maze")).blockingGet();

        // Catalogue order as the server returns it: POPULAR expects its first three,
        // RECENTLY_ADDED the whole list reversed, and COMING_SOON only the last.
        List<String> all = Arrays.asList("Sky Rally", "Iron Harbor", "Lantern Maze", "Frost Runner", "Tidal Keep", "Circuit Duel",
                "Paper Valley", "Gear Puzzle", "Star Forge");
        assertEquals(all, names(show(ListMode.ALL, null)));
        assertEquals(all.subList(0, 3), names(show(ListMode.POPULAR, null)));
        List<String> reversed = new ArrayList<>(all);
        java.util.Collections.reverse(reversed);
        assertEquals(reversed, names(show(ListMode.RECENTLY_ADDED, null)));
        assertEquals(Arrays.asList("Star Forge"), names(show(ListMode.COMING_SOON, null)));
        ShowMoreActivity puzzle = show(ListMode.CATEGORY, "Puzzle");
        assertEquals(Arrays.asList("Lantern Maze", "Tidal Keep", "Gear Puzzle"), names(puzzle));
        assertEquals("Puzzle", puzzle.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Lantern Maze"), names(show(ListMode.FAVORITES, null)));

        // a flagged reload refetches on resume
        ShowMoreActivity favourites = show(ListMode.FAVORITES, null);
        component.apiServiceProvider.get().addFavorite("", new FavoritesRequestModel("g-gear-puzzle")).blockingGet();
        // pendingReload is static and so shared by every ShowMoreActivity; it is set after the
        // second favourite is added, so the refetch on resume must find two games (Lantern Maze
        // and Gear Puzzle) and clear the flag.
        ShowMoreActivity.pendingReload = true;
        favourites.onResume();
        until(() -> favourites.adapter.getItemCount() == 2);
        assertTrue(!ShowMoreActivity.pendingReload);
    }

    @Test
    public void emptySearchResultAndFailedRequestShowTheirStates() throws Exception {
        // ContentJson carries the list in the intent, so this activity makes no request: the empty
        // array gives a visible, empty grid with no error, asserted right after setup without
        // waiting.
        Intent empty = new Intent(RemotrCloud.instance, ShowMoreActivity.class).putExtra("Mode", ListMode.CATEGORY)
                .putExtra("CategoryName", "Search results for: zzz").putExtra("ContentJson", "[]");
        ShowMoreActivity results = Robolectric.buildActivity(ShowMoreActivity.class, empty).setup().get();
        assertEquals(View.VISIBLE, results.grid.getVisibility());
        assertEquals(0, results.adapter.getItemCount());
        assertEquals(View.GONE, results.errorRefreshView.getVisibility());

        // With the server stopped, the next load fails and show() returns on the error view.
        backend.stop();
        ShowMoreActivity failed = show(ListMode.ALL, null);
        assertEquals(View.VISIBLE, failed.errorRefreshView.getVisibility());
        assertEquals(View.GONE, failed.grid.getVisibility());
        assertEquals(failed.getString(R.string.error_check_internet),
                ((TextView) failed.errorRefreshView.findViewById(R.id.error_message)).getText().toString());

        // Restarts on the same port, taken from the digits between the last colon and the trailing
        // slash, because the app still holds that base URL; a URL ending in ':4321/' gives 4321.
        backend = BackendServer.start(Integer.parseInt(backend.baseUrl().replaceAll(".*:(\\d+)/$", "$1")));
        failed.findViewById(R.id.retry).performClick();
        until(() -> failed.grid.getVisibility() == View.VISIBLE);
        // 9 is the whole catalogue listed in the first test.
        assertEquals(9, failed.adapter.getItemCount());
    }

    @Test
    public void aTileReusedForAnotherGameDropsTheFavouriteMark() throws Exception {
        signIn("player@example.com");
        component.apiServiceProvider.get().addFavorite("", new FavoritesRequestModel("g-lantern-maze")).blockingGet();
        ShowMoreActivity all = show(ListMode.ALL, null);
        // Creates a view holder of type 0 by hand so the same holder can be bound twice in a row.
        ShowMoreAdapter.GameTileViewHolder tile = (ShowMoreAdapter.GameTileViewHolder) all.adapter.createViewHolder(all.grid, 0);
        // Position 2 is Lantern Maze, the favourite, and position 0 is Sky Rally; rebinding the
        // holder must reset the mark, not only set it.
        all.adapter.bindViewHolder(tile, 2);
        assertEquals(View.VISIBLE, tile.favorite.getVisibility());
        all.adapter.bindViewHolder(tile, 0);
        assertEquals(View.GONE, tile.favorite.getVisibility());
    }

    /** Runs the ping test against the stand-in; each sample's time is set: 5 ms, plus {@code jitter} on every odd sample. */
    private PingTestActivity runPingTest(long jitter) throws InterruptedException {
        PingTestActivity activity = Robolectric.buildActivity(PingTestActivity.class).setup().get();
        // Replaces the activity's tester before the start button is clicked; it still samples
        // through the same api, but overrides each time: with jitter 30, samples 0, 1, 2 get 5, 35
        // and 5 ms. The replacement stays on the activity for any later run.
        activity.pingTester = new PingTester(activity.pingTester.api) {
            @Override
            public Single<PingSample> sample(int index) {
                return super.sample(index).map(sample -> new PingSample(sample.index, 5 + jitter * (index % 2), sample.region));
            }
        };
        activity.findViewById(R.id.start_test).performClick();
        // The failure test also returns from this wait, so a visible contentLayout marks the end
        // of a run whatever its outcome.
        until(() -> activity.contentLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void pingTestSummarisesItsSamplesAndOffersASubscriptionOnlyToNonSubscribers() throws Exception {
        PingTestActivity activity = runPingTest(0);
        // One chart entry per sample in the first data set; the test expects 15.
        List<Entry> samples = activity.lineChart.data.dataSets.get(0).entries;
        assertEquals(15, samples.size());
        long total = 0;
        for (Entry sample : samples) {
            // The expected average is the rounded mean of the plotted values; with jitter 0 every
            // sample is 5 ms, so it comes to 5.
            total += (long) sample.y;
        }
        assertEquals(activity.getString(R.string.ping_ms, (int) Math.round(total / 15.0)), activity.pingAverageText.getText().toString());
        assertEquals(activity.getString(R.string.ping_server_region, "local"), activity.serverRegionText.getText().toString());
        assertEquals(activity.getString(R.string.test_result_good), activity.testResultView.getText().toString());
        // No account info is set yet, so the user is not a subscriber, the button shows and it
        // opens PaywallActivity.
        assertEquals(View.VISIBLE, activity.getVortexButton.getVisibility());
        activity.getVortexButton.performClick();
        assertEquals(PaywallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Account info with a subscribed_via field makes the next run hide the button.
        component.accountManagerProvider.get().accountInfo =
                component.gsonProvider.get().fromJson("{\"subscribed_via\":\"Android\"}", AccountInfoResponseModel.class);
        assertEquals(View.GONE, runPingTest(0).getVortexButton.getVisibility());

        // A spread of 30 ms is a cross on the spread icons and a poor rating, whatever the average.
        activity = runPingTest(30);
        assertEquals(activity.getString(R.string.test_result_poor), activity.testResultView.getText().toString());
        // getCreatedFromResId tells which drawable resource the icon was set from.
        assertEquals(R.drawable.ic_circle_cross, shadowOf(activity.pingAverageDifferenceIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFailedPingTestShowsTheErrorStateAndCanBeStartedAgain() throws Exception {
        // With the server stopped every sample fails; the test expects '-' as the rating, the
        // start button enabled again and the spinner hidden.
        backend.stop();
        PingTestActivity activity = runPingTest(0);
        assertEquals("-", activity.testResultView.getText().toString());
        assertTrue(activity.startTestButton.isEnabled());
        assertEquals(View.GONE, activity.loading.getVisibility());

        backend = BackendServer.start(Integer.parseInt(backend.baseUrl().replaceAll(".*:(\\d+)/$", "$1")));
        // The activity still holds the tester from runPingTest with jitter 0, so this rerun
        // reports 5 ms samples and is rated good.
        activity.startTestButton.performClick();
        until(() -> activity.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.test_result_good), activity.testResultView.getText().toString());
    }
}
