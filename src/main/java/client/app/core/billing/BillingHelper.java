/*
 * Drives the subscription paywall through Play Billing. start builds a PlayBillingProvider whose
 * connection runs a details query for SKU. On success the query fills every price view, sets
 * billingAvailable and calls onBillingReady; a failure or lost connection goes to
 * onBillingUnavailable. Play reports finished purchase flows to onPurchasesUpdated, which hands
 * each purchased item to upload. A WorkManager job sends it, and onUploadState turns the job's
 * state into account info or a purchase error for the listener. The view lists, listener and
 * loadingView are read as they stand when callbacks fire, and destroyed, once set, silences every
 * later callback.
 */
package client.app.core.billing;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.client.core.widgets.StateViewController;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.analytics.firebase.FirebaseAnalyticsClient;
import com.gartaren.remotrcloud.models.AccountInfoResponseModel;
import com.gartaren.remotrcloud.purchases.PurchaseUpload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Play Billing for the paywall: connects, shows the subscription's price and enables the subscribe
 * buttons, and hands completed purchases to PurchaseUpload for the server to verify, following its
 * result to the listener. Without Play billing the buttons are enabled for the web payment and
 * billingAvailable stays false.
 */
public class BillingHelper implements PurchasesUpdatedListener {
    /**
     * The one subscription queried in start; upload also sends it as the product id when a
     * purchase lists no SKUs.
     */
    public static final String SKU = "monthly_10";

    /**
     * Caller-filled view lists. showLoading walks all of them on every call, but the price is
     * written only when the details arrive, so a price view added after that stays empty.
     */
    public final List<ProgressBar> progressBars = new ArrayList<>();
    public final List<TextView> priceViews = new ArrayList<>();
    public final List<Button> subscribeButtons = new ArrayList<>();
    /**
     * Must be set before any purchase flow reports back, because onPurchasesUpdated calls
     * showContent on it.
     */
    public StateViewController loadingView;
    public Listener listener;
    /**
     * Once true, late billing, upload and account callbacks skip the listener.
     */
    public boolean destroyed;
    /**
     * start stores the PlayBillingProvider it builds here; isBusy and onPurchasesUpdated cast it
     * back to that type.
     */
    public Object billingProvider;
    /**
     * Becomes true only once the SKU details have arrived; it is false before start and after any
     * billing failure.
     */
    public boolean billingAvailable;
    public final Activity activity;
    public final PaymentInfo paymentInfo;
    public final FirebaseAnalyticsClient analytics;
    /**
     * Null until the details query succeeds; until then upload sends no currency and a zero price.
     */
    public SkuDetails skuDetails;
    public final AccountManager accountManager;

    /**
     * Reads the analytics client and account manager from the app component, so that component
     * must exist before a helper is built.
     */
    public BillingHelper(Activity activity) {
        this.activity = activity;
        analytics = RemotrCloud.instance.appComponent.analyticsProvider.get();
        accountManager = RemotrCloud.instance.appComponent.accountManagerProvider.get();
        paymentInfo = new PaymentInfo(accountManager);
    }

