/*
 * Wraps isAvailable in a new Single.
 */
package com.gartaren.remotrcloud.purchases;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/** Emits whether Play billing connects. */
public class GoogleBillingOnSubscribe implements SingleOnSubscribe<Boolean> {
    private final GooglePaymentManager manager;

    public GoogleBillingOnSubscribe(GooglePaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        // setDisposable cancels the inner subscription when the outer one is disposed, and
        // tryOnError drops an error arriving after disposal instead of sending it to the global
        // handler.
        emitter.setDisposable(manager.isAvailable().subscribe(emitter::onSuccess, emitter::tryOnError));
    }
}
