// Placeholder until src/main/java/client/app/core/billing/LaunchPurchaseTask.java joins the build; delete it then.
package client.app.core.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;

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
        provider.billingClient.launchBillingFlow(activity, params);
    }
}
