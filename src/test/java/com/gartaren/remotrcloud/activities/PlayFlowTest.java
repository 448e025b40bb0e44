/*
 * Robolectric tests that start AwaitingActivity against a BackendServer and follow what it starts
 * next: the streamer, feedback, paywall, error or verification screens. setUp creates a fresh
 * account, points the app's preferences at the backend's URL with that account's token, makes sure
 * WorkManager exists and swaps the computation scheduler for a TestScheduler, so the waiting
 * screen's timed steps advance only when a test moves the clock. Backend answers arrive
 * asynchronously, so tests poll with Await.until.
 */
package com.gartaren.remotrcloud.activities;

import com.gartaren.vortex.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.gartaren.remotrcloud.models.ConnectionInitModel;
import com.gartaren.remotrcloud.models.StartGameResponseModel;
import com.gartaren.vortex.R;
import com.gartaren.vortex.stubs.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Pressing play: the waiting screen against the backend stand-in, the error screen and the feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayFlowTest {
    private static final String EMAIL = "player@example.org";

    /**
     * A new one per test, started in setUp and stopped in tearDown.
     */
    private BackendServer backend;
    /**
     * Virtual time: work scheduled on the computation scheduler runs only when a test calls
     * advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        backend = BackendServer.start();
        // The token is stored under auth_token below so the app's requests run as this account.
        String token = backend.createAccount(EMAIL, "secret-pass-1");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).putString("auth_token", token).commit();
        try {
            WorkManager.getInstance(RuntimeEnvironment.getApplication());
        } catch (IllegalStateException notYet) {
            // Robolectric runs no manifest provider, so WorkManager's own initializer does not run (once per JVM)
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        // the waiting screen's 6 s timers run on this clock
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so later tests do not run on this clock.
        RxJavaPlugins.reset();
        backend.stop();
    }

    private static AwaitingActivity play(String gameId) throws InterruptedException {
        // Shorthand for tests that need only the activity, not its lifecycle controller.
        return playing(gameId).get();
    }

    private static ActivityController<AwaitingActivity> playing(String gameId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwaitingActivity.class)
                .putExtra("GAME_ID", gameId).putExtra("GAME_NAME", "A game");
        ActivityController<AwaitingActivity> controller = Robolectric.buildActivity(AwaitingActivity.class, intent).setup();
        AwaitingActivity activity = controller.get();
        // a slow first connection test (cold JVM) opens the slow-connection dialog: play anyway
        Await.until(() -> activity.getLastResponse() != null || ShadowDialog.getLatestDialog() != null);
        if (activity.getLastResponse() == null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();
        }
        // The controller lets a test pause, stop and resume the activity later.
        return controller;
    }

    @Test
    public void queuedSessionBecomesReadyStartsTheStreamerAndThenFeedback() throws Exception {
        // One session ahead, so the first answer shows queue position 1.
        backend.setQueueLength(1);
        // The port checked below in the connection data.
        backend.setStreamerPort(47123);
        AwaitingActivity activity = play("g-sky-rally");
        ShadowActivity shadow = shadowOf(activity);
        TextView queue = activity.findViewById(R.id.queue_position);
        TextView hint = activity.findViewById(R.id.hint_text);

        Await.until(() -> activity.getLastResponse() != null);
        assertEquals(activity.getString(R.string.queue_position, 1), queue.getText().toString());
        // The hint is filled in asynchronously, so it needs its own wait.
        Await.until(() -> hint.getText().toString().startsWith("Sky Rally"));
        // Nothing is started until the clock moves.
        assertNull(shadow.peekNextStartedActivityForResult());

        // One 6 s step of the waiting screen's timer, after which the streamer is started.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        Await.until(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult streamer = shadow.getNextStartedActivityForResult();
        assertEquals(StreamerActivity.class.getName(), streamer.intent.getComponent().getClassName());
        // Connection data travels as a JSON string extra and is read back with Gson.
        ConnectionInitModel data = new Gson().fromJson(streamer.intent.getStringExtra("CONNECTION_DATA"), ConnectionInitModel.class);
        assertEquals("127.0.0.1", data.getAddress());
        assertEquals(47123, data.getPort());
        assertEquals("g-sky-rally", data.getGameId());

        // RESULT_OK from the streamer leads to the feedback screen keyed by the session token, and
        // the waiting screen finishes.
        shadow.receiveResult(streamer.intent, Activity.RESULT_OK, null);
        Intent feedback = shadow.getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(data.getSessionToken(), feedback.getStringExtra("game_session_key"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void streamerEndingWithoutAResultStartsNoSecondSession() throws Exception {
        backend.setQueueLength(1);
        ActivityController<AwaitingActivity> controller = playing("g-sky-rally");
        ShadowActivity shadow = shadowOf(controller.get());
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        Await.until(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult streamer = shadow.getNextStartedActivityForResult();

        // The result arrives while the activity is stopped, as when the streamer screen covered
        // it.
        controller.pause().stop();
        shadow.receiveResult(streamer.intent, Activity.RESULT_CANCELED, null);
        // Coming back after a cancelled stream must neither start another session nor close the
        // waiting screen.
        controller.restart().resume();
        assertNull(shadow.peekNextStartedActivityForResult());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void afterAPassedAgeCheckTheQueueMovesOnWhenTheAppComesBack() throws Exception {
        backend.setQueueLength(1);
        ActivityController<AwaitingActivity> controller = playing("g-sky-rally");
        AwaitingActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        TextView queue = activity.findViewById(R.id.queue_position);
        // the backend's answer for a restricted game; the user passes the check
        StartGameResponseModel ask = new Gson().fromJson("{\"status\":\"failure\",\"action_required\":{\"type\":\"age_verification\"}}",
                StartGameResponseModel.class);
        // Fed in directly as if the backend had answered; this starts the verification activity
        // for a result.
        activity.processResponse(ask);
        // Paused while verification runs, so its result lands before resume.
        controller.pause();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        controller.resume();
        // Waits until a new backend answer has replaced the one fed in.
        Await.until(() -> activity.getLastResponse() != ask);
        // The new answer shows queue position 2.
        assertEquals(activity.getString(R.string.queue_position, 2), queue.getText().toString());

        // Another pause and resume must not reset the queue; after one clock step it drops to 1.
        controller.pause().resume();
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        Await.until(() -> queue.getText().toString().equals(activity.getString(R.string.queue_position, 1)));
    }

    @Test
    public void expiredAccountGoesToThePaywall() throws Exception {
        // The test account is marked expired on the backend.
        backend.setExpired(EMAIL, true);
        AwaitingActivity activity = play("g-sky-rally");
        Await.until(() -> activity.isFinishing());
        assertEquals(PaywallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedStartShowsTheErrorScreen() throws Exception {
        // A game id the backend does not know.
        AwaitingActivity activity = play("g-no-such-game");
        Await.until(() -> activity.isFinishing());
        Intent error = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());

        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        assertEquals(activity.getString(R.string.game_is_not_available),
                ((TextView) screen.findViewById(R.id.error_header)).getText().toString());
        // The message ends with the backend's error code.
        assertTrue(((TextView) screen.findViewById(R.id.error_message)).getText().toString().endsWith("game_instance_not_found"));
        // Back closes the error screen.
        screen.findViewById(R.id.back_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ageRestrictedGameAsksForVerificationAndEndsOnTheFailedScreen() throws Exception {
        AwaitingActivity activity = play("g-circuit-duel");
        ShadowActivity shadow = shadowOf(activity);
        Await.until(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult verification = shadow.getNextStartedActivityForResult();
        assertEquals(OAuthFlowActivity.class.getName(), verification.intent.getComponent().getClassName());
        // The acr_values extra carries the app's configured age-verification value.
        assertEquals(activity.getString(R.string.age_verification_acr_values), verification.intent.getStringExtra("acr_values"));

        // Verification reports OK, yet the flow still ends on the error screen with the
        // age-verification-failed message.
        shadow.receiveResult(verification.intent, Activity.RESULT_OK, null);
        Await.until(() -> activity.isFinishing());
        Intent error = shadow.getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        assertEquals(activity.getString(R.string.age_verification_failed), error.getStringExtra("error_msg"));
    }

    @Test
    public void feedbackWithARatingIsStoredAndSkipSendsNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("game_session_key", "session-1");
        FeedbackActivity rated = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // Send stays disabled until a rating is set.
        assertFalse(rated.sendButton.isEnabled());
        rated.ratingBar.setRating(4);
        rated.editText.setText("smooth");
        rated.sendButton.performClick();
        Await.until(() -> rated.isFinishing());
        assertEquals(1, backend.storedFeedback().size());
        JsonObject stored = backend.storedFeedback().get(0);
        assertEquals(4, stored.get("rating").getAsInt());
        assertEquals("smooth", stored.get("comment").getAsString());
        assertEquals("session-1", stored.get("game_session_key").getAsString());

        // Same intent in a second activity; skip must send nothing even with a rating set.
        FeedbackActivity skipped = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        skipped.ratingBar.setRating(2);
        skipped.skipButton.performClick();
        assertTrue(skipped.isFinishing());
        // Gives a send, had one started, time to reach the backend before the count is checked.
        Thread.sleep(100);
        assertEquals(1, backend.storedFeedback().size());
    }
}
