/*
 * Treats any failure of the billing check as a negative answer: the error is dropped and a
 * SubscribeSuccessHandler runs with false, which selects the web payment.
 */
package com.gartaren.remotrcloud.redesign.paymentflow.paymentmethod;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A failed billing check counts as billing not available. */
public class SubscribeErrorHandler implements Function1<Throwable, Unit> {
    private final PaymentMethodViewModel viewModel;

    public SubscribeErrorHandler(PaymentMethodViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Throwable error) {
        return new SubscribeSuccessHandler(viewModel, null).invoke(false);
    }
}
