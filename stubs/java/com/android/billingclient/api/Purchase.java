/* Stand-in for Google Play Billing (not served on Maven Central): the store answers unpaid, with no purchases. */
package com.android.billingclient.api;

/** A purchase the store reports, as its JSON text and signature. */
public class Purchase {
    private final String originalJson;

    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
