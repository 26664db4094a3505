package com.android.billingclient.api;

/** Test code only: makes the billing stand-in answer paid, and unpaid again. */
public final class TestStore {

    private TestStore() {
    }

    public static void pay() {
        BillingClient.OWNED.add(new Purchase());
    }

    public static void unpay() {
        BillingClient.OWNED.clear();
    }
}
