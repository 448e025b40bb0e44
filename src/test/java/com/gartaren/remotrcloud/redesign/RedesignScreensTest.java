/*
 * Exercises three screens under Robolectric against a BackendServer started for each test:
 * NewGameDetailsActivity, ResetPasswordActivityNew and PaymentFlowActivity. setUp registers EMAIL
 * and stores the server URL, the token, the user id and a public_token in the default preferences;
 * the payment test expects that public_token at the end of the web payment URL. details builds a
 * details screen without waiting, so each test waits for what it needs. Views are found by
 * resource id and tapped with performClick, and the activities they start are read back from the
 * shadow instead of being launched.
 */
package com.gartaren.remotrcloud.redesign;

import com.gartaren.vortex.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.gartaren.remotrcloud.activities.AwaitingActivity;
import com.gartaren.remotrcloud.redesign.game.details.NewGameDetailsActivity;
import com.gartaren.remotrcloud.redesign.paymentflow.PaymentFlowActivity;
import com.gartaren.remotrcloud.redesign.resetpassword.ResetPasswordActivityNew;
import com.gartaren.vortex.R;
import com.gartaren.vortex.stubs.BackendServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The screens from other versions: new game details, reset password and the payment flow, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RedesignScreensTest {
    /**
     * Shared by setUp and the tests: the reset check expects exactly this address in the server's
     * list, and setAccountType switches this account to paid.
     */
    private static final String EMAIL = "player@example.org";

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        String token = backend.createAccount(EMAIL, "secret-pass-1");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).putString("auth_token", token)
                .putString("user_id", backend.userIdOf(token)).putString("public_token", "pub-7").commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns as soon as setup() completes, before the game has loaded.
     */
    private static NewGameDetailsActivity details(String gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGameDetailsActivity.class).putExtra("GAME_ID", gameId);
        return Robolectric.buildActivity(NewGameDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void newDetailsShowTheGameAndPlayAsksAFreeUserToPayAndStartsItForAPaidOne() throws Exception {
        NewGameDetailsActivity free = details("g-sky-rally");
        TextView title = free.findViewById(R.id.title);
        // The title is filled asynchronously; once it shows, the loading view is expected to be
        // gone as well.
        Await.until(() -> "Sky Rally".equals(title.getText().toString()));
        assertTrue(((TextView) free.findViewById(R.id.description)).getText().toString().startsWith("A rally across floating islands"));
        assertEquals(View.GONE, free.findViewById(R.id.loading).getVisibility());
        // the support hints start hidden; a tap on an icon shows its own
        assertEquals(View.INVISIBLE, free.findViewById(R.id.developer_hint).getVisibility());
        free.findViewById(R.id.pad_support).performClick();
        assertEquals(View.VISIBLE, free.findViewById(R.id.pad_support_hint).getVisibility());
        assertEquals(View.INVISIBLE, free.findViewById(R.id.tablet_support_hint).getVisibility());
        // For a free account the subscribe button starts PaymentFlowActivity for a result with
        // request code 1, the game id as guid and forced false; the default of true in
        // getBooleanExtra makes a missing extra fail the check.
        free.findViewById(R.id.subscribe_button).performClick();
        ShadowActivity.IntentForResult payment = shadowOf(free).getNextStartedActivityForResult();
        assertEquals(PaymentFlowActivity.class.getName(), payment.intent.getComponent().getClassName());
        assertEquals(1, payment.requestCode);
        assertEquals("g-sky-rally", payment.intent.getStringExtra("guid"));
        assertFalse(payment.intent.getBooleanExtra("forced", true));

        // The account type is changed on the server, and a new screen is built for the paid case.
        backend.setAccountType(EMAIL, "paid");
        NewGameDetailsActivity paid = details("g-frost-runner");
        // Waits until the view model holds both the tier value 2 and the details before the tap.
        Await.until(() -> Integer.valueOf(2).equals(paid.viewModel.getSubscriptionTier().getValue())
                && paid.viewModel.getDetails().getValue() != null);
        paid.findViewById(R.id.upgrade_plan_button).performClick();
        // A paid user gets a plain startActivity into AwaitingActivity carrying GAME_ID, not a
        // request for a result.
        Intent play = shadowOf(paid).getNextStartedActivity();
        assertEquals(AwaitingActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("g-frost-runner", play.getStringExtra("GAME_ID"));

        // An id the server does not know ends with the retry view shown and the loading view
        // hidden.
        NewGameDetailsActivity missing = details("g-no-such-game");
        Await.until(() -> missing.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, missing.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void resetPasswordSendsTheMailAndShowsEachError() throws Exception {
        ResetPasswordActivityNew screen = Robolectric.buildActivity(ResetPasswordActivityNew.class).setup().get();
        TextView email = screen.findViewById(R.id.email_input);

        // An address that fails the format check is rejected at once: the error is set on the
        // field without any wait.
        email.setText("not-an-email");
        screen.findViewById(R.id.send_button).performClick();
        assertEquals(screen.getString(R.string.error_invalid_email), String.valueOf(email.getError()));

        email.setText("nobody@example.org");
        screen.findViewById(R.id.send_button).performClick();
        // A well-formed but unknown address gets the server's answer as a toast, and the field
        // error from the previous step is cleared.
        Await.until(() -> screen.getString(R.string.error_account_not_exists).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(email.getError());

        email.setText(EMAIL);
        screen.findViewById(R.id.send_button).performClick();
        Await.until(() -> screen.getString(R.string.reset_email_sent).equals(ShadowToast.getTextOfLatestToast()));
        // The list holds exactly EMAIL, so neither of the earlier attempts produced a mail.
        assertEquals(Collections.singletonList(EMAIL), backend.passwordResetsSent());
    }

    @Test
    public void paymentFlowWithoutGooglePlayOffersTheWebPayment() throws Exception {
        // The screen is built from createIntent with false as the last argument; with no Google
        // Play on this host it shows the missing-Google message and hides the Google button and
        // the progress view.
        Intent intent = PaymentFlowActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "g-sky-rally", false);
        PaymentFlowActivity screen = Robolectric.buildActivity(PaymentFlowActivity.class, intent).setup().get();
        Await.until(() -> screen.findViewById(R.id.google_missing_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.google_button).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertEquals(screen.getString(R.string.payment_method_action_button_subscribe_flow),
                ((TextView) screen.findViewById(R.id.action_button)).getText().toString());

        // The action button opens the web payment as an ACTION_VIEW intent whose URL ends with the
        // public_token from setUp, then sets RESULT_OK and finishes.
        screen.findViewById(R.id.action_button).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://cloudgaming.example/payments/pub-7", web.getDataString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
