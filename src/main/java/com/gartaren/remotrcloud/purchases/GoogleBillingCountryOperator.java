/*
 * Maps the availability result to a second check: true becomes the country query for sku, false
 * becomes an immediate false without asking Play.
 */
package com.gartaren.remotrcloud.purchases;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/** Billing that is not available stays unavailable; available billing also needs the sku sold in the user's country. */
public class GoogleBillingCountryOperator implements Function<Boolean, SingleSource<Boolean>> {
    private final GooglePaymentManager manager;
    /**
     * The subscription product id that isSupportedCountry looks up.
     */
    private final String sku;

    public GoogleBillingCountryOperator(GooglePaymentManager manager, String sku) {
        this.manager = manager;
        this.sku = sku;
    }

    @Override
    public SingleSource<Boolean> apply(Boolean available) {
        return available ? manager.isSupportedCountry(sku) : Single.just(false);
    }
}
