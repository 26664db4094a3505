/* Stand-in for Google Play Billing (not served on Maven Central): the store answers unpaid, with no purchases. */
package com.android.billingclient.api;

/** What a purchase is for: the store's product id. */
public class BillingFlowParams {
    private final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String sku;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku);
        }
    }
}
