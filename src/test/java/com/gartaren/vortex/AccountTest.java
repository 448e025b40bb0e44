/*
 * Covers the account screens under Robolectric against a BackendServer started before each test:
 * registration, sign-in, password change, the account page, the paywall and the OAuth flow.
 * startBackend points the app's api_base_url preference at that server and takes the
 * AccountManager from the app component, and the tests read back the token and user data from it.
 * The credential screens share UserCredentialsActivity's two-page form, which submit fills one
 * page at a time. click idles the main looper after each tap, and work that crosses the network is
 * waited on with Await.until.
 */
package com.gartaren.vortex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.activities.ChangePasswordActivity;
import com.gartaren.remotrcloud.activities.LoginActivity;
import com.gartaren.remotrcloud.activities.OAuthFlowActivity;
import com.gartaren.remotrcloud.activities.PaywallActivity;
import com.gartaren.remotrcloud.activities.RegisterActivity;
import com.gartaren.remotrcloud.activities.UserAccountActivity;
import com.gartaren.remotrcloud.activities.UserCredentialsActivity;
import com.gartaren.remotrcloud.models.AccountType;
import com.gartaren.remotrcloud.models.LoginRequestModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.vortex.stubs.BackendServer;


import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import io.reactivex.observers.TestObserver;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign-up, sign-in, password change, the account screen and the paywall against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendServer backend;
    private AccountManager account;

    @Before
    public void startBackend() {
        backend = BackendServer.start();
        PreferenceManager.getDefaultSharedPreferences(RemotrCloud.instance).edit().putString("api_base_url", backend.baseUrl()).commit();
        // The tests read the session from this object, so they rely on it being the one the
        // screens update.
        account = RemotrCloud.instance.appComponent.accountManagerProvider.get();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void click(View view) {
        view.performClick();
        // performClick only queues what the handlers post; idling the main looper runs that work,
        // so the state after the tap can be asserted at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types both pages and submits; the e-mail page's own check may keep the form on page one. */
    private static void submit(UserCredentialsActivity screen, String first, String second) {
        screen.firstPageEditText.setText(first);
        click(screen.findViewById(R.id.button_next));
        // When the first page's check fails the form stays on page one and the second field is
        // never filled, so callers then check the first field's error.
        if (screen.currentPage != UserCredentialsActivity.Page.PAGE_SECOND) {
            return;
        }
        screen.secondPageEditText.setText(second);
        click(screen.executeButton);
    }

    private static String error(com.google.android.material.textfield.TextInputLayout field) {
        // String.valueOf turns a null error into the text "null", so comparing it with an expected
        // message fails instead of throwing.
        return String.valueOf(field.getError());
    }

    private String str(int id) {
        return RemotrCloud.instance.getString(id);
    }

    @Test
    public void registerThenLoginStoresTheTokenAndReturnsOk() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Consent is ticked here so the later sign-in can show that it was stored with the account
        // on the server.
        register.marketingCheckbox.setChecked(true);
        submit(register, "new.player@example.com", "longenough1");
        Await.until(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The stored token maps to a user on the server, so registration also signed the user in.
        assertTrue(backend.userIdOf(account.getToken()) != null);

        // Logging out first makes LoginActivity obtain a new token instead of keeping the one from
        // registration.
        account.logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(str(R.string.sign_in), login.executeButton.getText().toString());
        submit(login, "new.player@example.com", "longenough1");
        Await.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(backend.userIdOf(account.getToken()) != null);
        assertEquals("new.player@example.com", account.getUserName());
        assertTrue(account.accountInfo.isMarketingConsentGranted());
    }

    @Test
    public void loginShowsEachErrorOnItsField() throws Exception {
        backend.createAccount("known@example.com", "password1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A single space counts as empty and gets the empty-field error, not the invalid-address
        // one.
        submit(login, " ", "password1");
        assertEquals(str(R.string.error_field_empty), error(login.firstPageInputLayout));
        submit(login, "not-an-address", "password1");
        assertEquals(str(R.string.error_invalid_email), error(login.firstPageInputLayout));

        // These two errors come from the server: an unknown address lands on the first field, a
        // wrong password on the second, and neither signs the user in.
        submit(login, "nobody@example.com", "password1");
        Await.until(() -> str(R.string.error_account_not_exists).equals(error(login.firstPageInputLayout)));
        submit(login, "known@example.com", "wrongpassword");
        Await.until(() -> str(R.string.error_incorrect_password).equals(error(login.secondPageInputLayout)));
        assertFalse(login.isFinishing());
        assertFalse(account.isRegistered());
        // The back link closes the screen even after the failed attempts.
        click(login.findViewById(R.id.back_to_splash));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginAndPasswordResetSendTheEmailWithoutTheSpacesAKeyboardAdds() throws Exception {
        backend.createAccount("spaced@example.com", "password1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.firstPageEditText.setText(" spaced@example.com ");
        // The reset is requested while the spaced text is still in the field; the server must
        // receive the trimmed address.
        LoginActivity.requestPasswordReset(login);
        Await.until(() -> backend.passwordResetsSent().contains("spaced@example.com"));
        submit(login, " spaced@example.com ", "password1");
        Await.until(login::isFinishing);
        assertEquals("spaced@example.com", account.getUserName());
    }

    @Test
    public void changePasswordRejectsAWrongOldPasswordThenChangesIt() throws Exception {
        // setAuthData takes the token from createAccount, so the screen acts for that account
        // without going through sign-in.
        account.setAuthData(backend.createAccount("changer@example.com", "oldpassword1"), "changer@example.com", "");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // On this screen the first page takes the current password and the second page the new
        // one.
        submit(screen, "notmypassword", "newpassword1");
        Await.until(() -> str(R.string.error_incorrect_password).equals(error(screen.firstPageInputLayout)));
        assertFalse(screen.isFinishing());

        submit(screen, "oldpassword1", "newpassword1");
        Await.until(screen::isFinishing);
        // A fresh sign-in through the API service with the new password shows that the change
        // reached the server.
        assertEquals(ResponseStatus.SUCCESS, RemotrCloud.instance.appComponent.apiServiceProvider.get()
                .login(new LoginRequestModel("changer@example.com", "newpassword1", "test")).blockingGet().getStatus());
    }

    @Test
    public void accountScreenShowsTheTrialAndLogoutClearsTheSession() throws Exception {
        account.setAuthData(backend.createAccount("leaver@example.com", "password1"), "leaver@example.com", "");
        // Subscribing before the screen opens records every dashboard refresh that the logout
        // triggers; exactly one is expected.
        TestObserver<Unit> dashboardReloads = RemotrCloud.instance.appComponent.refreshDashboardProvider.get().test();
        UserAccountActivity screen = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        Await.until(() -> screen.contentView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.banner.getVisibility());
        // A newly created account is on trial, so the banner shows and the unsubscribe button
        // stays invisible.
        assertEquals(View.INVISIBLE, screen.unsubscribeButton.getVisibility());

        click(screen.findViewById(R.id.button_logout));
        assertFalse(account.isRegistered());
        // After logout the token is an empty string, not null.
        assertEquals("", account.getToken());
        dashboardReloads.assertValueCount(1);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paywallWithoutBillingOpensNoPurchaseForTrialAndExpiredUsersAndClosesForPaidOnes() throws Exception {
        // One pass per account state; each pass signs in a new account on the same server, so the
        // states do not affect each other.
        for (String state : new String[] {"trial", "expired", "paid"}) {
            String email = state + "@example.com";
            account.setAuthData(backend.createAccount(email, "password1"), email, "");
            if (state.equals("expired")) {
                backend.setExpired(email, true);
            } else if (state.equals("paid")) {
                backend.setAccountType(email, "paid");
            }
            PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class).setup().get();
            if (state.equals("paid")) {
                // A paid account has nothing to buy, so the paywall closes itself and the pass
                // ends there.
                Await.until(paywall::isFinishing);
                continue;
            }
            // No Play Store here: billing is unavailable and the subscribe buttons turn to the web payment.
            Await.until(() -> paywall.subscribeTop.getAlpha() == 1f);
            assertFalse(paywall.billing.billingAvailable);
            assertEquals(View.VISIBLE, paywall.contentView.getVisibility());
            click(paywall.subscribeTop);
            // This host's Play services check answers a user-recoverable error, so the code shows
            // Google's repair dialog in place of the web page; no purchase flow opens.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(paywall.billing.isBusy());
            assertEquals(null, shadowOf(paywall).getNextStartedActivity());
            assertFalse(paywall.isFinishing());
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void paywallShowsTheErrorForARejectedPurchaseAndClosesOnceOneIsVerified() throws Exception {
        Configuration config = new Configuration.Builder().build();
        // Installs a WorkManager on an in-memory database as the delegate (last argument true),
        // because the purchase handling below waits for a network that networkComesUp then
        // provides.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RemotrCloud.instance, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // Only this token is accepted by the server and the other one is not, so the loop sees
        // both outcomes.
        backend.registerPurchaseToken("purchase-ok");
        for (String purchaseToken : new String[] {"purchase-unknown", "purchase-ok"}) {
            String email = purchaseToken + "@example.com";
            account.setAuthData(backend.createAccount(email, "password1"), email, "");
            PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class).setup().get();
            Await.until(() -> paywall.subscribeTop.getAlpha() == 1f);
            // The purchase is fed straight into the billing listener with response code OK; its
            // JSON holds only an order id and the token, and the signature is empty.
            paywall.billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                    Collections.singletonList(new Purchase("{\"orderId\":\"order-1\",\"purchaseToken\":\"" + purchaseToken + "\"}", "")));
            // Marks the network as validated so the constrained work can run.
            EditorsTest.networkComesUp();
            if (purchaseToken.equals("purchase-ok")) {
                Await.until(paywall::isFinishing);
            } else {
                Await.until(() -> paywall.errorRefreshLayout.getVisibility() == View.VISIBLE);
                assertFalse(paywall.isFinishing());
                // After a rejected purchase the account on the server is still a trial.
                assertEquals(AccountType.TRIAL, RemotrCloud.instance.appComponent.apiServiceProvider.get().getAccountInfo().blockingGet().getAccountType());
            }
        }
    }

    @Test
    public void oauthWithoutABrowserExplainsItAndTheRedirectsOutcomeSetsTheResult() {
        // Robolectric resolves no browser, so the flow shows MissingBrowserInfoDialogFragment as
        // soon as it starts.
        OAuthFlowActivity flow = Robolectric.buildActivity(OAuthFlowActivity.class).setup().get();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment)
                flow.getSupportFragmentManager().findFragmentByTag("MissingBrowserInfoDialogFragment")).getDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Confirming the dialog finishes with result code 1; a refused redirect below gives the
        // same code, and cancelling gives 4.
        assertEquals(1, shadowOf(flow).getResultCode());

        // The browser comes back with the sign-in service's refusal (access_denied).
        OAuthFlowActivity refused = Robolectric.buildActivity(OAuthFlowActivity.class).setup().get();
        // AppAuth builds the error intent from the redirect URI, and it is handed to
        // onActivityResult directly with request code 100.
        refused.onActivityResult(100, Activity.RESULT_OK, net.openid.appauth.AuthorizationException.fromOAuthRedirect(
                android.net.Uri.parse("com.gartaren.vortex:/redirect?error=access_denied")).toIntent());
        assertEquals(1, shadowOf(refused).getResultCode());
        assertTrue(refused.isFinishing());

        OAuthFlowActivity cancelled = Robolectric.buildActivity(OAuthFlowActivity.class).setup().get();
        click(cancelled.cancelButton);
        assertEquals(4, shadowOf(cancelled).getResultCode());
    }
}
