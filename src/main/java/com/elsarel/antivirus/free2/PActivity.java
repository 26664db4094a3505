/*
 * Shows the Pro offers in a grid built from parallel resource arrays of SKUs, titles and prices,
 * and starts a Play Billing purchase for the tapped SKU. buy connects a new BillingClient, with
 * this activity as the purchase listener, and launches the flow once setup succeeds.
 * onPurchasesUpdated then stores isPro in AppPreferences and closes the screen with RESULT_OK.
 * AdAdapter reads the same isPro flag to skip ads.
 */
package com.elsarel.antivirus.free2;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.elsarel.antivirus.adapters.PAdapter;
import com.elsarel.antivirus.pro.classes.AppPreferences;

import java.util.List;

/** The Pro offers. A tapped offer goes to the store; a purchase that the store reports turns Pro on. */
public class PActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(R.string.buy_pro_go_premium);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception ignored) {
        }

        // The SKU, title and price arrays must share order, since the grid position picks the SKU.
        final String[] skus = getResources().getStringArray(R.array.pro_offer_skus);
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new PAdapter(this, getResources().getStringArray(R.array.pro_offer_titles),
                getResources().getStringArray(R.array.pro_offer_prices),
                new int[]{R.color.pro_offer_year, R.color.pro_offer_life}));
        // The SKU is looked up by grid position and passed to buy.
        gridView.setOnItemClickListener((parent, view, position, id) -> buy(skus[position]));
    }

    private void buy(final String sku) {
        // Each tap builds and connects a new client; the billing library requires
        // enablePendingPurchases before build.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On a failed setup nothing is shown, and the tap has no visible effect.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.launchBillingFlow(PActivity.this, BillingFlowParams.newBuilder().setSku(sku).build());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any non-empty purchase list turns Pro on, unless the activity is already closing.
        if (purchases != null && !purchases.isEmpty() && !isFinishing()) {
            new AppPreferences(this).putBoolean("isPro", true);
            Toast.makeText(this, R.string.pro_thanks, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Toast.makeText(this, R.string.pro_not_bought, Toast.LENGTH_SHORT).show();
        }
    }
}
