/*
 * Runs one case per quit reason. In each case the ConnectionActivityTest session's server sends
 * the reason, the test waits for the activity to finish, and then it checks the next activity
 * started, the "error_label" text passed to it and the result code.
 */
package com.gartaren.vortex.stream;

import com.gartaren.vortex.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gartaren.remotrcloud.activities.ErrorActivity;
import com.gartaren.remotrcloud.activities.PaywallActivity;
import com.gartaren.vortex.R;

import cloud.gaming.client.data.DataWorker.Listener.QuitReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Arrays;
import java.util.Collection;

/** Each quit reason the game machine sends ends the session on its own screen (or none), reporting RESULT_OK. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class QuitReasonTest {

    /**
     * The name "{0}" titles each case with its QuitReason, so a failure report shows which reason
     * broke.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> reasons() {
        // Each row gives a reason, the activity class expected next (null means no activity may be
        // started) and the string resource expected in the "error_label" extra (0 means the extra
        // is not checked). For example, IDLE_TIMEOUT must open ErrorActivity carrying
        // error_label_idle_timeout, while USER and GAME_CLOSED start nothing.
        return Arrays.asList(new Object[][]{
                {QuitReason.USER, null, 0},
                {QuitReason.SUBSCRIPTION_REQUIRED, PaywallActivity.class, 0},
                {QuitReason.IDLE_TIMEOUT, ErrorActivity.class, R.string.error_label_idle_timeout},
                {QuitReason.PING_TIMEOUT, ErrorActivity.class, R.string.error_label_ping_timeout},
                {QuitReason.GAME_CLOSED, null, 0},
                {QuitReason.NO_GAME, ErrorActivity.class, R.string.error_label_no_game},
                {QuitReason.MAX_SESSION_TIME, ErrorActivity.class, R.string.error_label_max_session_time},
                {QuitReason.CONNECTION_CLOSED, ErrorActivity.class, R.string.error_label_connection_closed},
        });
    }

    private final QuitReason reason;
    private final Class<?> screen;
    private final int label;

    public QuitReasonTest(QuitReason reason, Class<?> screen, int label) {
        this.reason = reason;
        this.screen = screen;
        this.label = label;
    }

    @Test
    public void quitOpensItsScreen() throws Exception {
        ConnectionActivityTest.Session session = new ConnectionActivityTest.Session();
        try {
            session.server.sendQuit(reason);
            // The test waits until the activity reports isFinishing, so the checks below see
            // whatever the quit handling started.
            Await.until(session.activity::isFinishing);

            // Robolectric's shadow records the activities this one started; this gives null when
            // none was started.
            Intent next = shadowOf(session.activity).getNextStartedActivity();
            if (screen == null) {
                assertNull(next);
            } else {
                assertEquals(screen.getName(), next.getComponent().getClassName());
            }
            // Every row with a label also names a screen, so next is not null here.
            if (label != 0) {
                assertEquals(session.activity.getString(label), next.getStringExtra("error_label"));
            }
            assertEquals(Activity.RESULT_OK, shadowOf(session.activity).getResultCode());
        } finally {
            // The session is closed even when an assertion throws, so a failing case does not
            // leave it open.
            session.close();
        }
    }
}
