/* Stand-in for Google Play Billing (not served on Maven Central): the store answers unpaid, with no purchases. */
package com.android.billingclient.api;

/** What a purchase is for: the store's product id. */
public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setSku(String sku) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
