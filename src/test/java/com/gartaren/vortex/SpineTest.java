/*
 * Exercises the app's shared objects through RemotrCloud.instance.appComponent, pulling a provider
 * or repository from it in each test. Behaviour is checked through public calls, the default
 * preferences, a local HttpServer or the games DAO. Session tests build fresh AccountManager
 * instances over the same application to see what persists. The API test changes api_base_url
 * before asking the component for the API service.
 */
package com.gartaren.vortex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.di.AppComponent;
import com.gartaren.remotrcloud.models.AccountInfoResponseModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.remotrcloud.repositories.GamesRepository;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's spine: its Gson, the stored session, the REST client and the last-played store. */
@RunWith(RobolectricTestRunner.class)
public class SpineTest {

    /**
     * All tests go through the component held by the running application instance, so they share
     * its providers.
     */
    private AppComponent component() {
        return RemotrCloud.instance.appComponent;
    }

    @Test
    public void gsonReadsAndWritesUtcDatesWithoutMillisAndRejectsOthers() {
        Gson gson = component().gsonProvider.get();
        // The string has no zone and is read as UTC: 2020-05-01T00:00:00Z is 1588291200 s, and
        // adding 10:20:30 (37230 s) gives 1588328430000 ms.
        AccountInfoResponseModel info = gson.fromJson("{\"expire_date\":\"2020-05-01T10:20:30\"}", AccountInfoResponseModel.class);
        assertEquals(1588328430000L, info.getExpireDate().getTime());
        // The date is 999 ms past that second; the writer's pattern has no milliseconds, so they
        // are dropped and the same text comes back.
        info.setExpireDate(new Date(1588328430999L));
        assertTrue(gson.toJson(info).contains("\"expire_date\":\"2020-05-01T10:20:30\""));
        try {
            gson.fromJson("{\"expire_date\":\"01.05.2020\"}", AccountInfoResponseModel.class);
            // Thrown inside the try but not caught below, because the catch takes only
            // JsonParseException.
            throw new AssertionError("a date in another pattern must not parse");
        } catch (JsonParseException expected) {
        }
    }

    @Test
    public void sessionSurvivesARestartAndLogoutClearsIt() {
        AccountManager before = component().accountManagerProvider.get();
        before.setAuthData("tok-1", "player@example.com", "pub-1");
        // user_id is written straight into the manager's preferences, since setAuthData is given
        // only the token, the user name and a third value.
        before.preferences.edit().putString("user_id", "u7").apply();

        // A fresh manager over the same application reads what the first one stored, as it would
        // after a process restart.
        AccountManager after = new AccountManager(RemotrCloud.instance);
        assertTrue(after.isRegistered());
        assertEquals("tok-1", after.getToken());
        assertEquals("u7", after.getUserId());
        assertEquals("player@example.com", after.getUserName());

        after.logout();
        // After logout, a fresh manager sees no registration, an empty user id and the free tier.
        AccountManager again = new AccountManager(RemotrCloud.instance);
        assertFalse(again.isRegistered());
        assertEquals("", again.getUserId());
        assertTrue(again.isFreeUser());
    }

    @Test
    public void apiSendsTheTokenAndUserAgentToTheConfiguredServer() throws Exception {
        List<String> authHeaders = Collections.synchronizedList(new ArrayList<>());
        List<String> agents = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, which is read back below through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/account", exchange -> {
            // String.valueOf turns a missing header into the text "null", which the final
            // assertion expects for the request made after logout.
            authHeaders.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = "{\"status\":\"success\",\"account_type\":\"paid\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Committed synchronously before the API service is requested, so the client it
            // returns targets this server.
            PreferenceManager.getDefaultSharedPreferences(RemotrCloud.instance).edit()
                    .putString("api_base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
            AccountManager session = component().accountManagerProvider.get();
            session.setAuthData("tok-2", "", "");
            AccountInfoResponseModel info = component().apiServiceProvider.get().getAccountInfo().blockingGet();
            assertEquals(ResponseStatus.SUCCESS, info.getStatus());

            // With the session cleared, the same call is still sent, now without an Authorization
            // header.
            session.logout();
            component().apiServiceProvider.get().getAccountInfo().blockingGet();
            // The lists hold one entry per request, in the order the server received them.
            assertEquals(Arrays.asList("Bearer tok-2", "null"), authHeaders);
            assertEquals(Arrays.asList("StreamClientAndroid/1.0.172", "StreamClientAndroid/1.0.172"), agents);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void lastPlayedGamesAreStoredInOrderAndReplaced() {
        GamesRepository repository = component().gamesRepository();
        // Runs the save on an IO thread and blocks until it completes.
        repository.saveLastPlayedGames(Arrays.asList("g3", "g1", "g2")).subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals(Arrays.asList("g3", "g1", "g2"), lastPlayed(repository));

        // The second save replaces the whole list rather than merging with it, so g3 and g1 are
        // gone.
        repository.saveLastPlayedGames(Arrays.asList("g2", "g4")).subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals(Arrays.asList("g2", "g4"), lastPlayed(repository));
    }

    /**
     * Reads the stored ids through the DAO on an IO thread and blocks for the result.
     */
    private static List<String> lastPlayed(GamesRepository repository) {
        return Single.fromCallable(() -> repository.database.getGameDao().getLastPlayedInstanceIds())
                .subscribeOn(Schedulers.io()).blockingGet();
    }
}
