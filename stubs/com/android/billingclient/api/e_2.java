// Stand-in for the billing client's connection listener; part of the store stand-in in c_2.
package com.android.billingclient.api;

public interface e_2 {
    void onBillingSetupFinished(g_2 billingResult);

    void onBillingServiceDisconnected();
}
