/*
 * Tests the app's background paths against a local BackendServer, whose URL each test receives
 * through api_base_url. Covered are two push-message services and their notifications, the
 * reminder alarm the dashboard schedules, WorkManager jobs for last-played games and purchase
 * uploads, and the Qt host activity. Notifications are read back from Robolectric's
 * NotificationManager shadow, and a tap is simulated by starting an activity with the intent its
 * PendingIntent wraps. Worker tests install their own WorkManagerImpl as the delegate, then poll
 * the database or call the worker's doWork directly. The QtNatives shadow replaces the activity's
 * native callbacks and records them in a static list.
 */
package com.gartaren.vortex.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.AlarmReceiver;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.activities.DashboardActivity;
import com.gartaren.remotrcloud.activities.GameDetailsActivity;
import com.gartaren.remotrcloud.activities.PaywallActivity;
import com.gartaren.remotrcloud.purchases.PurchaseUpload;
import com.gartaren.remotrcloud.redesign.game.details.NewGameDetailsActivity;
import com.gartaren.remotrcloud.redesign.main.MainActivity;
import com.gartaren.remotrcloud.repositories.GamesRepository;
import com.gartaren.vortex.Await;
import com.gartaren.vortex.R;
import com.gartaren.vortex.stubs.BackendServer;
import com.android.billingclient.api.Purchase;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import app.qt.android.AndroidAppActivity;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Push messages, the workers and the Qt host activity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.qt.android", shadows = BackgroundJobsTest.QtNatives.class)
public class BackgroundJobsTest {

    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        // Committed synchronously so the URL is stored before any test builds a client.
        PreferenceManager.getDefaultSharedPreferences(RemotrCloud.instance).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Takes alternating keys and values: message("game_id", "g1", "gcm.n.title", "T") gives a
     * bundle with two entries, and an odd count throws at data[i + 1]. Tests add gcm.n.* keys
     * where a notification is expected; the data-only message further down has none and posts
     * nothing.
     */
    private static RemoteMessage message(String... data) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * Returns the first notification the shadow recorded, or null when none was posted.
     */
    private static Notification posted() {
        NotificationManager manager = RemotrCloud.instance.getSystemService(NotificationManager.class);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(0);
    }

    @Test
    public void pushMessageWithAGameOpensThatGamesDetailsFromTheNotification() {
        com.gartaren.remotrcloud.notification.NotificationService service =
                Robolectric.setupService(com.gartaren.remotrcloud.notification.NotificationService.class);
        // The game id travels in the data keys, while the title and body travel in the gcm.n.*
        // keys.
        service.onMessageReceived(message("game_id", "g-sky-rally", "gcm.n.e", "1", "gcm.n.title", "Sky Rally", "gcm.n.body", "Out now"));

        Notification notification = posted();
        assertEquals("LOW_PRIORITY_CHANNEL", notification.getChannelId());
        assertEquals("Sky Rally", notification.extras.getString(Notification.EXTRA_TITLE));
        // This is the intent the notification's PendingIntent wraps, meaning what a tap would
        // deliver.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        // MainActivity receives the tapped intent and itself starts the new game-details screen,
        // which is read back as its next started activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(NewGameDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("g-sky-rally", details.getStringExtra("GAME_ID"));

        // a second game's message, before the first was tapped, opens the second game
        service.onMessageReceived(message("game_id", "g-iron-harbor", "gcm.n.e", "1", "gcm.n.title", "Iron Harbor"));
        // posted() again reads the first entry of the manager's notification list.
        Intent second = shadowOf(posted().contentIntent).getSavedIntent();
        main = Robolectric.buildActivity(MainActivity.class, second).setup().get();
        assertEquals("g-iron-harbor", shadowOf(main).getNextStartedActivity().getStringExtra("GAME_ID"));
    }

