// Stand-in for the billing client's purchase-update listener; part of the store stand-in in c_2.
package com.android.billingclient.api;

import java.util.List;

public interface m_2 {
    void onPurchasesUpdated(g_2 billingResult, List<j_2> purchases);
}
