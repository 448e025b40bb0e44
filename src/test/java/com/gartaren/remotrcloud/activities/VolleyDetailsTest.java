/*
 * Drives GameDetailsActivityNew under Robolectric against a BackendServer that is started for each
 * test. setUp creates an account and writes the server's base URL, the session token and the user
 * id into the default shared preferences before any screen is built. Each test opens the screen
 * through open, which waits until the details have arrived. It then checks the rendered fields, a
 * favourite that lands on the server, or the Steam linking hand-off to SteamLoginActivity and
 * back. tearDown stops the server, so every test starts from a fresh one.
 */
package com.gartaren.remotrcloud.activities;

import com.gartaren.vortex.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.vortex.stubs.BackendServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The Volley-era details screen against the backend stand-in, and the Steam account link. */
@RunWith(RobolectricTestRunner.class)
public class VolleyDetailsTest {

    private BackendServer backend;
    private String userId;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        String token = backend.createAccount("volley@example.org", "secret-pass-1");
        userId = backend.userIdOf(token);
        // commit writes synchronously, so the values are in place before the first activity reads
        // its preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).putString("auth_token", token)
                .putString("user_id", userId).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static GameDetailsActivityNew open(String gameId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailsActivityNew.class)
                .putExtra("GAME_ID", gameId).putExtra("GAME_NAME", "A game");
        GameDetailsActivityNew details = Robolectric.buildActivity(GameDetailsActivityNew.class, intent).setup().get();
        // setup() only starts the load and the details arrive off the main thread, so waiting on
        // gameDetails keeps each test from reading views before they are filled.
        Await.until(() -> details.gameDetails != null);
        return details;
    }

    @Test
    public void showsTheGameAndSimilarGamesFromTheBackend() throws Exception {
        GameDetailsActivityNew details = open("g-sky-rally");

        assertEquals("Nimbus Works", details.developer.getText().toString());
        assertTrue(details.description.getText().toString().startsWith("A rally across floating islands"));
        assertEquals(View.VISIBLE, details.developerLayout.getVisibility());
        assertTrue(details.developer.isShown());
        // the page of the licence dialog's terms link ships with the app
        details.getAssets().open("terms.html").close();
        // the other racing game of the catalogue, fetched by category
        Await.until(() -> details.similarGamesLayout.getVisibility() == View.VISIBLE);
        assertEquals(1, details.similarGamesRecycler.getAdapter().getItemCount());
    }

    @Test
    public void favouriteButtonAddsTheGameOnTheBackend() throws InterruptedException {
        GameDetailsActivityNew details = open("g-sky-rally");

        details.favButton.performClick();

        // Waits for the model's favourite flag, then checks the server's own list, so a change
        // made only on the device would not pass.
        Await.until(() -> details.gameDetails.isFavorite());
        assertTrue(backend.getFavorites(userId).contains("g-sky-rally"));
    }

    @Test
    public void steamSignInRedirectLinksTheSteamId() throws InterruptedException {
        GameDetailsActivityNew details = open("g-sky-rally");
        // The started intent is captured so the same intent can later be used as the key when the
        // result is handed back.
        details.steamLinker.linkAccount(details, 5);
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();

        SteamLoginActivity login = Robolectric.buildActivity(SteamLoginActivity.class, started.intent).setup().get();
        WebView webView = login.webView;
        // Calling the WebView client's onPageStarted with a redirect carrying openid.mode=id_res
        // ends the sign-in without loading any page; the id asserted below is the last path
        // segment of the encoded identity URL.
        shadowOf(webView).getWebViewClient().onPageStarted(webView,
                "https://play.example/?openid.mode=id_res&openid.identity=https%3A%2F%2Fsteamcommunity.com%2Fopenid%2Fid%2F76561190000000001", null);
        assertTrue(login.isFinishing());
        // The login's result code and intent are handed back to the details screen by hand here,
        // and the linked id is then read from its userSession.
        shadowOf(details).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        AccountManager session = details.userSession;
        assertEquals("76561190000000001", session.getSteamId());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
