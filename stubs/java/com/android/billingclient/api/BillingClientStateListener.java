/* Stand-in for Google Play Billing (not served on Maven Central): the store answers unpaid, with no purchases. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
