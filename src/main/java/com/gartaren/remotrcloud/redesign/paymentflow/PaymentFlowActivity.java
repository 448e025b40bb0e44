/*
 * Shows a choice of payment method backed by PaymentMethodViewModel and acts on it. onCreate wires
 * the buttons to the LiveData. The action button either starts Play billing through a
 * BillingHelper built lazily, or opens the web payment page and finishes. The helper reports back
 * through the BillingHelper.Listener callbacks. A PaymentFlowViewModel scoped to this activity
 * supplies the subtitle source, and the forced extra reaches the method ViewModel negated.
 */
package com.gartaren.remotrcloud.redesign.paymentflow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingFlowParams;
import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.di.AppComponent;
import com.gartaren.remotrcloud.models.AccountInfoResponseModel;
import com.gartaren.remotrcloud.purchases.GooglePaymentManager;
import com.gartaren.remotrcloud.redesign.paymentflow.paymentmethod.PaymentMethodViewModel;
import com.gartaren.vortex.R;

import app.client.core.widgets.StateViewController;
import client.app.core.billing.BillingHelper;
import client.app.core.billing.LaunchPurchaseTask;
import client.app.core.billing.PlayBillingProvider;

/**
 * The payment screen of the redesign: Google Play billing where the device has it, else the web payment page.
 * Extras: guid (the game that asked for it, may be null) and forced (the game needs a plan change).
 */
public class PaymentFlowActivity extends AppCompatActivity implements BillingHelper.Listener {
    /**
     * One shared instance gives Java callers PaymentFlowActivity.Companion.createIntent.
     */
    public static final Companion Companion = new Companion();

    private PaymentMethodViewModel viewModel;
    private AccountManager accountManager;
    private BillingHelper billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_flow);
        // A missing extra counts as not forced.
        boolean forced = getIntent().getBooleanExtra("forced", false);
        AppComponent component = RemotrCloud.instance.appComponent;
        accountManager = component.accountManagerProvider.get();
        PaymentFlowViewModel shared = new ViewModelProvider(this).get(PaymentFlowViewModel.class);
        // Filled only when empty, so a value already kept across recreation is not replaced by the
        // app name.
        if (shared.subtitleSource.getValue() == null) {
            shared.subtitleSource.setValue(getString(R.string.app_name));
        }
        // ViewModelProvider calls the factory only when no instance exists yet, so after a
        // rotation the kept ViewModel is returned and the new arguments go unused; the last
        // argument is !forced.
        viewModel = new ViewModelProvider(this, new PaymentMethodViewModel.Factory(this, shared,
                component.unauthorizedApiProvider.get(), new GooglePaymentManager(getApplicationContext()), accountManager, !forced))
                .get(PaymentMethodViewModel.class);

        TextView subtitle = findViewById(R.id.subtitle);
        Button googleButton = findViewById(R.id.google_button);
        Button paddleButton = findViewById(R.id.paddle_button);
        Button actionButton = findViewById(R.id.action_button);
        View googleMissingMessage = findViewById(R.id.google_missing_message);
        View progress = findViewById(R.id.progress);
        // Each subtitle value is turned into text with this activity as the Context.
        viewModel.subtitle.observe(this, text -> subtitle.setText(text.resolve(this)));
        viewModel.googleButtonVisible.observe(this, visible -> googleButton.setVisibility(visible ? View.VISIBLE : View.GONE));
        viewModel.googleMissingMessageVisible.observe(this,
                visible -> googleMissingMessage.setVisibility(visible ? View.VISIBLE : View.GONE));
        viewModel.progressBarVisible.observe(this, visible -> progress.setVisibility(visible ? View.VISIBLE : View.GONE));
        // The selection drives how both buttons look; NOT_SELECTED disables the action button, and
        // any chosen method enables it.
        viewModel.selectedPaymentMethod.observe(this, method -> {
            googleButton.setSelected(method == PaymentMethodViewModel.PaymentMethod.GOOGLE);
            paddleButton.setSelected(method == PaymentMethodViewModel.PaymentMethod.PADDLE);
            actionButton.setEnabled(method != PaymentMethodViewModel.PaymentMethod.NOT_SELECTED);
        });
        // Set once here and not observed, so later changes to the label are not shown.
        actionButton.setText(viewModel.actionButtonLabel.resolve(this));
        googleButton.setOnClickListener(view -> viewModel.selectedPaymentMethod.setValue(PaymentMethodViewModel.PaymentMethod.GOOGLE));
        paddleButton.setOnClickListener(view -> viewModel.selectedPaymentMethod.setValue(PaymentMethodViewModel.PaymentMethod.PADDLE));
        actionButton.setOnClickListener(view -> onActionClicked());
    }

    private void onActionClicked() {
        PaymentMethodViewModel.PaymentMethod method = viewModel.selectedPaymentMethod.getValue();
        if (method == PaymentMethodViewModel.PaymentMethod.GOOGLE) {
            // Built on the first Google click only and reused afterwards, with the progress,
            // action and missing-message views registered so billing can drive them too.
            if (billing == null) {
                billing = new BillingHelper(this);
                billing.listener = this;
                billing.progressBars.add(findViewById(R.id.progress));
                billing.subscribeButtons.add(findViewById(R.id.action_button));
                billing.loadingView = new StateViewController(findViewById(R.id.google_missing_message),
                        findViewById(R.id.action_button), findViewById(R.id.progress));
            }
            // start runs on every Google click, and its results return through the listener
            // methods below.
            billing.start();
        } else if (method == PaymentMethodViewModel.PaymentMethod.PADDLE) {
            // the web payment page, addressed by the account's public token
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://cloudgaming.example/payments/" + accountManager.getPublicToken())));
            // RESULT_OK is returned as soon as the browser opens, before any web payment has
            // happened.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (billing != null) {
            billing.destroyed = true;
        }
        super.onDestroy();
    }

    @Override
    public void onBillingReady() {
        // Builds the purchase parameters from the sku details the helper holds and runs the Play
        // purchase through the provider, which is cast to PlayBillingProvider.
        PlayBillingProvider provider = (PlayBillingProvider) billing.billingProvider;
        provider.executeRequest(new LaunchPurchaseTask(provider, this,
                BillingFlowParams.newBuilder().setSkuDetails(billing.skuDetails).build()));
    }

    /** Play billing went away: the web payment is what is left. */
    @Override
    public void onBillingDisconnected() {
        // Selecting PADDLE here keeps the action button enabled, so the user can still reach the
        // web page.
        viewModel.googleButtonVisible.setValue(false);
        viewModel.googleMissingMessageVisible.setValue(true);
        viewModel.selectedPaymentMethod.setValue(PaymentMethodViewModel.PaymentMethod.PADDLE);
    }

    @Override
    public void onPurchaseError(int errorCode) {
        // The error code is not shown; every purchase error gives the same toast.
        Toast.makeText(this, R.string.payment_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnectionError() {
        Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAccountInfo(AccountInfoResponseModel accountInfo) {
        // Account info that the helper reports is stored in the shared AccountManager.
        accountManager.updateAccountInfo(accountInfo);
    }

    public static final class Companion {
        private Companion() {
        }

        public Intent createIntent(Context context, String guid, boolean forced) {
            // guid may be null; a null String extra is stored as null.
            return new Intent(context, PaymentFlowActivity.class).putExtra("guid", guid).putExtra("forced", forced);
        }
    }
}
