/*
 * Runnable handed to PlayBillingProvider.executeRequest, so the purchase screen opens only once
 * the client is connected. It sets flowOpen, which BillingHelper.isBusy reads and
 * onPurchasesUpdated clears.
 */
package client.app.core.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;

/**
 * Opens Play's purchase screen. A flow that cannot open is reported to the purchases listener like a
 * failed purchase.
 */
public class LaunchPurchaseTask implements Runnable {
    public final PlayBillingProvider provider;
    public final Activity activity;
    public final BillingFlowParams params;

    public LaunchPurchaseTask(PlayBillingProvider provider, Activity activity, BillingFlowParams params) {
        this.provider = provider;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        BillingResult result = provider.billingClient.launchBillingFlow(activity, params);
        // OK means the screen is up, and its outcome will come later through onPurchasesUpdated.
        // Any other code never opens a screen, so the failure is reported at once with no
        // purchases.
        provider.flowOpen = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (!provider.flowOpen) {
            provider.purchasesListener.onPurchasesUpdated(result, null);
        }
    }
}
