/*
 * Tries to restore a PRO license from Google Play billing purchases. checkLicenses builds a
 * BillingClient and starts its connection. The client's purchases listener sets the "isPro"
 * preference and shows a toast when it receives a non-empty purchase list. The connection's setup
 * and disconnect callbacks do nothing.
 */
package com.elsarel.antivirus.free2;

import android.content.Context;
import android.widget.Toast;

import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.FlavourUtilsInterface;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class FlavourUtils implements FlavourUtilsInterface
{

    @Override
    public void checkLicenses(Context context)
    {
        final Context _context = context;
        final AppPreferences prefs = new AppPreferences(context);
        // A null or an empty purchase list both lead to the same "No PRO licenses" toast; only a
        // non-empty list sets the flag.
        BillingClient billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener((billingResult, list) -> {
            if(list!=null)
            {
                if(!list.isEmpty())
                {//restore pro
                    prefs.putBoolean("isPro", true);
                    Toast.makeText(_context, "License reactivated", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(_context, "No PRO licenses. Try again later.", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(_context, "No PRO licenses. Try again later.", Toast.LENGTH_SHORT).show();
            }
        }).build();
        // Both connection callbacks are left empty; this method reacts only through the purchases
        // listener above.
        billingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                //not required
            }

            @Override
            public void onBillingServiceDisconnected()
            {
                //not required
            }
        });


    }
}
