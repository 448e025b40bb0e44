/*
 * Wraps one BillingClient whose purchase results go straight to the listener it was given.
 * executeRequest is the entry point for work on the client: it runs the task at once when
 * connected, and otherwise connects first and then runs either the task or onUnavailable. flowOpen
 * is state shared with LaunchPurchaseTask, which sets it, and BillingHelper, which reads and
 * clears it.
 */
package client.app.core.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Owns the Play Billing client. Requests run once the client is connected; when it cannot connect (no
 * Play Store on the device) onUnavailable runs instead.
 */
public class PlayBillingProvider {
    public final BillingClient billingClient;
    public final PurchasesUpdatedListener purchasesListener;
    public final Runnable onUnavailable;
    /** True while a purchase flow launched by LaunchPurchaseTask has not reported back. */
    public boolean flowOpen;

    public PlayBillingProvider(Context context, PurchasesUpdatedListener purchasesListener, Runnable onUnavailable) {
        this.purchasesListener = purchasesListener;
        this.onUnavailable = onUnavailable;
        // The Billing library will not build a client unless pending purchases are enabled first.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(purchasesListener).build();
    }

    public void executeRequest(final Runnable task) {
        if (billingClient.isReady()) {
            task.run();
            return;
        }
        // Each call made while the client is not ready starts its own connection attempt with its
        // own state listener.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    task.run();
                } else {
                    onUnavailable.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A drop after setup also counts as unavailable; the task is not retried.
                onUnavailable.run();
            }
        });
    }
}