    /**
     * The progress bars start spinning here and stop in either the success branch below or in
     * onBillingUnavailable.
     */
    public void start() {
        showLoading(true);
        final PlayBillingProvider provider = new PlayBillingProvider(activity, this, this::onBillingUnavailable);
        billingProvider = provider;
        // executeRequest runs the query at once if the client is already connected, otherwise
        // after connecting. The answer is handled on the UI thread because it updates views.
        provider.executeRequest(() -> provider.billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(SKU)).setType(BillingClient.SkuType.SUBS).build(),
                (result, details) -> activity.runOnUiThread(() -> {
                    // A failed response, or no details for the SKU, counts as billing unavailable,
                    // which leaves the buttons enabled for the web payment.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
                        onBillingUnavailable();
                        return;
                    }
                    // Only one SKU was requested, so the first entry holds its details.
                    skuDetails = details.get(0);
                    for (TextView priceView : priceViews) {
                        priceView.setText(skuDetails.getPrice());
                    }
                    billingAvailable = true;
                    showLoading(false);
                    if (!destroyed && listener != null) {
                        listener.onBillingReady();
                    }
                })));
    }

    /** A purchase flow is open: no second one may start. */
    public boolean isBusy() {
        // False before start has built a provider.
        return billingProvider != null && ((PlayBillingProvider) billingProvider).flowOpen;
    }

    /**
     * Reached from a failed details query, a failed connection or a dropped connection, so the
     * listener can hear onBillingDisconnected more than once.
     */
    public void onBillingUnavailable() {
        billingAvailable = false;
        showLoading(false);
        if (!destroyed && listener != null) {
            listener.onBillingDisconnected();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        ((PlayBillingProvider) billingProvider).flowOpen = false;
        // The flow is marked closed before this check, so isBusy clears even when the screen is
        // already gone.
        if (destroyed) {
            return;
        }
        // Leaves whatever loading state the purchase showed, for every outcome.
        loadingView.showContent();
        int code = result.getResponseCode();
        // An OK result can also carry pending purchases; only those in the PURCHASED state are
        // uploaded.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    upload(purchase);
                }
            }
        } else if (code != BillingClient.BillingResponseCode.USER_CANCELED && listener != null) {
            // A user cancel stays silent. Every other code goes to the listener, including launch
            // failures forwarded by LaunchPurchaseTask.
            listener.onPurchaseError(code);
        }
    }

    /** PurchaseUpload sends the purchase to the server, which verifies it with Play and updates the account. */
    public void upload(Purchase purchase) {
        // PRODUCT_ID falls back to SKU when the purchase lists none. The price comes from the
        // details in micros, so 9_990_000 becomes 9.99; without details the currency is null and
        // the price 0. The bearer token is read now, at enqueue time.
        Data data = new Data.Builder()
                .putString("ORDER_ID", purchase.getOrderId())
                .putString("PRODUCT_ID", purchase.getSkus().isEmpty() ? SKU : purchase.getSkus().get(0))
                .putLong("PURCHASE_TIME", purchase.getPurchaseTime())
                .putString("PURCHASE_TOKEN", purchase.getPurchaseToken())
                .putBoolean("SANDBOX", false)
                .putString("CURRENCY_CODE", skuDetails != null ? skuDetails.getPriceCurrencyCode() : null)
                .putDouble("PRICE_NORMALIZED", skuDetails != null ? skuDetails.getPriceAmountMicros() / 1_000_000d : 0d)
                .putString("AUTH_TOKEN", "Bearer " + accountManager.getToken())
                .build();
        // The job waits for a network connection before it runs.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PurchaseUpload.class)
                .setInputData(data)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager workManager = WorkManager.getInstance(activity);
        workManager.enqueue(request);
        // The observer is bound to the activity's lifecycle: the activity must be a LifecycleOwner
        // for this cast, and updates stop once it is destroyed.
        workManager.getWorkInfoByIdLiveData(request.getId()).observe((LifecycleOwner) activity, this::onUploadState);
    }

    /**
     * A verified purchase loads the account info for the listener; a rejected one (the upload fails, or
     * is put back to retry) is a purchase error.
     */
    public void onUploadState(WorkInfo info) {
        // A null info, a gone screen or a missing listener drops the update.
        if (info == null || destroyed || listener == null) {
            return;
        }
        // Once the server accepts the purchase, the account info is fetched on an io thread and
        // delivered on the main thread.
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            RemotrCloud.instance.appComponent.accountApiProvider.get().getAccountInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(accountInfo -> {
                        if (!destroyed) {
                            listener.onAccountInfo(accountInfo);
                        }
                    }, throwable -> {
                        if (!destroyed) {
                            listener.onConnectionError();
                        }
                    });
        } else if (info.getState() == WorkInfo.State.FAILED
                || info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0) {
            // FAILED counts as a rejection, as does ENQUEUED after at least one run, which means
            // the job was put back to retry. Both reach the listener as the generic ERROR code.
            listener.onPurchaseError(BillingClient.BillingResponseCode.ERROR);
        }
    }

    /** Subscribe buttons are usable (alpha 1) only when nothing is loading. */
    public void showLoading(boolean loading) {
        for (ProgressBar progressBar : progressBars) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        for (Button button : subscribeButtons) {
            button.setAlpha(loading ? 0.5f : 1f);
        }
    }

    /**
     * Paywall callbacks: onBillingReady or onBillingDisconnected after start, onPurchaseError for
     * failed flows and rejected uploads, and onAccountInfo or onConnectionError after a verified
     * purchase.
     */
    public interface Listener {
        void onAccountInfo(AccountInfoResponseModel accountInfo);

        void onPurchaseError(int errorCode);

        void onBillingReady();

        void onBillingDisconnected();

        void onConnectionError();
    }

    public interface PurchaseListener {
        void onPurchaseError(int errorCode);

        void onPurchaseCancelled();

        void onVerificationFailed();

        void onPurchaseStarted();

        void onPurchaseVerified(AccountInfoResponseModel accountInfo);
    }

    /** The web payment page is addressed by the account's public token. */
    public static class PaymentInfo {
        public final AccountManager accountManager;

        public PaymentInfo(AccountManager accountManager) {
            this.accountManager = accountManager;
        }

        /**
         * Reads the token on each call, so the id follows the current account.
         */
        public String getPaymentId() {
            return accountManager.getPublicToken();
        }
    }
}
