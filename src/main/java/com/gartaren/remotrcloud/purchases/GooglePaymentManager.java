/*
 * Wraps a PlayBillingProvider's BillingClient in two RxJava Singles: isAvailable reuses a ready
 * client or starts a connection, and isSupportedCountry asks Play for the subscription's details.
 * Both report problems as false rather than as errors, and no purchase is started here.
 */
package com.gartaren.remotrcloud.purchases;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

import client.app.core.billing.PlayBillingProvider;
import io.reactivex.Single;

/**
 * Google Play billing for the redesign payment flow: tells whether Play billing can be used at all and whether the
 * subscription is sold where the user is. Purchases themselves go through BillingHelper.
 */
public class GooglePaymentManager {
    public final PlayBillingProvider billingProvider;

    public GooglePaymentManager(Context context) {
        // Both lambdas are empty, so nothing this provider reports back is acted on here.
        billingProvider = new PlayBillingProvider(context, (result, purchases) -> { }, () -> { });
    }

    /** True once the billing client is connected; false when Play billing cannot be reached. */
    public Single<Boolean> isAvailable() {
        return Single.create(emitter -> {
            BillingClient client = billingProvider.billingClient;
            // A connected client answers at once without starting a second connection.
            if (client.isReady()) {
                emitter.onSuccess(true);
                return;
            }
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    emitter.onSuccess(result.getResponseCode() == BillingClient.BillingResponseCode.OK);
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect after setup has already emitted is ignored, since a Single's
                    // emitter keeps only its first value.
                    emitter.onSuccess(false);
                }
            });
        });
    }

    /** True when Play sells the subscription sku in the user's country (it has details for it there). */
    public Single<Boolean> isSupportedCountry(String sku) {
        // Queries the sku as a subscription type; true needs an OK code and a non-empty list, so
        // an unknown sku and a failed query both give false.
        return Single.create(emitter -> billingProvider.billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku)).setType(BillingClient.SkuType.SUBS).build(),
                (result, details) -> emitter.onSuccess(result.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && details != null && !details.isEmpty())));
    }
}
