// Stand-in for the billing client's product-details listener; part of the store stand-in in c_2.
package com.android.billingclient.api;

import java.util.List;

public interface p {
    void a(g_2 billingResult, List<n> skuDetailsList);
}