    @Test
    public void theDashboardsReminderAlarmPostsItsNotification() {
        // Only setup matters here, because creating the dashboard schedules the reminder alarm.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        AlarmManager alarms = RemotrCloud.instance.getSystemService(AlarmManager.class);
        // Instead of advancing the clock, the test hands the alarm's wrapped intent straight to
        // the receiver.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReceiver().onReceive(RemotrCloud.instance, alarm);

        Notification notification = posted();
        assertEquals("LOW_PRIORITY_CHANNEL", notification.getChannelId());
        assertEquals(RemotrCloud.instance.getString(R.string.alarm_notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void olderServiceSkipsDataOnlyMessagesAndOpensGameDetails() {
        com.gartaren.remotrcloud.NotificationService service =
                Robolectric.setupService(com.gartaren.remotrcloud.NotificationService.class);
        // A data-only message with no gcm.n.* keys, so the older service posts nothing.
        service.onMessageReceived(message("game_id", "g-tidal-keep", "game_name", "Tidal Keep"));
        assertNull(posted());

        service.onMessageReceived(message("game_id", "g-tidal-keep", "game_name", "Tidal Keep", "gcm.n.e", "1", "gcm.n.title", "Tidal Keep"));
        // Unlike with the newer service, the tap goes straight to GameDetailsActivity with no
        // MainActivity in between.
        Intent tapped = shadowOf(posted().contentIntent).getSavedIntent();
        assertEquals(GameDetailsActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("g-tidal-keep", tapped.getStringExtra("GAME_ID"));

        // A later game's message yields a notification whose tap intent carries that later game.
        service.onMessageReceived(message("game_id", "g-sky-rally", "game_name", "Sky Rally", "gcm.n.e", "1", "gcm.n.title", "Sky Rally"));
        assertEquals("g-sky-rally", shadowOf(posted().contentIntent).getSavedIntent().getStringExtra("GAME_ID"));
    }

    @Test
    public void lastPlayedWorkerStoresTheServersIdsInOrderAndASecondRunReplacesThem() throws Exception {
        // A single-thread executor runs the workers one after another.
        Configuration configuration = new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build();
        // setDelegate makes this instance the one WorkManager hands out, so work the repository
        // enqueues runs on the executor above.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RemotrCloud.instance, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        GamesRepository repository = RemotrCloud.instance.appComponent.gamesRepository();
        AccountManager session = RemotrCloud.instance.appComponent.accountManagerProvider.get();

        // createAccount returns the value that is used as the session token.
        session.setAuthData(backend.createAccount("first@example.com", "secret1"), "first@example.com", "");
        // saveRecentlyPlayed only starts the job; awaitLastPlayed waits until the stored list
        // matches the server's.
        repository.saveRecentlyPlayed("g-sky-rally").blockingGet();
        awaitLastPlayed(repository, Collections.singletonList("g-sky-rally"));
        repository.saveRecentlyPlayed("g-iron-harbor").blockingGet();
        // The newest game comes first.
        awaitLastPlayed(repository, Arrays.asList("g-iron-harbor", "g-sky-rally"));

        // The second account starts with its own history, so after its first game the stored list
        // holds only that game and the first account's ids are replaced.
        session.setAuthData(backend.createAccount("second@example.com", "secret2"), "second@example.com", "");
        repository.saveRecentlyPlayed("g-frost-runner").blockingGet();
        awaitLastPlayed(repository, Collections.singletonList("g-frost-runner"));
    }

    /**
     * Polls up to 200 times with 20 ms sleeps, about 4 seconds, idling the main looper each round
     * so main-thread callbacks run. It stops at the first match and otherwise asserts on the last
     * list it read.
     */
    private static void awaitLastPlayed(GamesRepository repository, List<String> expected) throws InterruptedException {
        List<String> stored = null;
        // stored starts as null, so the first comparison fails and the loop always reads at least
        // once.
        for (int i = 0; i < 200 && !expected.equals(stored); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            stored = Single.fromCallable(() -> repository.database.getGameDao().getLastPlayedInstanceIds())
                    .subscribeOn(Schedulers.io()).blockingGet();
        }
        assertEquals(expected, stored);
    }

    @Test
    public void purchaseUploadIsCreditedToItsBuyerAfterAnotherSignInRetriesWhenRejectedAndFailsWithoutAToken() throws Exception {
        // Default configuration; this WorkManager only stores the upload, and the test runs the
        // worker itself further down.
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl workManager = new WorkManagerImpl(RemotrCloud.instance, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true);
        WorkManagerImpl.setDelegate(workManager);
        AccountManager session = RemotrCloud.instance.appComponent.accountManagerProvider.get();
        String buyer = backend.createAccount("buyer@example.com", "secret3");
        session.setAuthData(buyer, "buyer@example.com", "");
        backend.registerPurchaseToken("purchase-ok");
        PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        // Enqueues a PurchaseUpload job whose input carries the PURCHASE_TOKEN and AUTH_TOKEN keys
        // that are overridden below.
        paywall.billing.upload(new Purchase("{\"orderId\":\"order-1\",\"purchaseToken\":\"purchase-ok\"}", ""));
        // No validated network here: the upload waits in WorkManager's database until it is run by hand.
        WorkSpecDao queued = workManager.getWorkDatabase().workSpecDao();
        Await.until(() -> !queued.getAllUnfinishedWork().isEmpty());
        // Takes the input Data of the first unfinished work spec, which is the one the upload
        // enqueued.
        Data input = queued.getWorkSpec(queued.getAllUnfinishedWork().get(0)).input;

        // Switching to another account before the worker runs shows that the upload uses the token
        // stored in its input, not the current session.
        session.logout();
        session.setAuthData(backend.createAccount("other@example.com", "secret4"), "other@example.com", "");
        assertEquals(ListenableWorker.Result.success(), purchase(input));
        // The server's last recorded request carries the buyer's token.
        assertEquals("POST /purchases/google [Bearer " + buyer + "]", backend.requests().get(backend.requests().size() - 1).toString());

        // The same input with a purchase token the server does not know; the rejection makes the
        // worker ask for a retry.
        assertEquals(ListenableWorker.Result.retry(), purchase(new Data.Builder().putAll(input).putString("PURCHASE_TOKEN", "purchase-unknown").build()));
        // Without an auth token, the worker gives up with failure instead of retrying.
        assertEquals(ListenableWorker.Result.failure(), purchase(new Data.Builder().putAll(input).putString("AUTH_TOKEN", null).build()));
    }

    /**
     * Builds WorkerParameters by hand and calls doWork on the test thread. Runnable::run as the
     * background executor runs any task inline, and the run attempt count is 0.
     */
    private static ListenableWorker.Result purchase(Data input) {
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return new PurchaseUpload(RemotrCloud.instance, parameters).doWork();
    }

    @Test
    public void qtActivityDeliversItsStartLinkAndTimesOutWhenLeftInactive() {
        // calls is static, so entries left by earlier tests are cleared first.
        QtNatives.calls.clear();
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("vortex://play/g-lantern-maze"));
        ActivityController<AndroidAppActivity> controller = Robolectric.buildActivity(AndroidAppActivity.class, start).setup();
        // processStartIntent is static; it passes the start intent's URI to the deepLinkReceived
        // native, which QtNatives records.
        AndroidAppActivity.processStartIntent();
        assertEquals(Collections.singletonList("deepLinkReceived vortex://play/g-lantern-maze"), QtNatives.calls);

        // The checks treat 2 as minutes: nothing fires within 1 minute of pausing, and the timeout
        // has fired after 2 minutes 1 second in total.
        AndroidAppActivity.setAppInactivityTimeout(2);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(!QtNatives.calls.contains("appInactivityTimeout"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        assertTrue(QtNatives.calls.contains("appInactivityTimeout"));
    }

    /** The Qt host's native side, recording what the activity hands it. */
    @Implements(AndroidAppActivity.class)
    public static class QtNatives extends ShadowActivity {
        /**
         * Shared by every instance and test in this class loader; only the Qt test clears it.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void deepLinkReceived(String url) {
            // Replaces the native deep-link call and records the URL it received.
            calls.add("deepLinkReceived " + url);
        }

        @Implementation
        protected static void appInactivityTimeout(long quickItemPtr) {
            // The pointer argument is ignored; only the fact of the call is recorded.
            calls.add("appInactivityTimeout");
        }
    }
}
