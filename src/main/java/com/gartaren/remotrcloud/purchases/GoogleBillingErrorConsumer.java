/*
 * Rx error callback that only logs the throwable under the GooglePaymentManager tag at warning
 * level; it neither rethrows nor changes any state.
 */
package com.gartaren.remotrcloud.purchases;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** Logs why the Play billing check failed (the flow then offers the web payment). */
public class GoogleBillingErrorConsumer implements Consumer<Throwable> {
    private final GooglePaymentManager manager;

    public GoogleBillingErrorConsumer(GooglePaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable error) {
        Log.w("GooglePaymentManager", "Google billing check failed", error);
    }
}
