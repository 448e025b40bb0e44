package com.gartaren.remotrcloud.redesign.paymentflow;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** State shared by the steps of the payment flow. */
public class PaymentFlowViewModel extends ViewModel {
    /** The Play subscription on sale. */
    public final MutableLiveData<String> googleSku = new MutableLiveData<>("monthly_10");
    /** What the subtitle names (the argument of payment_method_subtitle). */
    public final MutableLiveData<String> subtitleSource = new MutableLiveData<>();
}
