/* Stand-in for Google Play Billing (not served on Maven Central): the store answers unpaid, with no purchases. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /**
     * What the store holds for this user. It stays empty, so every answer is unpaid; only test
     * code adds to it.
     */
    static final List<Purchase> OWNED = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Connects at once and reports the purchases the store holds to the purchases listener. */
    public void startConnection(BillingClientStateListener stateListener) {
        BillingResult ok = new BillingResult(BillingResponseCode.OK);
        stateListener.onBillingSetupFinished(ok);
        if (listener != null) {
            listener.onPurchasesUpdated(ok, new ArrayList<>(OWNED));
        }
    }

    /**
     * Starts a purchase. The store reports to the purchases listener what it holds for this user,
     * or, holding nothing, an error without purchases: it takes no payment.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(OWNED.isEmpty() ? BillingResponseCode.ERROR : BillingResponseCode.OK);
        if (listener != null) {
            listener.onPurchasesUpdated(result, OWNED.isEmpty() ? null : new ArrayList<>(OWNED));
        }
        return result;
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ERROR = 6;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
