// Placeholder until src/main/java/client/app/core/billing/PlayBillingProvider.java joins the build; delete it then.
package client.app.core.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

public class PlayBillingProvider {
    public final BillingClient billingClient;
    public final Runnable onUnavailable;

    public PlayBillingProvider(Context context, PurchasesUpdatedListener purchasesListener, Runnable onUnavailable) {
        this.onUnavailable = onUnavailable;
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(purchasesListener).build();
    }

    public void executeRequest(final Runnable task) {
        if (billingClient.isReady()) {
            task.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                (result.getResponseCode() == BillingClient.BillingResponseCode.OK ? task : onUnavailable).run();
            }

            @Override
            public void onBillingServiceDisconnected() {
                onUnavailable.run();
            }
        });
    }
}
