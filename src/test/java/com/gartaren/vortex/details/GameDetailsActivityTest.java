/*
 * Opens GameDetailsActivity under Robolectric for game ids the local BackendServer knows, and
 * asserts on the fields it fills, the screens it starts and the broadcasts it sends. Each test
 * writes the server's base URL, and for signed-in cases the auth token and user id, into the
 * default preferences before opening a game; open() returns only once the loading view is gone.
 * Started activities and broadcasts are read from the application's shadow, so intents fired by
 * every activity in a test queue up together and nextStarted() takes them one at a time.
 * Favourites are checked on the server itself through getFavorites as well as on the activity's
 * model.
 */
package com.gartaren.vortex.details;

import com.gartaren.vortex.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.activities.AwaitingActivity;
import com.gartaren.remotrcloud.activities.GalleryActivity;
import com.gartaren.remotrcloud.activities.GameDetailsActivity;
import com.gartaren.remotrcloud.activities.InfoPopupActivity;
import com.gartaren.remotrcloud.activities.WelcomeActivity;
import com.gartaren.remotrcloud.models.AccountType;
import com.gartaren.remotrcloud.models.LoginRequestModel;
import com.gartaren.remotrcloud.models.LoginResponseModel;
import com.gartaren.vortex.R;
import com.gartaren.vortex.stubs.BackendServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game details page against the backend stand-in: texts, play and editor gates, favourites, gallery, errors. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailsActivityTest {

    private Context context;
    private BackendServer backend;

    @Before
    public void startBackend() {
        context = RuntimeEnvironment.getApplication();
        backend = BackendServer.start();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("api_base_url", backend.baseUrl()).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Writes auth_token and user_id straight into the default preferences instead of going through
     * AccountManager; returns the user id for checks against the server.
     */
    private String signIn(String email) {
        String token = backend.createAccount(email, "password123");
        String userId = backend.userIdOf(token);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("auth_token", token).putString("user_id", userId).commit();
        return userId;
    }

    private GameDetailsActivity open(String gameId) {
        Intent intent = new Intent(context, GameDetailsActivity.class).putExtra(GameDetailsActivity.GAME_ID, gameId);
        GameDetailsActivity activity = Robolectric.buildActivity(GameDetailsActivity.class, intent).setup().get();
        // Loading goes GONE on success and on failure alike, so callers assert which state they
        // got.
        Await.until(() -> activity.loading.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Takes the oldest started intent not yet read, or null once none is left.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the first broadcast carrying the launcher's install-shortcut action, or null.
     */
    private Intent shortcut() {
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction())) {
                return broadcast;
            }
        }
        return null;
    }

    @Test
    public void twoGamesShowTheirOwnDetails() {
        GameDetailsActivity rally = open("g-sky-rally");
        assertEquals("A rally across floating islands with seven cars and a track editor.", rally.description.getText().toString());
        assertEquals("Nimbus Works", rally.developer.getText().toString());
        // Each category is a child view of categories; Sky Rally's first is Racing.
        assertEquals("Racing", ((TextView) rally.categories.getChildAt(0)).getText().toString());
        assertEquals(context.getString(R.string.gamepad_supported), rally.gamepadSupportTextView.getText().toString());

        GameDetailsActivity harbor = open("g-iron-harbor");
        assertTrue(harbor.description.getText().toString().startsWith("Defend a port town"));
        assertEquals(2, harbor.categories.getChildCount());
        // a reload after a sign-in shows each category once
        harbor.loading.setVisibility(View.VISIBLE);
        harbor.onActivityResult(3, android.app.Activity.RESULT_OK, null);
        Await.until(() -> harbor.loading.getVisibility() == View.GONE);
        assertEquals(2, harbor.categories.getChildCount());
        assertEquals(context.getString(R.string.gamepad_partially_supported),
                harbor.gamepadSupportTextView.getText().toString());
        assertEquals(View.VISIBLE, harbor.expiredInfoLayout.getVisibility());
    }

    @Test
    public void aGuestIsSentToWelcomeAndASignedInUserPlaysTheGameThenSeesThePcAppPopupOnce() {
        // No setting skips the server's session checks.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("debug_server_address", "127.0.0.1:1").commit();
        GameDetailsActivity guest = open("g-sky-rally");
        // With no token in the preferences, tapping edit leads to WelcomeActivity.
        guest.editTouchButton.performClick();
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("player@example.com");
        GameDetailsActivity player = open("g-lantern-maze");
        assertEquals(View.GONE, player.expiredInfoLayout.getVisibility());
        // Play starts AwaitingActivity, carrying the game id under the same GAME_ID key.
        player.playButton.performClick();
        Intent awaiting = nextStarted();
        assertEquals(AwaitingActivity.class.getName(), awaiting.getComponent().getClassName());
        assertEquals("g-lantern-maze", awaiting.getStringExtra(GameDetailsActivity.GAME_ID));

        // Having played, the user is shown the PC app popup once.
        open("g-sky-rally");
        Intent popup = nextStarted();
        assertEquals(InfoPopupActivity.class.getName(), popup.getComponent().getClassName());
        // Once the popup's button is pressed, opening a game again must start nothing.
        Robolectric.buildActivity(InfoPopupActivity.class, popup).setup().get().findViewById(R.id.button).performClick();
        open("g-sky-rally");
        assertNull(nextStarted());
    }

    /**
     * Logs in through the app's own API service, so AccountManager receives both the token and the
     * public token from the login response.
     */
    private void emailSignIn(AccountManager account, String email) {
        backend.createAccount(email, "password123");
        LoginResponseModel login = RemotrCloud.instance.appComponent.apiServiceProvider.get()
                .login(new LoginRequestModel(email, "password123", "test")).blockingGet();
        account.setAuthData(login.getToken(), email, login.getPublicToken());
    }

    @Test
    public void anEmailUserSeesTheFavouriteButtonAndTheNextUserStartsFree() {
        AccountManager account = RemotrCloud.instance.appComponent.accountManagerProvider.get();
        emailSignIn(account, "mailer@example.com");
        account.setAccountType(AccountType.PAID);
        GameDetailsActivity activity = open("g-tidal-keep");
        assertEquals(View.VISIBLE, activity.favButton.getVisibility());
        assertEquals(View.GONE, activity.expiredInfoLayout.getVisibility());

        // After logout a new user signs in, and the PAID type set for the first user must not
        // carry over.
        account.logout();
        emailSignIn(account, "next@example.com");
        assertTrue(account.isFreeUser());
    }

    @Test
    public void favouriteTogglesOnTheServer() {
        String userId = signIn("fan@example.com");
        GameDetailsActivity activity = open("g-tidal-keep");
        activity.favButton.performClick();
        // The toggle updates the server and the activity's model asynchronously, so the wait
        // covers both.
        Await.until(() -> backend.getFavorites(userId).contains("g-tidal-keep") && activity.gameDetails.isFavorite());
        // Adding a favourite also broadcasts a launcher shortcut whose intent reopens this game
        // with AUTOSTART_GAME set.
        Await.until(() -> shortcut() != null);
        Intent reopen = shortcut().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("g-tidal-keep", reopen.getStringExtra(GameDetailsActivity.GAME_ID));
        assertTrue(reopen.getBooleanExtra("AUTOSTART_GAME", false));
        activity.favButton.performClick();
        Await.until(() -> backend.getFavorites(userId).isEmpty() && !activity.gameDetails.isFavorite());
    }

    @Test
    public void theGalleryOpensAtTheTappedScreenshot() {
        GameDetailsActivity activity = open("g-paper-valley");
        // Tapping the third screenshot, index 2, must open the gallery on page 2 of 3.
        activity.screenshots.get(2).performClick();
        Intent gallery = nextStarted();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        GalleryActivity galleryActivity = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        assertEquals(2, galleryActivity.viewPager.getCurrentItem());
        assertEquals(3, galleryActivity.viewPager.getAdapter().getCount());
    }

    @Test
    public void anUnknownGameShowsTheError() {
        // For an id the server does not know, the error layout shows the details request message
        // and the content scroll view stays hidden.
        GameDetailsActivity activity = open("g-no-such-game");
        assertEquals(View.VISIBLE, activity.errorRefreshLayout.getVisibility());
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        assertEquals(context.getString(R.string.game_details_request_error), activity.errorMessage.getText().toString());
    }
}
