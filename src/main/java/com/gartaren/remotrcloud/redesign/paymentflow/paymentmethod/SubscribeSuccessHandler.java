/*
 * Applies the result of the billing check to PaymentMethodViewModel: true shows the Google button
 * and selects Google, false shows the missing-Google message and selects the web payment.
 */
package com.gartaren.remotrcloud.redesign.paymentflow.paymentmethod;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Shows the Google button when Play billing can sell the sku, else the Google-missing message and the web payment. */
public class SubscribeSuccessHandler implements Function1<Boolean, Unit> {
    private final PaymentMethodViewModel viewModel;
    private final String sku;

    public SubscribeSuccessHandler(PaymentMethodViewModel viewModel, String sku) {
        this.viewModel = viewModel;
        this.sku = sku;
    }

    /** Runs on the io thread of the check: values are posted. */
    @Override
    public Unit invoke(Boolean available) {
        // postValue keeps only the last value posted to each LiveData until the main thread
        // delivers it.
        if (available) {
            viewModel.googleButtonVisible.postValue(true);
            viewModel.selectedPaymentMethod.postValue(PaymentMethodViewModel.PaymentMethod.GOOGLE);
        } else {
            viewModel.googleMissingMessageVisible.postValue(true);
            viewModel.selectedPaymentMethod.postValue(PaymentMethodViewModel.PaymentMethod.PADDLE);
        }
        // Both outcomes hide the progress bar, and the other content shows exactly when billing is
        // unavailable.
        viewModel.progressBarVisible.postValue(false);
        viewModel.nonGoogleContentVisible.postValue(!available);
        return Unit.INSTANCE;
    }
}
